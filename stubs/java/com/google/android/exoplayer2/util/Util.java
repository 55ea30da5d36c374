// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that keeps what it is
// asked to play and renders nothing; only the members the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}
