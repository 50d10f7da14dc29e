/*
 * Shot tied to the BottleDropA bottle. activate places it a third across and at the bottom edge of
 * that sprite, advance moves it down by a twelfth of stepImage's width during play, and deactivate
 * restarts it through activate.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class ReleasedProjectile {

	private GameCanvas canvas;

	public static Sprite sprite;

	public int active = 0;

	private int step;

	public static int shotX, shotY;

	public ReleasedProjectile(GameCanvas canvas) {
		this.active = 0;
		this.canvas = canvas;
		step = 1;
	}

	public final void activate() {
		active = 1;
		step = (HitTheBottle.resources.stepImage.getWidth() / 12);
		shotX = BottleDropA.sprite.getX() + (BottleDropA.sprite.getWidth() / 3);
		shotY = BottleDropA.sprite.getY() + BottleDropA.sprite.getHeight();
		sprite.setVisible(true);

	}

	final synchronized void advance() {

		if ((HitTheBottle.game.running)
				&& (active == 1)) {
			shotY = shotY + step;
		}

	}

	final void deactivate() {
		canvas.releasedProjectile.active = 0;
		sprite.setVisible(true);
		activate();
	}
}
