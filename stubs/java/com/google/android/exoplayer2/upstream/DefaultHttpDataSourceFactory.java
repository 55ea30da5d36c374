// Stand-in for ExoPlayer 2.x (not served by any registry here): reads HTTP URLs.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String userAgent() {
        return userAgent;
    }
}
