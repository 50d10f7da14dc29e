/*
 * Loads the game's images, then runs a loop thread that about every 50 ms moves the seven shots
 * down and asks for a repaint. paint clears to white, draws the seven bottles and then any shots,
 * so shots lie over bottles. A tap flags each bottle whose sprite rectangle contains the point.
 * HitTheBottle.startApp fills in the bottle and projectile fields before calling start, and the
 * loop and paint use them without null checks, so that order must hold.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game screen: its loop repaints about twenty times a second, and each bottle's paint moves
 * it and fires its shot.
 */
public final class GameCanvas extends Canvas implements Runnable {

	public Image dropImageA, dropImageB, dropImageC, slideImage, marginImage;

	/**
	 * Six equal frames side by side.
	 */
	public Sprite splashSprite;

	/**
	 * Read by the loop on each pass; clearing it ends the loop after the current sleep.
	 */
	public boolean running = false;

	public final int playingState = 1;

	public int state = playingState;

	/**
	 * Static, so it is shared by every canvas; set by pauseApp and cleared when startApp resumes.
	 */
	public static boolean paused = false;

	public ReleasedProjectile releasedProjectile;

	public LaunchedProjectile launchedProjectile;

	public HeldProjectile heldProjectile;

	public SlideProjectile slideProjectileA, slideProjectileB, slideProjectileC,
			slideProjectileD;

	BottleDropA bottleDropA;

	BottleDropB bottleDropB;

	BottleDropC bottleDropC;

	BottleSlideA bottleSlideA;

	BottleSlideB bottleSlideB;

	BottleSlideC bottleSlideC;

	BottleSlideD bottleSlideD;

	/**
	 * Each call to start replaces this with a new thread.
	 */
	Thread loop;

	public GameCanvas() throws IOException {
		dropImageA = Image.createImage("/dropA.png");
		dropImageB = Image.createImage("/dropB.png");
		dropImageC = Image.createImage("/dropC.png");
		slideImage = Image.createImage("/slide.png");
		marginImage = Image.createImage("/margin.png");
		Image splashImage = Image.createImage("/splash.png");
		// Frame width is the image width over six, for example 20 px frames from a 120 px strip;
		// the Sprite constructor rejects a width that is not a whole multiple of the frame width.
		splashSprite = new Sprite(splashImage, splashImage.getWidth() / 6,
				splashImage.getHeight());
	}

	public final void start() {
		running = true;
		loop = new Thread(this);
		loop.start();
	}

	public final void run() {
		while (running) {
			advanceShots();
			repaint();
			try {
				// About 20 passes a second plus the work time; an interrupt is swallowed, so only
				// clearing running stops the loop.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Moves every active shot down; a shot past the bottom of the screen is handed to its
	 * projectile's deactivate.
	 */
	final void advanceShots() {
		releasedProjectile.advance();
		launchedProjectile.advance();
		heldProjectile.advance();
		slideProjectileA.advance();
		slideProjectileB.advance();
		slideProjectileC.advance();
		slideProjectileD.advance();

		// Height captured when the game was built; a shot counts as gone only when strictly below
		// it, so with a height of 320 a shotY of 320 stays and 321 is deactivated.
		int bottom = HitTheBottle.screen.height;
		if (ReleasedProjectile.shotY > bottom)
			releasedProjectile.deactivate();
		if (LaunchedProjectile.shotY > bottom)
			launchedProjectile.deactivate();
		if (heldProjectile.shotY > bottom)
			heldProjectile.deactivate();
		if (slideProjectileA.shotY > bottom)
			slideProjectileA.deactivate();
		if (slideProjectileB.shotY > bottom)
			slideProjectileB.deactivate();
		if (slideProjectileC.shotY > bottom)
			slideProjectileC.deactivate();
		if (slideProjectileD.shotY > bottom)
			slideProjectileD.deactivate();
	}

	/**
	 * Released and launched shots are drawn here from their static sprite and coordinates; the
	 * other shots paint themselves and check their own state.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());

		bottleDropA.paint(g);
		bottleDropB.paint(g);
		bottleDropC.paint(g);
		bottleSlideA.paint(g);
		bottleSlideB.paint(g);
		bottleSlideC.paint(g);
		bottleSlideD.paint(g);

		if (releasedProjectile.active == 1) {
			ReleasedProjectile.sprite.setPosition(ReleasedProjectile.shotX, ReleasedProjectile.shotY);
			ReleasedProjectile.sprite.paint(g);
		}
		if (launchedProjectile.active == 1) {
			LaunchedProjectile.sprite.setPosition(LaunchedProjectile.shotX, LaunchedProjectile.shotY);
			LaunchedProjectile.sprite.paint(g);
		}
		heldProjectile.paint(g);
		slideProjectileA.paint(g);
		slideProjectileB.paint(g);
		slideProjectileC.paint(g);
		slideProjectileD.paint(g);
	}

	/**
	 * A tapped bottle splashes; its own paint then respawns it.
	 */
	protected final void pointerPressed(int x, int y) {
		// The checks are independent, so a tap on overlapping bottles flags all of them.
		if (holds(BottleDropA.sprite, x, y))
			BottleDropA.tapped = BottleDropA.splashing = true;
		if (holds(BottleDropB.sprite, x, y))
			BottleDropB.tapped = BottleDropB.splashing = true;
		if (holds(BottleDropC.sprite, x, y))
			BottleDropC.tapped = BottleDropC.splashing = true;
		if (holds(BottleSlideA.sprite, x, y))
			BottleSlideA.tapped = BottleSlideA.splashing = true;
		if (holds(BottleSlideB.sprite, x, y))
			BottleSlideB.tapped = BottleSlideB.splashing = true;
		if (holds(BottleSlideC.sprite, x, y))
			BottleSlideC.tapped = BottleSlideC.splashing = true;
		if (holds(BottleSlideD.sprite, x, y))
			BottleSlideD.tapped = BottleSlideD.splashing = true;
	}

	/**
	 * Half-open rectangle: a sprite at x 10 with width 20 is hit from x 10 to 29, and x 30 misses.
	 */
	private static boolean holds(Sprite s, int x, int y) {
		return x >= s.getX() && x < s.getX() + s.getWidth() && y >= s.getY()
				&& y < s.getY() + s.getHeight();
	}
}
