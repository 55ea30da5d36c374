// Stand-in for ExoPlayer 2.x (not served by any registry here): the player's repeat modes and the
// calls the app makes on any player.
package com.google.android.exoplayer2;

public interface Player {
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    void setPlayWhenReady(boolean playWhenReady);

    void setRepeatMode(int repeatMode);

    void stop();
}
