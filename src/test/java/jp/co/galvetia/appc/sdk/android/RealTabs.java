/*
 * Robolectric honours these three shadows only where its configuration names them. With no methods
 * of their own, every call reaches the framework's TabActivity, TabHost and TabSpec code.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric fakes TabActivity and TabHost with shadows that build no tab widget, so a TabActivity
 * that hides tabs fails under it. These empty shadows stand in their place: the framework's own
 * TabActivity and TabHost run, as on a device.
 */
public class RealTabs {

	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
