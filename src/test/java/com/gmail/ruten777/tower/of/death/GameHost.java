/*
 * Test helpers that play Android's part around todView. A test calls mediaInfo before the activity
 * is built, then createSurface once the activity exists so that the drawing thread starts. It then
 * alternates frames and tap, so each tap lands after the game has drawn. stop must end the thread
 * before the next test begins.
 */
package com.gmail.ruten777.tower.of.death;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the game view under Robolectric, as Android would: media info for the
 * raw tracks, the surface callback that starts the drawing thread, taps in the game's 480x800
 * space, and waiting on the drawing thread. Needs CanvasSurfaceShadow.
 */
public class GameHost {

	/** Lets MediaPlayer.create open the raw tracks. */
	public static void mediaInfo() {
		// Every data source gets a MediaInfo with 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
	}

	/** The game view that Tower_of_Death put on its content frame. */
	public static todView find(Activity activity) {
		// Expects the content view's first child to be a ViewGroup whose first child is the
		// todView.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (todView) frame.getChildAt(0);
	}

	public static CanvasSurfaceShadow.Holder surface(todView view) {
		return (CanvasSurfaceShadow.Holder) view.getHolder();
	}

	/** What Android does once the view's surface exists: todView starts its drawing thread. */
	public static void createSurface(todView view) {
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : surface(view).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** A finger down and up at (x, y) of the 480x800 game space. */
	public static void tap(todView view, int x, int y) {
		// Scales game space to view pixels; for example, x 440 on a 960-wide view gives 880.5. The
		// added 0.5 aims at the middle of the pixel.
		float vx = x * view.getWidth() / 480f + 0.5f;
		float vy = y * view.getHeight() / 800f + 0.5f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0);
		// The up event is stamped 50 ms after the down event, and both are recycled once
		// dispatched.
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, vx, vy, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** Waits until the drawing thread has posted n more frames. */
	public static void frames(todView view, int n) {
		// The target is fixed before waiting, so only frames posted after this call count. await's
		// result is ignored, so this returns after 10 seconds even if fewer frames came.
		int until = surface(view).frames() + n;
		await(() -> surface(view).frames() >= until, 10000);
	}

	public static boolean await(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		// Polls every 5 ms. It returns false on timeout, or on interrupt after restoring the
		// interrupt flag.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	/** Ends the drawing loop, as Tower_of_Death.onPause does, and waits for the thread. */
	public static void stop() {
		// The old thread is kept in a local so it can still be joined after the field is cleared.
		// The join gives up after 5 seconds.
		Thread thread = todView.thread;
		todView.thread = null;
		if (thread != null) {
			try {
				thread.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
