// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that keeps what it is
// asked to play and renders nothing; only the members the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    private MediaSource source;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;

    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /** The media last prepared, or null once stopped. */
    public MediaSource getMediaSource() {
        return source;
    }

    public void stop() {
        playWhenReady = false;
        source = null;
    }

    public void release() {
        stop();
    }
}
