/*
 * Fetches app lists as XML over HTTP and turns each app element into a HotItem, then into string
 * maps keyed for display. The two static helpers run on the calling thread: each builds its URL,
 * parses the response with parseListXml, loads the items into a HotAppDataManager and renames the
 * keys its getAllData returns. Run as an AsyncTask, an instance shows a progress dialog in
 * onPreExecute, fetches the URL given to execute in doInBackground into the shared mData, and
 * dismisses the dialog in onPostExecute. Network and parse failures are printed and give an empty
 * or partial list, not an exception.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.Gravity;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.utils.CipherControler;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotAppParserTask extends AsyncTask<String, Integer, Boolean> {
	public static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-ADVIEW";
	public static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);

	private ProgressDialog mProgressDialog;
	private Activity mActivity;
	/**
	 * Chooses what doInBackground does and where the dialog sits; only HotItem.STATUS_LISTLOAD
	 * starts a fetch, and the no-argument constructor leaves it at STATUS_NONE.
	 */
	private int mStatus = HotItem.STATUS_NONE;

	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
	 * AsyncTask runs them in that order, so the read sees the finished list.
	 */
	HotAppDataManager mData = new HotAppDataManager();

	public HotAppParserTask() {
	}

	public HotAppParserTask(Activity a, int status, String restApi) {
		mActivity = a;
		mStatus = status;
	}
	
	/**
	 * Blocks the calling thread on network I/O, bounded by a 5 s connect and 10 s read timeout. If
	 * the request fails the list stays empty, so the result is an empty list, never null. Each map
	 * copies nine fields under display keys, e.g. app_id becomes package and app_image becomes
	 * icon_url.
	 */
	public static List<HashMap<String, String>> getHotAppsList(Activity a) {
		HotAppDataManager hdm = new HotAppDataManager();
		HotAppParserTask hpt = new HotAppParserTask();
        ArrayList<HotItem> list = new ArrayList<HotItem>();
        String url = "http://api.appsearch.example/appsearch/v1.3/apk/apps/4.6/ja/ranking/search.xml?order=hot&from=hotapps";
        
        try {
        	HttpURLConnection connection = (HttpURLConnection)(new URL(url).openConnection());
        	connection.setConnectTimeout(5000);
        	connection.setReadTimeout(10000);

        	// If getInputStream throws, disconnect is skipped and control jumps to the catch with
        	// list still empty; parse errors are already caught inside parseListXml.
        	list = hpt.parseListXml(connection.getInputStream());
        	connection.disconnect();

        } catch (Exception error) {
            error.printStackTrace();
        }
        
        hdm.setHotListData(list);
        ArrayList<HashMap<String, String>> tmp_data = hdm.getAllData();
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		
		for (int i=0; i<tmp_data.size(); i++) {
			HashMap<String, String> tmp_map = tmp_data.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("package", tmp_map.get("app_id"));
	        map.put("title", tmp_map.get("app_name"));
	        map.put("rank", tmp_map.get("app_rank"));
	        map.put("description", tmp_map.get("app_description"));
	        map.put("icon_url", tmp_map.get("app_image"));
	        map.put("price", tmp_map.get("app_price"));
	        map.put("rating", tmp_map.get("app_rating"));
	        map.put("ad_apps_id", tmp_map.get("ad_apps_id"));
	        map.put("app_type", tmp_map.get("app_type"));
	        
	        data.add(map);
		}
		return  data;
	}

	/**
	 * Same flow as getHotAppsList, but the request is per device: the device ID from
	 * TelephonyManager is hashed by CipherControler.convertToSecureHash and put in place of %s in
	 * the user_id parameter. The device ID lookup sits outside the try, so a failure there, such
	 * as a missing phone-state permission, reaches the caller.
	 */
	public static List<HashMap<String, String>> getRecommendsList(Activity a) {
		HotAppDataManager hdm = new HotAppDataManager();
		HotAppParserTask hpt = new HotAppParserTask();
        ArrayList<HotItem> list = new ArrayList<HotItem>();
        String url = "http://api.appsearch.example/appsearch/v1.3/apk/apps/5.1/ja/recommend/search.xml?type=user&useRecommend=1&user_id=%s";
        
		final TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();

        url = url.replaceAll("%s", CipherControler.convertToSecureHash(deviceId));
        
        try {
        	HttpURLConnection connection = (HttpURLConnection)(new URL(url).openConnection());
        	connection.setConnectTimeout(5000);
        	connection.setReadTimeout(10000);

        	list = hpt.parseListXml(connection.getInputStream());
        	connection.disconnect();

        } catch (Exception error) {
            error.printStackTrace();
        }
        
        hdm.setHotListData(list);
        ArrayList<HashMap<String, String>> tmp_data = hdm.getAllData();
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		
		for (int i=0; i<tmp_data.size(); i++) {
			HashMap<String, String> tmp_map = tmp_data.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("package", tmp_map.get("app_id"));
	        map.put("rank", tmp_map.get("app_rank"));
	        map.put("title", tmp_map.get("app_name"));
	        map.put("description", tmp_map.get("app_description"));
	        map.put("icon_url", tmp_map.get("app_image"));
	        map.put("price", tmp_map.get("app_price"));
	        map.put("rating", tmp_map.get("app_rating"));
	        map.put("ad_apps_id", tmp_map.get("ad_apps_id"));
	        map.put("app_type", tmp_map.get("app_type"));
	        
	        data.add(map);
		}
		return  data;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		Boolean result;
		if (mStatus == HotItem.STATUS_LISTLOAD) {
			ArrayList<HotItem> list = new ArrayList<HotItem>();
			
			try {
	        	HttpURLConnection connection = (HttpURLConnection)(new URL(params[0]).openConnection());
	        	connection.setConnectTimeout(5000);
	        	connection.setReadTimeout(10000);

	        	list = parseListXml(connection.getInputStream());
	        	connection.disconnect();

	        } catch (Exception error) {
	            error.printStackTrace();
	        }
			
			mData.setHotListData(list);
			
			result = new Boolean(true);
		} else {
			result = new Boolean(false);
		}
		return result;
	}

	public int getTaskStatus() {
		return mStatus;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Relies on onPreExecute having created the dialog; AsyncTask always calls it first on the
		// UI thread.
		mProgressDialog.dismiss();
		
		// Builds display maps like the static helpers, but carries app_moment as moment and has no
		// rank key.
		List<HashMap<String, String>> update_data = mData.getAllData();
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		
		for (int i=0; i<update_data.size(); i++) {
			HashMap<String, String> tmp_map = update_data.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			
		    map.put("package", tmp_map.get("app_id"));
		    map.put("title", tmp_map.get("app_name"));
		    map.put("description", tmp_map.get("app_description"));
		    map.put("icon_url", tmp_map.get("app_image"));
		    map.put("price", tmp_map.get("app_price"));
		    map.put("rating", tmp_map.get("app_rating"));
		    map.put("ad_apps_id", tmp_map.get("ad_apps_id"));
		    map.put("moment", tmp_map.get("app_moment"));
		    map.put("app_type", tmp_map.get("app_type"));
		    
		    data.add(map);
		}
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(mActivity);

		// List loads pin the dialog to the bottom of the window; other statuses keep its default
		// placement.
		if (mStatus == HotItem.STATUS_LISTLOAD) {
			WindowManager.LayoutParams params = mProgressDialog.getWindow()
					.getAttributes();
			params.gravity = Gravity.BOTTOM;
			mProgressDialog.getWindow().setAttributes(params);
		}

		mProgressDialog.setMessage("Now Loading...");
		mProgressDialog.show();
	}

	/**
	 * Walks the pull-parser events once: an app start tag opens a new HotItem, known child tags
	 * fill its fields through nextText, and the app end tag stamps STATUS_LISTLOAD and appends it.
	 * Child tags seen before any app element are ignored because apk is still null, and unknown
	 * tags are skipped. Any error in the loop is printed and the items finished so far are
	 * returned, e.g. a stream cut inside the third app gives two items.
	 */
	public ArrayList<HotItem> parseListXml(InputStream in)
			throws IOException, XmlPullParserException {
		ArrayList<HotItem> list = new ArrayList<HotItem>();
		XmlPullParser xmlpull = Xml.newPullParser();
		HotItem apk = null;

		try {
			// A null encoding lets the parser find the encoding from the XML itself.
			xmlpull.setInput(in, null);

			int eventType = xmlpull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xmlpull.getName();
					if (name.equals("app")) {
						apk = new HotItem();
						
					} else if (apk != null) {
						if (name.equals("app_rank")) {
							// nextText consumes the element's text and its end tag, so the END_TAG
							// case below never sees these child elements.
							apk.setRank(xmlpull.nextText());
						} else if (name.equals("app_id")) {
							apk.setID(xmlpull.nextText());
						} else if (name.equals("app_name")) {
							apk.setName(xmlpull.nextText());
						} else if (name.equals("app_image")) {
							apk.setImage(xmlpull.nextText());
						} else if (name.equals("app_version")) {
							apk.setVersion(xmlpull.nextText());
						} else if (name.equals("app_price")) {
							apk.setPrice(xmlpull.nextText());
						} else if (name.equals("app_rating")) {
							apk.setRating(xmlpull.nextText());
						} else if (name.equals("app_description")) {
							apk.setDescription(xmlpull.nextText());
						} else if (name.equals("app_moment")) {
							apk.setMoment(xmlpull.nextText());
						} else if (name.equals("ad_apps_id")) {
							apk.setAdApps_ID(xmlpull.nextText());
						} else if (name.equals("app_type")) {
							apk.setAppType(xmlpull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlpull.getName().equals("app")) {
						apk.setStatus(HotItem.STATUS_LISTLOAD);
						list.add(apk);
					}
					break;
				}
				eventType = xmlpull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
