/*
 * Drives FloatContents, the SDK's tabbed activity, against server data from SdkHost. It checks the
 * lists, their cache, row taps and the terms, privacy and opt-out pages. list waits for the
 * current tab's ListView to fill, then returns it. tapRow runs an item click on a row taken from
 * the adapter. Tests switch tabs through the TabHost and then call list before touching rows,
 * since loading happens off the main thread.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S3: the FloatContents tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FloatContentsTest extends SdkHost {

	/**
	 * The adapter holds two rows beyond the apps, so three apps give a count of 5. In a three-app
	 * list, positions 3 and 4 are the terms and privacy buttons.
	 */
	private ListView list(FloatContents activity, int rows) {
		await(() -> {
			ListView list = find(activity.getTabHost().getCurrentView(), ListView.class, null);
			return list != null && list.getAdapter().getCount() == rows + 2;
		});
		return find(activity.getTabHost().getCurrentView(), ListView.class, null);
	}

	private static void tapRow(ListView list, int row) {
		// The row is built fresh from the adapter instead of being found on screen; the id passed
		// equals the position.
		View view = list.getAdapter().getView(row, null, list);
		list.performItemClick(view, row, row);
	}

	@Test
	public void theFourListsLoadFromTheServerAndTheSecondOpenReadsTheCache() {
		long threads = bgThreads();
		FloatContents activity = Robolectric.buildActivity(FloatContents.class).setup().get();
		list(activity, 3);
		// Number of m=pr requests after the first open, compared again after the reopen.
		int prLoads = server.received("m", "pr").size();
		activity.getTabHost().setCurrentTab(1);
		list(activity, 3);
		activity.getTabHost().setCurrentTab(2);
		list(activity, 2);
		activity.getTabHost().setCurrentTab(3);
		list(activity, 2);
		assertFalse(server.received("m", "ha").isEmpty());
		assertFalse(server.received("m", "gm").isEmpty());
		assertFalse(server.received("m", "sr").isEmpty());
		// The second activity is built only after every load thread has ended.
		await(() -> bgThreads() <= threads);

		// Tab 4 is Close, and choosing it finishes the activity.
		activity.getTabHost().setCurrentTab(4);
		assertTrue("Close ends the activity", activity.isFinishing());

		FloatContents again = Robolectric.buildActivity(FloatContents.class).setup().get();
		list(again, 3);
		assertEquals("read from appc.db", prLoads, server.received("m", "pr").size());
	}

	@Test
	public void aTabLeftAndChosenAgainBeforeItsListArrivesStillShowsIt() throws InterruptedException {
		FloatContents activity = Robolectric.buildActivity(FloatContents.class).setup().get();
		list(activity, 3);
		activity.getTabHost().setCurrentTab(1);
		list(activity, 3);
		activity.getTabHost().setCurrentTab(0);
		// Waits up to 5 s, 500 × 10 ms, for work to be posted to the main looper. The tabs are
		// then switched away and back before that work runs.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		activity.getTabHost().setCurrentTab(1);
		activity.getTabHost().setCurrentTab(0);
		list(activity, 3);
	}

	@Test
	public void withOnlyStaffReviewAndCloseAReviewStillOpensItsPage() {
		// The meta-data is changed before the activity is built, so it reads visibility B; only
		// two rows then load.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("appc_floatcontents_visibility", "B");
		FloatContents activity = Robolectric.buildActivity(FloatContents.class).setup().get();
		tapRow(list(activity, 2), 0);
		// A review row opens its page in tab9.
		assertEquals("tab9", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void aRowTapRegistersTheCpiAndOpensTheMarketAndAStaffReviewOpensItsPage() {
		new AppClient(app).setPermission(true);
		FloatContents activity = Robolectric.buildActivity(FloatContents.class).setup().get();
		tapRow(list(activity, 3), 1);
		Intent market = shadowOf((Activity) activity).getNextStartedActivity();
		// The market link carries this app as referrer. The regist_cpi request carries linktag
		// appC_pr and row 1's ad_apps_id, 102.
		assertEquals("market://details?id=com.example.puzzle.blocks&referrer=appC_" + app.getPackageName(), market.getDataString());
		await(() -> !server.received("act", "regist_cpi").isEmpty());
		assertEquals("appC_pr", server.received("act", "regist_cpi").get(0).get("linktag"));
		assertEquals("102", server.received("act", "regist_cpi").get(0).get("ad_apps_id"));

		activity.getTabHost().setCurrentTab(3);
		tapRow(list(activity, 2), 0);
		assertEquals("tab9", activity.getTabHost().getCurrentTabTag());
		WebView page = find(activity.getTabHost().getCurrentView(), WebView.class, null);
		// The staff review row loads the review page for id 101 into the WebView on tab9.
		assertEquals("http://review.example/review/101", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void thePrivacyTermsAndOptOutPagesWorkAndOptingOutStopsTheLog() {
		AppClient client = new AppClient(app);
		client.setPermission(true);
		FloatContents activity = Robolectric.buildActivity(FloatContents.class).setup().get();
		ListView list = list(activity, 3);
		Button terms = (Button) list.getAdapter().getView(3, null, list);
		assertEquals("利用規約", terms.getText());
		terms.performClick();
		assertEquals("tab8", activity.getTabHost().getCurrentTabTag());
		Button privacy = (Button) list.getAdapter().getView(4, null, list);
		assertEquals("プライバシーポリシー", privacy.getText());
		privacy.performClick();
		assertEquals("tab6", activity.getTabHost().getCurrentTabTag());

		activity.getTabHost().setCurrentTab(6);
		View page = activity.getTabHost().getCurrentView();
		RadioGroup choice = find(page, RadioGroup.class, null);
		// Button 0 is checked because permission was granted above. Checking 1 and pressing the
		// button after the group withdraws permission and sends one logoff.
		assertEquals("set from the stored permission", 0, choice.getCheckedRadioButtonId());
		choice.check(1);
		LinearLayout agreement = (LinearLayout) choice.getParent();
		// The button that applies the choice is the view right after the group in their shared
		// parent.
		agreement.getChildAt(agreement.indexOfChild(choice) + 1).performClick();
		assertFalse(new AppClient(app).isPermitted());
		assertEquals(1, server.received("act", "send_logoff").size());
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is shown only after the looper idles.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		choice.check(0);
		agreement.getChildAt(agreement.indexOfChild(choice) + 1).performClick();
		// Granting again completes off the main thread, so it is awaited. Confirming the dialog
		// that follows finishes the activity.
		await(() -> new AppClient(app).isPermitted());
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(find(page, RadioButton.class, null) != null);
	}
}
