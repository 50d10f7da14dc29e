package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images that size the bottles' start range (topImage) and the shots' step (stepImage).
 */
public final class Resources {

	public Image topImage, stepImage;

	public Resources() throws IOException {
		topImage = Image.createImage("/top.png");
		stepImage = Image.createImage("/step.png");
	}
}
