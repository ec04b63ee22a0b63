/*
 * Runs one scripted session of the app under Robolectric. start() opens the first activity, then
 * runs play, settle and show for each step. The stack field holds one ActivityController per open
 * activity, with the visible one on top. open pushes onto it, settle pops finished ones and
 * resumes what lies below, and every other method reads the top through top(). Activities the app
 * starts join the stack only when settle drains them. show numbers its PNGs with the shot counter,
 * so the file names follow step order.
 */
package com.gmail.ruten777.tower.of.death;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalravan.xy.MainActivity;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The README's start: launches the manifest's launcher (or the activity named by -Dactivity) on
 * the Robolectric host as Android would, and does only the host's part: a surface with a canvas,
 * the surface callback, media info for the raw tracks, the clock for the splash's fade, and the
 * stand-in ad server. Then it plays the steps of -Dsteps, separated by ';': "x,y" taps the game in
 * its 480x800 space, "back" presses Back, and any other step clicks the visible view, list row or
 * dialog button with that text. An activity opened over another pauses and stops it; when the top
 * one finishes, the one below is restarted and resumed. After each step it prints what is on
 * screen and writes target/start/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Open activities, newest first; peek() is the one on screen. It is never emptied after the
	 * first open, since top() calls get() on peek() without a check.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
	/**
	 * Index of the next screenshot: the start screen is 00.png and each step adds one.
	 */
	private int shot;

	@Test
	public void start() throws IOException {
		// Started before the first activity and stopped in the finally block, whether the steps
		// finish or throw.
		AdServer server = AdServer.start();
		GameHost.mediaInfo();
		try {
			// -Dactivity replaces the launcher's class name; the package name stays fixed.
			open(new Intent().setClassName("com.gmail.ruten777.tower.of.death",
					System.getProperty("activity", MainActivity.class.getName())));
			settle();
			show("start");
			// An absent or empty -Dsteps splits to one empty string, which the trim check skips,
			// so only the start screen is shown; "Start; 120,400 ;back" yields the steps "Start",
			// "120,400" and "back".
			String steps = System.getProperty("steps", "");
			for (String step : steps.split(";")) {
				if (!step.trim().isEmpty()) {
					play(step.trim());
					settle();
					show(step.trim());
				}
			}
		} finally {
			GameHost.stop();
			server.stop();
		}
	}

	private void open(Intent intent) {
		Class<? extends Activity> type;
		try {
			// A name missing from the classpath becomes IllegalArgumentException carrying that
			// name; a class that is not an Activity makes asSubclass throw ClassCastException.
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(intent.getComponent().getClassName(), e);
		}
		// As on a device, the covered activity goes through pause and stop before the new one is
		// created.
		if (!stack.isEmpty()) {
			stack.peek().pause().stop();
		}
		// setup() drives the new activity through create, start and resume to visible before it is
		// pushed, so the surface step below sees a resumed top.
		stack.push(Robolectric.buildActivity(type, intent).setup());
		surface();
	}

	/** What Android does once the game's view is shown: its surface is created. */
	private void surface() {
		// Only the game activity gets a surface; this runs after every open and after every
		// restart in settle.
		if (top() instanceof Tower_of_Death) {
			GameHost.createSurface(GameHost.find(top()));
		}
	}

	private Activity top() {
		return stack.peek().get();
	}

	private void play(String step) {
		Activity top = top();
		Dialog dialog = dialog(top);
		// Only two runs of digits joined by a comma count as a tap, so "12, 34" with a space falls
		// through to a text click.
		if (step.matches("\\d+,\\d+")) {
			String[] xy = step.split(",");
			GameHost.tap(GameHost.find(top), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		} else if (step.equals("back")) {
			// Activity handles Back on the key's release after tracking the press, so both events
			// are sent.
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			View view = null;
			// A showing dialog is searched first, so a label that also appears on the activity
			// behind it hits the dialog.
			if (dialog != null) {
				view = find(dialog.getWindow().getDecorView(), step);
			}
			if (view == null) {
				view = find(top.getWindow().getDecorView(), step);
			}
			if (view == null) {
				System.out.println("no view says " + step);
				return;
			}
			// Climbs from the matched text to the nearest clickable ancestor, but stops below an
			// AdapterView so a row's text is never promoted to the list itself.
			while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
				view = (View) view.getParent();
			}
			if (!view.isClickable() && view.getParent() instanceof AdapterView) {
				// A finger on a list row runs its item click.
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				// getPositionForView needs the row, the list's direct child, which the climb above
				// leaves in view.
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
			} else {
				view.performClick();
			}
		}
	}

	/** The latest dialog, while it shows over this activity. */
	private static Dialog dialog(Activity activity) {
		// Robolectric reports only the latest dialog, so an older dialog still showing beneath it
		// is not seen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		Context context = dialog.getContext();
		// Unwraps wrapper layers around the dialog's context until the activity or a non-wrapper
		// context is reached.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		// A dialog belonging to an activity lower on the stack is ignored, so it is neither
		// clicked nor drawn over the top screen.
		return context == activity ? dialog : null;
	}

	private static View find(View view, String text) {
		// The search is depth-first in child order and the first whole-text match wins; isShown
		// also checks ancestors, so a hidden subtree is skipped entirely.
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the app's own threads and posts run, and the splash's 5 s fade. */
	private void settle() {
		// Each of the ten rounds sleeps 150 ms of real time for the app's threads, then advances
		// the looper clock. It advances 1 s per round while MainActivity is on top, so 10 × 1000
		// ms covers the 5 s fade, and 50 ms per round otherwise.
		for (int round = 0; round < 10; round++) {
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(top() instanceof MainActivity ? 1000 : 50));
			Intent next;
			// Intents for this package are opened as new activities; any other intent is only
			// printed with its data.
			while ((next = shadowOf(top()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(top().getPackageName())) {
					open(next);
				} else {
					System.out.println("opens " + next.getDataString());
				}
			}
			// Several activities can finish together, so every finishing one above the bottom is
			// popped before the survivor restarts. The bottom one is never popped, which keeps
			// top() valid.
			if (stack.size() > 1 && top().isFinishing()) {
				while (stack.size() > 1 && top().isFinishing()) {
					stack.pop();
				}
				stack.peek().restart().resume();
				surface();
			}
		}
		if (top() instanceof Tower_of_Death) {
			// Ten frames are requested from GameHost after the rounds, so the screenshot taken
			// next shows the settled game.
			GameHost.frames(GameHost.find(top()), 10);
		}
	}

	private void show(String step) throws IOException {
		Activity top = top();
		System.out.println("== " + step);
		// A finishing activity stays on the stack when it is the only one, so it is reported as
		// finished instead.
		System.out.println("activity: " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : ""));
		Bitmap screen;
		Dialog dialog = dialog(top);
		if (top instanceof Tower_of_Death) {
			// Three text fields are static on todView; the fourth belongs to the view found on the
			// top activity. Empty lines are skipped.
			System.out.println("scene: " + todView.scene.trim() + ", last message: " + todView.mojiretu);
			for (String line : new String[] {todView.gyoume1, todView.gyoume2, todView.gyoume3, GameHost.find(top).gyoume4}) {
				if (!line.isEmpty()) {
					System.out.println("  " + line);
				}
			}
			// The game's picture comes from the surface GameHost created for it, not from the view
			// tree.
			screen = GameHost.surface(GameHost.find(top)).screen();
		} else {
			List<String> texts = new ArrayList<String>();
			texts(top.getWindow().getDecorView(), texts);
			System.out.println("texts: " + texts);
			screen = draw(top.getWindow().getDecorView());
		}
		if (dialog != null) {
			List<String> texts = new ArrayList<String>();
			View decor = dialog.getWindow().getDecorView();
			texts(decor, texts);
			System.out.println("dialog: " + texts);
			// The screen is copied into a mutable ARGB_8888 bitmap before drawing. The dialog is
			// centred, so a 300x200 dialog on a 480x800 screen lands at (90, 300).
			Canvas canvas = new Canvas(screen = screen.copy(Bitmap.Config.ARGB_8888, true));
			canvas.drawBitmap(draw(decor), (screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f, null);
		}
		// Two digits keep names sorted up to 99; the hundred-and-first shot becomes 100.png.
		File file = new File("target/start", String.format("%02d.png", shot++));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}

	private static void texts(View view, List<String> texts) {
		// Gathers text in the same depth-first order as find, skipping hidden subtrees and empty
		// TextViews.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static Bitmap draw(View view) {
		// Math.max(1, …) keeps createBitmap from rejecting a view that was never laid out and so
		// has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
