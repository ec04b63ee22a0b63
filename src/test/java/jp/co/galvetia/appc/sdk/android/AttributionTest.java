/*
 * Checks how the SDK reports app clicks, installs and removals to the server SdkHost provides, and
 * how it answers a broadcast remote command. The SDK sends its requests from its own threads. So
 * each test waits with await until server.received lists requests with a given act before reading
 * their fields. Installs and removals reach BgService as package broadcasts, so the service is
 * started before those broadcasts are sent.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.net.Uri;

import jp.co.galvetia.appc.sdk.android.background.BgAppRemoteCommandReceiver;
import jp.co.galvetia.appc.sdk.android.background.BgService;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;
import jp.co.galvetia.appc.sdk.android.utils.CipherControler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** S6 attribution with its install ticket, S7 the group's remote commands. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest extends SdkHost {

	@Test
	public void aRegisteredClickIsReportedWhenThatAppIsInstalledWhileBgServiceRuns() {
		AppClient client = new AppClient(app);
		client.setPermission(true);
		// A click on a package that is not installed reports target_package_exist as "0". The
		// click is kept, so the later install of that package can be matched.
		client.registCPI(app, "com.example.racing.kart", "appC_app");
		await(() -> !server.received("act", "regist_cpi").isEmpty());
		assertEquals("appC_app", server.received("act", "regist_cpi").get(0).get("linktag"));
		assertEquals("0", server.received("act", "regist_cpi").get(0).get("target_package_exist"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap<String, String> ad = new HashMap<String, String>();
		ad.put("target_package", "com.example.puzzle.blocks");
		ad.put("ad_apps_id", "102");
		// Both market calls add a referrer built from this app's package name. Together with the
		// call above, two regist_cpi requests and one regist_pv request must arrive.
		client.registCPI_Move2Market(activity, ad, "appC_tag");
		assertEquals("market://details?id=com.example.puzzle.blocks&referrer=appC_" + app.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		client.registPV_Move2PvMarket(activity, ad, "appC_pv");
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.puzzle.blocks"));
		await(() -> server.received("act", "regist_pv").size() == 1 && server.received("act", "regist_cpi").size() == 2);

		// The service is created and sent one start command, id 1, before the broadcasts, so its
		// receiver sees them.
		Robolectric.buildService(BgService.class).create().startCommand(0, 1);
		// A package that was never clicked must produce no report, which the count of one below
		// confirms.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.unclicked")));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racing.kart")));
		await(() -> !server.received("act", "logging_change").isEmpty());
		assertEquals("com.example.racing.kart::PACKAGE_ADD;", server.received("act", "logging_change").get(0).get("apps"));
		assertEquals("/collect/", server.received("act", "logging_change").get(0).get("path"));
		assertEquals("one report, for the clicked app only", 1, server.received("act", "logging_change").size());
	}

	@Test
	public void anAppRemovedWithItsDataKeptIsReportedAndRecordedForItsReinstall() throws Exception {
		PackageInfo removed = new PackageInfo();
		removed.packageName = "com.example.racing.kart";
		removed.applicationInfo = new ApplicationInfo();
		removed.applicationInfo.packageName = removed.packageName;
		// A real, existing data directory lets the removed package count as one whose data was
		// kept.
		removed.applicationInfo.dataDir = Files.createTempDirectory("kart").toString();
		shadowOf(app.getPackageManager()).installPackage(removed);

		Robolectric.buildService(BgService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.racing.kart")));
		await(() -> !server.received("act", "logging_change").isEmpty());
		// The pending entry is stored in the SDK's preferences file. It starts with the package,
		// REINSTALL and a count of 1; the rest is not checked.
		String pending = app.getSharedPreferences("APPC_CPISDK_INF_X1_" + app.getPackageName(), Context.MODE_PRIVATE)
				.getString("intent_pending", "");
		assertTrue(pending.startsWith("com.example.racing.kart:REINSTALL:1:"));
		// The report carries the removal, then the pending entry, each ending with ';'.
		assertEquals("com.example.racing.kart::PACKAGE_REMOVED;" + pending + ";", server.received("act", "logging_change").get(0).get("apps"));
	}

	@Test
	public void aRemoteCommandWithAGoodCheckSumStartsBgServiceAndABadOneIsIgnored() {
		new AppClient(app).setPermission(true);
		String pkg = app.getPackageName();
		Intent bad = new Intent(AppPreference.SDK_PACKAGE_ID).putExtra("source_package", pkg)
				.putExtra("command", "boot_bgservice").putExtra("check_sum", "0");
		// The bad checksum goes straight to onReceive, so the rejection comes from the receiver
		// itself.
		new BgAppRemoteCommandReceiver().onReceive(app, bad);
		assertFalse(started().contains(BgService.class.getName()));

		Intent good = new Intent(AppPreference.SDK_PACKAGE_ID).putExtra("source_package", pkg)
				.putExtra("command", "boot_bgservice").putExtra("check_sum", CipherControler.convertToSecureHash(pkg));
		app.sendBroadcast(good);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(started().contains(BgService.class.getName()));
	}

	/**
	 * Drains every service start recorded so far, so a second call sees only starts made after the
	 * first.
	 */
	private List<String> started() {
		List<String> names = new ArrayList<String>();
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			names.add(service.getComponent().getClassName());
		}
		return names;
	}
}
