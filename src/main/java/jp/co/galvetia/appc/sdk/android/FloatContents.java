/*
 * Shows a tabbed screen of app listings, their legal pages and an opt-out setting, all inside one
 * TabActivity that also acts as the content factory for every tab. onCreate registers the tabs,
 * and TabHost then calls createTabContent for each tag. The four list tabs fetch their data
 * through AppControler on a short-lived HandlerThread and hand the result to reloadLayout on the
 * main looper. onTabChanged rebuilds a list tab each time it is selected, and reloadLayout stores
 * the fetched lists back into the shared fields. The hidden tabs are reached only through buttons,
 * and their "back" buttons return to returnTab, the last list tab selected.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.preference.AgreementLayout;
import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;

/**
 * Acts as its own tab listener, click listener and TabContentFactory, so every tab's content and
 * every button press comes back to methods of this one object.
 */
public class FloatContents extends TabActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, TabHost.OnTabChangeListener,
		TabHost.TabContentFactory, Thread.UncaughtExceptionHandler {

	/**
	 * Dialog ids passed to showDialog and resolved in onCreateDialog; each value must stay
	 * distinct.
	 */
	private final static int DIALOG_PERMISSION_CLICK_NONE = 1;
	private final static int DIALOG_PERMISSION_CLICK_YES = 2;
	private final static int DIALOG_PERMISSION_CLICK_NO = 3;
	/**
	 * Tab tags; an index into this array is also used as the tab's position in the "A" layout, and
	 * createTabContent and onTabChanged compare incoming tags against these exact String objects
	 * with ==.
	 */
	private static final String[] TAB = { "tab1", "tab2", "tab3", "tab4",
			"tab5", "tab6", "tab7", "tab8", "tab9" };
	/**
	 * Indicator labels, aligned index by index with TAB.
	 */
	private static final String[] LABEL = { "PR", "HotApps Ranking",
			"GameRanking", "StaffReview", "Close", "PrivacyPolicy", "Opt-out",
			"Agreement", "StaffDetail" };
	/**
	 * Shown as the text of agreebox_yes; AGREEMENT_TXT_NO below is shown on agreebox_no.
	 */
	private static String AGREEMENT_TXT_YES = "appC ID\u3092\u65b0\u898f\u306b\u767a\u884c\u3059\u308b";
	private static String AGREEMENT_TXT_NO = "appC ID\u3092\u6d88\u53bb\u3057\u3001\u5229\u7528\u72b6\u6cc1\u9001\u4fe1\u3092\u505c\u6b62\u3059\u308b";

	/**
	 * Shorthands for the layout-size constants passed to LayoutParams and createParam.
	 */
	private static final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	private static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;

	/**
	 * Set in onCreate; later used by the opt-out page, the OK button and list clicks, so those
	 * paths assume onCreate has already run.
	 */
	private AppControler mySdk = null;
	private Activity mActivity = this;

	TabHost tabHost;
	TabHost.TabSpec tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9;
	LinearLayout pLinearLayout_tab1, pLinearLayout_tab2, pLinearLayout_tab3,
			pLinearLayout_tab4, pLinearLayout_tab5, pLinearLayout_tab6,
			pLinearLayout_tab7, pLinearLayout_tab8, pLinearLayout_tab9;
	RelativeLayout pRelativeLayout_tab1, pRelativeLayout_tab2,
			pRelativeLayout_tab3, pRelativeLayout_tab4, pRelativeLayout_tab5,
			pRelativeLayout_tab9;
	LinearLayout cLinearLayout_tab1, cLinearLayout_tab2, cLinearLayout_tab3,
			cLinearLayout_tab4, cLinearLayout_tab5, cLinearLayout_tab6,
			cLinearLayout_tab7, cLinearLayout_tab8, cLinearLayout_tab9;
	ListView lv_tab1, lv_tab2,lv_tab3, lv_tab4;
	ListAdapter la_tab1, la_tab2, la_tab3, la_tab4;
	/**
	 * Tag of the last list tab selected (tab1 to tab4), set in onTabChanged; the back buttons
	 * switch to it, and it is empty until one of those tabs has been selected.
	 */
	String returnTab = "";
	private RadioGroup agreegroup;
	private Button button_ok;
	private RadioButton agreebox_yes, agreebox_no;
	TabHost tabHost2;
	/**
	 * URL that the tab9 WebView loads; set when a staff-review row is clicked, just before that
	 * tab is selected.
	 */
	String selectURL = "";
	/**
	 * Cached rows per list tab; a null or empty list makes createTabContent fetch again, and these
	 * fields are written both on the worker thread and by reloadLayout on the main thread.
	 */
	List<HashMap<String, String>> prResultList = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> hotResultList = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> gmResultList = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> srResultList = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> recResultList = new ArrayList<HashMap<String,String>>();

    /**
     * Builds a tab's view from its tag. Tabs 1 to 4 return a placeholder at once and fill it
     * asynchronously, tabs 6 to 8 return the static pages, and tab 9 returns a WebView with a back
     * button. Any other tag, including tab5 "Close", falls through to an empty TextView, so
     * TabHost never receives null.
     */
    @Override
	public View createTabContent(String tag) {
		View retval = null;
		// Background colour comes from a stored parameter, falling back to white (#FFFFFF) when
		// none is saved.
		int bgColor= AppPreference.loadAppCParameterColor(this, "appc_floatcontents_color_bg", Color.parseColor("#FFFFFF"));
		if (tag == TAB[0]) {
				pRelativeLayout_tab1 = new RelativeLayout(this);
				pLinearLayout_tab1 = new LinearLayout(this);
				// Fixed id that lets onTabChanged find this container again through
				// findViewById(8001) and replace its contents.
				pRelativeLayout_tab1.setId(8001);
				pLinearLayout_tab1.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab1.setBackgroundColor(bgColor);

				cLinearLayout_tab1 = new LinearLayout(this);
				cLinearLayout_tab1.setOrientation(LinearLayout.VERTICAL);
				cLinearLayout_tab1.setBackgroundColor(bgColor);

				pLinearLayout_tab1.addView(cLinearLayout_tab1,
						new LinearLayout.LayoutParams(FP, FP));
				// Placeholder text stays visible until reloadLayout clears cLinearLayout_tab1 and
				// puts in either the list or the error text.
				TextView tv = new TextView(this);
				tv.setText("Now Downloading ....");
				cLinearLayout_tab1.addView(tv);

				// A new HandlerThread is started on every build, so that the network call in
				// getCPIList stays off the UI thread.
				final HandlerThread thread = new HandlerThread("BGThread");
				thread.start();

				// Fetch the list in the background, then rebuild the tab on the UI thread
				Handler handler = new Handler(thread.getLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A cached list is reused and not fetched again; onTabChanged sets this
						// field to null before rebuilding, which forces a new request.
						if (prResultList == null || prResultList.size() == 0) {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("m", "pr");
							AppControler appc = AppControler.getIncetance(mActivity, new Intent());
							appc.getCPIList(
									FloatContents.this, params);
							// The result returned by getCPIList is read back through the shared
							// appc.mResult after the call, so fetch and conversion must happen in
							// this order on the same instance.
							prResultList = appc.mResult.convertResultAppData();
						}
						
						// The list as fetched: reselecting the tab sets the field to null before this runs
						final List<HashMap<String, String>> list = prResultList;
						// The thread quits after its single task; the UI work is posted to the
						// main looper, because views may only be touched there.
						thread.quit();
						Handler handler2 = new Handler(Looper.getMainLooper());
						handler2.post(new Runnable() {
							@Override
							public void run() {
								// cLinearLayout_tab1 is read when this runs and not when the task
								// was posted, so a rebuild in between directs the list into the
								// newest container.
								reloadLayout("pr", cLinearLayout_tab1,list);
							}			
						});
						
					}
				});

				// The RelativeLayout carrying id 8001 is the returned root, and it wraps the outer
				// and inner LinearLayouts.
				pRelativeLayout_tab1.addView(pLinearLayout_tab1);
				retval = pRelativeLayout_tab1;
		} else if (tag == TAB[1]) {
				pRelativeLayout_tab2 = new RelativeLayout(this);
				pLinearLayout_tab2 = new LinearLayout(this);
				pRelativeLayout_tab2.setId(8002);
				pLinearLayout_tab2.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab2.setBackgroundColor(bgColor);

				cLinearLayout_tab2 = new LinearLayout(this);
				cLinearLayout_tab2.setOrientation(LinearLayout.VERTICAL);
				cLinearLayout_tab2.setBackgroundColor(bgColor);

				pLinearLayout_tab2.addView(cLinearLayout_tab2,
						new LinearLayout.LayoutParams(FP, FP));

				TextView tv = new TextView(this);
				tv.setText("Now Downloading ....");
				cLinearLayout_tab2.addView(tv);

				final HandlerThread thread = new HandlerThread("BGThread");
				thread.start();
				
				// Same pattern as tab1, but with request mode "ha", cache hotResultList and
				// container id 8002.
				Handler handler = new Handler(thread.getLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ( hotResultList == null || hotResultList.size() == 0) {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("m", "ha");
							AppControler appc = AppControler.getIncetance(mActivity, new Intent());
							appc.getCPIList(
									FloatContents.this, params);
							hotResultList = appc.mResult.convertResultAppData();
						}
						
						final List<HashMap<String, String>> list = hotResultList;
						thread.quit();
						Handler handler2 = new Handler(Looper.getMainLooper());
						handler2.post(new Runnable() {
							@Override
							public void run() {
								reloadLayout("ha", cLinearLayout_tab2,list);
							}			
						});

					}
				});

				pRelativeLayout_tab2.addView(pLinearLayout_tab2);

				retval = pRelativeLayout_tab2;
		} else if (tag == TAB[2]) {
				pRelativeLayout_tab3 = new RelativeLayout(this);
				pLinearLayout_tab3 = new LinearLayout(this);
				pRelativeLayout_tab3.setId(8003);
				pLinearLayout_tab3.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab3.setBackgroundColor(bgColor);

				cLinearLayout_tab3 = new LinearLayout(this);
				cLinearLayout_tab3.setBackgroundColor(bgColor);
				cLinearLayout_tab3.setOrientation(LinearLayout.VERTICAL);

				pLinearLayout_tab3.addView(cLinearLayout_tab3,
						new LinearLayout.LayoutParams(FP, FP));

				TextView tv = new TextView(this);
				tv.setText("Now Downloading ....");
				cLinearLayout_tab3.addView(tv);

				final HandlerThread thread = new HandlerThread("BGThread");
				thread.start();
				
				// Same pattern with mode "gm", cache gmResultList and container id 8003.
				Handler handler = new Handler(thread.getLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ( gmResultList == null || gmResultList.size() == 0) {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("m", "gm");
							AppControler appc = AppControler.getIncetance(mActivity, new Intent());
							appc.getCPIList(
									FloatContents.this, params);
							gmResultList = appc.mResult.convertResultAppData();
						}
						
						final List<HashMap<String, String>> list = gmResultList;
						thread.quit();
						Handler handler2 = new Handler(Looper.getMainLooper());
						handler2.post(new Runnable() {
							@Override
							public void run() {
								reloadLayout("gm", cLinearLayout_tab3,list);
							}			
						});

					}
				});

				pRelativeLayout_tab3.addView(pLinearLayout_tab3);

				retval = pRelativeLayout_tab3;
		} else if (tag == TAB[3]) {
				pRelativeLayout_tab4 = new RelativeLayout(this);
				pLinearLayout_tab4 = new LinearLayout(this);
				pRelativeLayout_tab4.setId(8004);
				pLinearLayout_tab4.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab4.setBackgroundColor(bgColor);

				cLinearLayout_tab4 = new LinearLayout(this);
				cLinearLayout_tab4.setOrientation(LinearLayout.VERTICAL);
				cLinearLayout_tab4.setBackgroundColor(bgColor);

				pLinearLayout_tab4.addView(cLinearLayout_tab4,
						new LinearLayout.LayoutParams(FP, FP));

				TextView tv = new TextView(this);
				tv.setText("Now Downloading ....");
				cLinearLayout_tab4.addView(tv);

				final HandlerThread thread = new HandlerThread("BGThread");
				thread.start();
				
				// Same pattern with mode "sr", cache srResultList and container id 8004; rows in
				// this tab open tab9 instead of the market.
				Handler handler = new Handler(thread.getLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ( srResultList == null || srResultList.size() == 0) {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("m", "sr");
							AppControler appc = AppControler.getIncetance(mActivity, new Intent());
							appc.getCPIList(
									FloatContents.this, params);
							srResultList = appc.mResult.convertResultAppData();
						}
						
						final List<HashMap<String, String>> list = srResultList;
						thread.quit();
						Handler handler2 = new Handler(Looper.getMainLooper());
						handler2.post(new Runnable() {
							@Override
							public void run() {
								reloadLayout("sr", cLinearLayout_tab4,list);
							}			
						});

					}
				});

				pRelativeLayout_tab4.addView(pLinearLayout_tab4);

				retval = pRelativeLayout_tab4;
		} else if (tag == TAB[5]) {

			// The three static pages are built once by their helper methods; onTabChanged does not
			// rebuild them.
			pLinearLayout_tab6 = (LinearLayout) createPrivacyPolicy(tag);
			retval = pLinearLayout_tab6;
		} else if (tag == TAB[6]) {

			pLinearLayout_tab7 = (LinearLayout) createOptOut(tag);
			retval = pLinearLayout_tab7;
		} else if (tag == TAB[7]) {

			pLinearLayout_tab8 = (LinearLayout) createTermsOfUse(tag);
			retval = pLinearLayout_tab8;
		} else if (tag == TAB[8]) {
			
			// Staff-review detail page, with JavaScript turned on so that the loaded page can call
			// the bridge object below.
			final WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes a single method to page scripts under the name "SDK", which forwards the
            // given string to this activity's registCpiByStaffReview.
            webView.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void registCpiByStaffReview(String url) {
					FloatContents.this.registCpiByStaffReview(url);
				}
			}, "SDK");
            // Spinner that is shown on each page start and dismissed on page finish; the isShowing
            // check avoids a dismiss when the dialog is not showing.
            final ProgressDialog loading = new ProgressDialog(this); 
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setMessage("Now loading....");
            
            WebViewClient wvClient = new WebViewClient(){ 
            	@Override
            	public void onPageFinished(WebView view, String url) {
            		if(loading.isShowing()){
            			loading.dismiss();
            		}
            	}
            	@Override
            	public void onPageStarted(WebView view, String url, Bitmap favicon) {
            		loading.show();
            	}
            	
            };
            
            WebChromeClient wcClient = new WebChromeClient(){ 
            	@Override
            	public void onProgressChanged(WebView view, int newProgress) {
            		loading.setProgress(newProgress);
            	}
            };
            
            webView.setWebViewClient(wvClient);
            webView.setWebChromeClient(wcClient);
            // selectURL is read at build time, which is why onTabChanged rebuilds this tab
            // whenever it is selected, so that the latest URL gets loaded.
            webView.loadUrl(selectURL);
            
            pRelativeLayout_tab9 = new RelativeLayout(this);
            // Id 8009 is what onTabChanged looks up to swap in a fresh WebView.
            pRelativeLayout_tab9.setId(8009);
            pRelativeLayout_tab9.addView(webView);
            Button btn = new Button(this);
            btn.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Goes back to the last list tab; when returnTab is still empty, no tab
					// matches that tag.
					tabHost.setCurrentTabByTag(returnTab);
				}
			});
            btn.setText("\u623b\u308b");
            RelativeLayout.LayoutParams params = createParam(WC, WC);
        	// Pins the back button to the bottom edge, on top of the WebView that fills the
        	// layout.
        	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            pRelativeLayout_tab9.addView(btn,params);
        	retval = pRelativeLayout_tab9;
		}
		if (retval == null) {
			retval = new TextView(this);
		}
		return retval;
	}

	/**
	 * Reads an optional "redirect_tab" extra, turns it into an index into TAB, and builds one of
	 * two tab sets according to the stored visibility value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for the opt-out page, the OK button and list-item clicks.
		mySdk = AppControler.getIncetance(this,new Intent(""));
		Bundle e = getIntent().getExtras();
		String redirectTab = null;
		int curTab = 0;
		// With no extras or no matching tag, curTab stays 0; for example, "tab3" gives index 2.
		if (e!=null) {redirectTab = e.getString("redirect_tab");}
		if (redirectTab !=null) {
			for(int i=0;i<TAB.length;i++){
				if(TAB[i].equals(redirectTab)) curTab = i;
			}
		}

		String user_type = AppPreference.loadFloatContentsVisibility(mActivity);

		// A missing, empty or "A" value gives the full layout; "B" gives the reduced one, and any
		// other value adds no tabs at all.
		if(user_type==null || user_type.equals("") || user_type.equals("A")){
			tabHost = getTabHost();
			tabHost.setOnTabChangedListener(this);
			tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));
	
			Drawable icon1 = getResources().getDrawable(
					android.R.drawable.ic_menu_mylocation);
			tab1 = tabHost.newTabSpec(TAB[0]);
			tab1.setIndicator(LABEL[0], icon1);
			tab1.setContent(this);
			tabHost.addTab(tab1);
	
			Drawable icon2 = getResources().getDrawable(
					android.R.drawable.ic_menu_recent_history);
			tab2 = tabHost.newTabSpec(TAB[1]);
			tab2.setIndicator(LABEL[1], icon2);
			tab2.setContent(this);
			tabHost.addTab(tab2);
	
			Drawable icon3 = getResources().getDrawable(
					android.R.drawable.ic_menu_myplaces);
			tab3 = tabHost.newTabSpec(TAB[2]);
			tab3.setIndicator(LABEL[2], icon3);
			tab3.setContent(this);
			tabHost.addTab(tab3);
	
			Drawable icon4 = getResources().getDrawable(
					android.R.drawable.ic_menu_agenda);
			tab4 = tabHost.newTabSpec(TAB[3]);
			tab4.setIndicator(LABEL[3], icon4);
			tab4.setContent(this);
			tabHost.addTab(tab4);
	
			Drawable icon5 = getResources().getDrawable(
					android.R.drawable.ic_menu_close_clear_cancel);
			tab5 = tabHost.newTabSpec(TAB[4]);
			tab5.setIndicator(LABEL[4], icon5);
			tab5.setContent(this);
			tabHost.addTab(tab5);
	
			// The current tab is chosen before the hidden tabs are added, so curTab is resolved
			// only against the five visible tabs added so far.
			tabHost.setCurrentTab(curTab);
	
			// The remaining tabs are hidden and only reached through buttons
			Drawable icon6 = getResources()
					.getDrawable(android.R.drawable.ic_menu_save);
			tab6 = tabHost.newTabSpec(TAB[5]);
			tab6.setIndicator(LABEL[5], icon6);
			tab6.setContent(this);
			tabHost.addTab(tab6);
			// Hides only the indicator at position 5; the tab can still be selected by tag.
			tabHost.getTabWidget().getChildAt(5).setVisibility(View.GONE);
	
			Drawable icon7 = getResources()
					.getDrawable(android.R.drawable.ic_menu_save);
			tab7 = tabHost.newTabSpec(TAB[6]);
			tab7.setIndicator(LABEL[6], icon7);
			tab7.setContent(this);
			tabHost.addTab(tab7);
			tabHost.getTabWidget().getChildAt(6).setVisibility(View.GONE);
	
			Drawable icon8 = getResources()
					.getDrawable(android.R.drawable.ic_menu_save);
			tab8 = tabHost.newTabSpec(TAB[7]);
			tab8.setIndicator(LABEL[7], icon8);
			tab8.setContent(this);
			tabHost.addTab(tab8);
			tabHost.getTabWidget().getChildAt(7).setVisibility(View.GONE);
			
			Drawable icon9 = getResources()
					.getDrawable(android.R.drawable.ic_menu_save);
			tab9 = tabHost.newTabSpec(TAB[8]);
			tab9.setIndicator(LABEL[8], icon9);
			tab9.setContent(this);
			tabHost.addTab(tab9);
			tabHost.getTabWidget().getChildAt(8).setVisibility(View.GONE);
		}else if(user_type.equals("B")){
			// Reduced layout: only StaffReview and Close are visible.
			tabHost = getTabHost();
			tabHost.setOnTabChangedListener(this);
			
			tab4 = tabHost.newTabSpec(TAB[3]);
			tab4.setIndicator("StaffReview",getResources().getDrawable(android.R.drawable.ic_menu_save));
			tab4.setContent(this);
			tabHost.addTab(tab4);
			
			tab5 = tabHost.newTabSpec(TAB[4]);
			tab5.setIndicator("Close",getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
			tab5.setContent(this);
			tabHost.addTab(tab5);
			
			// curTab is an index into TAB but is used here as a position among the two tabs added
			// so far.
			tabHost.setCurrentTab(curTab);

			// The hidden tabs that the lists' buttons and a staff review's detail open
			for (int i = 5; i < TAB.length; i++) {
				TabHost.TabSpec tab = tabHost.newTabSpec(TAB[i]);
				tab.setIndicator(LABEL[i], getResources().getDrawable(android.R.drawable.ic_menu_save));
				tab.setContent(this);
				tabHost.addTab(tab);
				// Only two visible tabs come first, so TAB[i] sits at widget position i - 3; for
				// example, TAB[5] is at position 2 and TAB[8] at position 5.
				tabHost.getTabWidget().getChildAt(i - 3).setVisibility(View.GONE);
			}
		}

		
	}

	/**
	 * Privacy page: a scrolling wrapper around the AgreementLayout content for CONFIG0, plus a
	 * button to the opt-out tab and a back button.
	 */
	private View createPrivacyPolicy(String mode) {

		LinearLayout WLInner = new LinearLayout(this);
		WLInner.setBackgroundColor(Color.WHITE);
		WLInner.setOrientation(android.widget.LinearLayout.VERTICAL);

		ScrollView SV = new ScrollView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout LL = new LinearLayout(this);
		LL.setBackgroundColor(Color.WHITE);
		LL.setOrientation(android.widget.LinearLayout.VERTICAL);

		SV.addView(LL);
		WLInner.addView(SV, param);

		// The content comes from AgreementLayout for the given location constant; the mode
		// argument of this method is not read.
		LinearLayout agreemeentLayout = AgreementLayout.getAgreementLayout(
				this, null,
				AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG0);
		
		Button btn_return = new Button(this);
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the opt-out tab, whose own back button returns to this page (TAB[5]) and
				// not to returnTab.
				tabHost.setCurrentTabByTag(TAB[6]);

			}
		});
		btn_return.setText("\u30aa\u30d7\u30c8\u30a2\u30a6\u30c8");
		agreemeentLayout.addView(btn_return);
		
		btn_return = new Button(this);
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag(returnTab);

			}
		});
		btn_return.setText("\u623b\u308b");
		agreemeentLayout.addView(btn_return);

		LL.addView(agreemeentLayout);

		return WLInner;
	}

	/**
	 * Opt-out page: the CONFIG1 content plus a two-choice RadioGroup, an OK button handled by
	 * onClick, and a back button to the privacy page.
	 */
	private View createOptOut(String mode) {

		LinearLayout WLInner = new LinearLayout(this);
		WLInner.setBackgroundColor(Color.WHITE);
		WLInner.setOrientation(android.widget.LinearLayout.VERTICAL);

		ScrollView SV = new ScrollView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout LL = new LinearLayout(this);
		LL.setBackgroundColor(Color.WHITE);
		LL.setOrientation(android.widget.LinearLayout.VERTICAL);

		SV.addView(LL);
		WLInner.addView(SV, param);

		LinearLayout agreemeentLayout = AgreementLayout.getAgreementLayout(
				this, null,
				AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG1);
		
		// The group and both buttons are kept in fields because onClick compares the checked view
		// against agreebox_yes and agreebox_no.
		agreegroup = new RadioGroup(this);
		agreegroup.setOnCheckedChangeListener(this);

		agreebox_yes = new RadioButton(this);
		// Ids 0 and 1 are set by hand so that check(0) and check(1) below select yes and no.
		agreebox_yes.setId(0);
		agreebox_no = new RadioButton(this);
		agreebox_no.setId(1);

		agreegroup.addView(agreebox_yes);
		agreegroup.addView(agreebox_no);

		agreebox_yes.setText(AGREEMENT_TXT_YES);
		agreebox_yes.setTextColor(Color.parseColor("#333333"));
		agreebox_yes.setTextSize(14);

		agreebox_no.setText(AGREEMENT_TXT_NO);
		agreebox_no.setTextColor(Color.parseColor("#333333"));
		agreebox_no.setTextSize(14);

		// Pre-selects the stored choice only once the SDK is initialised; otherwise nothing is
		// checked, and OK then shows the "none" dialog.
		if (mySdk.isInitialized()) {
			if (mySdk.isPemmitedLogSend()) {
				agreegroup.check(0);
			} else {
				agreegroup.check(1);
			}
		}

		agreemeentLayout.addView(agreegroup);

		button_ok = new Button(this);
		button_ok.setOnClickListener(this);
		button_ok.setText("\u8a2d\u5b9a");

		agreemeentLayout.addView(button_ok);

		Button btn_return = new Button(this);
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag(TAB[5]);

			}
		});
		btn_return.setText("\u623b\u308b");
		agreemeentLayout.addView(btn_return);

		LL.addView(agreemeentLayout);

		return WLInner;
	}

	/**
	 * Terms page: the CONFIG2 content with a single back button to returnTab.
	 */
	private View createTermsOfUse(String mode) {

		LinearLayout WLInner = new LinearLayout(this);
		WLInner.setBackgroundColor(Color.WHITE);
		WLInner.setOrientation(android.widget.LinearLayout.VERTICAL);

		ScrollView SV = new ScrollView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout LL = new LinearLayout(this);
		LL.setBackgroundColor(Color.WHITE);
		LL.setOrientation(android.widget.LinearLayout.VERTICAL);

		SV.addView(LL);
		WLInner.addView(SV, param);

		LinearLayout agreemeentLayout = AgreementLayout.getAgreementLayout(
				this, null,
				AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG2);
		
		Button btn_return = new Button(this);
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag(returnTab);

			}
		});
		btn_return.setText("\u623b\u308b");
		agreemeentLayout.addView(btn_return);

		LL.addView(agreemeentLayout);

		return WLInner;
	}

	private RelativeLayout.LayoutParams createParam(int w, int h) {

		return new android.widget.RelativeLayout.LayoutParams(w, h);
	}

	/**
	 * Handles the OK button of the opt-out page; every other view that might use this listener is
	 * ignored.
	 */
	@Override
	public void onClick(View v) {

		if (v == button_ok) {

			// getCheckedRadioButtonId gives 0, 1 or -1, and findViewById then resolves it against
			// the whole activity.
			RadioButton rb = (RadioButton) findViewById(agreegroup
					.getCheckedRadioButtonId());

			// Reached when nothing is checked and the lookup finds no view.
			if (rb == null) {

				try {
					showDialog(DIALOG_PERMISSION_CLICK_NONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (rb == agreebox_yes) {


				// Yes: log sending is switched off and the permission is set to "0" first, and
				// only re-enabled once the removal broadcast has finished.
				mySdk.sendLogOff(mActivity, null);
				mySdk.setMyPrefLogPermission("0");
				// Ordered broadcast with a final result receiver, so onReceive runs after every
				// other receiver of the removal action has handled it.
				sendOrderedBroadcast(new Intent(
						"jp.co.galvetia.appc.sdk.android.remote.command.gid.remove"),
						null, new BroadcastReceiver() {

							@Override
							public void onReceive(Context context,
									Intent intent) {
								// Runs after the removal: sets permission "1", reconfigures the
								// SDK, then shows the dialog whose OK button finishes the
								// activity.
								mySdk.setMyPrefLogPermission("1");
								mySdk.configure();
								try {
									showDialog(DIALOG_PERMISSION_CLICK_YES);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}, null, Activity.RESULT_OK, "r1", new Bundle());

			} else if (rb == agreebox_no) {

				// No: log sending stays off, and the SDK is reconfigured right away, before the
				// broadcast is sent.
				mySdk.sendLogOff(mActivity, null);
				mySdk.setMyPrefLogPermission("0");
				mySdk.configure();
				// The final receiver is empty, so the dialog below appears at once and does not
				// wait for the removal.
				sendOrderedBroadcast(new Intent(
						"jp.co.galvetia.appc.sdk.android.remote.command.gid.remove"),
						null, new BroadcastReceiver() {

							@Override
							public void onReceive(Context context,
									Intent intent) {
							}
						}, null, Activity.RESULT_OK, "r1", new Bundle());

				try {
					showDialog(DIALOG_PERMISSION_CLICK_NO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Reached when the looked-up view is neither of the two radio buttons.
				try {
					showDialog(DIALOG_PERMISSION_CLICK_NONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Required by RadioGroup.OnCheckedChangeListener; the choice is read only when OK is pressed.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * Builds the three managed dialogs, all non-cancelable with a single OK button; an unknown id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_PERMISSION_CLICK_NONE:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("\u30a8\u30e9\u30fc").setMessage("\u9805\u76ee\u304c\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});
			dialog = builder.create();
			break;
		case DIALOG_PERMISSION_CLICK_YES:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("\u8a2d\u5b9a\u5b8c\u4e86")
					.setMessage("appC ID\u3092\u65b0\u898f\u306b\u767a\u884c\u3057\u307e\u3057\u305f\u3002\n\u203b\u53d6\u5f97\u307e\u3067\u6642\u9593\u304c\u304b\u304b\u308b\u5834\u5408\u304c\u3042\u308a\u307e\u3059\u3002")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// Only the "yes" result closes the activity; the other two dialogs
							// just close themselves.
							finish();
						}
					});
			dialog = builder2.create();
			break;
		case DIALOG_PERMISSION_CLICK_NO:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("\u8a2d\u5b9a\u5b8c\u4e86").setMessage("appC ID\u3092\u6d88\u53bb\u3057\u3001\u5229\u7528\u72b6\u6cc1\u306e\u9001\u4fe1\u505c\u6b62\u3092\u3057\u307e\u3057\u305f\u3002")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			dialog = builder3.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Nothing is reset before a dialog is shown, so each id keeps the content it was created with.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	/**
	 * Tracks returnTab and rebuilds tabs 1 to 4 and tab 9 on every selection; selecting tab5
	 * closes the activity.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if (tabId == TAB[0]) {
			returnTab = tabId;
			RelativeLayout pcRelativeLayout_tab1 = (RelativeLayout)findViewById(8001);
			if(pcRelativeLayout_tab1!=null){
				// Clearing the cache makes the rebuild below fetch fresh rows rather than reuse
				// the old ones.
				prResultList = null;
				// The new root also has id 8001 and is nested inside the old container, whose
				// previous children are removed; this whole step runs only if the container
				// already exists.
				View tmp = createTabContent(tabId);
				pcRelativeLayout_tab1.removeAllViews();
				pcRelativeLayout_tab1.addView(tmp);
				pcRelativeLayout_tab1.invalidate();
			}
		} else if (tabId == TAB[1]) {
			returnTab = tabId;
			RelativeLayout pcRelativeLayout_tab2 = (RelativeLayout)findViewById(8002);
			if(pcRelativeLayout_tab2!=null){
				hotResultList = null;
				View tmp = createTabContent(tabId);
				pcRelativeLayout_tab2.removeAllViews();
				pcRelativeLayout_tab2.addView(tmp);
				pcRelativeLayout_tab2.invalidate();
			}
		} else if (tabId == TAB[2]) {
			returnTab = tabId;
			RelativeLayout pcRelativeLayout_tab3 = (RelativeLayout)findViewById(8003);
			if(pcRelativeLayout_tab3!=null){
				gmResultList = null;
				View tmp = createTabContent(tabId);
				pcRelativeLayout_tab3.removeAllViews();
				pcRelativeLayout_tab3.addView(tmp);
				pcRelativeLayout_tab3.invalidate();
			}
		} else if (tabId == TAB[3]) {
			returnTab = tabId;
			RelativeLayout pcRelativeLayout_tab4 = (RelativeLayout)findViewById(8004);
			if(pcRelativeLayout_tab4!=null){
				srResultList = null;
				View tmp = createTabContent(tabId);
				pcRelativeLayout_tab4.removeAllViews();
				pcRelativeLayout_tab4.addView(tmp);
				pcRelativeLayout_tab4.invalidate();
			}
		} else if (tabId == TAB[4]) {
			// Selecting "Close" ends the activity.
			this.finish();
		} else if (tabId == TAB[5] || tabId == TAB[6] || tabId == TAB[7]) {
		} else if (tabId == TAB[8]) {
			// Rebuilt each time so that the WebView loads the current selectURL; returnTab is left
			// unchanged, so back still leads to the list tab.
			RelativeLayout pcRelativeLayout_tab9 = (RelativeLayout)findViewById(8009);
			if(pcRelativeLayout_tab9!=null){
				View tmp = createTabContent(tabId);
				pcRelativeLayout_tab9.removeAllViews();
				pcRelativeLayout_tab9.addView(tmp);
				pcRelativeLayout_tab9.invalidate();
			}
			
		}
	}

	/**
	 * Called from page JavaScript through the "SDK" bridge; the string is sent as target_package
	 * with the "appC_sr" tag.
	 */
	public void registCpiByStaffReview(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("target_package", url);
        mySdk.registCPI_Move2Market(this, params, "appC_sr");
	}

	/**
	 * Replaces pLayout's children with either a list of results or an error message, and wires
	 * each row's click to the action for its mode.
	 */
	private void reloadLayout(String mode, LinearLayout pLayout, List<HashMap<String, String>> results) {
		int bgColor= AppPreference.loadAppCParameterColor(this, "appc_floatcontents_color_bg", Color.parseColor("#FFFFFF"));
		pLayout.setBackgroundColor(bgColor);
		// Clears the "Now Downloading" placeholder or any earlier content.
		pLayout.removeAllViews();
		// An empty result is treated as a communication failure and shows the error text instead
		// of a list.
		if (results.size() > 0) {
			ListView lv_tab = new ListView(this);
			ListAdapter la = null;
			
			if(mode.equals("pr")){
				// The mode picks the label passed to ListAdapter; an unrecognised mode leaves the
				// adapter null.
				la = new ListAdapter(this, results,"PR");
			}else if(mode.equals("ha")){
				la = new ListAdapter(this, results,"HotApps");
			}else if(mode.equals("gm")){
				la = new ListAdapter(this, results,"GameRanking");
			}else if(mode.equals("rcm")){
				la = new ListAdapter(this, results,"Recommends");
			}else if(mode.equals("sr")){
				la = new ListAdapter(this, results,"StaffReview");
			}
	        
	        Button termsOfBtm = new Button(this);
	        termsOfBtm.setText("利用規約");
	        termsOfBtm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHost.setCurrentTabByTag(TAB[7]);
				}
			});
	        
	        
	        Button privacyBtm = new Button(this);
	        privacyBtm.setText("プライバシーポリシー");
	        privacyBtm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHost.setCurrentTabByTag(TAB[5]);
				}
			});
	        
	        // Footers are added before setAdapter, so the terms and privacy buttons appear below
	        // the last row.
	        lv_tab.addFooterView(termsOfBtm);
	        lv_tab.addFooterView(privacyBtm);
	        
			// A transparent cache hint keeps the background colour visible while the list scrolls.
			lv_tab.setCacheColorHint(Color.parseColor("#00000000"));
			
			lv_tab.setAdapter(la);
	        // Reconfigures the SDK before each click, then reads the row data that the adapter
	        // stored as the view's tag.
	        lv_tab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> list, View view, int pos, long id) {
					mySdk.configure();
					// A row with no tag is ignored; otherwise the package, ad id, content URL and
					// redirect URL are passed on as request parameters.
					Map<String, Object> data = (Map<String, Object>)view.getTag();
					if (data != null) {
						String pack = (String)data.get("package");
						String radsid = (String)data.get("ad_apps_id");
						String url = (String)data.get("content_url");
						String rurl = (String)data.get("redirect_url");

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("target_package", pack);
						params.put("ad_apps_id", radsid);
						params.put("target_web", url);
						params.put("redirect_url", rurl);
				
						if(mode.equals("pr")){
							mySdk.registCPI_Move2Market(view.getContext(), params, "appC_pr");
						}else if(mode.equals("ha")){
							mySdk.registCPI_Move2Market(view.getContext(), params, "appC_ha");
						}else if(mode.equals("gm")){
							mySdk.registCPI_Move2Market(view.getContext(), params, "appC_gm");
						}else if(mode.equals("rcm")){
							mySdk.registCPI_Move2Market(view.getContext(), params, "appC_rcm");
						}else if(mode.equals("sr")){
							// Staff-review rows do not go to the market; they store content_url
							// and open tab9, which onTabChanged rebuilds to load it.
							selectURL = url;
							tabHost.setCurrentTabByTag(TAB[8]);
						}else{
							mySdk.registCPI_Move2Market(view.getContext(), params, "appC_def");
						}
					}
				}
			});
	        // Writes the results back to the matching cache field, so a later createTabContent for
	        // that tab reuses them without fetching.
	        if(mode.equals("pr")){
	        	prResultList = results;
			}else if(mode.equals("ha")){
				hotResultList = results;
			}else if(mode.equals("rcm")){
				recResultList = results;
			}else if(mode.equals("sr")){
				srResultList = results;
			}else if(mode.equals("gm")){
				gmResultList = results;
			}
	        pLayout.addView(lv_tab);
		} else {
			// White text on what is, by default, a white background.
			TextView tv = new TextView(this);
			tv.setText("通信エラーが発生しました。\n※電波状態の良い場所で再度試してみてください。\n");
			tv.setTextColor(Color.WHITE);
			pLayout.addView(tv);
		}
	}

	/**
	 * Closes the activity whenever this object is invoked as a thread's uncaught-exception
	 * handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		this.finish();
	}

}
