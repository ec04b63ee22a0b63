/*
 * Handles command broadcasts sent by another app that hosts the SDK. The sender's package name
 * must hash to the supplied check_sum, and its group log-permission preference must be readable
 * through a package context. After that, boot_bgservice starts BgService and send_lonlyinstall
 * replays BgAppChange for the sender. Both commands require this app to be initialized, permitted
 * to send logs and the master.
 */
package jp.co.galvetia.appc.sdk.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;
import jp.co.galvetia.appc.sdk.android.utils.CipherControler;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

public class BgAppRemoteCommandReceiver extends BroadcastReceiver {
	
    public static final String LOG_TAG_BASE                     = "appC";
    public static final String LOG_TAG_UTILITY                 = LOG_TAG_BASE + "-BgAppReciever";
    public static final Logger LOGGER                          = new Logger(LOG_TAG_UTILITY);
    
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle extras =	intent.getExtras();
		
		final String source_package = extras.getString("source_package");		
		String command = extras.getString("command");
		String check_sum = extras.getString("check_sum");
		

		// The broadcast is ignored unless check_sum equals the secure hash of source_package.
		if(!CipherControler.convertToSecureHash(source_package).equals(check_sum))
		{
			return;
		}
		
        AppControler mySdk = AppControler.getIncetance(context, new Intent(""));

		String group_pref_name = null;
		// Reads the sender's preference through its package context. Any failure, such as a
		// package that is not installed, ends handling here.
		try 
		{
			group_pref_name = mySdk.getGroupPrefLogPermission(context.createPackageContext(source_package, mySdk.groupContextReadblePermission()));
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return ;
		}        				
		
		if((group_pref_name == null) || (source_package == null) || (source_package.equals("")))
		{
			return;
		}
		
		// These are two separate ifs, so the command string is compared against each one in turn.
		if(command.equals("boot_bgservice"))
		{
			if(!mySdk.isInitialized() || !mySdk.isPemmitedLogSend() || !mySdk.isMaster())
			{
				return;
			}
			
			// An unset value defaults to 0, so the service starts only when the stored value is
			// exactly 1.
			int start_flag = AppPreference.loadAppCParameterInt(context, "appc_boot_bgservice", 0);
			if(start_flag == 1)
			{
				Intent bgservice = new Intent(context, BgService.class);
				bgservice.setAction("start");
				context.startService(bgservice);					
			}
			
		}
		
		if(command.equals("send_lonlyinstall"))
		{
			if(!mySdk.isInitialized() || !mySdk.isPemmitedLogSend() || !mySdk.isMaster())
			{
				return;
			}
			
			// Runs on a new thread. The received intent's data is set to package:source_package,
			// which BgAppChange strips back to the package name. The intent keeps its broadcast
			// action, and BgAppChange sends a report only if that action is package added,
			// replaced or removed.
			Thread lonlyinstall = new Thread(new Runnable() {
				  @Override
				  public void run() {
					final BgAppChange appc = new BgAppChange();
					Uri uri   = Uri.fromParts("package", source_package, null);
	                intent.setData(uri);
					appc.onReceive(context, intent);
				  }
				});
			
			lonlyinstall.start();
			
		}		
	
	}
	
}
