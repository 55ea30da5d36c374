package com.torvanex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import common.Common;

import netrequest.GetServerData;

import org.json.JSONObject;

/**
 * Started when the main screen finishes: asks the server for the newest version (GetMobileVersion,
 * a name of the stand-in's own) and stores its code in prefs "MobileVersion"/"VersionCode".
 */
public class VersionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GetServerData request = new GetServerData();
					String reply = request.downloadUrl(Common.url + "GetMobileVersion");
					if (request.responseCode == 200) {
						getSharedPreferences("MobileVersion", 0).edit().putInt("VersionCode",
								new JSONObject(reply).getInt("VersionCode")).apply();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
