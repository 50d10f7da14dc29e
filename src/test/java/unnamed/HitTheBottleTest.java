package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet on MicroEmulator's headless phone in this JVM, so the game's static state is
 * in reach.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HitTheBottleTest {

	private static Sprite[] bottles;

	@BeforeClass
	public static void startOnThePhone() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "unnamed.HitTheBottle" });
		long end = System.currentTimeMillis() + 10000;
		while ((HitTheBottle.game == null || !HitTheBottle.game.isShown())
				&& System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		bottles = new Sprite[] { BottleDropA.sprite, BottleDropB.sprite, BottleDropC.sprite,
				BottleSlideA.sprite, BottleSlideB.sprite, BottleSlideC.sprite, BottleSlideD.sprite };
	}

	@Test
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
			assertTrue("bottle " + i + " starts at " + start[i], start[i] < 0);
		}
		Thread.sleep(300);
		for (int i = 0; i < bottles.length; i++) {
			assertTrue("bottle " + i + " falls", bottles[i].getY() > start[i]);
		}
	}
}
