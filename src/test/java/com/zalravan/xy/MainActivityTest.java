/*
 * Checks the launcher activity. One test walks a full launch: the notification, then the greeting
 * dialog's buttons, then the splash and the start of the game. The other checks that a settings
 * file cut short by an earlier run is unpacked again. Both tests prepare the same file under the
 * app's data directory before building the activity, because unpacking happens during setup.
 */
package com.zalravan.xy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gmail.ruten777.tower.of.death.Tower_of_Death;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchNotifiesGreetsShowsSplashUnpacksDataThenOpensTheGame() {
		File unpacked = new File("/data/data/com.gmail.ruten777.tower.of.death/Data/settings.txt");
		// Deleted first so that the isFile assertion below proves this launch unpacked it.
		unpacked.delete();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("http://apk.sample.example/list-game.html",
				shadowOf(notification.contentIntent).getSavedIntent().getData().toString());

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts a view intent. The negative button is then clicked on the
		// same dialog and must close it.
		assertEquals("http://m.games.example", shadowOf(activity).getNextStartedActivity().getDataString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		ImageView splash = (ImageView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(240, splash.getDrawable().getIntrinsicWidth());
		assertTrue(unpacked.isFile());

		// Five seconds of looper time let the splash finish; the activity then starts the game and
		// finishes itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(Tower_of_Death.class.getName(), game.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFileCutShortByAnEarlierLaunchIsUnpackedAgain() throws Exception {
		File unpacked = new File("/data/data/com.gmail.ruten777.tower.of.death/Data/settings.txt");
		unpacked.getParentFile().mkdirs();
		// Three bytes give a file shorter than the packaged one. The launch must replace it with
		// all 12 bytes, so the length decides whether to unpack, not just whether the file exists.
		java.nio.file.Files.write(unpacked.toPath(), new byte[3]);

		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(12, unpacked.length());
	}
}
