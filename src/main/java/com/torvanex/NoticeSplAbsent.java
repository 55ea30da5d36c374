package com.torvanex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The attendance message a push notification was tapped for ("Id", "Detail", "Date"). */
public class NoticeSplAbsent extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_spl);
		setTitle("Attendance");
		((TextView) findViewById(R.id.txtSplTitle)).setText(getIntent().getStringExtra("Date"));
		((TextView) findViewById(R.id.txtSplDetail)).setText(getIntent().getStringExtra("Detail"));
	}
}
