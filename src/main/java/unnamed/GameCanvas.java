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

	public boolean running = false;

	public final int playingState = 1;

	public int state = playingState;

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

	Thread loop;

	public GameCanvas() throws IOException {
		dropImageA = Image.createImage("/dropA.png");
		dropImageB = Image.createImage("/dropB.png");
		dropImageC = Image.createImage("/dropC.png");
		slideImage = Image.createImage("/slide.png");
		marginImage = Image.createImage("/margin.png");
		Image splashImage = Image.createImage("/splash.png");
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
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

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
	}
}
