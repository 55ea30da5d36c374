// Stand-in for ExoPlayer 2.x (not served by any registry here): the container formats a source may hold.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
