/*
 * Keeps this app's SDK state in step with the other apps on the device that carry the same SDK,
 * and talks to a remote control server. getIncetance builds a controller and runs configure.
 * configure reads this app's stored log permission and group ID from a SharedPreferences file
 * named INF_VERSION plus the package name, and reads the same file in other SDK packages to decide
 * whether this app is master. Every network action goes through doControleHttp, which builds
 * parameters, serves list requests from a SQLite cache when it can, and parses the reply into
 * mCtrlMap. procGID and force_optout share the group ID and opt-out state with other packages
 * through ordered broadcasts. Most public methods call configure first so the flags reflect the
 * latest stored values.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.HotAppDataManager;
import jp.co.galvetia.appc.sdk.android.MySQLiteOpenHelper;
import jp.co.galvetia.appc.sdk.android.ResultParser;
import jp.co.galvetia.appc.sdk.android.background.BgAppChange;
import jp.co.galvetia.appc.sdk.android.background.IDService;
import jp.co.galvetia.appc.sdk.android.utils.DateUtil;
import jp.co.galvetia.appc.sdk.android.utils.HttpMultipartRequest;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppControler {
	private static final Logger LOGGER = new Logger("appC");
	/**
	 * Every preference getter and setter here uses this file name. It stays empty until configure
	 * sets it, so configure must run before any preference access, which getIncetance ensures.
	 */
	private String FILE_INF = ""; //refer by myPkgName
	public static String VERSION = "appc2.1.1";
	
	/**
	 * getGroupPrefLogPermission builds the same prefix with another package's name to read that
	 * package's file, so every SDK package must use the same value.
	 */
	public static String INF_VERSION = "APPC_CPISDK_INF_X1"; // for use Read by Non runtime All Application
	public static final String CTLRL_API_URL = "https://api.sdkhost.example/ctrl/";
	public static final String LIST_API_URL = "https://api.sdkhost.example/v1.0/ja/list.xml";
	private Context mContext;
	/**
	 * Created only at the end of configure's enabled branch. If the SDK is disabled it stays null,
	 * the parse step in doControleHttp throws, and its catch turns that into a false result.
	 */
	public ResultParser mResult;
	/**
	 * configure reads this intent's action to tell whether the controller was built for the group
	 * ID remote command.
	 */
	private Intent mIntent;
	
	/**
	 * Holds the last parsed server reply and is replaced on every doControleHttp call. procGID
	 * reads its "gid" entry right after getGIDByNetwork.
	 */
	private Map<String,String> mCtrlMap = new HashMap<String,String>();
	
	/** Flag */
		private boolean masterFlag = false;
		/**
		 * Set true when the stored permission is missing, empty, "0" or "1". Any other value sets
		 * it false, and the registration methods then do nothing.
		 */
		private boolean initialFlag = false;
		/**
		 * True only when the stored permission is "1". doControleHttp adds device and version
		 * details only when this is true or the action is get_gid.
		 */
		private boolean logPermissionFlag = false;
		private boolean configSuccess = false;
		
	/**
	 * Set when the platform level is above the stored maximum. configure then skips everything
	 * else, including creating mResult.
	 */
	private boolean disableFlag = false;
	
	/** Construct */
	public static AppControler getIncetance(Context mContext,Intent mIntent){
		
		AppControler controler = new AppControler();
		
			controler.mContext = mContext;
			controler.mIntent = mIntent;
			// Must run after both fields are set, because configure reads the context and the
			// intent.
			controler.configure();
		
		return controler;	
	}
	
	/**
	 * Sets the state flags from the stored preferences.
	 */
	public synchronized void configure(){
		// Built first so the preference reads below open the right file. For package com.a.b the
		// name is INF_VERSION followed by "_com.a.b".
		FILE_INF = INF_VERSION + "_" + mContext.getPackageName();
		
		// The default of 0 means no limit. For example, a stored 19 on a device at level 21
		// disables the SDK.
		int maxsdkver = AppPreference.loadAppCParameterInt(mContext, "appc_enable_max_version", 0);
		if(maxsdkver != 0 && Build.VERSION.SDK_INT > maxsdkver){
			disableFlag = true;
		}else{
			
			String myPrefLogPermission = getMyPrefLogPermission();

			if(myPrefLogPermission != null){   myPrefLogPermission.trim().replace("\n", "");   }
			
			//save or null
			if(myPrefLogPermission == null ||myPrefLogPermission.equals("")){
				initialFlag = true;
				logPermissionFlag = false; //Not update from server yet.
				startIDService();
			}else{
				if(myPrefLogPermission.equals("0")){
					//simple optout
							initialFlag = true;
							logPermissionFlag = false;
				}else if(myPrefLogPermission.equals("1")){
					//log on.
						initialFlag = true;
						logPermissionFlag = true;
						String gid = getMyGID();
						
						if(gid == null || gid.equals("")){
							// With permission "1" but no stored ID, IDService starts unless the
							// intent's action contains the group ID command string. This keeps a
							// controller built to handle that command from starting another
							// lookup.
							if( mIntent.getAction() != null && mIntent.getAction().contains("jp.co.galvetia.appc.sdk.android.remote.command.gid") ){}else{
								startIDService();
							}
						}else{
							if( mIntent.getAction() != null && mIntent.getAction().contains("jp.co.galvetia.appc.sdk.android.remote.command.gid") ){}else{

							}
						}
						
				}else{
					
					initialFlag = false;
					logPermissionFlag = false;
				}
			}
			
			//Master Detection by preference
			if(initialFlag == true && logPermissionFlag == true){
				List<?> res = getCpiSdkListInDevice();
				for(int i=0;i<res.size();i++){
					 	
					 		// Package exported found package has SDK Action and Preferefence value is 1
					 		ActivityInfo info = ((ResolveInfo) res.get(i)).activityInfo;
							try {
								//read external package's Context (APPC_CPISDK_INF_X1 + package)
								Context c =mContext.createPackageContext(info.packageName, groupContextReadblePermission());
					    	    		 String pkgPermition = getGroupPrefLogPermission(c);
					    	    		 if(pkgPermition != null){
						    	    			 if(pkgPermition.equals("1")){
						    	    					 if(info.packageName.equals(mContext.getPackageName())){
						    	    						 masterFlag = true;
						    	    					 }else{
						    	    						 masterFlag = false;
						    	    					 }
						    	    					 break;
						    	    			 }
					    	    		 }
							} catch (Exception e) {
								e.printStackTrace();
							}
				 	
				 	
				}
			}
			mResult = new ResultParser(mContext);
			configSuccess = true;
			
		}
	}

	/**
	 * Sends one action and returns true only when the reply status is "200". Media key, package,
	 * action and service are always sent. get_cpi_list goes to the list endpoint through a SQLite
	 * cache, and every other action goes to the control endpoint. Any exception gives false.
	 */
	private boolean doControleHttp(String act,List<NameValuePair> plist){
		
		// Replaced before anything else, so a failed call leaves getResultData and procGID with an
		// empty map rather than the previous reply.
		mCtrlMap = new HashMap<String,String>();
		
		boolean result = false;
		Configuration config = mContext.getResources().getConfiguration();
		String mcc = String.valueOf(config.mcc);
		String mnc = String.valueOf(config.mnc);
		String cacheResult = "";
		
		List<NameValuePair> NValuelist = new ArrayList<NameValuePair>(); 
        	
		 String media_key_encode = AppPreference.loadAppCParameter(mContext, "appc_media_key", null);
		 // A missing media key is sent as an empty value rather than left out.
		 if(media_key_encode == null){ media_key_encode = ""; }
		 NValuelist.add(new BasicNameValuePair("mk",URLEncoder.encode(media_key_encode)));
		 NValuelist.add(new BasicNameValuePair("mpkg", mContext.getPackageName()));
		 NValuelist.add(new BasicNameValuePair("act",act));
		 NValuelist.add(new BasicNameValuePair("service","appC"));
  
		 //if get list , read cache
		 if(act.equals("get_cpi_list")){
			 try{

				 String mode = "";
				 
				 for(NameValuePair obj : plist){
					if(obj.getName().equals("m")){
						mode = obj.getValue();
						break;
					}
				 }
				 
				  // Any failure while reading the cache is swallowed, and the request goes on with
				  // cacheResult left empty.
				  MySQLiteOpenHelper mydb = new MySQLiteOpenHelper(mContext.getApplicationContext());
				  SQLiteDatabase db = mydb.getWritableDatabase();
				  Cursor c = db.query("appc_regist_xml",
	                       new String[] { "id","mode","nowtime","data"},
	                       "mode =  ? and nowtime >=  ? - 60* 15 * 1000",
	                       new String[] { mode,String.valueOf(System.currentTimeMillis()) },
	                       null, null, null);
					if (c.moveToFirst()) {
						cacheResult = c.getString(3);
					   c.moveToNext();
				  }
				  c.close();
				  db.close();
			 }catch(Exception e){}
		 }
		 
		 
		// get_gid is the one action that sends device details without log permission, since an ID
		// has to be obtainable before permission is known.
		if(isPemmitedLogSend() || act.equals("get_gid")){
			 // For regist_cpi, stores the target package with the current time. It then deletes
			 // rows older than 3600000 ms, so the table keeps only the last hour of registrations.
			 if(act.equals("regist_cpi")){
				 try{

					 
					 String packagename = "";
					 
					 for(NameValuePair obj : plist){
						if(obj.getName().equals("target_package")){
							packagename = obj.getValue();
							break;
						}
					 }
					  MySQLiteOpenHelper mydb = new MySQLiteOpenHelper(mContext.getApplicationContext());
					  SQLiteDatabase db = mydb.getWritableDatabase();
					  ContentValues cv = new ContentValues();
					      cv.put("package",packagename);
					      cv.put("nowtime",System.currentTimeMillis());
					  db.insert("appc_regist_cpi", null, cv);
					  db.delete("appc_regist_cpi"," nowtime <= ? - 3600  * 1000 ",new String[]{ String.valueOf(System.currentTimeMillis()) });
					  	db.close();
				 }catch(Exception e){}
			}
			
			NValuelist.add(new BasicNameValuePair("sid",getMyGID()));
			NValuelist.add(new BasicNameValuePair("mcc", URLEncoder.encode(mcc==null?"":mcc)));
			NValuelist.add(new BasicNameValuePair("mnc", URLEncoder.encode(mnc==null?"":mnc)));
			NValuelist.add(new BasicNameValuePair("locale",URLEncoder.encode(Locale.getDefault().toString()!=null?Locale.getDefault().toString():"")));
			NValuelist.add(new BasicNameValuePair("model",URLEncoder.encode(Build.MODEL)));
			NValuelist.add(new BasicNameValuePair("fwv",URLEncoder.encode(Build.VERSION.RELEASE)));
			NValuelist.add(new BasicNameValuePair("apl",URLEncoder.encode(Build.VERSION.SDK)));
			NValuelist.add(new BasicNameValuePair("sdkv",VERSION));
			// If mvn lookup throws, neither version value is sent. If only the code lookup throws,
			// mvn has already been added.
			try {
				NValuelist.add(new BasicNameValuePair("mvn",AppPreference.getAppVersion(mContext)));
				NValuelist.add(new BasicNameValuePair("mvc",String.valueOf(AppPreference.getAppVersionCode(mContext))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		 
		 try{
			String result_XML = "";
			 if(!act.equals("get_cpi_list")){
				 HttpMultipartRequest hmr = new HttpMultipartRequest(mContext,CTLRL_API_URL,NValuelist,plist);
				 result_XML = hmr.send(true);
			 }else{
				 // The network is used when the 15-minute cache gave nothing or gave text without
				 // "app". The substring test is the only success check applied to list replies.
				 if(cacheResult == null || cacheResult.equals("") || cacheResult.contains("app") == false){
					 
					 // Recomputed the same way as the cache lookup above, because that local
					 // variable is out of scope here.
					 String mode = "";
					 
					 for(NameValuePair obj : plist){
						if(obj.getName().equals("m")){
							mode = obj.getValue();
							break;
						}
					 }
					 
					
					 HttpMultipartRequest hmr = new HttpMultipartRequest(mContext,LIST_API_URL,NValuelist,plist);
					 result_XML = hmr.send(true);
					 
					 // A reply containing "app" is inserted as a new cache row under the same
					 // mode.
					 if(result_XML.contains("app")){
						 		try{

									  MySQLiteOpenHelper mydb = new MySQLiteOpenHelper(mContext.getApplicationContext());
									  SQLiteDatabase db = mydb.getWritableDatabase();
									  		ContentValues cv = new ContentValues();
									 	 		 cv.put("mode",mode);
									 	 		 cv.put("nowtime",System.currentTimeMillis());
									 	 		 cv.put("data",result_XML);
									  db.insert("appc_regist_xml", null, cv);
									  db.close();

								}catch(Exception e){}
						 
					 }else{
						 
						 //fall back to a cached list up to a day old
						 try{

							  // The window here is 86400000 ms. If no row matches, the failed
							  // network reply itself is parsed below.
							  MySQLiteOpenHelper mydb = new MySQLiteOpenHelper(mContext.getApplicationContext());
							  SQLiteDatabase db = mydb.getWritableDatabase();
							  Cursor c = db.query("appc_regist_xml",
				                       new String[] { "id","mode","nowtime","data"},
				                       "mode =  ? and nowtime >=  ? - 86400 * 1000",
				                       new String[] { mode,String.valueOf(System.currentTimeMillis()) },
				                       null, null, null);
								if (c.moveToFirst()) {
									result_XML = c.getString(3);
								     c.moveToNext();
								   }
								   c.close();
								   db.close();
						 }catch(Exception e){}
						 
				 	}
					 
					 
				 }else{
					 result_XML = cacheResult;
				 }
			 }
			 
			 
			LOGGER.info(result_XML);
			// The parser's result map becomes mCtrlMap, which is what callers read after this
			// returns.
			mResult.parseListXml(result_XML);
			mCtrlMap = mResult.getResult();
			
			// A "200" status gives true. A "403" status gives false, and when command is also "1"
			// it forces an opt-out. Any other or missing status is logged and gives false.
			if(mCtrlMap.get("status") != null && mCtrlMap.get("status").equals("200")){

				
				
				result = true;
				
			}else if(mCtrlMap.get("status") != null && mCtrlMap.get("status").equals("403")){
				if(mCtrlMap.get("command") != null && mCtrlMap.get("command").equals("1")){
					result = false;
					//opt-out ordered by the server
					force_optout();
				}else{
					result = false;
				}
			}else{
				LOGGER.info("ERROR OCCURED");
				LOGGER.info(result_XML);
				result = false;
			}
			 mResult.printMap(mCtrlMap);
			
		 }catch(Exception e){
			 e.printStackTrace();
			 result = false;
		 }
		
		return result;
	}
	
	//performs a network request
	public boolean doControleHttpPublic(String act){
		// Every action sent through here carries the single extra parameter m = "pr".
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
			  plist.add(new BasicNameValuePair("m","pr"));	
		boolean ret = doControleHttp(act,plist);
			
		return ret;
	}
	
	
	/**
	 * Stores "0", which already reruns configure, then runs configure again. It then sends the
	 * group ID remove command as an ordered broadcast with an empty final receiver, so other SDK
	 * apps can react to the opt-out.
	 */
	public void force_optout(){
		setMyPrefLogPermission("0");
		configure();
			Intent in = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
			mContext.sendOrderedBroadcast(in, null,new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
				}
			},null, Activity.RESULT_OK , "r3", new Bundle());
			
	
	}
	
	
	
		/**
		 * Runs only when no group ID is stored. Global.lock is held only while the search
		 * broadcast is sent. The receiver runs later on the HandlerThread, after the synchronized
		 * block has exited.
		 */
		public void procGID(){
				synchronized (Global.lock) {

					String gid = getMyGID();
					if(gid == null || gid.equals("")){
						//gid search
				 		Intent searchIntent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.search");
				 		final long time = System.currentTimeMillis();
				 		// The results arrive on this thread, not the main one, as they may use the network
				 		final HandlerThread results = new HandlerThread("BGThread");
				 		// Started before getLooper is called, because the Handler needs the
				 		// thread's looper.
				 		results.start();
				 		mContext.sendOrderedBroadcast(searchIntent, null,new BroadcastReceiver() {
								@Override
								public void onReceive(Context context, Intent intent) {
											//gid search result received from the other packages
					 	 					
										String paramname = "gid_search_result";
										// The broadcast began with an empty Bundle, so this
										// returns that bundle or one that receivers replaced.
										Bundle b = getResultExtras(false);
										  for (String key : b.keySet()) {
										    Object obj = b.get(key);
										    LOGGER.info("obj:"+key+":"+obj.toString());
										  }
										ArrayList<String> param = b.getStringArrayList(paramname);
										ArrayList<String> sIDList = param != null ? param : new ArrayList<String>();	
										boolean res = false;
										boolean emptyflag = false;
										String matchGid = "";
										// Takes the first non-empty ID. An empty entry counts as
										// an opt-out answer only while this app has no stored
										// permission. For example, ["", "abc"] with nothing stored
										// means opt-out, but with a stored value "" is skipped and
										// "abc" is taken.
										for(int i=0;i<sIDList.size();i++){
											if(sIDList.get(i) != null && !sIDList.get(i).equals("")){
												res = true;
												matchGid = sIDList.get(i);
												break;
											}else if(sIDList.get(i) != null &&  sIDList.get(i).equals("")){
												if(getMyPrefLogPermission() == null){
													res = false;
													emptyflag = true;
													matchGid = "";
													break;
												}
											}
										}
										final long mtime = System.currentTimeMillis();
											// Another app's ID is adopted, and this app turns
											// logging on.
											if(res == true){
												setMyGID(matchGid);
												setMyPrefLogPermission("1");
												
											}else{
												// Stores the empty ID and "0", so this app follows
												// the group's opt-out.
												if(emptyflag){//optout
															setMyGID(matchGid);
														setMyPrefLogPermission("0");
												}else{//Not Found
													// No usable answer came back, so this runs a
													// blocking get_gid request on the background thread.
													// The "gid" from the parsed reply is then stored and
													// announced to the other apps with the set command.
													getGIDByNetwork(mContext, null);
														
														Map<String,String> rmap = mCtrlMap;
														setMyGID(rmap.get("gid"));
														setMyPrefLogPermission("1");
												 		
												 		Intent ninte = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.set");
												 		  ninte.putExtra("package",mContext.getPackageName());
												 		  ninte.putExtra("gid",rmap.get("gid"));
														mContext.sendOrderedBroadcast(ninte, null,new BroadcastReceiver() {
															@Override
															public void onReceive(Context context, Intent intent) {
																	// gid comes from the outer method, which runs only
																	// when it is null or empty. A null ID sends
																	// send_logon, and an empty one sends send_relogon.
																	if(gid == null){
																		sendLogOn(mContext, null);
																	}else{
																		sendReLogOn(mContext, null);
																	}
																LOGGER.info(mContext.getPackageName()+":network:setsid");
																stopIDService();
																results.quit();
															}
														},new Handler(results.getLooper()), Activity.RESULT_OK , "r2", new Bundle());
														
												}
												
											
										}
										// In the found and opt-out cases the thread is quit here.
										// In the network case it stays alive until the set
										// broadcast's final receiver quits it.
										if(res || emptyflag){
											results.quit();
										}
										LOGGER.info(mContext.getPackageName()+":lock release");
									}
						},new Handler(results.getLooper()), Activity.RESULT_OK , "r1", new Bundle());
					 		LOGGER.info("PROCESS END :" + mContext.getPackageName());
					}
				}
		}
	
	public boolean sendLogOn(Context mContext,HashMap<String,String> parmaMap){
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		  // The context and map parameters are ignored, and the action goes with no extra
		  // parameters. sendReLogOn, sendLogOff and getGIDByNetwork follow the same pattern.
		  boolean result = this.doControleHttp("send_logon",plist);
		return result;
	}

	public boolean sendReLogOn(Context mContext,HashMap<String,String> parmaMap){
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		  boolean result = this.doControleHttp("send_relogon",plist);
		return result;
	}
	
	public boolean sendLonlyInstallLog(){
		boolean ret = false;
		String lonlyinstall = getMyPrefLonlyInstallLog();
		// When the stored flag is "1", an install event for this app is replayed through
		// BgAppChange with a package: URI intent that has no action. The flag is then reset to "".
		// Any other value is reset too, and the method returns false.
		if(lonlyinstall != null && lonlyinstall.equals("1")){
			BgAppChange bc = new BgAppChange();
			
			 Uri data = Uri.fromParts("package", mContext.getPackageName(), null);
			 Intent installIntent = new Intent();
			 installIntent.setData(data);
			 
			 bc.onReceive(mContext, installIntent);
			 setMyPrefLonlyInstallLog("");
			ret = true;
		}else{
			setMyPrefLonlyInstallLog("");
			ret = false;
		}
		 
		return ret;
	}
	
	public boolean sendLogOff(Context mContext,HashMap<String,String> parmaMap){
		
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		  boolean result = this.doControleHttp("send_logoff",plist);
		
		return result;
	}

	
	public boolean getGIDByNetwork(Context mContext,HashMap<String,String> parmaMap){
		
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		  // Its reply lands in mCtrlMap, where procGID reads the new ID.
		  boolean result = this.doControleHttp("get_gid",plist);
		
		return result;
	}
	
	public boolean getAppcSidByNetwork(Context mContext,HashMap<String,String> parmaMap){
		configure();
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		  boolean result = this.doControleHttp("get_appcsid",plist);
		
		return result;
	}
	
	public boolean getCPIList(Context mContext,HashMap<String,String> tagMap){
		// configure runs first so the permission flags decide whether device details go with the
		// list request.
		configure();
		String media = tagMap.get("m");
		
			List<NameValuePair> plist = new ArrayList<NameValuePair>();
						 plist.add(new BasicNameValuePair("m",URLEncoder.encode(media==null?"":media)));
			
		  boolean result = this.doControleHttp("get_cpi_list",plist);
		
		return result;
	}
	
	public boolean getCPIListForViewPager(Context mContext,HashMap<String,String> tagMap){
		configure();
		String media = tagMap.get("m");
		// A missing size is sent as an empty value. The request shares the get_cpi_list cache with
		// getCPIList, whose key is the m value alone.
		String viewCount = tagMap.get("size");
		if(viewCount == null){ viewCount = "";	}
		
			List<NameValuePair> plist = new ArrayList<NameValuePair>();
						 plist.add(new BasicNameValuePair("m",URLEncoder.encode(media==null?"":media)));
						 plist.add(new BasicNameValuePair("size",URLEncoder.encode(viewCount==null?"":viewCount)));
			
		  boolean result = this.doControleHttp("get_cpi_list",plist);
		
		return result;
	}
	
	/**
	 * @param mContext
	 * @param tagMap
	 * @param linktag
	 */
	public void registCPI(Context mContext,HashMap<String,String> tagMap,String linktag){
		 // Registration happens only when the app is initialized and logging is permitted. A null
		 // ad_apps_id is sent as "0".
		 configure();
		 
		 if(isInitialized() && isPemmitedLogSend()){
			 String target = tagMap.get("target_package");
			 String ad_apps_id = tagMap.get("ad_apps_id");
		 final List<NameValuePair> plist = new ArrayList<NameValuePair>();
			 plist.add(new BasicNameValuePair("ad_apps_id",URLEncoder.encode(ad_apps_id == null ? "0" : ad_apps_id)));
			 plist.add(new BasicNameValuePair("target_package",URLEncoder.encode(target != null ? target : "")));
			 plist.add(new BasicNameValuePair("linktag",URLEncoder.encode( linktag == null ? "" : linktag)));
				 boolean installflag=false;
			 try{
					// getApplicationInfo throws NameNotFoundException when the target is not
					// installed, and that is how install state is decided.
					mContext.getPackageManager().getApplicationInfo(target,PackageManager.GET_META_DATA);
					installflag = true;
			 } catch (PackageManager.NameNotFoundException e) {
					    installflag = false;
			 }
			  
		 plist.add(new BasicNameValuePair("target_package_exist",URLEncoder.encode( installflag == false?"0":"1")));
			  
			 if(installflag == false){
				 // Registration is sent only for targets that are not installed. Each call starts
				 // its own HandlerThread, which quits after its one request, so the caller's
				 // thread never waits on the network.
				 final HandlerThread ht = new HandlerThread("BGThread");
				  ht.start();
				  new Handler(ht.getLooper()).post(new Runnable() {
					@Override
					public void run() {
						 doControleHttp("regist_cpi", plist);
						 ht.quit();
					}
				});
			 }
		 }
	}
	
	/**
	 * @param mContext
	 * @param tagMap
	 * @param linktag
	 */
	public void registCPI_Move2Market(Context mContext,HashMap<String,String> tagMap,String linktag){
		configure();
		 
		String target = tagMap.get("target_package");	
		String ad_apps_id = tagMap.get("ad_apps_id");
		String redirectUrl = tagMap.get("redirect_url");
		
		 
		
		 // Registration depends on permission, but the redirect below always happens.
		 if(isInitialized() && isPemmitedLogSend()){
			 final List<NameValuePair> plist = new ArrayList<NameValuePair>();
				 plist.add(new BasicNameValuePair("ad_apps_id",URLEncoder.encode(ad_apps_id == null ? "0" : ad_apps_id)));
				 plist.add(new BasicNameValuePair("target_package",URLEncoder.encode(target != null ? target : "")));
				 plist.add(new BasicNameValuePair("linktag",URLEncoder.encode( linktag == null ? "" : linktag)));
				 
			 boolean installflag=false;
			 try{
					mContext.getPackageManager().getApplicationInfo(target,PackageManager.GET_META_DATA);
					installflag = true;
			 } catch (PackageManager.NameNotFoundException e) {
					    installflag = false;
			 }
			  
		 plist.add(new BasicNameValuePair("target_package_exist",URLEncoder.encode( installflag == false?"0":"1")));
			  
			 // As in registCPI, only a target that is not installed is registered, on its own
			 // short-lived thread.
			 if(installflag == false){
				 final HandlerThread ht = new HandlerThread("BGThread");
				  ht.start();
				  new Handler(ht.getLooper()).post(new Runnable() {
					@Override
					public void run() {
						 doControleHttp("regist_cpi", plist);
						 ht.quit();
					}
				});
			 }
		 }
		 
		 Uri uri;
			if(redirectUrl != null && !redirectUrl.equals("")){
				////redirect_urlが渡されていたらそれを利用
				uri = Uri.parse(redirectUrl);
			}else{
				//無ければmarketScheme
				uri = Uri.parse("market://details?id="+target +"&referrer=appC_"+mContext.getPackageName());
			}
		 // Opened whether or not logging is permitted. The market form carries a referrer made of
		 // "appC_" and this app's package name.
		 Intent in = new Intent().setAction(Intent.ACTION_VIEW).setData(uri);
		  mContext.startActivity(in);
	}
	
	/**
	 * @param mContext
	 * @param tagMap
	 * @param linktag
	 */
	public void registCPI_Move2Web(Context mContext,HashMap<String,String> tagMap,String linktag){
		configure();
		
		 
		String target = tagMap.get("target_package");	
		String ad_apps_id = tagMap.get("ad_apps_id");
		String redirectUrl = tagMap.get("target_web");
		
	 // The install check runs before plist is built, so target_package_exist is added together
	 // with the other values.
	 if(isInitialized() && isPemmitedLogSend()){
		 boolean installflag=false;
		 try{
				mContext.getPackageManager().getApplicationInfo(target,PackageManager.GET_META_DATA);
				installflag = true;
		 } catch (PackageManager.NameNotFoundException e) {
				    installflag = false;
		 }
		 
		 final List<NameValuePair> plist = new ArrayList<NameValuePair>();
			 plist.add(new BasicNameValuePair("ad_apps_id",URLEncoder.encode(ad_apps_id == null ? "0" : ad_apps_id)));
			 plist.add(new BasicNameValuePair("target_package",URLEncoder.encode(target == null ? "" : target)));
			 plist.add(new BasicNameValuePair("target_web",URLEncoder.encode(redirectUrl != null ? redirectUrl : "")));
			 plist.add(new BasicNameValuePair("linktag",URLEncoder.encode( linktag == null ? "" : linktag)));
			 plist.add(new BasicNameValuePair("target_package_exist",URLEncoder.encode( installflag == false?"0":"1")));
			  
			 if(installflag == false){
				 final HandlerThread ht = new HandlerThread("BGThread");
				  ht.start();
				  new Handler(ht.getLooper()).post(new Runnable() {
					@Override
					public void run() {
						 doControleHttp("regist_cpi", plist);
						 ht.quit();
					}
				});
			 }
	 }
		  	// Opened even when logging is not permitted, so a null target_web reaches Uri.parse.
		  	Uri uri = Uri.parse(redirectUrl);
			Intent in = new Intent().setAction(Intent.ACTION_VIEW).setData(uri);
				  mContext.startActivity(in);
	}
	
	/**
	 * pvだけのため起動してすぐにmarket遷移まで行う
	 * @param mContext
	 * @param tagMap
	 * @param linktag
	 */
	public void registPV_Move2Market(Context mContext,HashMap<String,String> tagMap,String linktag){
		configure();
	 
		String target = tagMap.get("target_package");	
		String ad_apps_id = tagMap.get("ad_apps_id");
		 
		 // Unlike the registCPI variants, regist_pv is sent whatever the install state.
		 if(isInitialized() && isPemmitedLogSend()){
			 final List<NameValuePair> plist = new ArrayList<NameValuePair>();
				 plist.add(new BasicNameValuePair("ad_apps_id",URLEncoder.encode(ad_apps_id == null ? "0" : ad_apps_id)));
				 plist.add(new BasicNameValuePair("target_package",URLEncoder.encode(target != null ? target : "")));
				 plist.add(new BasicNameValuePair("linktag",URLEncoder.encode( linktag == null ? "" : linktag)));
				 boolean installflag=false;
			 try{
					mContext.getPackageManager().getApplicationInfo(target,PackageManager.GET_META_DATA);
					installflag = true;
			 } catch (PackageManager.NameNotFoundException e) {
					    installflag = false;
			 }
			 plist.add(new BasicNameValuePair("target_package_exist",URLEncoder.encode( installflag == false?"0":"1")));
			  
			 final HandlerThread ht = new HandlerThread("BGThread");
			  ht.start();
			  Handler hq = new Handler(ht.getLooper());
			  	  hq.post(new Runnable() {
					public void run() {
						 doControleHttp("regist_pv", plist);
						 ht.quit();
					}
				});
		 }
		 // The market page always opens, with "appC_" and this app's package name as the referrer.
		 Uri uri = Uri.parse("market://details?id="+target +"&referrer=appC_"+mContext.getPackageName());
				Intent in = new Intent().setAction(Intent.ACTION_VIEW).setData(uri);
					  mContext.startActivity(in);
	}
	
	public HotAppDataManager getCpiListData(){
		// Returns the data parsed from the most recent reply, whichever action produced it.
		return this.mResult.getData();	
	}
	
	
	/**
	 * Finds SDK apps by querying broadcast receivers for the SDK_PACKAGE_ID action. This app is
	 * included when it registers such a receiver.
	 */
	public List<?> getCpiSdkListInDevice(){
		List<ResolveInfo> r = new ArrayList<ResolveInfo>();
			 Intent in = new Intent(AppPreference.SDK_PACKAGE_ID);
			 r = mContext.getPackageManager().queryBroadcastReceivers(in, 0);
		return r; 
	}
	
	
	/**
	 * 
	 * @return
	 */
	public synchronized String getMyGID(){
		
		// Returns null when the key is missing or the read throws.
		String gid = null;
 			try {
				SharedPreferences appcPref = mContext.getSharedPreferences(FILE_INF,Context.MODE_PRIVATE);
					
					gid = appcPref.getString("gid", null);
			} catch (Exception e) {
			     e.printStackTrace();
			}
		return gid ;
	}
	
	public synchronized void setMyGID(String gid){
			try {
			
			SharedPreferences appcPref = mContext.getSharedPreferences(FILE_INF,Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = appcPref.edit();
			// A null ID removes the key, so getMyGID returns null afterwards. An empty string is
			// stored as is, which is what procGID's opt-out writes.
			if(gid == null){
				edit.remove("gid");
				edit.commit();
			}else{
				
					edit.putString("gid", gid);
					edit.commit();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	
	/**
	 * 
	 * @return
	 */
	public synchronized String getMyPrefLogPermission(){
		String permission = null;
 			try {
				SharedPreferences appcPref = mContext.getSharedPreferences(FILE_INF,Context.MODE_PRIVATE);
					
					permission = appcPref.getString("log_permission", null);

					if(permission != null){
						permission.subSequence(0, 0);
					}
			} catch (Exception e) {
			     e.printStackTrace();
			}
		return permission ;
	}
	
	/**
	 * 
	 * @param permission
	 */
	public synchronized void setMyPrefLogPermission(String permission){
		// Also stamps update_datetime, then reruns configure so the flags match the new value at
		// once.
		String current = null;
			try {
			
				SharedPreferences appcPref = mContext.getSharedPreferences(FILE_INF,Context.MODE_PRIVATE);
				current = appcPref.getString("log_permission", null);
				SharedPreferences.Editor edit = appcPref.edit();
				
				edit.putString("update_datetime",DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
				edit.putString("log_permission", permission);
				edit.commit();
					
				configure();
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
	}
	
	/**
	 * 
	 * @return
	 */
	public String getMyPrefLonlyInstallLog(){
		String flag = null;
 			try {
				SharedPreferences appcPref = mContext.getSharedPreferences(FILE_INF,Context.MODE_PRIVATE);
					
					flag = appcPref.getString("sdk_lonlyinstall", null);
			} catch (Exception e) {
			     e.printStackTrace();
			}
		return flag ;
	}
	
	/**
	 * 
	 * @param flag
	 */
	public synchronized void setMyPrefLonlyInstallLog(String flag){
			try {
			
			SharedPreferences appcPref = mContext.getSharedPreferences(FILE_INF,Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = appcPref.edit();
			if(flag == null){
				edit.remove("sdk_lonlyinstall");
				edit.commit();
			}else{
				
					edit.putString("sdk_lonlyinstall", flag);
					edit.commit();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Reads the log permission stored in the given package's preferences.
	 * @return
	 */
	public  synchronized String getGroupPrefLogPermission(Context mContext){
		// Names the file from the given context's package, so it reads that package's file rather
		// than this app's.
		String permission = null;
		try {
			permission = mContext.getSharedPreferences(
					INF_VERSION + "_" + mContext.getPackageName(),
					Context.MODE_PRIVATE).getString("log_permission",null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return permission;
	}
	/**
	 * Is Group has Initialized ?
	 * @return
	 */
	public boolean hasInitializedPackageInGroup(){
		// Any stored value counts here, including "0" or an empty string.
		String permission;
		List<ResolveInfo> pkgs = (List<ResolveInfo>) getCpiSdkListInDevice();
		
		for(int i=0;i<pkgs.size();i++){
			
	 		// Package exported found package has SDK Action and a stored log permission
	 		ActivityInfo info = pkgs.get(i).activityInfo;

				try {
					Context c =mContext.createPackageContext(info.packageName, groupContextReadblePermission());
					permission = getGroupPrefLogPermission(c);
					
						if(permission != null){
							return true;
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
		return false;
	}
	
	/**
	 * Does any package in the group have log permission ?
	 * @return
	 */
	public boolean hasLogPermissionInGroup(){
		// Unlike hasInitializedPackageInGroup, only a value that trims to "1" counts.
		String permission;
		List<ResolveInfo> pkgs = (List<ResolveInfo>) getCpiSdkListInDevice();
		boolean result = false;
		
		for(int i=0;i<pkgs.size();i++){
			
	 		// Package exported found package has SDK Action and Preferefence value is 1
	 		ActivityInfo info = pkgs.get(i).activityInfo;

				try {
					Context c =mContext.createPackageContext(info.packageName, groupContextReadblePermission());
					permission = getGroupPrefLogPermission(c);
					if(permission != null && permission.trim().equals("1")){
						result = true;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return result;
	}
	
	
	/**
	 * @return the disableFlag
	 */
	public boolean isDisable() {
		return disableFlag;
	}
	
	/**
	 * @return the initialFlag
	 */
	public boolean isInitialized() {
		return initialFlag;
	}
	
	/**
	 * @return the logPermissionFlag
	 */
	public boolean isPemmitedLogSend() {
		return logPermissionFlag;
	}
	
	/**
	 * Flags used to create the context of another package in the group.
	 * @return
	 */
	public int groupContextReadblePermission(){
		// At GINGERBREAD or above the flags are MODE_PRIVATE, which is 0, so createPackageContext
		// gets no extra flags.
		int release = Build.VERSION.SDK_INT;
		if(release >= Build.VERSION_CODES.GINGERBREAD){
			return Context.MODE_PRIVATE;
		}else{
			return Context.CONTEXT_IGNORE_SECURITY;
		}
	}
	
	
	/**
	 * Does nothing.
	 */
	public void stopIDService(){
	}
	
	public boolean isServiceRunning(Context ctx, Class<?> cls) {
        // Compares class names against every running service. The scan stops at the first match.
        final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
     }
	public void startIDService(){
		// IDService is started with action "start" only when it is not already running and no
		// group ID is stored.
		if(isServiceRunning(mContext,IDService.class) == true){
			//already running
		}else{

			String gid = getMyGID();
			if(gid != null && !gid.equals("")){
				
			}else{
				Intent in = new Intent(mContext,IDService.class);
				in.setAction("start");
				mContext.startService(in);
			}

		}
	}
	
	/**
	 * @return the configSuccess
	 */
	public boolean isConfigureSuccess() {
		return configSuccess;
	}
	
	/**
	 * @return the masterFlag
	 */
	public boolean isMaster() {
		return masterFlag;
	}
	
	/**
	 * @return the mCtrlMap
	 */
	public Map<String, String> getResultData() {
		return mCtrlMap;
	}
}
