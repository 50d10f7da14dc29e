/*
 * Animates the bottle drawn from dropImageC, which spawns in the middle band of the screen width
 * and falls one pixel per paint. It activates the canvas's heldProjectile when its bottom reaches
 * exactly mid-screen, or when a tap, signalled by the static tapped flag, respawns it above the
 * screen. Paint draws, shows a splash pinned where splashing began, moves, tests firing and times
 * the splash, in that order. Position, sprite and flags are static and shared. loadSprite must
 * precede paint.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BottleDropC {

	private GameCanvas canvas;

	private int frameTick, fallSpeed, frameIndex, splashTimer, hitCount,
			splashX, splashY;

	private static int posX, posY;

	public static Sprite sprite;

	public static boolean tapped = false, splashing = false;

	public static int speed;

	private int frameSequence[] = { 0, 1, 2, 3, 4, 5 };

	private static int cooldown = 0;

	private int screenWidth, screenHeight;

	public BottleDropC(GameCanvas canvas) {
		screenWidth = HitTheBottle.screen.width;
		screenHeight = HitTheBottle.screen.height;

		this.canvas = canvas;

		speed = 2;
		frameIndex = 0;
		splashTimer = 0;
		frameTick = 0;
		splashing = false;
		cooldown = 0;
		hitCount = 0;
	}

	public static void loadSprite() {
		sprite = new Sprite(HitTheBottle.game.dropImageC, HitTheBottle.game.dropImageC.getWidth(),
				HitTheBottle.game.dropImageC.getHeight());

	}

	public final void reset() {
		fallSpeed = 1;
		// On a 320 by 240 screen, posY starts between -239 and -160 and posX between 90 and 149.
		// That puts it higher than the other two drop bottles.
		posY = -randomBetween(screenHeight / 2, screenHeight * 3 / 4);
		posX = randomBetween(screenWidth * 3 / 8, screenWidth * 5 / 8);
	}

	public final void paint(Graphics g) {

		sprite.setFrame(frameSequence[0]);
		sprite.setPosition(posX, posY);

		if (!splashing) {
			splashX = posX;
			splashY = posY;
		}

		sprite.paint(g);

		if (splashing) {
			HitTheBottle.game.splashSprite.setFrame(frameIndex);
			HitTheBottle.game.splashSprite.setPosition(splashX, splashY);
			HitTheBottle.game.splashSprite.paint(g);
			frameTick++;
			if (frameTick > 5) {
				frameIndex++;
				if (frameIndex > 5) {
					frameIndex = 0;
				}
				frameTick = 0;
			}
		}

		if ((HitTheBottle.game.running)
				&& (HitTheBottle.game.state == HitTheBottle.game.playingState)) {

			// Stepping is limited using dropImageB's height, while the firing test below uses
			// dropImageC's.
			if ((posY + HitTheBottle.game.dropImageB.getHeight()) <= (screenHeight / 2))
				posY = posY + fallSpeed;

			if (tapped) {
				posY = -randomBetween(screenHeight / 2, screenHeight * 3 / 4);
				posX = randomBetween(screenWidth * 3 / 8, screenWidth * 5 / 8);
				// The shot starts at the sprite position set at the top of this paint, before the
				// respawn.
				canvas.heldProjectile.activate();
				tapped = false;
				sprite.setVisible(true);
			}

		}

		// bottle has reached the middle of the screen: fire its projectile
		if (posY + HitTheBottle.game.dropImageC.getHeight() == screenHeight / 2) {

			// An exact match is met at most once per descent, because each one-pixel step moves
			// the bottom past the row.
			if (cooldown >= 20)
				cooldown = 0;

			canvas.heldProjectile.activate();
			cooldown += 10;
		}

		if (splashing == true) {
			hitCount++;
			// hitCount ends the splash after 20 paints.
			if (hitCount >= 20) {
				hitCount = 0;
				splashing = false;
			}
		}
	}

	/**
	 * Returns x to y - 1. Equal bounds throw ArithmeticException.
	 */
	private static int randomBetween(int x, int y) {
		Random r = new Random();
		return x + Math.abs(r.nextInt()) % (y - x);
	}

}
