/*
 * Animates a slideImage bottle that spawns near the right edge and falls two pixels per paint. Its
 * bottom stops just past a firing height half a dropImageB height above mid-screen. On the last
 * step at or above that height it activates the canvas's slideProjectileD. A tap via the static
 * tapped flag respawns it above the screen without firing. Each paint draws, shows a splash pinned
 * where splashing began, moves, tests firing and times the splash. Position, splash coordinates,
 * frame index, sprite and flags are static and shared. loadSprite must run before paint.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BottleSlideD {

	private GameCanvas canvas;

	private int splashTimer, frameTick, fallSpeed;

	private static int posX, posY, frameIndex, splashX, splashY;

	public static Sprite sprite;

	public static boolean tapped = false, splashing = false;

	public static int speed;

	private int hitCount;

	private static int cooldown = 0;

	private int screenWidth, screenHeight;

	public BottleSlideD(GameCanvas canvas) {

		screenWidth = HitTheBottle.screen.width;
		screenHeight = HitTheBottle.screen.height;

		this.canvas = canvas;
		speed = 2;
		splashTimer = 0;
		splashing = false;
		frameIndex = 0;
		cooldown = 0;
		// frameTick is left unset here; as an int field of a new instance it starts at 0.
		hitCount = 0;
	}

	public static void loadSprite() {
		sprite = new Sprite(HitTheBottle.game.slideImage, HitTheBottle.game.slideImage.getWidth() / 1,
				HitTheBottle.game.slideImage.getHeight() / 1);
	}

	public final void reset() {
		// 2 pixels per paint; it fires on the last step that does not pass the firing height.
		fallSpeed = 2;
		// On a 320-high screen, posY starts between -319 and -240.
		posY = -randomBetween(screenHeight * 3 / 4, screenHeight);
		posX = randomBetween(screenWidth * 5 / 8, screenWidth
				- (HitTheBottle.game.slideImage.getWidth() / 2));
	}

	public final void paint(Graphics g) {

		sprite.setFrame(0);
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

			// Stepping continues while the bottom is at or above the firing height, so it comes to
			// rest at most two pixels below it.
			if ((posY + HitTheBottle.game.slideImage.getHeight()) <= (screenHeight / 2 - HitTheBottle.game.dropImageB
					.getHeight() / 2))
				posY = posY + fallSpeed;

			if (tapped) {
				posY = -randomBetween(screenHeight * 3 / 4, screenHeight);
				posX = randomBetween(screenWidth * 5 / 8, screenWidth
						- (HitTheBottle.game.slideImage.getWidth() / 2));

				tapped = false;
				sprite.setVisible(true);
			}

		}

		// the bottle's last step at or above its firing height: fire its projectile
		if (posY + HitTheBottle.game.slideImage.getHeight() > screenHeight / 2 - HitTheBottle.game.dropImageB.getHeight()/2 - fallSpeed
				&& posY + HitTheBottle.game.slideImage.getHeight() <= screenHeight / 2 - HitTheBottle.game.dropImageB.getHeight()/2) {

			// With a 320-high screen and a 20-pixel dropImageB, the firing height is 150 and the
			// window is 149 to 150. Two-pixel steps land in it once per descent, whichever row
			// parity the bottle started on.
			if (cooldown >= 20)
				cooldown = 0;

			canvas.slideProjectileD.activate();
			cooldown += 10;
		}

		if (splashing == true) {
			splashTimer++;
			// The splash lasts 40 paints.
			if (splashTimer >= 40) {
				splashTimer = 0;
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
