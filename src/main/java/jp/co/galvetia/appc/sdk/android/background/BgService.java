/*
 * A started service that keeps a package-change receiver registered for as long as it lives. The
 * receiver is registered in onCreate and removed in onDestroy, so the two calls stay paired on one
 * instance.
 */
package jp.co.galvetia.appc.sdk.android.background;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Stays running to hear apps being installed or removed, and hands each event to BgAppChange.
 */
public class BgService extends Service {

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new BgAppChange().onReceive(context, intent);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system restarts the service after killing it, which registers the receiver again.
		// The intent itself is never read.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
