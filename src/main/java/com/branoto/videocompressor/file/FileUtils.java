package com.branoto.videocompressor.file;

import android.os.Environment;

import java.io.File;

/** The app's folder on the shared storage. */
public class FileUtils {

    public static void createApplicationFolder() {
        new File(Environment.getExternalStorageDirectory(), "VideoCompressor").mkdirs();
    }
}
