/*
 * Drives the SDK's WebViewActivity, appsearch feed parser, sample AppCTest and FloatActivity under
 * Robolectric, against the AdServer that SdkHost starts for each test. Each test builds an
 * activity and locates views with find. It then checks the URL a WebView loaded, the intent the
 * activity started, or the fields the server recorded. await covers work the SDK does on its own
 * threads.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** S4 WebViewActivity, S8 the appsearch feeds, S9 the sample AppCTest, S10 FloatActivity. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends SdkHost {

	@Test
	public void webViewActivityLoadsThePrListOrAnAppsPageAndItsBridgeRegistersAndOpensTheAgreement() {
		String pkg = app.getPackageName();
		// The type extra picks the page: pr_list loads the list with the host app's package as
		// media_pn, while detail puts ad_apps_id into the path, as in /PrDetail/101/.
		WebViewActivity list = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("type", "pr_list")).setup().get();
		assertEquals("http://pr.example/PrDetail/?media_pn=" + pkg + "&version=2.2",
				shadowOf(find(list.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());

		WebViewActivity detail = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("type", "detail").putExtra("ad_apps_id", "101")).setup().get();
		assertEquals("http://pr.example/PrDetail/101/?media_pn=" + pkg + "&version=2.2",
				shadowOf(find(detail.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());

		new AppClient(app).setPermission(true);
		// The bridge starts the given URL at once, while the regist_cpi request goes out on
		// another thread, which is why it is awaited.
		detail.registCpiByStaffReview("com.example.racing.kart", "http://kart.example/");
		assertEquals("http://kart.example/", shadowOf(detail).getNextStartedActivity().getDataString());
		await(() -> !server.received("act", "regist_cpi").isEmpty());
		// The ad_apps_id sent is 101, taken from the activity's intent, since the bridge call
		// passes only a package and a URL.
		assertEquals("101", server.received("act", "regist_cpi").get(0).get("ad_apps_id"));
		assertEquals("appC_marquee", server.received("act", "regist_cpi").get(0).get("linktag"));

		detail.DisplayAgreement();
		assertEquals(AgreementStarter.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		WebView page = find(detail.getWindow().getDecorView(), WebView.class, null);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// A link within the PR site returns false, so the WebView loads it in place, while another
		// host is handed out as an intent.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://pr.example/PrDetail/102/"));
		assertTrue("off the PR site", client.shouldOverrideUrlLoading(page, "http://other.example/"));
		assertEquals("http://other.example/", shadowOf(detail).getNextStartedActivity().getDataString());
		// From here Robolectric throws ActivityNotFoundException when no activity resolves an
		// intent, so the next line checks that the client still returns true.
		shadowOf(app).checkActivities(true);
		assertTrue("no app for it", client.shouldOverrideUrlLoading(page, "nothing-handles:this"));
	}

	@Test
	public void theAppsearchFeedsComeFromTheServer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// On the test thread this call returns the parsed rows directly, each a map with keys such
		// as package and title.
		List<HashMap<String, String>> hot = HotAppParserTask.getHotAppsList(activity);
		assertEquals(2, hot.size());
		assertEquals("com.example.tower.rpg", hot.get(0).get("package"));
		assertEquals("Dungeon Quest", hot.get(0).get("title"));
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		List<HashMap<String, String>> recommended = HotAppParserTask.getRecommendsList(activity);
		assertEquals("com.example.racing.kart", recommended.get(0).get("package"));
		assertFalse(server.received().get(1).get("user_id").isEmpty());
		// Only the device id changes before the next request (index 2), so a differing user_id
		// shows that the id depends on it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("another device");
		HotAppParserTask.getRecommendsList(activity);
		assertNotEquals("a user id a device", server.received().get(1).get("user_id"), server.received().get(2).get("user_id"));

		// Run as a task, the fetch is asynchronous, so the fourth recorded request is awaited.
		new HotAppParserTask(activity, HotItem.STATUS_LISTLOAD, null).execute("http://api.appsearch.example/appsearch/task.xml");
		await(() -> server.received().size() == 4);
	}

	@Test
	public void theSamplesButtonsOpenFloatContents() {
		AppCTest sample = Robolectric.buildActivity(AppCTest.class).setup().get();
		// getNextStartedActivity removes the intent it returns, so each pass checks only the
		// intent from its own click.
		for (String button : new String[] {"ダイアログ起動", "Float Contents スタート！"}) {
			find(sample.getWindow().getDecorView(), Button.class, button).performClick();
			assertEquals(FloatContents.class.getName(), shadowOf(sample).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void floatActivitysTabShowsThePrListAndARowOpensTheMarket() {
		FloatActivity activity = Robolectric.buildActivity(FloatActivity.class).setup().get();
		// find skips views that are not shown, so this waits until the loaded list is actually
		// displayed.
		await(() -> find(activity.getWindow().getDecorView(), ListView.class, null) != null);
		ListView list = find(activity.getWindow().getDecorView(), ListView.class, null);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("market://details?id=com.example.tower.rpg&referrer=appC_" + app.getPackageName(),
				shadowOf((Activity) activity).getNextStartedActivity().getDataString());
	}
}
