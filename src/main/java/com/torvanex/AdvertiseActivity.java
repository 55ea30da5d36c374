/*
 * Screen that shows the activity_advertise layout. On devices below API level 29 it first makes
 * the window full screen, which hides the status bar before the layout is inflated.
 */
package com.torvanex;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class AdvertiseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT<29) {
            // FLAG_FULLSCREEN is passed as both the value and the mask, so only that one window
            // flag changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_advertise);
    }
}
