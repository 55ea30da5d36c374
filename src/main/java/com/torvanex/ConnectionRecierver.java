/*
 * Reacts to Wi-Fi state, connectivity and boot broadcasts. When the active network is connected
 * and VocabService is not already running, it starts that service ten seconds later. Any
 * exception, including one from a null action, is swallowed.
 */
package com.torvanex;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class ConnectionRecierver extends BroadcastReceiver {


	/**
	 * Kept so that isMyServiceRunning can reach the ActivityManager. It is overwritten on each
	 * broadcast.
	 */
	Context context;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		this.context=context;
		try {
			if(intent.getAction().equals("android.net.wifi.STATE_CHANGE")
					|| intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")
					|| intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
			{
				final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager == null) {

					return;
				}
				NetworkInfo infoWifi = connectivityManager.getActiveNetworkInfo();

				if (infoWifi != null && infoWifi.isConnected()) {
					try {
						// The Handler is bound to the looper of the thread that received the
						// broadcast, and the 10000 ms delay runs before startService.
						Handler handlerTimer = new Handler();
						Runnable runnableCode = new Runnable() {

							@Override
							public void run() {
								try {
									context.startService(new Intent(context,VocabService.class));
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						};
						// The running check is made when the broadcast arrives, not when the
						// delayed start fires.
						if(!isMyServiceRunning(VocabService.class))
							handlerTimer.postDelayed(runnableCode, 10000);
					}catch (Exception e){
						e.printStackTrace();
					}



				}
			}
		}
		catch (Exception e)
		{}

	}

	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares class names against every running service the system reports; the first match
		// returns true.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
