/*
 * Builds a tracking report for a package install, replacement or removal and posts it to the
 * collect endpoint on a background thread. The report always carries the media key, the host
 * package, the action name and the service. Device and version fields are added only when
 * AppControler permits log sending. An install is reported only if appc_regist_cpi holds a ticket
 * for that package from the last hour. A removal that leaves the package's data directory behind
 * stores an intent_pending REINSTALL record, which a later install of the same package consumes.
 * The caller passes an intent whose data is a package URI and whose action names the event.
 */
package jp.co.galvetia.appc.sdk.android.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.galvetia.appc.sdk.android.MySQLiteOpenHelper;
import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;
import jp.co.galvetia.appc.sdk.android.utils.HttpMultipartRequest;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.apache.http.message.BasicNameValuePair;

public class BgAppChange{

	private static final String LOG_TAG_BASE    = "appC";
	public static final String LOG_TAG_BG = LOG_TAG_BASE + "-mySdk";
	public static final Logger LOGGER = new Logger(LOG_TAG_BG);

	private final static String API_URL = "https://tracker.example/collect/";

	public void onReceive(Context context, Intent intent) {
		
		
		// Scopes the intent_pending record to the SDK interface version and the host package, so
		// each host app keeps its own record.
		String preference_name = AppControler.INF_VERSION + "_" +  context.getPackageName();
		AppControler mySdk = AppControler.getIncetance(context, new Intent(""));
		Configuration conf = context.getResources().getConfiguration();
		String mcc = String.valueOf(conf.mcc);
		String mnc = String.valueOf(conf.mnc);
		
		List<BasicNameValuePair> send_param = new ArrayList<BasicNameValuePair>();

		// A missing media key is sent as an empty mk value rather than being left out.
		String mediakey = AppPreference.loadAppCParameter(context, "appc_media_key", null);

		if(mediakey == null){
			mediakey = "";
		}		
		send_param.add(new BasicNameValuePair("mk", URLEncoder.encode(mediakey)));	
		send_param.add(new BasicNameValuePair("mpkg", context.getPackageName()));	
		send_param.add(new BasicNameValuePair("act","logging_change"));
		send_param.add(new BasicNameValuePair("service", "appC"));
		
		// When this is false, the report carries only the four base fields plus apps.
		if(mySdk.isPemmitedLogSend())
		{

			send_param.add(new BasicNameValuePair("sid", mySdk.getMyGID()));	
			send_param.add(new BasicNameValuePair("mcc", URLEncoder.encode(mcc==null?"":mcc)));   
			send_param.add(new BasicNameValuePair("mnc", URLEncoder.encode(mnc==null?"":mnc)));  	
			String locale = Locale.getDefault().toString() != null ? Locale.getDefault().toString() : "";
			send_param.add(new BasicNameValuePair("locale", URLEncoder.encode(locale)));
			send_param.add(new BasicNameValuePair("model", URLEncoder.encode(android.os.Build.MODEL)));
			send_param.add(new BasicNameValuePair("fwv", URLEncoder.encode(android.os.Build.VERSION.RELEASE)));
			send_param.add(new BasicNameValuePair("apl", URLEncoder.encode(android.os.Build.VERSION.SDK)));
			send_param.add(new BasicNameValuePair("sdkv", AppControler.VERSION));	
			
		    // If getAppVersion throws, neither mvn nor mvc is added. If only getAppVersionCode
		    // throws, mvn is sent without mvc.
		    try {
				send_param.add(new BasicNameValuePair("mvn", AppPreference.getAppVersion(context)));
				send_param.add(new BasicNameValuePair("mvc", String.valueOf(AppPreference.getAppVersionCode(context))));
			} catch (Exception e) {
				e.printStackTrace();
			}  // アプリバージョンの取得
		}

		// Collects entries of the form pkg::EVENT; and may be followed by one pending record. The
		// result is sent as the apps field.
		final StringBuffer apps = new StringBuffer(100);
		// strip the "package:" prefix
		final String pkg = intent.getDataString().substring(8);  		

		try {  
			 context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);  
		} catch(PackageManager.NameNotFoundException e) {  
		} 		
		
