// Stand-in for ExoPlayer 2.x (not served by any registry here): where a source's bytes come from; a
// factory gives the user agent the player sends.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        String userAgent();
    }
}
