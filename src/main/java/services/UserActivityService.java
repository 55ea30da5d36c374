package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started by the main screen; no work of it is known, so it ends at once. */
public class UserActivityService extends Service {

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
