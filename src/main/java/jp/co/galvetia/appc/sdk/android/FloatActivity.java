package jp.co.galvetia.appc.sdk.android;

import android.app.TabActivity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

public class FloatActivity extends TabActivity implements TabHost.OnTabChangeListener,TabHost.TabContentFactory{

	/**
	 * TAB and LABEL are parallel: index i of one pairs with index i of the other. Only index 0 is
	 * used here.
	 */
	private static final String[] TAB = {"tab1","tab2","tab3","tab4",
			"tab5","tab6","tab7","tab8","tab9"};

	private static final String[] LABEL = {"PR","HotApps Ranking","GameRanking","StaffReview",
		"Close","PrivacyPolicy","Opt-out","Agreement","StaffDetail"};

	TabHost.TabSpec tab1;
	TabHost tabHost;

	@Override
	public View createTabContent(String tag) {
		return null;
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

		// The tab's content comes from createTabContent above, which returns null for every tag.
		tab1.setContent(this);


		tabHost.addTab(tab1);

	}

	@Override
	public void onTabChanged(String tabId) {

	}

}
