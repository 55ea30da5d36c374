// Stand-in for ExoPlayer 2.x (not served by any registry here): a choice among a source's tracks.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
