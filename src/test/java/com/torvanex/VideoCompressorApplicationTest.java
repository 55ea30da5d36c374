/*
 * Checks that the test runtime uses the video compressor Application class and that a
 * VideoCompressor folder exists on external storage without any call made, so creating the
 * application alone must make it.
 */
package com.torvanex;

import android.os.Environment;

import com.branoto.videocompressor.VideoCompressorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressorApplicationTest {

    @Test
    public void theProcessStartMakesTheAppFolder() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoCompressorApplication);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "VideoCompressor").isDirectory());
    }
}
