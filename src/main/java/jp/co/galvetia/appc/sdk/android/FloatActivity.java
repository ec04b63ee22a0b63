/*
 * Tabbed activity showing a single "PR" tab that lists promoted apps fetched in the background.
 * onCreate registers the activity itself as the tab's content factory, so createTabContent builds
 * the view: it returns a placeholder at once, fetches the list on a worker thread, then swaps in a
 * ListView on the UI thread. Tapping a row sends that app's package, ad ID and redirect URL to
 * AppControler, which registers the click and moves to the market.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

public class FloatActivity extends TabActivity implements TabHost.OnTabChangeListener,TabHost.TabContentFactory{

	/**
	 * TAB and LABEL are parallel arrays matched by index; only index 0 is used here.
	 */
	private static final String[] TAB = {"tab1","tab2","tab3","tab4",
			"tab5","tab6","tab7","tab8","tab9"};

	private static final String[] LABEL = {"PR","HotApps Ranking","GameRanking","StaffReview",
		"Close","PrivacyPolicy","Opt-out","Agreement","StaffDetail"};

	TabHost.TabSpec tab1;
	TabHost tabHost;

	/**
	 * The PR list, loaded off the UI thread as FloatContents loads its PR tab. A row opens the
	 * app's market page or redirect link and registers the CPI.
	 */
	@Override
	public View createTabContent(String tag) {
		// The layout is returned before the network call finishes and is filled later, so building
		// the tab never waits on the fetch.
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tv = new TextView(this);
		tv.setText("Now Downloading ....");
		layout.addView(tv);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("m", "pr");
				final AppControler appc = AppControler.getIncetance(FloatActivity.this, new Intent());
				appc.getCPIList(FloatActivity.this, params);
				// Read on the same worker thread right after getCPIList, so it picks up the result
				// that call left in appc.mResult.
				final List<HashMap<String, String>> apps = appc.mResult.convertResultAppData();
				// Views may only be changed on the UI thread, so building the list and replacing
				// the placeholder are posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListView list = new ListView(FloatActivity.this);
						list.setAdapter(new ListAdapter(FloatActivity.this, apps, "PR"));
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
								// pos is used directly as an index into apps, the same list given
								// to the adapter.
								HashMap<String, String> app = apps.get(pos);
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("target_package", app.get("package"));
								params.put("ad_apps_id", app.get("ad_apps_id"));
								params.put("redirect_url", app.get("redirect_url"));
								// The tag "appC_pr" marks the click as coming from this tab; the
								// banner pager uses "appC_marquee".
								appc.registCPI_Move2Market(FloatActivity.this, params, "appC_pr");
							}
						});
						// Clears the "Now Downloading" text so that only the list remains.
						layout.removeAllViews();
						layout.addView(list);
					}
				});
			}
		}).start();
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));

		tab1 = tabHost.newTabSpec(TAB[0]);

		Drawable ico = getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
		tab1.setIndicator(LABEL[0],ico);

		// The tab's content comes from createTabContent above.
		tab1.setContent(this);


		tabHost.addTab(tab1);

	}

	/**
	 * Nothing to handle, since only one tab is added.
	 */
	@Override
	public void onTabChanged(String tabId) {

	}

}
