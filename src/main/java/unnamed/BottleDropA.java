/*
 * Animates one falling bottle drawn from dropImageA. Each paint draws it and plays a splash while
 * the static splashing flag is set. During play it also steps the bottle down by fallSpeed until
 * its bottom passes mid-screen, and activates the canvas's releasedProjectile as the bottle
 * crosses that line. A tap, signalled through the static tapped flag, sends the bottle back above
 * the screen and fires again. Position, sprite and flags are static, so every instance shares one
 * bottle. loadSprite must run before paint, and reset must set fallSpeed first.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BottleDropA {

	private GameCanvas canvas;

	private int frameTick, fallSpeed, frameIndex, splashTimer, hitCount,
			splashX, splashY;

	private static int posX, posY;

	public static Sprite sprite;

	private int frameSequence[] = { 0, 1, 2, 3, 4, 5 };

	public static boolean tapped = false, splashing = false;

	public static int speed;

	private static int cooldown = 0;

	private int screenWidth, screenHeight;

	public BottleDropA(GameCanvas canvas) {
		screenWidth = HitTheBottle.screen.width;
		screenHeight = HitTheBottle.screen.height;

		this.canvas = canvas;
		speed = 2;
		frameIndex = 0;
		frameTick = 0;
		splashTimer = 0;
		splashing = false;
		cooldown = 0;
		hitCount = 0;
	}

	public static void loadSprite() {
		sprite = new Sprite(HitTheBottle.game.dropImageA, HitTheBottle.game.dropImageA.getWidth(),
				HitTheBottle.game.dropImageA.getHeight());

	}

	public final void reset() {
		fallSpeed = 2;
		// On a 320 by 240 screen, posY starts between -159 and -80 and posX between 60 and 89.
		posY = -randomBetween(screenHeight / 4, screenHeight / 2);
		posX = randomBetween(screenWidth / 4, screenWidth * 3 / 8);
	}

	public final void paint(Graphics g) {

		// The sprite is placed before the move below, so it is drawn where the previous paint left
		// it, and releasedProjectile.activate reads that drawn position.
		sprite.setFrame(frameSequence[0]);
		sprite.setPosition(posX, posY);

		// The splash stays pinned where the bottle was when splashing began, while the bottle
		// itself keeps moving.
		if (splashing == false) {
			splashX = posX;
			splashY = posY;
		}

		sprite.paint(g);

		if (splashing == true) {
			HitTheBottle.game.splashSprite.setFrame(frameIndex);
			HitTheBottle.game.splashSprite.setPosition(splashX, splashY);
			HitTheBottle.game.splashSprite.paint(g);
			frameTick++;
			// The splash frame changes every sixth paint, so the six frames cycle every 36 paints.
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

			// The bottom keeps stepping while it is at or above mid-screen, so it stops one step
			// past it. With height 320 and fallSpeed 2, a bottom at 160 moves to 162 and stays
			// there.
			if (posY + HitTheBottle.game.dropImageA.getHeight() <= screenHeight / 2)
				posY = posY + fallSpeed;

			if (tapped == true) {
				posY = -randomBetween(screenHeight / 4, screenHeight / 2);
				posX = randomBetween(screenWidth / 4, screenWidth * 3 / 8);
				// This activate reads the sprite position set at the top of paint, so the shot
				// leaves from where the bottle was drawn, not from the respawn point.
				canvas.releasedProjectile.activate();
				tapped = false;
				sprite.setVisible(true);
			}

		}

		// the bottle's last step at or above the middle of the screen: release its projectile
		if (posY + HitTheBottle.game.dropImageA.getHeight() > screenHeight / 2 - fallSpeed
				&& posY + HitTheBottle.game.dropImageA.getHeight() <= screenHeight / 2) {

			// The window test also runs outside play. A bottle halted inside the two-row window
			// calls activate on every paint.
			if (cooldown >= 20)
				cooldown = 0;

			canvas.releasedProjectile.activate();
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
	 * Returns x to y - 1. Equal bounds make the modulo divide by zero and throw
	 * ArithmeticException.
	 */
	private static int randomBetween(int x, int y) {
		Random r = new Random();
		return x + Math.abs(r.nextInt()) % (y - x);
	}
}
