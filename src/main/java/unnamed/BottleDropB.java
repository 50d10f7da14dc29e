/*
 * Animates the bottle drawn from dropImageB, which falls one pixel per paint near the left edge.
 * It fires the canvas's launchedProjectile when its bottom reaches exactly mid-screen, or when a
 * tap, signalled through the static tapped flag, sends it back above the screen. Each paint draws
 * the bottle, then any splash pinned where splashing began, then moves it, tests the firing point
 * and times the splash. Position, sprite and flags are static and shared by every instance.
 * loadSprite must run before paint.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BottleDropB {

	private GameCanvas canvas;

	private int frameTick, frameIndex, fallSpeed;

	private static int posX, posY;

	public static Sprite sprite;

	private int frameSequence[] = { 0, 1, 2, 3, 4, 5 };

	public static boolean tapped = false, splashing = false;

	public static int speed;

	private int hitCount, splashTimer;

	private static int cooldown = 0;

	private int screenWidth, screenHeight;

	private int splashX, splashY;

	public BottleDropB(GameCanvas canvas) {
		screenWidth = HitTheBottle.screen.width;
		screenHeight = HitTheBottle.screen.height;

		this.canvas = canvas;
		speed = 2;
		frameTick = 0;
		frameIndex = 0;
		splashing = false;
		cooldown = 0;
		splashTimer = 0;
		hitCount = 0;
	}

	public static void loadSprite() {
		sprite = new Sprite(HitTheBottle.game.dropImageB, HitTheBottle.game.dropImageB.getWidth(),
				HitTheBottle.game.dropImageB.getHeight());
	}

	public final void reset() {
		fallSpeed = 1;
		// posY lies from minus one less than a quarter of the screen height up to minus topImage's
		// height. posX runs from a sixth of marginImage's width to below an eighth of the screen
		// width. Each lower bound must stay below its upper bound, or randomBetween throws.
		posY = -randomBetween(HitTheBottle.resources.topImage.getHeight(),
				screenHeight / 4);
		posX = randomBetween(HitTheBottle.game.marginImage.getWidth() / 6,
				screenWidth / 8);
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

			// With one-pixel steps the bottom passes every row. So the exact test below is met
			// once per descent: on a 320-high screen at 160, after which the bottom moves to 161
			// and stops.
			if (posY + HitTheBottle.game.dropImageB.getHeight() <= screenHeight / 2)
				posY = posY + fallSpeed;

			if (tapped) {
				posY = -randomBetween(HitTheBottle.resources.topImage.getHeight(),
						screenHeight / 4);
				posX = randomBetween(HitTheBottle.game.marginImage.getWidth() / 6,
						screenWidth / 8);
				// activate reads the sprite position set at the top of paint, so the shot starts
				// where the bottle was drawn before this respawn.
				canvas.launchedProjectile.activate();
				tapped = false;
				sprite.setVisible(true);
			}

		}

		// bottle has reached the middle of the screen: launch its projectile
		if ((posY + HitTheBottle.game.dropImageB.getHeight()) == (screenHeight / 2)) {

			if (cooldown >= 20)
				cooldown = 0;

			canvas.launchedProjectile.activate();
			cooldown += 10;
		}

		if (splashing == true) {
			splashTimer++;
			// This splash lasts 25 paints, counted by splashTimer.
			if (splashTimer >= 25) {
				splashTimer = 0;
				splashing = false;
			}
		}

	}

	/**
	 * Returns x to y - 1. Equal bounds throw ArithmeticException from the modulo.
	 */
	private static int randomBetween(int x, int y) {
		Random r = new Random();
		return x + Math.abs(r.nextInt()) % (y - x);
	}
}
