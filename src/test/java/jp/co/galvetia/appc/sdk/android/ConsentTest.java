/*
 * Checks consent through AppClient, its agreement activity and the sample activity's dialog. A new
 * client starts IDService. Granting permission leads to a logon carrying the ID from the server,
 * and withdrawing leads to a logoff and a removal broadcast. The choice is stored, so a fresh
 * AppClient sees what an earlier one set; the tests rely on this when they build new clients only
 * to check it. Server requests and dialogs come from background work, so they are awaited.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import jp.co.galvetia.appc.sdk.android.background.IDService;
import jp.co.galvetia.appc.sdk.android.preference.AgreementLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S1 consent and ID through AppClient, S2 the agreement screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends SdkHost {

	@Test
	public void permittingGetsAGidFromTheServerAndLogsOnWithdrawingLogsOffAndRemovesIt() {
		AppClient client = new AppClient(app);
		assertTrue(client.isInitialized());
		assertFalse(client.isPermitted());
		// Building the client records a start of IDService without running it. The test later
		// builds the service from that same intent, after permission is granted.
		Intent idService = shadowOf(app).getNextStartedService();
		assertEquals(IDService.class.getName(), idService.getComponent().getClassName());

		client.setPermission(true);
		assertTrue(client.isPermitted());
		Robolectric.buildService(IDService.class, idService).create().startCommand(0, 1);
		await(() -> !server.received("act", "send_logon").isEmpty());
		String gid = client.getID();
		// The ID from the server starts with G. It must equal the sid sent with the logon and
		// appear in a broadcast whose action ends in gid.set.
		assertTrue(gid.startsWith("G"));
		assertEquals(gid, server.received("act", "send_logon").get(0).get("sid"));
		boolean gidSet = false;
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			gidSet |= broadcast.getAction().endsWith("gid.set") && gid.equals(broadcast.getStringExtra("gid"));
		}
		assertTrue(gidSet);

		client.setPermission(false);
		assertFalse(client.isPermitted());
		assertEquals(1, server.received("act", "send_logoff").size());
		// The removal must be the most recent broadcast, so it is read from the end of the
		// recorded list.
		assertEquals("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void agreementStarterSetsThePermissionEitherWayThenOpensTheRedirectClass() {
		AgreementStarter agree = Robolectric.buildActivity(AgreementStarter.class,
				new Intent().putExtra("redirect_class", AppCTest.class.getName())).setup().get();
		find(agree.getWindow().getDecorView(), Button.class, AgreementLayout.AGREE).performClick();
		assertTrue(new AppClient(app).isPermitted());
		assertEquals(AppCTest.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
		assertTrue(agree.isFinishing());

		AgreementStarter decline = Robolectric.buildActivity(AgreementStarter.class,
				new Intent().putExtra("redirect_class", "")).setup().get();
		find(decline.getWindow().getDecorView(), Button.class, AgreementLayout.DISAGREE).performClick();
		assertFalse(new AppClient(app).isPermitted());
		// After declining, the client stays initialized while permission stays off.
		assertTrue(new AppClient(app).isInitialized());
		assertNull(shadowOf(decline).getNextStartedActivity());
		assertTrue(decline.isFinishing());
	}

	@Test
	public void goToAgreementOpensTheStarterAndTheSamplesDialogAsksUntilAChoiceIsMade() {
		AppCTest sample = Robolectric.buildActivity(AppCTest.class).setup().get();
		new AppClient(app).goToAgreement(sample, "x.Next");
		Intent starter = shadowOf(sample).getNextStartedActivity();
		assertEquals(AgreementStarter.class.getName(), starter.getComponent().getClassName());
		assertEquals("x.Next", starter.getStringExtra("redirect_class"));

		await(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> new AppClient(app).isPermitted());

		// Reset so that any dialog found after the second launch must come from that launch. With
		// a choice stored, none should appear.
		ShadowDialog.reset();
		Robolectric.buildActivity(AppCTest.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("no dialog once a choice is stored", ShadowDialog.getLatestDialog());
	}
}
