/*
 * Builds the whole game on the first startApp and shows it; a later startApp only clears the
 * paused flag. The build order follows the reads: the canvas first, then Screen from its size,
 * then Resources, then the bottles and their sprites, then the projectiles on one shared shot
 * image. Each bottle is then reset, the canvas shown and its loop started. pauseApp sets the
 * static paused flag, and destroyApp stops the loop.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds the game on its first start and shows it.
 */
public final class HitTheBottle extends MIDlet {

	public static GameCanvas game;

	public static Screen screen;

	public static Resources resources;

	protected void startApp() {
		if (game != null) {
			// Resumed after pauseApp: the game is already built.
			GameCanvas.paused = false;
			return;
		}
		try {
			// The bottles read screen, loadSprite reads game, activate reads resources.
			game = new GameCanvas();
			// The size is taken from the canvas before it is shown and is never updated
			// afterwards.
			screen = new Screen(game.getWidth(), game.getHeight());
			resources = new Resources();

			game.bottleDropA = new BottleDropA(game);
			game.bottleDropB = new BottleDropB(game);
			game.bottleDropC = new BottleDropC(game);
			game.bottleSlideA = new BottleSlideA(game);
			game.bottleSlideB = new BottleSlideB(game);
			game.bottleSlideC = new BottleSlideC(game);
			game.bottleSlideD = new BottleSlideD(game);
			BottleDropA.loadSprite();
			BottleDropB.loadSprite();
			BottleDropC.loadSprite();
			BottleSlideA.loadSprite();
			BottleSlideB.loadSprite();
			BottleSlideC.loadSprite();
			BottleSlideD.loadSprite();

			// One image backs every shot sprite.
			Image shotImage = Image.createImage("/shot.png");
			game.releasedProjectile = new ReleasedProjectile(game);
			game.launchedProjectile = new LaunchedProjectile(game);
			game.heldProjectile = new HeldProjectile(game);
			// These take the slide bottles' sprites, so the loadSprite calls must come first.
			game.slideProjectileA = new SlideProjectile(BottleSlideA.sprite);
			game.slideProjectileB = new SlideProjectile(BottleSlideB.sprite);
			game.slideProjectileC = new SlideProjectile(BottleSlideC.sprite);
			game.slideProjectileD = new SlideProjectile(BottleSlideD.sprite);
			ReleasedProjectile.sprite = new Sprite(shotImage);
			LaunchedProjectile.sprite = new Sprite(shotImage);
			game.heldProjectile.setSprite(new Sprite(shotImage));
			SlideProjectile.sprite = new Sprite(shotImage);
		} catch (IOException e) {
			// The cause is kept only as its message string.
			throw new RuntimeException(e.toString());
		}

		// Runs after every projectile exists.
		game.bottleDropA.reset();
		game.bottleDropB.reset();
		game.bottleDropC.reset();
		game.bottleSlideA.reset();
		game.bottleSlideB.reset();
		game.bottleSlideC.reset();
		game.bottleSlideD.reset();

		Display.getDisplay(this).setCurrent(game);
		game.start();
	}

	protected void pauseApp() {
		GameCanvas.paused = true;
	}

	protected void destroyApp(boolean unconditional) {
		// Only stops the loop thread, after its current sleep; nothing is released.
		game.running = false;
	}
}
