/*
 * A LinearLayout that hosts one ad widget chosen by a mode string and attaches it after
 * construction. Each constructor records the mode, skin and text-colour settings, from layout XML
 * attributes or from arguments, and then calls reload once. reload builds a FloatViewPager for
 * mode C, a MarkeeView for mode D, or a FloatView otherwise. The widget is added by a message sent
 * from a short-lived background thread back to the main looper, so it appears only after the
 * constructor has returned and the main thread handles that message.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

public class LinearFloatView extends LinearLayout {

	/**
	 * Size used when the widget is attached: fill the parent across, wrap its content vertically.
	 */
	private final int WC = LayoutParams.WRAP_CONTENT;
	private final int FP = LayoutParams.FILL_PARENT;
	View resultView;
	/**
	 * A new instance always starts false, so each constructor's check lets reload run exactly
	 * once.
	 */
	boolean initialFlag = false;
	String mFloatViewMode = "";
	String mSkinColorMode = "";
	String mSkinColor = "";
	String mTextColor = "";
	FloatView mFloat;
	FloatViewPager mViewPager;
	MarkeeView mMarkeeView;

	AppControler mySdk;
	public static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-ADVIEW";
	public static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);

	public LinearFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Attributes are read with a null namespace, so they must be written without a prefix; a
		// missing or empty attribute leaves the field at its empty default.
		if (attrs != null) {
			try {
				String mMode = attrs
						.getAttributeValue(null, "appc_floatview_mode");
				if (mMode != null && mMode.length() > 0)
					this.mFloatViewMode = mMode;

				String mSkinMode = attrs.getAttributeValue(null,
						"appc_skincolor_mode");
				if (mSkinMode != null && mSkinMode.length() > 0)
					this.mSkinColorMode = mSkinMode;
				
				String mColor = attrs
						.getAttributeValue(null, "appc_skincolor");
				if (mColor != null && mColor.length() > 0)
					this.mSkinColor = mColor;
				
				String mTextColor = attrs
						.getAttributeValue(null, "appc_marquee_textcolor");
				if (mTextColor != null && mTextColor.length() > 0)
					this.mTextColor = mTextColor;
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		if (!initialFlag) {
			initialFlag = true;
			reload();
		}
	}

	public LinearFloatView(Context context, String ViewMode) {
		super(context);
		
		this.mFloatViewMode = ViewMode;
		
		if (!initialFlag) {
			initialFlag = true;
			reload();
		}
	}

	public LinearFloatView(Context context, String ViewMode, String SkinMode) {
		super(context);
		this.mFloatViewMode = ViewMode;
		
		// A value starting with # is taken as an explicit colour, e.g. #FF0000 goes to mSkinColor;
		// any other value goes to mSkinColorMode.
		if (SkinMode != null) {
			if (SkinMode.startsWith("#"))
				this.mSkinColor = SkinMode;
			else
				this.mSkinColorMode = SkinMode;
		}
		if (!initialFlag) {
			initialFlag = true;
			reload();
		}
	}

	public LinearFloatView(Context context) {
		super(context);
		if (!initialFlag) {
			initialFlag = true;
			reload();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Logs the gid and log permission from the AppControler instance before building the widget.
	 * The context must be an Activity, since it is cast for each widget's constructor; any other
	 * context throws ClassCastException.
	 */
	public void reload() {
		mySdk = AppControler
				.getIncetance(getContext(), new Intent(""));

		String gid = mySdk.getMyGID();
		LOGGER.info("gid = " + gid);
		LOGGER.info("permission = " + mySdk.getMyPrefLogPermission());

		// Only C and D select the pager and marquee widgets; every other value, empty or null
		// included, falls through to FloatView.
		if (mFloatViewMode != null && !mFloatViewMode.equals("")
				&& mFloatViewMode.equals("C")) {
			mViewPager = new FloatViewPager((Activity) getContext());
			resultView = mViewPager.getView();
		} else 	if (mFloatViewMode != null && !mFloatViewMode.equals("")
				&& mFloatViewMode.equals("D")) {
			mMarkeeView = new MarkeeView((Activity) getContext());
			mMarkeeView.setTextColor(mTextColor);
			resultView = mMarkeeView.getView();
		} else {
			mFloat = new FloatView((Activity) getContext());
			if (mFloatViewMode != null && !mFloatViewMode.equals(""))
				mFloat.setViewMode(mFloatViewMode);
			if (mSkinColorMode != null && !mSkinColorMode.equals(""))
				mFloat.setSkinColorMode(mSkinColorMode);
			if (mSkinColor != null && !mSkinColor.equals(""))
				mFloat.setSkinColor(mSkinColor);
			// On the FloatView path the layout is hidden until the deferred add makes it visible
			// again.
			setVisibility(View.INVISIBLE);
			resultView = mFloat.getView();
		}

		// The background thread only quits itself and hands off to the main looper; quit ends the
		// thread once this single message has run.
		final HandlerThread mHandlerThread = new HandlerThread("BGThread");
		mHandlerThread.start();
		Handler mHandler = new Handler(mHandlerThread.getLooper());
		mHandler.post(new Runnable() {
			public void run() {
				mHandlerThread.quit();
				new Handler(Looper.getMainLooper()).post(new Runnable() { // 結果をUIに反映
							public void run() {
								// addView and setVisibility must run on the main thread, which is
								// why this block is posted to the main looper.
								addView(resultView, new LayoutParams(FP, WC));
								setVisibility(View.VISIBLE);
							}
						});
			}
		});

	}
}
