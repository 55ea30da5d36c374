package com.branoto.videocompressor;

import androidx.appcompat.app.AppCompatActivity;

/** The video compressor's screen (not part of this code); cPath holds the path of the last compressed video. */
public class MainActivity extends AppCompatActivity {
    public static String cPath;
}
