/*
 * Embeds the SDK's views in a plain activity as an app would: LinearFloatView in modes A and C,
 * and the marquee layout for D. It then checks what each view loads and what a tap does. Content
 * arrives from background loads, so each test awaits the view tree through find rather than
 * reading it right after setup. A tap is checked through the next started activity, the click
 * history table or the preferences file.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** S5: LinearFloatView's modes, embedded in an activity as an app would. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedViewsTest extends SdkHost {

	@Test
	public void modeAShowsTheAppsOfItsGadgetBetweenArrowsAndATapOpensTheMarket() {
		// Background threads running before the view exists; after the tap the test waits until
		// the count is back to this number.
		long threads = bgThreads();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearFloatView view = new LinearFloatView(activity, "A");
		activity.setContentView(view);
		await(() -> {
			// Ready once the scroll's inner row holds three children and the first is an
			// ImageButton.
			ArrowHorizontalScroll scroll = find(view, ArrowHorizontalScroll.class, null);
			return scroll != null && ((ViewGroup) scroll.getChildAt(0)).getChildCount() == 3
					&& ((ViewGroup) scroll.getChildAt(0)).getChildAt(0) instanceof ImageButton;
		});
		assertFalse(server.received("m", "pr").isEmpty());
		ArrowHorizontalScroll scroll = find(view, ArrowHorizontalScroll.class, null);
		// Moving to the right edge and then to the left edge must end at scrollX 0.
		scroll.goToRightEdge();
		scroll.goToLeftEdge();
		assertEquals(0, scroll.getScrollX());

		((ViewGroup) scroll.getChildAt(0)).getChildAt(0).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
		await(() -> bgThreads() <= threads);
		// Builds the three-argument form with an empty third argument; it passes as long as the
		// constructor does not throw.
		new LinearFloatView(activity, "A", "");
	}

	@Test
	public void modeCShowsABannerPerAppWithANewBadgeUntilItIsClicked() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearFloatView view = new LinearFloatView(activity, "C");
		activity.setContentView(view);
		await(() -> {
			ViewPager pager = find(view, ViewPager.class, null);
			// The adapter can be set before its pages exist, so readiness also requires the first
			// banner, id 0, to be present.
			return pager != null && pager.getAdapter() != null && pager.findViewById(0) != null;
		});
		ViewPager pager = find(view, ViewPager.class, null);
		assertEquals(3, pager.getAdapter().getCount());
		ImageView banner = (ImageView) pager.findViewById(0);
		assertEquals("with the NEW badge", 2, ((FrameLayout) banner.getParent()).getChildCount());

		banner.performClick();
		// A click stores exactly one row in appc_click_history, with the banner's tag as
		// ad_apps_id.
		Cursor history = new MySQLiteOpenHelper(app).getReadableDatabase().rawQuery("SELECT ad_apps_id FROM appc_click_history", null);
		assertTrue(history.moveToFirst());
		assertEquals(banner.getTag(), history.getString(0));
		assertEquals(1, history.getCount());
		history.close();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://"));

		int page = pager.getCurrentItem();
		// Replacing the content view removes the pager. Then 25 s of looper time must leave the
		// page where it was.
		activity.setContentView(new View(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals("no turning once the banner is gone", page, pager.getCurrentItem());
	}

	@Test
	public void modeDScrollsTheFirstMarqueeTextWithANewBadgeUntilTodaysClick() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = activity.getLayoutInflater().inflate(R.layout.appc_marquee, null);
		activity.setContentView(view);
		await(() -> find(view, TextView.class, "Tonight: a new dungeon quest") != null);
		// The marquee's first child is a frame whose three children include the NEW badge. A click
		// must leave two children and store today's date as click_date.
		FrameLayout marquee = (FrameLayout) ((ViewGroup) view).getChildAt(0);
		assertEquals("text, open button and NEW badge", 3, marquee.getChildCount());

		marquee.performClick();
		assertEquals(2, marquee.getChildCount());
		// The expected date uses the same yyyy/MM/dd pattern as the stored value, so the two
		// strings are compared as they are.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
				app.getSharedPreferences("APPC_CPISDK_INF_X1_" + app.getPackageName(), Context.MODE_PRIVATE).getString("click_date", null));
		assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
