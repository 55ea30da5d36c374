// Stand-in for ExoPlayer 2.x (not served by any registry here): chooses the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
