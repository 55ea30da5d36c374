// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that keeps what it is
// asked to play and renders nothing; only the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
