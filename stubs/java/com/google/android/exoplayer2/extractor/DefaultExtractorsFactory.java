// Stand-in for ExoPlayer 2.x (not served by any registry here): every format the platform player reads.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
