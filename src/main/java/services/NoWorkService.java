package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that the app starts but whose work is not known: it ends at once. */
public class NoWorkService extends Service {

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
