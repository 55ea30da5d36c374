// Stand-in for ExoPlayer 2.x (not served by any registry here): something the player can prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
