package com.torvanex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The assignment a push notification was tapped for ("msg", "Id"). */
public class NoticeSplAssignment extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NoticeSpl.show(this, "Assignment", "Assignment1", "AssignmentName", "AssignmentDatail");
	}
}
