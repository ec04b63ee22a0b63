/*
 * Builds a skinned panel of horizontally scrolling app lists on the first getView call and returns
 * it. It returns an empty view instead when the SDK controller is disabled, when the stored
 * visibility mode hides the panel, or when any step throws. Values read through AppPreference
 * choose the layout mode, which gadget lists appear, the skin colors and the title text. The
 * colors go into floatViewColorMap, which createScrollView later reads to style each gadget row.
 * In mode "A" a single "Random" list sits under a header, next to a logo button; other modes show
 * a title row with a toggle that opens and closes a stack of up to three gadgets. Tapping the logo
 * or text button tints it briefly and opens either the web view or the agreement screen; the
 * setters only matter if called before the first getView.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;
import jp.co.galvetia.appc.sdk.android.utils.ImageUtils;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

/**
 * Builds the SDK's float view: a panel of horizontally scrolling app lists
 * with buttons that open the SDK's web view or its agreement screen.
 */
public class FloatView{

	// Default skin setting
	private String setViewMode = "A";
	/**
	 * Default for the appc_floatview_color_skin_type lookup. Only "green" and "pink" are matched,
	 * and the match is case-sensitive, so "Black" or any other value selects the default skin.
	 */
	private String setSkinColorMode = "Black";
	/**
	 * Parsed with Color.parseColor for the default skin's backgrounds. An unparseable value throws
	 * inside getView, whose catch then returns an empty TextView.
	 */
	private String setSkinColor  = "#FF333333";

	// Colors of the view, by key
	private HashMap<String, Integer> floatViewColorMap = new HashMap<String, Integer>();

	/**
	 * Height in pixels of the gadget scroll in mode A; every other mode uses BOX_LONG_SIZE.
	 */
	private static final int BOX_SIZE = 90;
	private static final int BOX_LONG_SIZE = 120;

