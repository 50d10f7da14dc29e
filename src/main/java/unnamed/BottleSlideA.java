/*
 * Animates a bottle drawn from slideImage that spawns near the right edge and falls two pixels per
 * paint until its bottom passes mid-screen. On its last step at or above that line it activates
 * the canvas's slideProjectileA and prints a line to standard output. A tap, through the static
 * tapped flag, respawns it above the screen without firing. Position, splash coordinates, frame
 * index, sprite and flags are static, so every instance shares them. loadSprite must run before
 * paint.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BottleSlideA {

	private GameCanvas canvas;

	private int frameTick, fallSpeed;

	private static int posX, posY, frameIndex, splashX, splashY;

	private int splashTimer;

	public static Sprite sprite;

	public static boolean tapped = false, splashing = false;

	public static int speed;

	private int hitCount;

	private static int cooldown = 0;

	private int screenWidth, screenHeight;

	public BottleSlideA(GameCanvas canvas) {

		screenWidth = HitTheBottle.screen.width;
		screenHeight = HitTheBottle.screen.height;

		this.canvas = canvas;
		speed = 2;
		splashing = false;
		frameIndex = 0;
		splashTimer = 0;
		frameTick = 0;
		cooldown = 0;
		hitCount = 0;
	}

	public static void loadSprite() {
		sprite = new Sprite(HitTheBottle.game.slideImage, HitTheBottle.game.slideImage.getWidth(),
				HitTheBottle.game.slideImage.getHeight());

	}

	public final void reset() {
		fallSpeed = 2;
		// With a 320 by 240 screen and a 40-pixel-wide image, posY starts between -319 and -240
		// and posX between 150 and 219. That keeps at least half the image on screen.
		posY = -randomBetween(screenHeight * 3 / 4, screenHeight);
		posX = randomBetween(screenWidth * 5 / 8, screenWidth
				- (HitTheBottle.game.slideImage.getWidth() / 2));
	}

	public final void paint(Graphics g) {

		// The sprite is built from the whole image, so it has only frame 0.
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

			if (posY + HitTheBottle.game.slideImage.getHeight() <= screenHeight / 2)
				posY = posY + fallSpeed;

			// Unlike the drop bottles, a tap here only respawns the bottle. The shot comes only
			// from the window test below.
			if (tapped) {
				posY = -randomBetween(screenHeight * 3 / 4, screenHeight);
				posX = randomBetween(screenWidth * 5 / 8, screenWidth
						- (HitTheBottle.game.slideImage.getWidth() / 2));
				tapped = false;
				sprite.setVisible(true);
			}

		}

		// the bottle's last step at or above the middle of the screen: fire its projectile
		if (posY + HitTheBottle.game.slideImage.getHeight() > screenHeight / 2 - fallSpeed
				&& posY + HitTheBottle.game.slideImage.getHeight() <= screenHeight / 2) {

			System.out.println("can bullet hit  class 4");

			// With fallSpeed 2 the window is two rows deep, so a steadily falling bottle lands in
			// it once per descent.
			if (cooldown >= 20)
				cooldown = 0;

			canvas.slideProjectileA.activate();
			cooldown += 10;
		}

		if (splashing == true) {
			hitCount++;
			// The splash here lasts 40 paints.
			if (hitCount >= 40) {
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
