package com.evvedor;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;

/** Registers for push messages: the token is kept where the login reads it (prefs "GCMID", "gcmid"). */
public class FcmUtility {

	public void callProcedure(Activity activity) {
		String token = FirebaseInstanceId.getInstance().getToken();
		activity.getSharedPreferences("GCMID", Activity.MODE_PRIVATE).edit().putString("gcmid", token).commit();
	}
}
