/*
 * Runs the inherited App startup, then has FileUtils create the application folder.
 */
package com.branoto.videocompressor;

import com.branoto.videocompressor.file.FileUtils;
import com.torvanex.App;

public class VideoCompressorApplication extends App {

    public void onCreate() {
        super.onCreate();
        FileUtils.createApplicationFolder();
    }
}
