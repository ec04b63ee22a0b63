/*
 * Base for the page tests: before each test a fresh AdServer starts, repointing the system
 * properties at its new port, and after each test it stops. Subclasses use await for work on other
 * threads and find to reach views.
 */
package jp.co.galvetia.appc.sdk.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The host around the SDK's tests: the stand-in ad server on 127.0.0.1 with the SDK pointed at it,
 * and waiting while the SDK's own threads work and the main looper runs their posts.
 */
public abstract class SdkHost {
	protected AdServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = AdServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void await(BooleanSupplier condition) {
		// There is a 10-second deadline, and the condition is tested first, so a condition that
		// already holds returns without idling the looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the tasks posted to the main looper so far; without this, results the SDK's
			// threads post back would never be applied and the condition could never turn true.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** How many of the SDK's "BGThread" workers are alive. */
	protected static long bgThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("BGThread")).count();
	}

	/** The first shown view of the type under root, or with the text when text is not null. */
	protected static <T extends View> T find(View root, Class<T> type, String text) {
		// A root that is not shown ends the search for its whole subtree.
		if (!root.isShown()) {
			return null;
		}
		// A text match needs a TextView (a Button is one) whose text is exactly equal; the search
		// is depth-first and the first match wins.
		if (type.isInstance(root) && (text == null || root instanceof TextView && ((TextView) root).getText().toString().equals(text))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
