// Stand-in for the YouTube Android Player API (not served by any registry here): the player a view hands out.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();
}
