/*
 * Starts the MIDlet on a headless emulator in the same JVM and waits until the canvas is shown.
 * The tests then read and set the game's static fields directly. They run in name order because
 * each leaves state for the next. test1 needs the live loop, and from test2 on the loop is stopped
 * and frames are stepped by hand on an off-screen image. test5 restarts the loop and then destroys
 * the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet on MicroEmulator's headless phone in this JVM, so the game's static state is
 * in reach.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HitTheBottleTest {

	/**
	 * Black, the colour expected at a shot's top-left pixel.
	 */
	private static final int SHOT_COLOUR = 0x000000;

	private static Sprite[] bottles;

	private static Image screen;

	@BeforeClass
	public static void startOnThePhone() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "unnamed.HitTheBottle" });
		// Waits up to ten seconds, polling every 5 ms, for the game to exist and be shown.
		long end = System.currentTimeMillis() + 10000;
		while ((HitTheBottle.game == null || !HitTheBottle.game.isShown())
				&& System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		// The bottle sprites exist once startApp has run.
		bottles = new Sprite[] { BottleDropA.sprite, BottleDropB.sprite, BottleDropC.sprite,
				BottleSlideA.sprite, BottleSlideB.sprite, BottleSlideC.sprite, BottleSlideD.sprite };
	}

	@Test(timeout = 10000)
	public void test1StartShowsSevenBottlesFallingInFromAbove() throws Exception {
		GameCanvas game = HitTheBottle.game;
		assertTrue(game.running);
		assertTrue(game.isShown());
		int[] start = new int[bottles.length];
		for (int i = 0; i < bottles.length; i++) {
			// Until its first paint a bottle's sprite stands at 0.
			while (bottles[i].getY() == 0) {
				Thread.sleep(1);
			}
			start[i] = bottles[i].getY();
			// Negative means the bottle starts above the screen.
			assertTrue("bottle " + i + " starts at " + start[i], start[i] < 0);
		}
		// Time for about six loop passes.
		Thread.sleep(300);
		for (int i = 0; i < bottles.length; i++) {
			assertTrue("bottle " + i + " falls", bottles[i].getY() > start[i]);
		}
	}

	/**
	 * Stops the canvas loop and lets the test drive the frames the loop would, on an off-screen
	 * image; the game stays running.
	 */
	private static GameCanvas driveFramesByHand() throws InterruptedException {
		GameCanvas game = HitTheBottle.game;
		// Only the first caller stops the loop and makes the image; later callers reuse both. The
		// join ensures no loop frame runs at the same time as a test frame. running is set back
		// because SlideProjectile.advance moves a shot only while it is true.
		if (game.loop.isAlive()) {
			game.running = false;
			game.loop.join();
			game.running = true;
			screen = Image.createImage(HitTheBottle.screen.width, HitTheBottle.screen.height);
		}
		return game;
	}

	private static void frame() {
		HitTheBottle.game.advanceShots();
		// Same order as one pass of the loop: move the shots, then paint.
		HitTheBottle.game.paint(screen.getGraphics());
	}

	private static int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masks off alpha so the result compares with a plain RGB colour.
		return rgb[0] & 0xFFFFFF;
	}

	@Test(timeout = 10000)
	public void test2TapSplashesTheBottleAndFiresFromWhereItWas() throws Exception {
		GameCanvas game = driveFramesByHand();
		// Steps until bottle B has come fully onto the screen.
		while (BottleDropB.sprite.getY() < 0) {
			frame();
		}
		// A tap at the bottom-left corner is expected to hit no bottle.
		game.pointerPressed(0, HitTheBottle.screen.height - 1);
		assertFalse(BottleDropA.splashing || BottleDropB.splashing || BottleDropC.splashing
				|| BottleSlideA.splashing || BottleSlideB.splashing || BottleSlideC.splashing
				|| BottleSlideD.splashing);

		int oldX = BottleDropB.sprite.getX(), oldY = BottleDropB.sprite.getY();
		assertEquals(0, game.launchedProjectile.active);
		// One pixel inside B's top-left corner, within holds' half-open bounds.
		game.pointerPressed(oldX + 1, oldY + 1);
		assertTrue(BottleDropB.splashing);
		frame();
		assertEquals(oldX, game.splashSprite.getX());
		assertEquals(oldY, game.splashSprite.getY());
		assertEquals(1, game.launchedProjectile.active);
		// The shot starts a third of the way across the bottle and just below it; for example, a
		// bottle at x 50 and 30 px wide fires from x 60.
		assertEquals(BottleDropB.sprite.getX() + BottleDropB.sprite.getWidth() / 3,
				LaunchedProjectile.shotX);
		assertEquals(BottleDropB.sprite.getY() + BottleDropB.sprite.getHeight(),
				LaunchedProjectile.shotY);
		assertEquals(SHOT_COLOUR, pixel(LaunchedProjectile.shotX, LaunchedProjectile.shotY));
		frame();
		// The second frame respawns the bottle above the screen.
		assertTrue("back above the screen", BottleDropB.sprite.getY() < 0);
	}

	@Test(timeout = 10000)
	public void test3ShotFallsDownTheScreenAndIsRearmedAtItsBottle() throws Exception {
		GameCanvas game = driveFramesByHand();
		HeldProjectile shot = game.heldProjectile;
		while (shot.active == 0) {
			frame();
		}
		int step = HitTheBottle.resources.stepImage.getWidth() / 12, bottom = HitTheBottle.screen.height;
		int y = shot.shotY;
		// Predicts one step per frame and stops when the shot leaves the prediction, that is when
		// it is re-armed, or after as many frames as the screen is tall.
		for (int frames = 0; frames < bottom && shot.shotY == y; frames++) {
			assertEquals(SHOT_COLOUR, pixel(shot.shotX, shot.shotY));
			frame();
			y += step;
		}
		// The jump must come only after the predicted position has passed the bottom.
		assertTrue("re-armed only past the bottom", y > bottom);
		assertEquals(1, shot.active);
		// The held shot is re-armed just below bottle C.
		assertEquals(BottleDropC.sprite.getY() + BottleDropC.sprite.getHeight(), shot.shotY);
	}

	@Test(timeout = 10000)
	public void test3bEveryDescentFiresWhateverItsStartHeight() throws Exception {
		GameCanvas game = driveFramesByHand();
		// Ten descents of bottle A and the slide bottles A, B and D, each followed by 150 frames,
		// checking that each one's shot fires every time.
		for (int descent = 0; descent < 10; descent++) {
			game.bottleDropA.reset();
			game.bottleSlideA.reset();
			game.bottleSlideB.reset();
			game.bottleSlideD.reset();
			// Clears these shots so that an active flag after the frames can only come from the
			// new descent.
			game.releasedProjectile.active = game.slideProjectileA.active = 0;
			game.slideProjectileB.active = game.slideProjectileD.active = 0;
			ReleasedProjectile.shotY = game.slideProjectileA.shotY = 0;
			game.slideProjectileB.shotY = game.slideProjectileD.shotY = 0;
			for (int frames = 0; frames < 150; frames++) {
				frame();
			}
			assertEquals("bottle A", 1, game.releasedProjectile.active);
			assertEquals("slide A", 1, game.slideProjectileA.active);
			assertEquals("slide B", 1, game.slideProjectileB.active);
			assertEquals("slide D", 1, game.slideProjectileD.active);
		}
	}

	@Test(timeout = 10000)
	public void test4PauseHidesTheHeldShotAndResumeKeepsTheGame() throws Exception {
		GameCanvas game = driveFramesByHand();
		HitTheBottle midlet = (HitTheBottle) MIDletBridge.getCurrentMIDlet();
		game.heldProjectile.activate();

		midlet.pauseApp();
		// The test expects the held shot not to be drawn while the game is paused.
		frame();
		assertTrue(GameCanvas.paused);
		assertFalse(SHOT_COLOUR == pixel(game.heldProjectile.shotX, game.heldProjectile.shotY));

		// Resuming takes the early return, so the same canvas remains.
		midlet.startApp();
		frame();
		assertFalse(GameCanvas.paused);
		assertEquals(SHOT_COLOUR, pixel(game.heldProjectile.shotX, game.heldProjectile.shotY));
		assertSame(game, HitTheBottle.game);
	}

	@Test(timeout = 10000)
	public void test5CloseEndsTheLoopAndTheBottlesStop() throws Exception {
		GameCanvas game = driveFramesByHand();
		// A top-left corner tap counts as a hit, because holds includes the lower bound.
		game.pointerPressed(BottleDropC.sprite.getX(), BottleDropC.sprite.getY());
		frame();
		// running is still true from driveFramesByHand, so a fresh loop thread starts.
		game.start();
		Thread.sleep(200);
		assertTrue("falling in again", BottleDropC.sprite.getY() < 0);

		((HitTheBottle) MIDletBridge.getCurrentMIDlet()).destroyApp(true);
		// destroyApp has cleared running, so the loop should end after its sleep.
		game.loop.join(1000);
		assertFalse(game.loop.isAlive());
		// With running false, two hand-stepped frames must leave bottle C where it is.
		frame();
		int y = BottleDropC.sprite.getY();
		frame();
		assertEquals(y, BottleDropC.sprite.getY());
	}

	@Test(timeout = 10000)
	public void test6RecordIsSavedReplacedAndLoaded() {
		// Saving under the same name replaces the earlier bytes, and a name never saved loads as
		// null.
		LaunchedProjectile.saveRecord("unnamed-test", new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, LaunchedProjectile.loadRecord("unnamed-test"));
		LaunchedProjectile.saveRecord("unnamed-test", new byte[] { 4, 5 });
		assertArrayEquals(new byte[] { 4, 5 }, LaunchedProjectile.loadRecord("unnamed-test"));
		assertNull(LaunchedProjectile.loadRecord("unnamed-never-saved"));
	}
}
