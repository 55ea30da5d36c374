package com.torvanex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the picture its caller put in bitmap, full screen. */
public class ImageDetail extends AppCompatActivity {
	public static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		((ImageView) findViewById(R.id.img)).setImageBitmap(bitmap);
	}
}
