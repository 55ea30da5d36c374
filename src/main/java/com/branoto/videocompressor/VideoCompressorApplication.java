package com.branoto.videocompressor;

import com.branoto.videocompressor.file.FileUtils;

public class VideoCompressorApplication {

    /**
     * Creates the application folder through FileUtils whenever this callback runs; no result is
     * checked.
     */
    public void onCreate() {
        FileUtils.createApplicationFolder();
    }
}
