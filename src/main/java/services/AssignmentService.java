package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bussinesslogic.OModuleAssignment;

/** Started by the grid for employees: sends the assignments created while offline, then stops. */
public class AssignmentService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new OModuleAssignment(AssignmentService.this).sentOfflineAssignments();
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