		// An install is reported only with a ticket from a click; a removal or replacement always is
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
				|| Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{
			boolean flag = false;
			SQLiteDatabase db = new MySQLiteOpenHelper(context
					.getApplicationContext()).getWritableDatabase();
			// Finds tickets for this package no older than 3600*1000 ms, which is one hour. For
			// example, at now = 10,000,000 a row matches only if its nowtime is at least
			// 6,400,000.
			Cursor cursor = db.query("appc_regist_cpi",
					new String[] { "package", "nowtime" },
					"package =  ? and nowtime >=  ? -  3600 * 1000",
					new String[] { pkg, String.valueOf(System.currentTimeMillis()) }, null, null, null);
			
			if (cursor.moveToFirst()) {
				flag = true;
			}
			
			// Consumes this package's tickets whether or not one matched, and purges every row
			// older than an hour. A ticket therefore counts for one event at most.
			db.delete("appc_regist_cpi", "package =  ? or nowtime <= ? - 3600 * 1000 ",
					new String[] { pkg, String.valueOf(System.currentTimeMillis()) });
			
			cursor.close();
			db.close();
			
			if (!flag && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				LOGGER.info("NOT FOUND TICKET ");
				return;
			}

			LOGGER.info("FOUND TICKET ");
			apps.append(pkg);
			if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
			{
				apps.append("::" + "PACKAGE_ADD" + ";");
				SharedPreferences prefs = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE);

				// The stored value has the form package:REINSTALL:stage:millis. Stage 1 is written
				// on removal, and stage 2 or -1 on the install that follows it.
				String intent_pending = prefs.getString("intent_pending", null);
				
				if(intent_pending == null || intent_pending.equals(""))
				{
					SharedPreferences.Editor prefs_e = prefs.edit();
					prefs_e.remove("intent_pending");
					prefs_e.commit();
					
				}
				else
				{
					// Only a value that splits into exactly four colon-separated parts is read.
					// Any other shape is removed.
					String[] param = intent_pending.split(":");
					
					if(param.length == 4)
					{
						String beforPackage  = param[0];
						String action        = param[1];
						String flag_str      = param[2];
						String added_time    = param[3];
					
						if(beforPackage.equals(pkg) && action.equals("REINSTALL") && flag_str.equals("1"))
						{
							long a_time = Long.parseLong(added_time);
							// Elapsed milliseconds are divided by 6000, so diff < 3 holds for
							// anything under 18,000 ms. For example, 12,000 ms gives 2, which
							// leads to stage 2, while 20,000 ms gives 3, which leads to stage -1.
							int diff = (int) ((System.currentTimeMillis() - a_time) / 6000);
							
							if(diff < 3)
							{
								SharedPreferences.Editor prefs_e2 = prefs.edit();
								// Either way the new record replaces the stage-1 one and is also
								// appended to apps for this report.
								String intent_pending_tmp = pkg + ":" + "REINSTALL" + ":2:" + System.currentTimeMillis();
								prefs_e2.putString("intent_pending", intent_pending_tmp);
								prefs_e2.commit();
								apps.append(intent_pending_tmp + ";");
							}
							else
							{
								SharedPreferences.Editor prefs_e2 = prefs.edit();
								String intent_pending_tmp = pkg + ":" + "REINSTALL" + ":-1:" + System.currentTimeMillis();
								prefs_e2.putString("intent_pending", intent_pending_tmp);
								prefs_e2.commit();
								apps.append(intent_pending_tmp + ";");
							}
						}
						else
						{
							// A record for another package, or one not at stage 1, is dropped
							// without being reported.
							SharedPreferences.Editor prefs_e2 = prefs.edit();
							prefs_e2.remove("intent_pending");
							prefs_e2.commit();
						}
					}
					else
					{
						SharedPreferences.Editor prefs_e2 = prefs.edit();
						prefs_e2.remove("intent_pending");
						prefs_e2.commit();
					}
				}
				
			}
			else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
			{
				//  REPLACEDは起こらない
				apps.append("::" + "PACKAGE_REPLACED" + ";");
				// A replacement always discards any pending reinstall record.
				SharedPreferences prefs = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE);
				SharedPreferences.Editor prefs_e2 = prefs.edit();
				prefs_e2.remove("intent_pending");
				prefs_e2.commit();
			}

			else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
			{
				apps.append("::" + "PACKAGE_REMOVED" + ";");
				
				PackageManager pm = context.getPackageManager();
			
				try
				{
					// If the removed package's info and data directory can still be found, a
					// stage-1 record is saved with the removal time. If the package is not found,
					// nothing is saved but the removal is still reported.
					String data_dir = pm.getApplicationInfo(pkg, 0).dataDir;
			
					File newdirFile = new File(data_dir);
		
					if(newdirFile.exists()){
						SharedPreferences prefs = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE);
						SharedPreferences.Editor prefs_e2 = prefs.edit();
						String intent_pending = pkg + ":" + "REINSTALL" + ":1:" + System.currentTimeMillis();
						prefs_e2.putString("intent_pending", intent_pending);
						prefs_e2.commit();
						apps.append(intent_pending + ";");
					}
				}
				catch (PackageManager.NameNotFoundException e) { }
			}
			send_param.add(new BasicNameValuePair("apps", apps.toString()));
		}
		else
		{
			// Any other intent action returns here, so nothing is sent.
			return;
		}
		final HandlerThread bg_thread = new HandlerThread("BGThread");
		bg_thread.start();
		
		Handler handler = new Handler(bg_thread.getLooper());
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				// quit stops the looper once this runnable has finished, and the send itself still
				// runs to completion on this thread. The thread therefore ends after one request.
				bg_thread.quit();
				HttpMultipartRequest httpMultipart = new HttpMultipartRequest(context, API_URL, send_param);
				httpMultipart.send(true);
			}
		});	

	}
}
