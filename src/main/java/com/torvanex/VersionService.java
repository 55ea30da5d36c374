package com.torvanex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the main screen finishes. It would store the newest version in prefs
 * "MobileVersion"/"VersionCode"; no server call for it is known, so it ends at once.
 */
public class VersionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
