/*
 * Sends the notices held offline on a worker thread, then stops, and is not restarted if killed.
 */
package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bussinesslogic.ModuleNotice;

/** Sends the notices created while offline, then stops. */
public class NoticeServices extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ModuleNotice(NoticeServices.this).sentOfflineNotices();
				// Stops only if no newer start came in, so a later start's send is not cut short.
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
