// Stand-in for ExoPlayer 2.x (not served by any registry here): estimates the network's bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
