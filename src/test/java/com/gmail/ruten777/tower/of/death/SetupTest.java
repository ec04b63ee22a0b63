package com.gmail.ruten777.tower.of.death;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	@After
	public void stop() {
		GameHost.stop();
	}

	@Test
	public void helpOkLeadsToSetupAndSetupOkStartsAGameInTown() {
		GameHost.mediaInfo();
		Tower_of_Death activity = Robolectric.buildActivity(Tower_of_Death.class).setup().get();
		todView view = GameHost.find(activity);
		System.out.println("size " + view.getWidth() + "x" + view.getHeight());
		GameHost.createSurface(view);
		GameHost.frames(view, 3);
		assertEquals("帮助", todView.scene);
		GameHost.tap(view, 440, 780);
		assertEquals("人物设定", todView.scene);
		GameHost.frames(view, 3);
		GameHost.tap(view, 440, 780);
		assertEquals("街道", todView.scene);
		GameHost.frames(view, 3);
		assertTrue(activity.getSharedPreferences("scpr", Context.MODE_PRIVATE).getBoolean("start", false));
	}
}
