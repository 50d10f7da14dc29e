package unnamed;

/**
 * The game canvas's size, read by the bottles when they are built.
 */
public final class Screen {

	public int width, height;

	public Screen(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
