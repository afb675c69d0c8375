/*
 * Drives the game under Robolectric through Device: start launches the activity at a screen size,
 * play also moves the splash clock five seconds back, and Device.frames waits for the game loop to
 * post frames. Checks read private view fields by reflection, exact ARGB pixels of the shared
 * frame bitmap, and the shadowed SoundPool and sensors. gvals is static, so it is zeroed before
 * each test, and each ViewnThread is stopped and joined afterwards. Blocks that lock the Screen
 * keep the loop out, because the loop draws while holding that same holder.
 */
package com.ElneLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of shared/JOBS.md and the rules under them, on the device that the start uses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Colors are compared exactly with getPixel, so any change to the drawn art must be matched
	 * here.
	 */
	static final int SPLASH = 0xFF1E4620, SEA = 0xFF0B2A55, SKY = 0xFF2E1F4A, OVER = 0xFF800000;
	static final int G2 = 0xFF3468FF, G7 = 0xFF70E0FF, AMMO = 0xFFC0FF00, LIFE = 0xFFFF80C0;
	ElneLioActivity a;
	ViewNumber v;
	Device.Screen screen;

	@Before
	public void resetStore() throws Exception {
		// gvals is static: each test starts from its zero values
		for (Field f : gvals.class.getDeclaredFields()) {
			f.setAccessible(true);
			// A one-element array from Array.newInstance holds the type's default (0, false or
			// null), so primitives and references alike get their zero value without a case per
			// type.
			f.set(null, Array.get(Array.newInstance(f.getType(), 1), 0));
		}
	}

	@After
	public void stopLoops() throws Exception {
		// Found by scanning all live threads; join waits out the frame and sleep in progress, so
		// no loop draws into the next test or the next start, which is why it is also called
		// mid-test before a relaunch.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ViewnThread) {
				((ViewnThread) t).setRunning(false);
				t.join();
			}
	}

	void start(String size) throws Exception {
		a = Device.launch(size);
		v = ElneLioActivity.ViewNumber;
		screen = Device.screen();
	}

	/** Starts the game and leaves the splash at its fifth second. */
	void play() throws Exception {
		start("800x480");
		synchronized (screen) {
			// Five seconds back ends the splash, as splashThenPlayField shows; the lock stops the
			// loop from reading stime mid-frame.
			v.stime = System.currentTimeMillis() - 5000;
		}
		Device.frames(2);
	}

	/** Stops the game loop's drawing, so that the test draws the frames itself, from second 0. */
	void freeze() {
		// lockCanvas now returns null, so the running loop skips every frame and only the test's
		// own draw calls change the view; stime is reset so its clocks start from 0.
		screen.created = false;
		synchronized (screen) {
			v.stime = System.currentTimeMillis();
		}
	}

	void draw() {
		v.draw(new Canvas(screen.frame));
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void put(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	long count(String name) throws Exception {
		return (Long) get(v, name);
	}

	List<?> list(String name) throws Exception {
		return (List<?>) get(v, name);
	}

	static SoundPool pool() throws Exception {
		Field f = SoundManager.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		// Null between cleanup and the next loadSounds, since cleanup is the only code that clears
		// it.
		return (SoundPool) f.get(null);
	}

	int pixel(int x, int y) {
		synchronized (screen) {
			return screen.frame.getPixel(x, y);
		}
	}

	/** A tap while a bullet stands inside every target box. */
	void hit() throws Exception {
		// The bullet spot (500,100) lies inside all ten boxes, setspot and setspot1 to setspot9,
		// each set to (490,90)-(510,110); lastClick 0 lets the tap through the time gate, and the
		// lock keeps the loop from moving spots before the tap.
		synchronized (screen) {
			gvals.setblspot(500, 100);
			for (int i = 0; i < 10; i++)
				gvals.class.getMethod("setspot" + (i == 0 ? "" : i), int.class, int.class, int.class, int.class)
						.invoke(null, 490, 90, 510, 110);
			put(v, "lastClick", 0L);
			Device.step(a, "touch 500 100");
		}
	}

	// 1. Launch
	@Test
	public void launchReadsTheHighScoreAndBuildsTheScreen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("mydata", 0).edit().putLong("key", 42).commit();
		start("800x480");
		assertEquals(42, gvals.gethighscore());
		assertEquals(800, gvals.getWidth());
		assertEquals(2560, gvals.getSW());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(shadowOf(Device.sensors()).hasListener(a));
		assertSame(v, ElneLioActivity.rl.getChildAt(0));
		assertTrue(ElneLioActivity.rl.getChildAt(1) instanceof AdView);
		assertNotNull(pool());
	}

	// 2. Splash, then play field
	@Test
	public void splashThenPlayField() throws Exception {
		start("800x480");
		Device.frames(2);
		assertTrue(v.startup);
		assertEquals(SPLASH, pixel(400, 300));
		assertEquals(View.VISIBLE, ElneLioActivity.ad.getVisibility());
		assertEquals(8, list("Numbers").size());
		assertEquals(2, list("Numbers2").size());
		synchronized (screen) {
			v.stime = System.currentTimeMillis() - 5000;
		}
		Device.frames(3);
		assertFalse(v.startup);
		// Samples every tenth pixel of row 240, 80 in all; more than half must show the sea color.
		int sea = 0;
		for (int x = 0; x < 800; x += 10)
			sea += pixel(x, 240) == SEA ? 1 : 0;
		assertTrue(sea > 40);
	}

	// 3. Tilt to aim
	@Test
	public void tiltMovesTheGunAndPicksItsSprite() throws Exception {
		play();
		// tilt X Y sends accelerometer values (X, Y, 9.8); two frames let the loop apply it before
		// gun_posX and the sprite pixel are checked.
		Device.step(a, "tilt 2 1");
		Device.frames(2);
		assertEquals(0, v.gun_posX, 0);
		assertEquals(G7, pixel(50, 430));
		Device.step(a, "tilt 3 -1.5");
		Device.frames(2);
		assertEquals(190, v.gun_posX, 0);
		assertEquals(G2, pixel(240, 430));
		Device.step(a, "tilt 9 0");
		Device.frames(2);
		assertEquals(700, v.gun_posX, 0);
	}

	// 4. Tap to fire and hit
	@Test
	public void tapFiresAndAHitScores() throws Exception {
		play();
		long bullets = count("bullet");
		hit();
		assertEquals(bullets - 1, count("bullet"));
		assertEquals(1, count("total"));
		assertEquals(7, list("Numbers").size());
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.shot));
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.hit));
		assertEquals(2, list("temps").size());
		Device.frames(1);
		assertEquals(4, list("Bullets").size());
		assertEquals(9, list("Bombs").size());
	}

	// 5. Enemy fire, lives, game over
	@Test
	public void enemyBombCostsTheLastLife() throws Exception {
		play();
		synchronized (screen) {
			v.stime = System.currentTimeMillis() - 8000;
		}
		Device.frames(2);
		assertFalse(list("Bombs").isEmpty());
		synchronized (screen) {
			// The bomb box placed here is the one gunContactRules shows costs a life.
			v.stime = System.currentTimeMillis();
			list("Bombs").clear();
			gvals.setbspot(10, 400, 26, 416);
		}
		Device.frames(2);
		// A fresh game has one life (see startAfterGameOverBuildsAFreshGame), so this single hit
		// ends it with GMAX_SPEED at 1.
		assertEquals(0, count("lives"));
		assertTrue(v.gameover);
		assertEquals(OVER, pixel(100, 180));
		assertEquals(1, gvals.getGMAX_SPEED());
	}

	// 6. Waves and stages
	@Test
	public void eighthKillBringsTheSecondWaveAndSixteenthEndsTheStage() throws Exception {
		play();
		// 7 plus this hit makes the eighth kill, which starts wave two with 15 targets; 699 is the
		// fresh 700 less the one tap.
		put(v, "nobug", 7L);
		hit();
		assertEquals(1, count("level"));
		assertEquals(15, list("Numbers").size());
		assertEquals(699, count("bullet"));
		put(v, "nobug", 15L);
		hit();
		Device.frames(2);
		assertEquals(1, count("stage"));
		synchronized (screen) {
			// Clearing wait15 lets the next frames start a new stage; 798 is 100 more than the 698
			// left after the two taps.
			v.wait15 = 0;
		}
		Device.frames(3);
		assertEquals(0, count("nobug"));
		assertEquals(798, count("bullet"));
		assertEquals(SKY, pixel(400, 470));
	}

	// 7. HUD and sounds
	@Test
	public void hudShowsAmmoAndLivesAndTheClockBeeps() throws Exception {
		play();
		// The ammo bar reaches x 150 when full; at 250 bullets it still covers x 30 but no longer
		// x 150.
		assertEquals(AMMO, pixel(150, 10));
		assertEquals(LIFE, pixel(10, 30));
		put(v, "bullet", 250L);
		Device.frames(3);
		assertEquals(AMMO, pixel(30, 10));
		assertTrue(AMMO != pixel(150, 10));
		shadowOf(pool()).clearPlayed();
		synchronized (screen) {
			v.stime = System.currentTimeMillis() - 10000;
		}
		Device.frames(2);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.beep));
	}

	// 8. High score kept
	@Test
	public void highScoreIsWrittenAtTheNextSensorEventAndReadAtLaunch() throws Exception {
		play();
		hit();
		// One hit makes total 1, and the next sensor event writes it to the preferences and clears
		// storeit.
		Device.step(a, "tilt 0 0");
		assertEquals(1, a.getSharedPreferences("mydata", 0).getLong("key", 0));
		assertFalse(gvals.getstoreit());
		stopLoops();
		// Zeroed so the 1 read after the relaunch can only come from the preferences.
		gvals.sethighscore(0);
		start("800x480");
		assertEquals(1, gvals.gethighscore());
		hit();
		assertFalse(gvals.getstoreit());
	}

	// 9. Options menu
	@Test
	public void menuEasyHardAndStart() throws Exception {
		play();
		Device.step(a, "menu start");
		assertSame(v, ElneLioActivity.ViewNumber);
		// Statuses 10 (easy) and 20 (hard) hold only until drawn: two frames bring GMAX_SPEED back
		// to 0.
		Device.step(a, "menu easy");
		assertEquals(10, gvals.getGMAX_SPEED());
		Device.frames(2);
		assertEquals(0, gvals.getGMAX_SPEED());
		Device.step(a, "menu hard");
		assertEquals(20, gvals.getGMAX_SPEED());
		Device.frames(2);
		assertEquals(0, gvals.getGMAX_SPEED());
		Device.step(a, "menu start");
		assertNotSame(v, ElneLioActivity.ViewNumber);
		assertEquals(1, ElneLioActivity.rl.getChildCount());
	}

	// 10. Leaving and coming back
	@Test
	public void pauseResumeStopAndNewIntent() throws Exception {
		start("800x480");
		Device.controller.pause();
		assertFalse(shadowOf(Device.sensors()).hasListener(a));
		Device.controller.resume();
		assertTrue(shadowOf(Device.sensors()).hasListener(a));
		Device.controller.pause().stop();
		// Null here means stopping went through SoundManager.cleanup.
		assertNull(pool());
		// the surface goes and comes back: the game goes on with its targets, on a new loop
		ElneLioActivity.rl.removeView(v);
		ElneLioActivity.rl.addView(v, 0);
		Device.controller.restart().resume();
		assertNotNull(pool());
		// Counted from after the restart, so these frames come from a loop on the new surface; the
		// same 8 targets show the game carried on.
		int drawn = screen.drawn;
		Device.frames(2);
		assertTrue(screen.drawn >= drawn + 2);
		assertEquals(8, list("Numbers").size());
		a.onNewIntent(new Intent());
		assertNotSame(v, ElneLioActivity.ViewNumber);
	}

	// 9 and 10: Stop, Back, Home and a finished child end the game, each in a JVM of its own
	@Test
	public void stopBackHomeAndChildResultEndTheProcess() throws Exception {
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List<Process> runs = new ArrayList<>();
		// Each run does one ending step, then "not reached", an unknown step that makes
		// Device.step throw and JUnit exit 1; exit 0 therefore shows the ending step stopped the
		// process first. Runs go in parallel, each logging to target/<step>.log.
		for (String end : new String[] { "menu stop", "back", "home", "result 123" })
			runs.add(new ProcessBuilder("java", "-Drobolectric.usePreinstrumentedJars=false",
					"-Dsteps=wait 200; " + end + "; not reached", "-cp", cp, "org.junit.runner.JUnitCore",
					"com.ElneLio.Start").redirectOutput(new File("target/" + end + ".log")).redirectErrorStream(true)
					.start());
		for (Process p : runs)
			assertEquals(0, p.waitFor());
	}

	// rules: the scaled display by screen width
	@Test
	public void scaledDisplayFollowsTheWidth() throws Exception {
		// Each row is screen width, expected scaled width and scaled height, on a screen 400 high.
		int[][] cases = { { 420, 1920, 1200 }, { 800, 2560, 1600 }, { 801, 3039, 1900 } };
		for (int[] c : cases) {
			start(c[0] + "x400");
			assertEquals(c[1], gvals.getSW());
			assertEquals(c[2], gvals.getSH());
			Device.frames(1);
			stopLoops();
		}
	}

	// rules: targets under statuses 10 and 20
	@Test
	public void easyPutsTargetsBackAndHardGivesFastSpeeds() throws Exception {
		play();
		freeze();
		number n = (number) list("Numbers").get(0);
		numbers2 big = (numbers2) list("Numbers2").get(0);
		Canvas c = new Canvas(screen.frame);
		// Under easy, a target drawn twice keeps the same left edge, and drawing the big target
		// takes the status back to 0.
		gvals.setGMAX_SPEED(10, 0, 0);
		n.draw(c, 0);
		int left = gvals.getleft();
		n.draw(c, 0);
		assertEquals(left, gvals.getleft());
		big.draw(c);
		int bigX = gvals.getbigfish_Px();
		assertEquals(0, gvals.getGMAX_SPEED());
		big.draw(c);
		big.draw(c);
		// Easy again: the big target returns to the X it had at the first easy draw, despite two
		// ordinary draws in between.
		gvals.setGMAX_SPEED(10, 0, 0);
		big.draw(c);
		assertEquals(bigX, gvals.getbigfish_Px());
		// Hard with 1 and 2: over ten draws the fastest speed must pass 2 and stay at most 20.
		gvals.setGMAX_SPEED(20, 1, 2);
		int fastest = 0;
		for (int i = 0; i < 10; i++) {
			n.draw(c, 0);
			fastest = Math.max(fastest, Math.abs((Integer) get(n, "xSpeed")));
		}
		assertTrue(fastest > 2 && fastest <= 20);
		big.draw(c);
		assertEquals(0, gvals.getGMAX_SPEED());
	}

	// rules: bullet and bomb life, and their slots
	@Test
	public void bulletLifeAndSlots() throws Exception {
		play();
		freeze();
		Canvas c = new Canvas(screen.frame);
		List<bullet> shots = new ArrayList<>();
		// Drawn once, this bullet sets its spot to (96,346); the second draw removes it from its
		// list.
		shots.add(new bullet(shots, v, 100, 400, 0, 0, v.bomb2, 4, 2));
		shots.get(0).draw(c, 0);
		assertEquals(96, gvals.getbullx());
		assertEquals(346, gvals.getbully());
		shots.get(0).draw(c, 0);
		assertTrue(shots.isEmpty());
		List<bomb> bombs = new ArrayList<>();
		// The bomb stays listed through nine draws; the tenth removes it and zeroes bombr.
		bombs.add(new bomb(bombs, v, 100, 100, 0, 0, v.ka1, 2));
		for (int i = 0; i < 9; i++)
			bombs.get(0).draw(c, 0);
		assertEquals(1, bombs.size());
		bombs.get(0).draw(c, 0);
		assertTrue(bombs.isEmpty());
		assertEquals(0, gvals.getbombr());
		// Drawn at 3, a bomb fills the bombx4/bombr4 pair, 16 apart; drawn at 0, bombx/bombr, 192
		// apart.
		new bomb(bombs, v, 100, 100, 0, 0, v.ka1, 3).draw(c, 3);
		assertEquals(16, gvals.getbombr4() - gvals.getbombx4());
		new bomb(bombs, v, 100, 100, 0, 0, v.ka1, 2).draw(c, 0);
		assertEquals(192, gvals.getbombr() - gvals.getbombx());
	}

	// rules: the tap's 60 ms gate and its bullet, never below 0
	@Test
	public void tapGateAndBulletFloor() throws Exception {
		play();
		synchronized (screen) {
			put(v, "bullet", 1L);
			put(v, "lastClick", 0L);
			Device.step(a, "touch 10 10");
			assertEquals(0, count("bullet"));
			// Without resetting lastClick this tap falls inside the 60 ms gate and leaves fire_ok
			// false; after the reset the tap opens it, yet bullet stays 0 rather than going
			// negative.
			v.fire_ok = false;
			Device.step(a, "touch 10 10");
			assertFalse(v.fire_ok);
			put(v, "lastClick", 0L);
			Device.step(a, "touch 10 10");
			assertTrue(v.fire_ok);
			assertEquals(0, count("bullet"));
		}
	}

	// rules: the gun's box, its lock until the next volley, and the drops it catches
	@Test
	public void gunContactRules() throws Exception {
		play();
		freeze();
		put(v, "lives", 3L);
		// A box at (0,400)-(16,416) misses, the box 10 to the right costs a life, and one a pixel
		// further costs nothing while the gun is locked.
		gvals.setbspot(0, 400, 16, 416);
		draw();
		assertEquals(3, count("lives"));
		gvals.setbspot(10, 400, 26, 416);
		draw();
		assertEquals(2, count("lives"));
		gvals.setbspot(11, 401, 27, 417);
		draw();
		assertEquals(2, count("lives"));
		// A frame with zerofire set starts the next volley, so the box that follows costs a life
		// again.
		v.zerofire = true;
		draw();
		list("Bombs").clear();
		gvals.setbspot(12, 402, 28, 418);
		draw();
		assertEquals(1, count("lives"));
		long bullets = count("bullet");
		// With amu50, paract and kt 2 set, the caught drop adds 10 bullets and clears both flags.
		v.amu50 = true;
		v.paract = true;
		v.kt = 2;
		gvals.setbspot(13, 403, 29, 419);
		draw();
		assertEquals(bullets + 10, count("bullet"));
		assertFalse(v.amu50 || v.paract);
	}

	// rules: stage three adds a life; game over only resets the counters
	@Test
	public void stageThreeLifeAndGameOverLevel() throws Exception {
		play();
		freeze();
		put(v, "stage", 2L);
		put(v, "level", 1L);
		// At stage 2 with level 1 and 16 kills, save_stage moves to stage 3, which adds a life to
		// the fresh one.
		put(v, "nobug", 16L);
		v.save_stage = true;
		draw();
		assertEquals(3, count("stage"));
		assertEquals(2, count("lives"));
		put(v, "bullet", 0L);
		// No bullets and wait15 at its largest end the game, setting level 100 and emptying the
		// targets; clearing wait15 then resets level and bullets to 0 without refilling targets.
		v.wait15 = Long.MAX_VALUE;
		draw();
		assertTrue(v.gameover);
		assertEquals(100, count("level"));
		assertTrue(list("Numbers").isEmpty());
		v.wait15 = 0;
		draw();
		assertEquals(0, count("level"));
		assertEquals(0, count("bullet"));
		assertTrue(list("Numbers").isEmpty());
	}

	// rules: game over and the restart from the menu
	@Test
	public void startAfterGameOverBuildsAFreshGame() throws Exception {
		play();
		freeze();
		put(v, "lives", 0L);
		put(v, "stage", 2L);
		// No lives at stage 2 ends the game with status 1; menu start sets 2, and the next frame
		// builds a fresh game.
		draw();
		assertEquals(1, gvals.getGMAX_SPEED());
		Device.step(a, "menu start");
		assertEquals(2, gvals.getGMAX_SPEED());
		draw();
		assertFalse(v.gameover);
		assertEquals(1, count("lives"));
		assertEquals(0, count("stage"));
		assertEquals(700, count("bullet"));
		assertEquals(8, list("Numbers").size());
	}

	// rules: SoundManager's cleanup and reload
	@Test
	public void soundsPlayNothingWhenCleanedAndPlayAgainWhenReloaded() throws Exception {
		start("800x480");
		SoundPool first = pool();
		SoundManager.loadSounds();
		assertSame(first, pool());
		SoundManager.cleanup();
		// Cleaned up, playSound does nothing; the later record comes from the reloaded pool, since
		// pool() now returns it.
		SoundManager.playSound(2, 1.0f);
		SoundManager.loadSounds();
		SoundManager.playSound(2, 1.0f);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.shot));
	}
}
