/*
 * Shot tied to the BottleDropC bottle. activate places it under the bottle, advance moves it down
 * during play, and paint draws it while active and not paused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class HeldProjectile {

	private GameCanvas canvas;

	public static Sprite sprite;

	public int active = 0;

	int shotX, shotY;

	private int step;

	public HeldProjectile(GameCanvas c) {

		active = 0;
		canvas = c;
		step = 1;
	}

	public final void activate() {
		active = 1;
		// One twelfth of stepImage's width: 4 pixels per advance for a 48-pixel image.
		step = (HitTheBottle.resources.stepImage.getWidth() / 12);
		// Starts a third of the way across the bottle sprite, at its bottom edge, using the
		// position paint last set.
		shotX = BottleDropC.sprite.getX() +
                (BottleDropC.sprite.getWidth() / 3);
		shotY = BottleDropC.sprite.getY() + BottleDropC.sprite.getHeight();
		sprite.setVisible(true);

	}

	public final void setSprite(Sprite s) {
		sprite = s;
	}

	final public void paint(Graphics g) {

		if ((active == 1)
				&& !(GameCanvas.paused)) {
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

	/**
	 * active is cleared and then set back to 1 by activate, so this restarts the shot from the
	 * bottle.
	 */
	final void deactivate() {
		canvas.heldProjectile.active = 0;
		sprite.setVisible(true);
		activate();
	}

}