	/**
	 * Base of the log tag used by the SDK.
	 */
	public static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-FloatView";
	/**
	 * Static, so all instances share it; getView logs through it when the controller reports that
	 * it is disabled.
	 */
	public static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);

	/**
	 * Fetched again on every logo or text tap, so each tap checks the controller's current
	 * initialization state.
	 */
	private AppControler mySdk;

	/**
	 * These buttons are kept as fields because the click listeners created in getView use them
	 * later, once the view is on screen.
	 */
	private ImageButton rotateButton;
	private ImageButton contentButton;
	private Button contentButton2;

	/**
	 * Shorthand for the wrap-content and match-parent size constants used in the LayoutParams
	 * built below.
	 */
	private final int WC = WindowManager.LayoutParams.WRAP_CONTENT;
	private final int FP = WindowManager.LayoutParams.FILL_PARENT;
	/**
	 * Serves as the context for the views built here and starts the web view and agreement
	 * activities.
	 */
	private Activity mActivity;

	// Set once the view has been built; later calls get an empty layout
	boolean alreadyShow = false;

	// Determine whether to redirect to the agreement screen
	private boolean redirect2Agreement;

	/**
	 * The toggle listeners read this at click time: comparing its height with rootLayout's height
	 * decides whether a tap closes or opens the panel.
	 */
	private Button controleButton;
	/**
	 * On each toggle its height is reset to wrap content, so the first opening shows the full
	 * gadget stack even though modes other than A add it at height 0.
	 */
	private ScrollView svContent;

	/**
	 * There is one scroll per gadget kind, all created in getView. Mode A uses only mainScroll;
	 * other modes use only the scrolls whose names appear in the gadget list.
	 */
	private ArrowHorizontalScroll mainScroll;
	private ArrowHorizontalScroll  prScroll;
	private ArrowHorizontalScroll  hotAppsScroll;
	private ArrowHorizontalScroll  gameRankingScroll;
	private ArrowHorizontalScroll  randomScroll;

	/**
	 * Consulted by both tap handlers when the build set redirect2Agreement. In either of its
	 * branches, an initialized controller opens the web view and otherwise the agreement screen
	 * opens.
	 */
	boolean agreementDone = false;

	/**
	 * Only stores the activity; nothing is built until getView is called.
	 */
	public FloatView(Activity activity){
		this.mActivity = activity;
	}

	/**
	 * It returns the layout of SDK
	 * @return Included layout of SDK (LinearLayout), or an empty view when it is not shown
	 */
	public View getView(){
		// Any exception during the build, such as a bad color string, is caught at the end and
		// turned into an empty TextView.
		try {
			if(alreadyShow){	// Not built twice
				LinearLayout ll = new LinearLayout(mActivity);
				return ll;		// Return an empty layout instead of building again
			} else {
				// bitmap in the cache
				HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

				// bitmap image in memory to put
				InputStream is;
				// A missing or unreadable logo asset only prints the trace. The map then has no
				// "logo_0" entry, and images.get("logo_0") returns null when the logo button is
				// filled.
				try {
					is = mActivity.getResources().getAssets().open("appC_sdk/images/logo_w.png");
					Bitmap bmp = BitmapFactory.decodeStream(is);
					is.close();
					images.put("logo_0", bmp);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Created before the controller check, so they exist even when the method goes on
				// to return an empty view.
				mainScroll = new ArrowHorizontalScroll(mActivity);
				prScroll = new ArrowHorizontalScroll(mActivity);
				hotAppsScroll = new ArrowHorizontalScroll(mActivity);
				gameRankingScroll = new ArrowHorizontalScroll(mActivity);
				randomScroll = new ArrowHorizontalScroll(mActivity);

				// Set before the controller and visibility checks. A call that returns an empty
				// TextView because the SDK is disabled or hidden still stops this instance from
				// ever building later.
				alreadyShow = true;

				Context context = mActivity.getApplicationContext();
				Intent testToApp = new Intent("");
				// Uses the application context and an Intent with an empty action. The
				// controller's isDisable, isInitialized and isPemmitedLogSend results drive the
				// branches below.
				mySdk = AppControler.getIncetance(context, testToApp);

				if(mySdk.isDisable()){
					// SDK is not supported on this device or is disabled: return an empty TextView
					LOGGER.info("Device Version is not matched or forbidden");
					return new TextView(mActivity);
				} else{
					// Each lookup passes a default. The view mode falls back to setViewMode, the
					// visibility to "A", the three gadget slots to empty strings and the skin type
					// to setSkinColorMode.
					String strViewMode = AppPreference.loadAppCParameter(context,"appc_floatview_mode",setViewMode);
					String strVisibility = AppPreference.loadAppCParameter(context,"appc_floatview_visibilty","A");
					String strAppList_1 = AppPreference.loadAppCParameter(context,"appc_floatview_applist_1","");
					String strAppList_2 = AppPreference.loadAppCParameter(context,"appc_floatview_applist_2","");
					String strAppList_3 = AppPreference.loadAppCParameter(context,"appc_floatview_applist_3","");
					String strColorSkinType = AppPreference.loadAppCParameter(context,"appc_floatview_color_skin_type",setSkinColorMode);

					// Display a list of gadgets variables
					int gadgetNum = 0;
					// Gadget names in display order; consulted only outside mode A.
					List<String> gadgetArray = new ArrayList<String>();
					// Filter
					if(!strViewMode.equals("A")){
						// Non-empty slots are kept in slot order 1, 2, 3. For example, slots "",
						// "HotApps", "PR" give HotApps then PR. Names other than PR, HotApps,
						// GameRanking and Random are kept here, but the build loop later adds no
						// view for them.
						if(!strAppList_1.equals("")){
							gadgetArray.add(strAppList_1);
							gadgetNum++;
						}
						if(!strAppList_2.equals("")){
							gadgetArray.add(strAppList_2);
							gadgetNum++;
						}
						if(!strAppList_3.equals("")){
							gadgetArray.add(strAppList_3);
							gadgetNum++;
						}
						// Default gadgets when none are configured
						if(gadgetNum == 0){
							// With all three slots empty, the panel shows PR, HotApps and
							// GameRanking in that order.
							gadgetArray.add("PR");
							gadgetArray.add("HotApps");
							gadgetArray.add("GameRanking");
						}
					}

					// Each of the three skin branches puts the same 18 keys: two arrow colors,
					// five three-stop gradients and the button text color. The get(...).intValue()
					// calls later therefore always find their key, and each key is read from the
					// preferences with the branch's literal as its default.
					if(strColorSkinType.equals("green")){
						floatViewColorMap.put("floatview_color_left_arrow",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_left_arrow",Color.parseColor("#FFBCDA00"))));
						floatViewColorMap.put("floatview_color_right_arrow",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_right_arrow",Color.parseColor("#FFBCDA00"))));

						floatViewColorMap.put("floatview_color_bg_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_1",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_2",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_3",Color.parseColor("#FFBCDA1B"))));

						floatViewColorMap.put("floatview_color_bg_in_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_1",Color.parseColor("#99FFFFFF"))));
						floatViewColorMap.put("floatview_color_bg_in_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_2",Color.parseColor("#99FFFFFF"))));
						floatViewColorMap.put("floatview_color_bg_in_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_3",Color.parseColor("#99FFFFFF"))));

						floatViewColorMap.put("floatview_color_bg_contr_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_1",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_contr_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_2",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_contr_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_3",Color.parseColor("#FFBCDA1B"))));

						floatViewColorMap.put("floatview_color_bg_conts1_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_1",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_conts1_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_2",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_conts1_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_3",Color.parseColor("#FFBCDA1B"))));

						floatViewColorMap.put("floatview_color_bg_conts2_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_1",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_conts2_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_2",Color.parseColor("#FFBCDA1B"))));
						floatViewColorMap.put("floatview_color_bg_conts2_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_3",Color.parseColor("#FFBCDA1B"))));

						floatViewColorMap.put("floatview_color_button_txt",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_button_txt",Color.parseColor("#333333"))));

					}else if(strColorSkinType.equals("pink")){
						floatViewColorMap.put("floatview_color_left_arrow",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_left_arrow",Color.parseColor("#FFFFD1CC"))));
						floatViewColorMap.put("floatview_color_right_arrow",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_right_arrow",Color.parseColor("#FFFFD1CC"))));

						floatViewColorMap.put("floatview_color_bg_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_1",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_2",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_3",Color.parseColor("#FFFFD1D4"))));

						floatViewColorMap.put("floatview_color_bg_in_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_1",Color.parseColor("#99FFFFFF"))));
						floatViewColorMap.put("floatview_color_bg_in_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_2",Color.parseColor("#99FFFFFF"))));
						floatViewColorMap.put("floatview_color_bg_in_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_3",Color.parseColor("#99FFFFFF"))));

						floatViewColorMap.put("floatview_color_bg_contr_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_1",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_contr_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_2",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_contr_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_3",Color.parseColor("#FFFFD1D4"))));

						floatViewColorMap.put("floatview_color_bg_conts1_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_1",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_conts1_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_2",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_conts1_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_3",Color.parseColor("#FFFFD1D4"))));

						floatViewColorMap.put("floatview_color_bg_conts2_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_1",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_conts2_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_2",Color.parseColor("#FFFFD1D4"))));
						floatViewColorMap.put("floatview_color_bg_conts2_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_3",Color.parseColor("#FFFFD1D4"))));

						floatViewColorMap.put("floatview_color_button_txt",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_button_txt",Color.parseColor("#333333"))));

					}else{
						// Default skin for any type other than green or pink. The outer, control
						// and button backgrounds use setSkinColor, and the button text defaults to
						// white.
						floatViewColorMap.put("floatview_color_left_arrow",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_left_arrow",Color.parseColor("#00ff00"))));
						floatViewColorMap.put("floatview_color_right_arrow",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_right_arrow",Color.parseColor("#00ff00"))));

						floatViewColorMap.put("floatview_color_bg_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_1",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_2",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_grd_3",Color.parseColor(setSkinColor))));

						floatViewColorMap.put("floatview_color_bg_in_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_1",Color.parseColor("#CC000000"))));
						floatViewColorMap.put("floatview_color_bg_in_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_2",Color.parseColor("#CC000000"))));
						floatViewColorMap.put("floatview_color_bg_in_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_in_grd_3",Color.parseColor("#CC000000"))));

						floatViewColorMap.put("floatview_color_bg_contr_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_1",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_contr_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_2",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_contr_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_contr_grd_3",Color.parseColor(setSkinColor))));

						floatViewColorMap.put("floatview_color_bg_conts1_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_1",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_conts1_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_2",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_conts1_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts1_grd_3",Color.parseColor(setSkinColor))));

						floatViewColorMap.put("floatview_color_bg_conts2_grd_1",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_1",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_conts2_grd_2",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_2",Color.parseColor(setSkinColor))));
						floatViewColorMap.put("floatview_color_bg_conts2_grd_3",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_bg_conts2_grd_3",Color.parseColor(setSkinColor))));

						floatViewColorMap.put("floatview_color_button_txt",new Integer(AppPreference.loadAppCParameterColor(context,"appc_floatview_color_button_txt",Color.parseColor("#ffffff"))));
					}

					// Title, in Japanese or English depending on the locale
					String strFloatViewDefaultTitleJa = AppPreference.loadAppCParameter(context,"appc_floatview_title_default_txt_ja","\u3042\u306a\u305f\u306b\u304a\u3059\u3059\u3081\u306e\u30a2\u30d7\u30ea\uff01");
					String strFloatViewDefaultTitleEn = AppPreference.loadAppCParameter(context,"appc_floatview_title_default_txt_en","Recommended Apps for You !");
					// Only the exact locale string ja_JP picks the Japanese title. For example,
					// plain ja or ja_US gets the English one.
					String strLang = Locale.getDefault().toString().equals("ja_JP") ?  "ja" : "en";
					String strFloatViewDefaultTitle = strLang.equals("ja") ? strFloatViewDefaultTitleJa : strFloatViewDefaultTitleEn;

					// The visibility mode decides whether the view is shown and whether taps go to the agreement screen
					this.redirect2Agreement = false;
					// Visibility modes, traced case by case. A always shows. B hides once agreed
					// unless log sending is permitted. C hides once agreed when log sending is
					// permitted. D hides whenever agreed. In A to D an uninitialized controller
					// shows the view and routes taps to the agreement screen; any other value
					// shows it with no redirect.
					if (strVisibility.equals("A")) {
						if (!mySdk.isInitialized()) {
							this.redirect2Agreement = true;
						}
					} else if (strVisibility.equals("B")) {
						if (mySdk.isInitialized()) {
							// already agreed
							if (!mySdk.isPemmitedLogSend()) {
								// not send
								return new TextView(context);
							} else {
								// send log
							}
						} else {
							// not yet agreed
							this.redirect2Agreement = true;
						}
					}else if (strVisibility.equals("C")) {
						if (mySdk.isInitialized()) {
							// already agreed
							if (mySdk.isPemmitedLogSend()) {
								// send log
								return new TextView(context);
							} else {
								// not send
							}
						} else {
							// not yet agreed
							this.redirect2Agreement = true;
						}
					} else if (strVisibility.equals("D")) {
						if (mySdk.isInitialized()) {
							// already agreed
							if (!mySdk.isPemmitedLogSend()) {
								// not send
								return new TextView(context);
							} else {
								// send log
								return new TextView(context);
							}
						} else {
							// not yet agreed
							redirect2Agreement = true;
						}
					}

					// Set up gradation (Gradient)
					GradientDrawable bgGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {floatViewColorMap.get("floatview_color_bg_grd_1").intValue(),floatViewColorMap.get("floatview_color_bg_grd_2").intValue(),floatViewColorMap.get("floatview_color_bg_grd_3").intValue()});

					// The same three contr keys are used again in createScrollView to build the
					// mode-A header row background.
					GradientDrawable bgContrGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {floatViewColorMap.get("floatview_color_bg_contr_grd_1").intValue(),floatViewColorMap.get("floatview_color_bg_contr_grd_2").intValue(),floatViewColorMap.get("floatview_color_bg_contr_grd_3").intValue()});

					// The two button gradients are separate drawables because each tap handler
					// tints and clears only its own button's background.
					GradientDrawable bgContentsGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {floatViewColorMap.get("floatview_color_bg_conts1_grd_1").intValue(),floatViewColorMap.get("floatview_color_bg_conts1_grd_2").intValue(),floatViewColorMap.get("floatview_color_bg_conts1_grd_3").intValue()});

					GradientDrawable bgContents2GradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {floatViewColorMap.get("floatview_color_bg_conts2_grd_1").intValue(),floatViewColorMap.get("floatview_color_bg_conts2_grd_2").intValue(),floatViewColorMap.get("floatview_color_bg_conts2_grd_3").intValue()});

					// Background of the scrolling gadget area, svContent.
					GradientDrawable bgInGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
							new int[] {floatViewColorMap.get("floatview_color_bg_in_grd_1").intValue(),floatViewColorMap.get("floatview_color_bg_in_grd_2").intValue(),floatViewColorMap.get("floatview_color_bg_in_grd_3").intValue()});


					// Root layout settings
					final LinearLayout rootLayout = new LinearLayout(context);
					rootLayout.setOrientation(LinearLayout.VERTICAL);
					// rootLayout gets no LayoutParams here. The toggles later replace them with
					// full width and either the control button's height or wrap content.
					rootLayout.setBackgroundDrawable(bgGradient);

					// One container per gadget kind; createScrollView fills each one, and it is
					// then added to tableLayoutMain.
					LinearLayout mainTmpLayout = new LinearLayout(context);
					mainTmpLayout.setOrientation(LinearLayout.VERTICAL);
					mainTmpLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));
					LinearLayout prTmpLayout = new LinearLayout(context);
					prTmpLayout.setOrientation(LinearLayout.VERTICAL);
					prTmpLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

					LinearLayout hotAppsTmpLayout = new LinearLayout(context);
					hotAppsTmpLayout.setOrientation(LinearLayout.VERTICAL);
					hotAppsTmpLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

					LinearLayout gameRankingTmpLayout = new LinearLayout(context);
					gameRankingTmpLayout.setOrientation(LinearLayout.VERTICAL);
					gameRankingTmpLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

					LinearLayout randomTmpLayout = new LinearLayout(context);
					randomTmpLayout.setOrientation(LinearLayout.VERTICAL);
					randomTmpLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

					// Open/close toggle button
					rotateButton = new ImageButton(context);
					// Fully transparent, so only the circle icon shows.
					rotateButton.setBackgroundColor(Color.argb(0, 0, 0, 0));

					// Toggle icons: closed and open
					final Bitmap closedIcon = ImageUtils.createSpecialCircle(0);
					// createSpecialCircle is called with 0 for the closed icon and 45 for the open
					// one; the toggles switch between these two bitmaps.
					final Bitmap openIcon = ImageUtils.createSpecialCircle(45);
					rotateButton.setImageBitmap(closedIcon);
					rotateButton.setPadding(10, 2, 3, 3);

					// The toggle is put on screen only outside mode A, where it is added to the
					// title row.
					rotateButton.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout.LayoutParams)svContent.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;

							// Adjust the timing of the various processes of resize
							final Handler mHandler = new Handler();
							// The resize runs from a daemon Timer 5 ms after the tap. It is posted
							// back through the Handler created here, on the thread handling the
							// tap, so the layout changes happen on that thread.
							final Timer timer = new Timer(true);
							// Decided once per tap, before the timer fires. The panel counts as
							// open when rootLayout is taller than the control button: root 300 and
							// button 48 make closeCmd true, so the tap closes it.
							final boolean closeCmd = (controleButton.getHeight() != rootLayout.getHeight());
							// The timer repeats every 5 ms until the first posted run cancels it.
							// A run posted before the cancel takes effect reuses the same closeCmd
							// and applies the same layout again.
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											int l = controleButton.getLeft();	int t = controleButton.getTop();
											// b is the control button's height, which becomes the
											// root's height when closing.
											int r = controleButton.getWidth();	int b = controleButton.getHeight();

											int cl = rootLayout.getLeft();	int ct = rootLayout.getTop();
											int cr = rootLayout.getRight();	int cb = rootLayout.getBottom();
											int cw = rootLayout.getWidth();	int ch = rootLayout.getHeight();

											if(closeCmd){
												// Closing shrinks the root to the control button's
												// height, which makes later heights equal so the
												// next tap opens the panel.
												rootLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, b));
												rotateButton.setImageBitmap(closedIcon);
												timer.cancel();
											} else {
												rotateButton.setImageBitmap(openIcon);
												// Opening lets the root wrap its content, which now
												// includes svContent at wrap-content height.
												rootLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));
												timer.cancel();
											}
										}
									});
								}
							}, 5, 5);
						}
					});
					// The logo button is placed only in mode A, by createScrollView; the other
					// modes show contentButton2 in the title row instead.
					contentButton = new ImageButton(context);
					contentButton.setBackgroundDrawable(bgContentsGradientDrawable);
					contentButton.setImageBitmap(images.get("logo_0"));

					// Snapshot of redirect2Agreement taken at build time; both tap listeners read
					// this copy, not the field.
					final boolean button2Agreement = redirect2Agreement;

					contentButton.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							//To change icon color, if pressed

							new CountDownTimer(1000, 200) {
								// The timer ticks every 200 ms for one second, reapplying a
								// LIGHTEN filter with 0xCC000099 as the pressed look, and clears
								// the filter in onFinish.
								@Override
								public void onFinish() {
									bgContentsGradientDrawable.setColorFilter(null);
									// Invalidating redraws the button without the filter.
									contentButton.invalidate();
								}

								@Override
								public void onTick(long millisUntilFinished) {
									int transparentColor = 0xCC000099;
									bgContentsGradientDrawable.setColorFilter(transparentColor , PorterDuff.Mode.LIGHTEN);
									contentButton.invalidate();
								}
							}.start();


							// Processing when you press the Display button
							if(button2Agreement){

								// Both branches fetch the controller again, so an agreement made
								// after the build is seen. An initialized controller opens
								// WebViewActivity with type pr_list; otherwise AgreementStarter
								// starts with an empty redirect_class.
								if(!agreementDone){
									// Open the web view if agreed meanwhile, else the agreement screen
									mySdk = AppControler.getIncetance(context, new Intent());
									if (mySdk.isInitialized()) {
										Intent swIntent = new Intent(mActivity, WebViewActivity.class);
										swIntent.putExtra("type", "pr_list");
										mActivity.startActivity(swIntent);								
									}else{
										Intent swIntent = new Intent(mActivity, AgreementStarter.class);
										swIntent.putExtra("redirect_class", "");
										mActivity.startActivity(swIntent);
									}	
								}else{
									mySdk = AppControler.getIncetance(context, new Intent());
									if (mySdk.isInitialized()) {
										Intent swIntent = new Intent(mActivity, WebViewActivity.class);
										swIntent.putExtra("type", "pr_list");
										mActivity.startActivity(swIntent);								
									}else{
										agreementDone = true;
										Intent swIntent = new Intent(mActivity, AgreementStarter.class);
										swIntent.putExtra("redirect_class", "");
										mActivity.startActivity(swIntent);
									}	
								}

							}else{
								// Without the build-time redirect, the web view opens directly and
								// the controller is not checked again.
								Intent swIntent = new Intent(mActivity, WebViewActivity.class);
								swIntent.putExtra("type", "pr_list");
								mActivity.startActivity(swIntent);								
							}
							// A second clearing path: a background thread sleeps about one second
							// and then posts a filter reset to the tapping thread, separately from
							// the CountDownTimer's onFinish. An interrupted sleep is swallowed and
							// the reset is still posted.
							final Handler mHandler = new Handler();
							new Thread(new Runnable() {
								@Override
								public void run() {
									try{
										Thread.sleep(1000);
									}catch(Exception e){}
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											bgContentsGradientDrawable.setColorFilter(null);
											contentButton.invalidate();
										}
									});
								}
							}).start();

						}
					});
					// Text button at the right of the title row outside mode A. Its handler
					// matches the logo button's, but works on bgContents2GradientDrawable.
					contentButton2 = new Button(context);
					contentButton2.setBackgroundDrawable(bgContents2GradientDrawable);
					contentButton2.setText("appC");
					contentButton2.setTextSize(12);
					// The text color comes from the skin's button_txt entry, as for the control
					// button and the gadget titles.
					contentButton2.setTextColor(floatViewColorMap.get("floatview_color_button_txt").intValue());
					contentButton2.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							new CountDownTimer(1000, 200) {
								@Override
								public void onFinish() {
									bgContents2GradientDrawable.setColorFilter(null);
									contentButton2.invalidate();
								}

								@Override
								public void onTick(long millisUntilFinished) {
									int transparentColor = 0xCC000099;
									bgContents2GradientDrawable.setColorFilter(transparentColor , PorterDuff.Mode.LIGHTEN);
									contentButton2.invalidate();
								}
							}.start();

							// Processing when you press the Display button
							if(button2Agreement){

								// Same check as the logo button: the controller is fetched again
								// and chooses between the web view and the agreement screen.
								if(!agreementDone){
									// Open the web view if agreed meanwhile, else the agreement screen
									mySdk = AppControler.getIncetance(context, new Intent());
									if (mySdk.isInitialized()) {
										Intent swIntent = new Intent(mActivity, WebViewActivity.class);
										swIntent.putExtra("type", "pr_list");
										mActivity.startActivity(swIntent);								
									}else{
										Intent swIntent = new Intent(mActivity, AgreementStarter.class);
										swIntent.putExtra("redirect_class", "");
										mActivity.startActivity(swIntent);
									}	
								}else{
									mySdk = AppControler.getIncetance(context, new Intent());
									if (mySdk.isInitialized()) {
										Intent swIntent = new Intent(mActivity, WebViewActivity.class);
										swIntent.putExtra("type", "pr_list");
										mActivity.startActivity(swIntent);								
									}else{
										agreementDone = true;
										Intent swIntent = new Intent(mActivity, AgreementStarter.class);
										swIntent.putExtra("redirect_class", "");
										mActivity.startActivity(swIntent);
									}	
								}	
							} else {
								Intent swIntent = new Intent(mActivity, WebViewActivity.class);
								swIntent.putExtra("type", "pr_list");
								mActivity.startActivity(swIntent);								
							}
							// Clears this button's tint after about one second, as for the logo
							// button.
							final Handler mHandler = new Handler();
							new Thread(new Runnable() {
								@Override
								public void run() {
									try{
										Thread.sleep(1000);
									}catch(Exception e){}
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											bgContents2GradientDrawable.setColorFilter(null);
											contentButton2.invalidate();
										}
									});
								}
							}).start();

						}
					});

					// Title / control button
					controleButton = new Button(context);
					// In mode A the control button becomes the header of the single gadget, with
					// smaller text, bottom gravity and tight padding. Elsewhere it sits next to
					// the toggle in the title row.
					controleButton.setBackgroundDrawable(bgContrGradient);
					if(strViewMode.equals("A")){
						controleButton.setText(strFloatViewDefaultTitle);
						controleButton.setTextSize(10);
						controleButton.setPadding(5, 2, 2,2);
						controleButton.setIncludeFontPadding(false);
						controleButton.setGravity(Gravity.BOTTOM);
					} else {
						controleButton.setText(strFloatViewDefaultTitle);
						controleButton.setTextSize(12);
						controleButton.setGravity(Gravity.LEFT);
					}
					controleButton.setTextColor(floatViewColorMap.get("floatview_color_button_txt").intValue());

					// Display button Resize processing
					// The integrated gadget mode does not have a function switch / close
					if(!strViewMode.equals("A")){
						// Same open and close logic as the toggle, so tapping either the title or
						// the circle icon resizes the panel.
						controleButton.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(View v) {
								((LinearLayout.LayoutParams)svContent.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;

								// Adjust the timing of the various processes of resize
								final Handler mHandler = new Handler();
								final Timer timer = new Timer(true);
								// Same test as the toggle: equal heights mean only the title row
								// shows, so the tap opens the panel.
								final boolean closeCmd = (controleButton.getHeight() != rootLayout.getHeight());
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												int l = controleButton.getLeft();	int t = controleButton.getTop();
												int r = controleButton.getWidth();	int b = controleButton.getHeight();
												int cl = rootLayout.getLeft();		int ct = rootLayout.getTop();
												int cr = rootLayout.getRight();		int cb = rootLayout.getBottom();
												int cw = rootLayout.getWidth();		int ch = rootLayout.getHeight();

												if(closeCmd){
													rootLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, b));
													rotateButton.setImageBitmap(closedIcon);
													timer.cancel();
												} else {
													rootLayout.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));
													rotateButton.setImageBitmap(openIcon);
													timer.cancel();
												}
											}
										});
									}
								}, 5, 5);
							}
						});
					}

					// Title settings
					TableLayout tableLayoutMainTitle = new TableLayout(mActivity);
					tableLayoutMainTitle.setLayoutParams(new TableLayout.LayoutParams(FP, WC));
					FrameLayout frameLayoutMainAdditionLink = new FrameLayout(mActivity);
					frameLayoutMainAdditionLink.setBackgroundColor(Color.BLACK);

					LinearLayout layoutMainTitle = new LinearLayout(mActivity);
					layoutMainTitle.setOrientation(LinearLayout.HORIZONTAL);

					// Title row order: the toggle, the title button taking the remaining width
					// (weight 1), a 30-pixel black spacer, then the text button. In mode A this
					// row stays empty but is still added to the root.
					if(!strViewMode.equals("A")){
						layoutMainTitle.addView(rotateButton);
						((LinearLayout.LayoutParams)rotateButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
						layoutMainTitle.addView(controleButton);
						((LinearLayout.LayoutParams)controleButton.getLayoutParams()).weight = 1;
						layoutMainTitle.addView(frameLayoutMainAdditionLink, new LinearLayout.LayoutParams(30, WC));
						layoutMainTitle.addView(contentButton2);
					}

					//Scroll view
					svContent = new ScrollView(mActivity);
					// Vertical stack of the gadget containers; it becomes svContent's single child
					// at the end.
					LinearLayout tableLayoutMain = new LinearLayout(mActivity);
					tableLayoutMain.setOrientation(LinearLayout.VERTICAL);
					
					
					// Mode A ignores the gadget list and builds one Random gadget, with the
					// control button as its header.
					if(strViewMode.equals("A")){
						createScrollView(strViewMode,"Random",controleButton,mainTmpLayout,rootLayout,svContent,tableLayoutMain,mainScroll);
						tableLayoutMain.addView(mainTmpLayout,new LinearLayout.LayoutParams(FP, WC));
					} else{
						// Gadgets are added in list order; a name matching none of the four kinds
						// adds nothing.
						for(int i = 0; i < gadgetArray.size(); i++){
							String strGadgetName = gadgetArray.get(i);
							if(strGadgetName.equals("PR")){
								createScrollView(strViewMode,"PR",controleButton,prTmpLayout,rootLayout,svContent,tableLayoutMain,prScroll);
								tableLayoutMain.addView(prTmpLayout,new LinearLayout.LayoutParams(FP, WC));
							} else if(strGadgetName.equals("HotApps")){
								createScrollView(strViewMode,"HotApps",controleButton,hotAppsTmpLayout,rootLayout,svContent,tableLayoutMain,hotAppsScroll);
								tableLayoutMain.addView(hotAppsTmpLayout,new LinearLayout.LayoutParams(FP, WC));
							} else if(strGadgetName.equals("GameRanking")){
								createScrollView(strViewMode,"GameRanking",controleButton,gameRankingTmpLayout,rootLayout,svContent,tableLayoutMain,gameRankingScroll);
								tableLayoutMain.addView(gameRankingTmpLayout,new LinearLayout.LayoutParams(FP, WC));
							} else if(strGadgetName.equals("Random")){
								createScrollView(strViewMode,"Random",controleButton,randomTmpLayout,rootLayout,svContent,tableLayoutMain,randomScroll);
								tableLayoutMain.addView(randomTmpLayout,new LinearLayout.LayoutParams(FP, WC));
							}
						}
					}
					rootLayout.addView(layoutMainTitle,new LinearLayout.LayoutParams(FP, WC));
					// Outside mode A the content starts at height 0. The panel therefore opens
					// collapsed to the title row until a toggle resets svContent to wrap content.
					if(strViewMode.equals("A")){
						rootLayout.addView(svContent,new LinearLayout.LayoutParams(FP, WC));
					} else{
						rootLayout.addView(svContent,new LinearLayout.LayoutParams(FP, 0));
					}
					// The gadget stack is attached after svContent is in the root, and the
					// ScrollView then gets its inner background and zero padding.
					svContent.addView(tableLayoutMain);
					svContent.setBackgroundDrawable(bgInGradient);
					svContent.setPadding(0, 0, 0, 0);
					rootLayout.invalidate();
					// Returned for the caller to place in its own hierarchy.
					return rootLayout;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return new TextView(mActivity);
		}
	}

	/**
	 * Builds one gadget into gadgetLayout: optional title, left arrow, the scroll and right arrow.
	 * In mode A it also adds the control button titleButton as header and contentButton on the
	 * right. Colors come from floatViewColorMap, so getView must fill it first.
	 */
	private void createScrollView(final String strViewMode,String strGrName,Button titleButton,LinearLayout gadgetLayout,final LinearLayout rootLayout,final ScrollView contentScroll, LinearLayout contentLayout,final ArrowHorizontalScroll scroll){
		// Gadget title label. It gets text and is added to a layout only outside mode A, but it is
		// always passed to setResource.
		TextView actionBarTitle = new TextView(mActivity);
		actionBarTitle.setBackgroundColor(Color.argb(0, 0, 0, 0));
		actionBarTitle.setTextColor(floatViewColorMap.get("floatview_color_button_txt").intValue());

		// t0 holds the title row (outside mode A only), and t1 holds the row with the arrows and
		// scroll.
		TableLayout t0 = new TableLayout(mActivity);
		TableLayout t1 = new TableLayout(mActivity);

		// Mode-A header background, rebuilt from the same contr keys that getView used for the
		// control button.
		GradientDrawable bgContrGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {floatViewColorMap.get("floatview_color_bg_contr_grd_1").intValue(),floatViewColorMap.get("floatview_color_bg_contr_grd_2").intValue(),floatViewColorMap.get("floatview_color_bg_contr_grd_3").intValue()});
		// Arrow bitmaps are built at size 20 in the skin's left and right arrow colors.
		Bitmap leftArrowImage = ImageUtils.createTriangle(20, "left", floatViewColorMap.get("floatview_color_left_arrow").intValue());
		Bitmap rightArrowImage = ImageUtils.createTriangle(20, "right", floatViewColorMap.get("floatview_color_right_arrow").intValue());

		// Right arrow: scroll to the right edge
		final ImageView mainGadgetEndButton = new ImageView(mActivity);
		mainGadgetEndButton.setImageBitmap(rightArrowImage);
		mainGadgetEndButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				scroll.goToRightEdge();
			}
		});
		// Returning false leaves the long press unconsumed, so the click listener can also fire on
		// release; it repeats the same scroll.
		mainGadgetEndButton.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick (View v) {
				scroll.goToRightEdge();
				return false;
			}
		});

		ImageView mainGadgetStartButton = new ImageView(mActivity);
		mainGadgetStartButton.setImageBitmap(leftArrowImage);

		// Left arrow: scroll to the left edge
		mainGadgetStartButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				scroll.goToLeftEdge();
			}
		});
		mainGadgetStartButton.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick (View v) {
				scroll.goToLeftEdge();
				return false;
			}
		});

		// Outside mode A the scroll is BOX_LONG_SIZE (120) pixels tall and a title row goes above
		// it. Mode A uses BOX_SIZE (90) and no title row.
		if(!strViewMode.equals("A")){

			scroll.setLayoutParams(new LinearLayout.LayoutParams(FP, BOX_LONG_SIZE));

			TableRow actionBarTitleTableRow = new TableRow(mActivity);
			// Random gets an empty title and HotApps is shown as "HotApps Ranking"; PR and
			// GameRanking show their own names.
			String title = strGrName.equals("Random") ?  "" : strGrName;
			if(title.equals("HotApps")){
				actionBarTitle.setText("HotApps Ranking");
			}else{
				actionBarTitle.setText(title);
			}
			actionBarTitle.setTextSize(16);
			actionBarTitle.setPadding(20, 2, 2, 2); 		//left,top,right,bottom

			actionBarTitle.setGravity(Gravity.CENTER);
			actionBarTitleTableRow.addView(actionBarTitle);
			t0.addView(actionBarTitleTableRow,new TableLayout.LayoutParams(FP, WC));
			gadgetLayout.addView(t0,new LinearLayout.LayoutParams(FP, WC));
		} else{
			scroll.setLayoutParams(new LinearLayout.LayoutParams(FP, BOX_SIZE));
		}

		// Label saying "Now Loading..", passed to setResource together with the title, the arrows
		// and the control button.
		TextView tmpTagView = new TextView(mActivity);
		tmpTagView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		tmpTagView.setText("Now Loading..");
		tmpTagView.setTextSize(12);

		if (strViewMode.equals("A")) {
			// The last argument is 70 in mode A and 105 in other modes.
			scroll.setResource(strViewMode,strGrName, mActivity, titleButton, actionBarTitle,mainGadgetStartButton, mainGadgetEndButton, tmpTagView,70);
		} else {
			scroll.setResource(strViewMode,strGrName, mActivity, titleButton, actionBarTitle,mainGadgetStartButton, mainGadgetEndButton, tmpTagView,105);
		}

		TableRow actionBarTableRow = new TableRow(mActivity);

		// Outside mode A the row is left arrow, scroll, right arrow, each vertically centered.
		if(!strViewMode.equals("A")){
			actionBarTableRow.addView(mainGadgetStartButton,new TableRow.LayoutParams(FP,FP));
			actionBarTableRow.addView(scroll,new TableRow.LayoutParams(FP, WC));
			actionBarTableRow.addView(mainGadgetEndButton,new TableRow.LayoutParams(FP,FP));

			((TableRow.LayoutParams)mainGadgetStartButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
			((TableRow.LayoutParams)scroll.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
			((TableRow.LayoutParams)mainGadgetEndButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

		} else{
			// Mode A nests a table with two rows. The header row holds titleButton spread over all
			// three columns. The main row holds the arrows around the scroll, and column 1, the
			// scroll, may shrink to fit the width.
			TableLayout headerTable = new TableLayout(mActivity);
			TableRow headerRow = new TableRow(mActivity);
			headerRow.addView(titleButton);
			headerRow.setBackgroundDrawable(bgContrGradient);
			TableRow mainRow = new TableRow(mActivity);
			mainRow.addView(mainGadgetStartButton,new TableRow.LayoutParams(FP,FP)); 		//set left button
			mainRow.addView(scroll,new TableRow.LayoutParams(FP, WC));							//set center table view
			mainRow.addView(mainGadgetEndButton,new TableRow.LayoutParams(FP,FP)); 			//set right button
			headerTable.addView(headerRow,new TableLayout.LayoutParams(FP, WC)); 			//set top  table view
			headerTable.addView(mainRow,new TableLayout.LayoutParams(FP, WC)); 				//set main table
			headerTable.setColumnShrinkable(1, true);

			// headerRow.addView gave the button TableRow params, so this cast holds. A span of 3
			// covers the arrow, scroll and arrow columns of the row below.
			TableRow.LayoutParams params = (TableRow.LayoutParams) titleButton.getLayoutParams();
			params.weight = 1.0f;
			params.span = 3;
			params.column = 0;
			params.gravity = Gravity.LEFT;

			((TableRow.LayoutParams)mainGadgetStartButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
			((TableRow.LayoutParams)scroll.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
			((TableRow.LayoutParams)mainGadgetEndButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

			actionBarTableRow.addView(headerTable,new TableRow.LayoutParams(FP, WC));
		}
		// Mode A puts the logo button to the right of the gadget in a 90 by 90 pixel cell (70 plus
		// 20). Only mode A adds it, and getView calls this method once in that mode.
		if(strViewMode.equals("A")){
			actionBarTableRow.addView(contentButton);
			TableRow.LayoutParams params = (TableRow.LayoutParams) contentButton.getLayoutParams();
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			params.width = 90;
			params.height = 70+20;
		}

		// Both branches set up t1 the same way: column 0, the gadget, stretches and column 1 may
		// shrink.
		if(strViewMode.equals("A")){
			t1.addView(actionBarTableRow,new TableLayout.LayoutParams(FP, WC));
			t1.setColumnStretchable(0, true);
			t1.setColumnShrinkable(1, true);
		} else{
			t1.addView(actionBarTableRow,new TableLayout.LayoutParams(FP, WC));
			t1.setColumnStretchable(0, true);
			t1.setColumnShrinkable(1, true);
		}
		// The finished row goes below the title table t0 when there is one, since gadgetLayout is
		// vertical.
		gadgetLayout.addView(t1,new LinearLayout.LayoutParams(FP, WC));
		gadgetLayout.setPadding(0, 0, 0, 0);
	}

	/**
	 * Skin color used for the backgrounds of the default skin
	 * @param setSkinColor Color code
	 */
	public void setSkinColor(String setSkinColor) {
		// Read only by the default skin branch of getView, and only if set before the first
		// getView. It must be a string Color.parseColor accepts; otherwise getView returns an
		// empty TextView.
		this.setSkinColor = setSkinColor;
	}

	/**
	 * Design classification
	 * "green": Green, "pink": Pink, anything else (default "Black"): Black
	 * @param setSkinColorMode set Design
	 */
	public void setSkinColorMode(String setSkinColorMode) {
		// Serves as the default skin type in getView. "green" and "pink" match exactly; any other
		// value gives the default skin.
		this.setSkinColorMode = setSkinColorMode;
	}

	/**
	 * View mode used when no mode is stored in the preferences
	 * @param setViewMode set viewMode
	 */
	public void setViewMode(String setViewMode) {
		// Default for the stored view mode. "A" builds the single-list layout, and any other value
		// builds the collapsible layout with several gadgets.
		this.setViewMode = setViewMode;
	}
}
