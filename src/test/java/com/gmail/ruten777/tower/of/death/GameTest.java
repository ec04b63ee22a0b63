/*
 * Plays the game end to end under Robolectric by tapping the 480x800 screen, then checks the
 * game's static and per-view fields after each tap. Every test starts with launch, which resets
 * the static progress, builds the activity, clears the save and starts drawing. Every test ends
 * with stop, which ends the drawing thread. Each tap first waits for fresh frames, so the game is
 * ready for touch again. Some tests stop the thread instead and call the game's methods directly.
 */
package com.gmail.ruten777.tower.of.death;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import jp.co.galvetia.appc.sdk.android.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game jobs, played through Tower_of_Death and its todView as Android runs them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<Tower_of_Death> controller;
	private todView view;

	/** A fresh process: the game's static progress back at its start values. */
	@Before
	public void launch() {
		// These fields are static, so without the reset a test would start where the previous one
		// left off.
		todView.scene = "帮助";
		todView.scene2 = "人物设定";
		todView.scene3 = "人物设定";
		todView.mojinagare = false;
		todView.mojiy = 0;
		todView.item_use = 5;
		todView.gyoume1 = todView.gyoume2 = todView.gyoume3 = "";
		start();
		// Runs once the activity exists and before the surface is created, so the drawing thread
		// starts on an empty save.
		todView.save_del();
		GameHost.createSurface(view);
	}

	private void start() {
		// Media info has to be set before setup builds the activity and its tracks.
		GameHost.mediaInfo();
		controller = Robolectric.buildActivity(Tower_of_Death.class).setup();
		view = GameHost.find(controller.get());
	}

	@After
	public void stop() {
		GameHost.stop();
	}

	/** Taps once the game takes touches again (mc climbs past mcx, one step a frame). */
	private void tap(int x, int y) {
		GameHost.frames(view, 8);
		GameHost.tap(view, x, y);
	}

	private void toTown() {
		// From help, the first tap opens setup and the second confirms it, which leads to town.
		tap(440, 780);
		tap(440, 780);
		assertEquals("街道", todView.scene);
	}

	private void fight(int floor) {
		toTown();
		// The second tap below climbs one floor, so f = floor - 1 puts the fight on that floor;
		// for example, fight(10) sets f to 9.
		todView.f = floor - 1;
		tap(80, 340);
		tap(80, 340);
		assertEquals("战斗", todView.scene);
		// Commands are sent only once mob_pop has cleared.
		assertTrue(GameHost.await(() -> !view.mob_pop, 5000));
	}

	/** Attacks until the enemy falls, at 1 HP unless it has fallen already. */
	private void win() {
		if (view.e1.ehp > 1) {
			// With 1 HP left, one landed hit ends the fight. The loop makes up to 30 attacks and
			// stops as soon as ehp is 0 or less.
			view.e1.ehp = 1;
		}
		for (int i = 0; i < 30 && view.e1.ehp > 0; i++) {
			tap(80, 340);
		}
		assertTrue(GameHost.await(() -> view.e1.esibou, 5000));
	}

	private SharedPreferences prefs() {
		// The game's own preference file, read to check what it saved.
		return controller.get().getSharedPreferences("scpr", Context.MODE_PRIVATE);
	}

	@Test
	public void helpThenSetupArrowsCycleEveryRaceAndClassThenOkStartsAGameInTown() {
		// Before any tap, the first frames show the help scene.
		GameHost.frames(view, 3);
		assertEquals("帮助", todView.scene);
		tap(440, 780);
		assertEquals("人物设定", todView.scene);

		List<String> races = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			// (440, 95) is the race's right arrow; six taps go through all six races and back to
			// 人类.
			tap(440, 95);
			races.add(view.race);
		}
		assertEquals(Arrays.asList("精灵", "侏儒", "妖精", "龙人", "机器人", "人类"), races);
		races.clear();
		for (int i = 0; i < 6; i++) {
			// The left arrow at (40, 95) goes through the same races in reverse order.
			tap(40, 95);
			races.add(view.race);
		}
		assertEquals(Arrays.asList("机器人", "龙人", "妖精", "侏儒", "精灵", "人类"), races);
		List<String> classes = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			// (440, 300) cycles the class the same way, from 战士 round to 战士 again.
			tap(440, 300);
			classes.add(view.clas);
		}
		assertEquals(Arrays.asList("魔术师", "僧侣", "盗贼", "武士", "骑士", "战士"), classes);

		// Three steps left from 人类 reach 妖精.
		tap(40, 95);
		tap(40, 95);
		tap(40, 95);
		assertEquals("妖精", view.race);
		// Two frames pass so the drawing thread has applied the new race before hprh is read.
		GameHost.frames(view, 2);
		assertEquals(0.8, view.hprh, 0);

		tap(440, 780);
		assertEquals("街道", todView.scene);
		// The save is awaited rather than read at once.
		assertTrue(GameHost.await(() -> prefs().getBoolean("start", false), 5000));
		assertEquals("妖精", prefs().getString("race", ""));
	}

	@Test
	public void townCellsBuyWeaponArmourAndStoneRestAtTheInnAndOpenTheTempleFromLevelFive() {
		toTown();
		int gold = todView.pgold;
		// The weapon (240, 340) and the armour (400, 340) each cost 2100; for example, 10000 gold
		// becomes 7900, then 5800.
		tap(240, 340);
		assertEquals(2, todView.pwr);
		assertEquals(gold - 2100, todView.pgold);
		tap(400, 340);
		assertEquals(2, todView.psr);
		assertEquals(gold - 4200, todView.pgold);
		tap(400, 340);
		assertEquals("the armour shop is crossed out once owned", gold - 4200, todView.pgold);

		// The stone at (400, 420) costs 110 and raises item_use from launch's 5 to 6.
		tap(400, 420);
		assertEquals(6, todView.item_use);
		assertEquals(gold - 4200 - 110, todView.pgold);

		view.php = 1;
		// The inn at (240, 420) costs 25 and refills php to pmhp.
		tap(240, 420);
		assertEquals(view.pmhp, view.php);
		assertEquals(110, todView.boss_c1);
		assertEquals(gold - 4200 - 110 - 25, todView.pgold);

		tap(80, 420);
		assertEquals("below LV5 the temple is closed", "街道", todView.scene);
		// At plv 5, the same tap opens setup with jobf set.
		todView.plv = 5;
		tap(80, 420);
		assertEquals("人物设定", todView.scene);
		assertTrue(view.jobf);

		// After OK, (80, 340) reaches the tower scene.
		tap(440, 780);
		tap(80, 340);
		assertEquals("探索", todView.scene);
	}

	@Test
	public void towerGoesUpToTheEscapeFloorRestsSearchesOpensTheGateEscapesAndGoesDown() {
		toTown();
		todView.f = 10;
		todView.plv = 99;
		tap(80, 340);
		tap(80, 340);
		assertEquals(11, todView.f);
		assertEquals("探索", todView.scene);
		assertEquals("发现了逃脱装置", todView.mojiretu);

		view.php = 1;
		// Rest at (400, 340) adds a fifth of pmhp, truncated; for example, with pmhp 153, php goes
		// from 1 to 1 + 30 = 31.
		tap(400, 340);
		assertEquals("HP和SP回复了小部分", todView.mojiretu);
		assertEquals(1 + (int) (view.pmhp * 0.2), view.php);

		int searched = todView.boss_c1;
		// Search at (240, 340) adds one to boss_c1 and may start a fight, which is then won and
		// closed with (240, 600).
		tap(240, 340);
		assertEquals(searched + 1, todView.boss_c1);
		if (todView.scene.equals("战斗")) {
			win();
			tap(240, 600);
		}

		// With tenseif set, (240, 420) opens setup, and OK leads back to the tower.
		view.tenseif = true;
		tap(240, 420);
		assertEquals("人物设定", todView.scene);
		tap(440, 780);
		assertEquals("the gate returns to the tower", "探索", todView.scene);

		// Escape at (400, 420) goes to town and saves f as 11.
		tap(400, 420);
		assertEquals("街道", todView.scene);
		assertTrue(GameHost.await(() -> prefs().getInt("f", 0) == 11, 5000));

		tap(80, 340);
		// In the tower, (80, 420) goes one floor down, from 11 to 10.
		tap(80, 420);
		assertEquals(10, todView.f);
	}

	@Test
	public void battleCommandsGetTheEnemysTurnAndAWinPaysExpGoldAndLevelsUp() {
		todView.plv = 30;
		fight(2);
		// Defend at (240, 340). ekoudou being false shows the enemy acted after the defence.
		tap(240, 340);
		assertEquals(todView.pname + "专注于防御", todView.gyoume1);
		assertFalse("the enemy has had its turn", view.e1.ekoudou);

		int uses = todView.item_use;
		// The item at (400, 420) uses up one of item_use, and 援助 at (80, 420) costs rscost SP.
		tap(400, 420);
		assertEquals(uses - 1, todView.item_use);
		int sp = view.psp;
		tap(80, 420);
		assertEquals("援助 costs SP", sp - view.rscost, view.psp);

		// Two frames let the game recompute its stats for plv 1 before pexp is set one short of
		// pnextexp, so the win's exp raises the level to 2.
		todView.plv = 1;
		GameHost.frames(view, 2);
		todView.pexp = view.pnextexp - 1;
		int gold = todView.pgold;
		int sp2 = view.psp;
		// The class skill at (240, 420) must lower psp.
		tap(240, 420);
		assertTrue("the class skill costs SP", view.psp < sp2);
		win();
		assertTrue(GameHost.await(() -> todView.plv == 2, 5000));
		// Gold rises by the beaten enemy's egold; for example, 500 plus 30 gives 530.
		assertEquals(gold + view.e1.egold, todView.pgold);

		tap(240, 600);
		assertEquals("探索", todView.scene);
	}

	@Test
	public void stealingMagicLowersTheEnemysMagicAndFocusedMagicWearsOffAfterOneSpell() {
		// The drawing thread is stopped so the test can call the battle methods on its own thread
		// without running alongside it.
		GameHost.stop();
		view.e1.ematk = 50;
		view.e1.eatk = 10;
		view.e1.edef = 10000;
		view.pspd = 1000;
		view.php = view.pmhp;
		int eatk = 0;
		// The loop runs koudouf, then pskill_b, until a message mentions MATK, for at most 500
		// rounds. eatk is read between the two calls, so the check sees only what pskill_b
		// changed.
		for (int i = 0; i < 500 && !todView.mojiretu.contains("MATK"); i++) {
			view.koudouf();
			eatk = view.e1.eatk;
			view.pskill_b();
		}
		// ematk drops from 50 to 45 while eatk stays as it was.
		assertEquals(45, view.e1.ematk);
		assertEquals(eatk, view.e1.eatk);

		view.pmatk = 30;
		view.pskill_wiz();
		// Focused magic triples pmatk, from 30 to 90, and one spell brings it back to 30.
		assertEquals(90, view.pmatk);
		view.pskill_matak();
		assertEquals(30, view.pmatk);
	}

	@Test
	public void aKnightsArmourCountsMoreAndSpCostsFollowTheNewMaximum() {
		GameHost.stop();
		view.clas = "骑士";
		todView.psr = 6;
		// pst is called after each change so that the derived stats follow it.
		view.pst();
		assertEquals("36 * 1.2 (human) * 1.2 (knight) + 20 * 1.05", 72, view.pdef);
		view.race = "机器人";
		todView.plv = 11;
		view.pst();
		// For a robot at plv 11, the costs are a half and a fifth of the new pmsp; for example,
		// pmsp 101 gives 50 and 20.
		assertEquals(view.pmsp / 2, view.rscost);
		assertEquals(view.pmsp / 5, view.cscost);
	}

	@Test
	public void fleeingAsTheSmallRaceAlwaysWorksAndLosingSendsYouToTownWithoutAThirdOfTheGold() {
		toTown();
		// Fleeing with (400, 340) as 妖精 returns to the tower scene at once.
		view.race = "妖精";
		tap(80, 340);
		tap(80, 340);
		assertEquals("战斗", todView.scene);
		tap(400, 340);
		assertEquals("探索", todView.scene);

		todView.f = 36;
		tap(80, 340);
		assertEquals("战斗", todView.scene);
		int gold = todView.pgold;
		// With php 0, (240, 600) ends the lost battle. The game goes to town with f at 31 and gold
		// cut to 70%, truncated; for example, 1001 gold becomes 700.
		view.php = 0;
		tap(240, 600);
		assertEquals("街道", todView.scene);
		assertEquals(31, todView.f);
		assertEquals((int) (gold * 0.7), todView.pgold);
	}

	@Test
	public void bossFloorsHoldBossesAndKillingTheTopBossShowsTheEnding() {
		todView.plv = 99;
		// With boss_c1 at 10, fight(10) meets the boss with eid 1001.
		todView.boss_c1 = 10;
		fight(10);
		assertEquals(1001, view.e1.eid);
		assertTrue(GameHost.await(() -> view.mpbgm == view.bgm_boss1, 5000));
		tap(400, 340);
		assertEquals("a boss fight can't be fled", "战斗", todView.scene);
		// stop and launch run teardown and setup again, giving a second fresh game inside this
		// test.
		stop();

		launch();
		todView.plv = 99;
		// With boss_c10 at 10 and floor 101, the fight is against the top boss, and winning it
		// sets lbf to 1 with the ending line.
		todView.boss_c10 = 10;
		fight(101);
		assertEquals("负荷者", view.e1.ename);
		assertTrue(GameHost.await(() -> view.mpbgm == view.bgm_boss2, 5000));
		win();
		assertTrue(GameHost.await(() -> todView.lbf == 1, 5000));
		assertEquals("击败了高塔领主的冒险者、得到了宝物睿智之珠", todView.gyoume1);
	}

	@Test
	public void statusScreenOpensFromTheBottomRightAndClosesBackToItsScene() {
		toTown();
		tap(440, 780);
		// The scene name has leading spaces, and the comparison must match them exactly.
		assertEquals("       状态画面", todView.scene);
		tap(440, 720);
		assertEquals("街道", todView.scene);
	}

	@Test
	public void progressSavedInTownIsRestoredOnTheNextLaunchAndSaveDelAndSave2WriteThePrefs() {
		toTown();
		todView.f = 10;
		tap(80, 340);
		tap(80, 340);
		// Escaping from floor 11 saves f as 11 in town.
		tap(400, 420);
		assertTrue(GameHost.await(() -> prefs().getInt("f", 0) == 11, 5000));

		// Destroying the activity, ending the thread and resetting scene and f imitates a new
		// launch. The saved progress must then restore town and floor 11.
		controller.pause().stop().destroy();
		GameHost.stop();
		todView.scene = "帮助";
		todView.f = 1;
		start();
		GameHost.createSurface(view);
		assertTrue(GameHost.await(() -> "街道".equals(todView.scene), 5000));
		assertEquals(11, todView.f);

		// save_del resets the prefs to f 1 and start false, and save2 writes the static start
		// flag.
		todView.save_del();
		assertEquals(1, prefs().getInt("f", 0));
		assertFalse(prefs().getBoolean("start", true));
		todView.start = true;
		todView.save2();
		assertTrue(prefs().getBoolean("start", false));
	}

	@Test
	public void backKeyDialogOpensThePrPageShowsHelpAndReturnsOrEndsTheGame() {
		toTown();
		Tower_of_Death activity = controller.get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button opens the PR list page. Idling the main looper lets the queued
		// main-thread work run before the started activity is checked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pr = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), pr.getComponent().getClassName());
		assertEquals("pr_list", pr.getStringExtra("type"));

		// The negative button shows help, and OK then returns to town.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("帮助", todView.scene);
		tap(440, 780);
		assertEquals("街道", todView.scene);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The neutral button's handler calls System.exit, which would end the test JVM, so this
		// security manager throws instead. Every other check is allowed, and the previous manager
		// is restored in finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			shadowOf(Looper.getMainLooper()).idle();
			fail("游戏结束 exits");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void musicFollowsTheSceneAndPausesWithTheActivity() {
		toTown();
		// Each scene has its own track: machi in town, bgm_tou in the tower and bgm_zako in
		// battle.
		assertTrue(GameHost.await(() -> view.mpbgm == view.machi && view.mpbgm.isPlaying(), 5000));
		tap(80, 340);
		assertTrue(GameHost.await(() -> view.mpbgm == view.bgm_tou && view.mpbgm.isPlaying(), 5000));
		tap(80, 340);
		assertTrue(GameHost.await(() -> view.mpbgm == view.bgm_zako && view.mpbgm.isPlaying(), 5000));
		controller.pause();
		assertFalse(todView.mpbgm.isPlaying());
		controller.resume();
		// After resume, the track is started by hand so that destroy has a playing track to stop.
		todView.mpbgm.start();
		controller.pause().stop().destroy();
		assertFalse(todView.mpbgm.isPlaying());
		// END is the state a MediaPlayer reaches once it has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(view.bgm_zako).getState());
	}

	@Test
	public void aSurfaceDestroyedAndCreatedAgainLeavesOneDrawingThread() {
		// The thread started by setup is kept so the test can show it ends once a new one starts.
		Thread first = todView.thread;
		// Calls surfaceDestroyed on every callback, as Android does when the surface goes away.
		for (SurfaceHolder.Callback callback : GameHost.surface(view).getCallbacks()) {
			callback.surfaceDestroyed(view.getHolder());
		}
		GameHost.createSurface(view);
		assertTrue(GameHost.await(() -> !first.isAlive(), 5000));
		assertTrue(todView.thread.isAlive());
	}
}
