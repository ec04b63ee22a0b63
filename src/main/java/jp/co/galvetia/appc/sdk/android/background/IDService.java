/*
 * Each "start" intent runs the gid lookup on its own new thread, so onStartCommand returns at
 * once.
 */
package jp.co.galvetia.appc.sdk.android.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * Gets this app's gid: runs AppControler.procGID off the main thread, then stops itself.
 */
public class IDService extends Service {

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if (intent != null && "start".equals(intent.getAction())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppControler.getIncetance(getApplicationContext(), intent).procGID();
					// stopSelf(startId) stops the service only if no later start has arrived, so a
					// newer request keeps it running.
					stopSelf(startId);
				}
			}).start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
