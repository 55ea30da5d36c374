package com.torvanex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/** The notice a push notification was tapped for: its topic and text from the message ("msg"). */
public class NoticeSpl extends AppCompatActivity {
	public static String msg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msg = getIntent().getStringExtra("msg");
		show(this, "Notice", "NM", "Topic", "Notice");
	}

	/** Shows the message's part (e.g. NM) by its title and text keys; the raw message if it is not JSON. */
	static void show(AppCompatActivity activity, String screenTitle, String part, String titleKey, String textKey) {
		activity.setContentView(R.layout.activity_notice_spl);
		activity.setTitle(screenTitle);
		String body = activity.getIntent().getStringExtra("msg");
		String title = "", text = body;
		try {
			JSONObject obj = new JSONObject(body).getJSONObject("message").getJSONObject(part);
			title = obj.getString(titleKey);
			text = obj.getString(textKey);
		} catch (Exception e) {
		}
		((TextView) activity.findViewById(R.id.txtSplTitle)).setText(title);
		((TextView) activity.findViewById(R.id.txtSplDetail)).setText(text);
	}
}
