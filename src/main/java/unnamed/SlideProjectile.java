package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The shot of a slide bottle: one instance for each of BottleSlideA to D, fired from that
 * bottle's sprite.
 */
public final class SlideProjectile {

	public static Sprite sprite;

	private Sprite bottle;

	public int active = 0;

	int shotX, shotY;

	private int step;

	public SlideProjectile(Sprite bottle) {
		this.bottle = bottle;
	}

	public final void activate() {
		active = 1;
		step = (HitTheBottle.resources.stepImage.getWidth() / 12);
		shotX = bottle.getX() + (bottle.getWidth() / 3);
		shotY = bottle.getY() + bottle.getHeight();
		sprite.setVisible(true);

	}

	final public void paint(Graphics g) {

		if (active == 1) {
			sprite.setFrame(0);
			sprite.setPosition(shotX, shotY);
			sprite.paint(g);
		}
	}

	final synchronized void advance() {

		if ((HitTheBottle.game.running)
				&& (active == 1)) {
			shotY = shotY + step;
		}

	}

	final void deactivate() {
		// Re-armed at once at the bottle's current position, as the other projectiles end.
		activate();
	}
}
