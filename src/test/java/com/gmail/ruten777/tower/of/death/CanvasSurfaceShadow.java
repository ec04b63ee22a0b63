/*
 * Replaces the SurfaceView shadow so that getHolder returns a holder whose canvas draws into a
 * bitmap. The game draws into one bitmap, and each post copies it into a second one under the
 * lock. screen copies that second bitmap under the same lock, so a test never reads a half-copied
 * frame.
 */
package com.gmail.ruten777.tower.of.death;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface for todView: Robolectric's own SurfaceHolder gives no canvas, this one gives
 * a 480x800 bitmap to draw on, and keeps the last posted frame.
 */
@Implements(SurfaceView.class)
public class CanvasSurfaceShadow extends ShadowSurfaceView {
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {
		private final Bitmap drawing = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		private final Bitmap shown = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		/**
		 * Volatile, so the test thread sees the count without taking the lock.
		 */
		private volatile int frames;

		@Override
		public Canvas lockCanvas() {
			// Always the same bitmap, so anything the game doesn't redraw stays from the previous
			// frame.
			return new Canvas(drawing);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(shown).drawBitmap(drawing, 0, 0, null);
			frames++;
		}

		/** How many frames have been posted. */
		public int frames() {
			return frames;
		}

		/** A copy of the last posted frame. */
		public synchronized Bitmap screen() {
			return shown.copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
