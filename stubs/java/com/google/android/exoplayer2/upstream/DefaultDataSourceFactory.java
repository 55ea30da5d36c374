// Stand-in for ExoPlayer 2.x (not served by any registry here): reads files and URLs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String userAgent() {
        return userAgent;
    }
}
