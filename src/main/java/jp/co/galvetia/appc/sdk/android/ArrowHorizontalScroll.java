/*
 * Fills a scrollable row of app buttons from the ad server's list for one gadget. setResource
 * shows the loading text at once and fetches the list on a new thread. It then returns to the UI
 * thread, where showApps replaces the loading text with the buttons and starts one icon download
 * for all of them. A click on a button passes that app's package, ad id and redirect URL to
 * registCPI_Move2Market, with a link tag built from the list's mode.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.utils.ImageDownloadTask;
import jp.co.galvetia.appc.sdk.android.utils.ImageUtils;
import jp.co.galvetia.appc.sdk.android.utils.StringUtils;

/**
 * One FloatView gadget: a horizontal row of app buttons that FloatView's arrows scroll. "PR",
 * "HotApps" and "GameRanking" show those lists; "Random" shows the PR list in a random order.
 */
public class ArrowHorizontalScroll extends HorizontalScrollView {
	/**
	 * The scroll view's single child, which holds the loading text and then the buttons.
	 */
	private final LinearLayout row;

	public ArrowHorizontalScroll(Context context) {
		super(context);
		row = new LinearLayout(context);
		addView(row);
	}

	/**
	 * fullScroll jumps to the end of the row rather than moving one step.
	 */
	public void goToRightEdge() {
		fullScroll(View.FOCUS_RIGHT);
	}

	public void goToLeftEdge() {
		fullScroll(View.FOCUS_LEFT);
	}

	/**
	 * Shows the loading text, then loads the gadget's list off the UI thread. FloatView places
	 * the title button, bar title and arrows itself, so they are not added here.
	 * @param size the side of each app button in pixels
	 */
	public void setResource(String viewMode, final String gadgetName, final Activity activity, Button titleButton,
			TextView barTitle, ImageView leftArrow, ImageView rightArrow, TextView loadingView, final int size) {
		row.addView(loadingView);
		// Any other name, "PR" and "Random" included, asks for the "pr" list. For example,
		// "Random" sends m=pr and tags its clicks "appC_pr".
		final String mode = gadgetName.equals("HotApps") ? "ha" : gadgetName.equals("GameRanking") ? "gm" : "pr";
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("m", mode);
				AppControler appc = AppControler.getIncetance(activity, new Intent());
				appc.getCPIList(activity, params);
				// Read straight after getCPIList on the same instance, still on this worker
				// thread.
				final List<HashMap<String, String>> apps = appc.mResult.convertResultAppData();
				if (gadgetName.equals("Random")) {
					// The fetched list is shuffled in place before the UI sees it.
					Collections.shuffle(apps);
				}
				// Views may only be touched on the UI thread, so the list is handed back there.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showApps(activity, apps, size, "appC_" + mode);
					}
				});
			}
		}).start();
	}

	private void showApps(final Activity activity, List<HashMap<String, String>> apps, int size, final String linktag) {
		// Removes the loading text, so an empty list leaves an empty row.
		row.removeAllViews();
		ImageDownloadTask icons = new ImageDownloadTask(activity);
		for (final HashMap<String, String> app : apps) {
			ImageButton button = new ImageButton(activity);
			// A 90x90 title card, with the title passed through cutString(10, ..., ".."), shows on
			// the button until its icon is set.
			button.setImageBitmap(ImageUtils.createContentButton(90, 90, StringUtils.cutString(10, app.get("title"), ".."), Color.DKGRAY, Color.WHITE));
			button.setScaleType(ImageView.ScaleType.FIT_CENTER);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("target_package", app.get("package"));
					params.put("ad_apps_id", app.get("ad_apps_id"));
					params.put("redirect_url", app.get("redirect_url"));
					AppControler.getIncetance(activity, new Intent()).registCPI_Move2Market(activity, params, linktag);
				}
			});
			row.addView(button, new LinearLayout.LayoutParams(size, size));
			icons.setImageTask(app.get("icon_url"), button);
		}
		// Started once, after every button has queued its icon URL.
		icons.execute();
	}
}
