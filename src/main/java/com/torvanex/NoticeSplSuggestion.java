package com.torvanex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The message a push notification was tapped for ("Id", "MsgId"). */
public class NoticeSplSuggestion extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_spl);
		setTitle("Message");
		((TextView) findViewById(R.id.txtSplTitle)).setText("Message " + getIntent().getLongExtra("MsgId", 0));
	}
}
