/*
 * Checks two image behaviours of AppWindow in one test: setOpacity rewrites the alpha byte of
 * every pixel while keeping its colour, and paintComponent draws the image centred, with the
 * background showing around it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class AppWindowTest {

	@Test
	void setOpacityGivesEveryPixelThatAlphaAndPaintingCentresTheImage() {
		BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
		// Pixel (0,0) is opaque blue and (1,0) half-transparent blue, while the other pixels stay
		// fully transparent, so the alpha check covers all three cases.
		image.setRGB(0, 0, 0xFF0000FF);
		image.setRGB(1, 0, 0x800000FF);

		AppWindow faded = new AppWindow(image);
		faded.setOpacity(100);
		BufferedImage result = (BufferedImage) faded.getImage();
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 2; y++) {
				// The unsigned shift takes the top byte, the alpha, without sign extension.
				assertEquals(100, result.getRGB(x, y) >>> 24, x + "," + y);
			}
		}
		assertEquals(0x0000FF, result.getRGB(0, 0) & 0xFFFFFF);

		AppWindow pane = new AppWindow(image);
		pane.setSize(10, 6);
		BufferedImage canvas = new BufferedImage(10, 6, BufferedImage.TYPE_INT_ARGB);
		pane.paintComponent(canvas.getGraphics());
		// (10 - 4) / 2 = 3 and (6 - 2) / 2 = 2.
		assertEquals(0xFF0000FF, canvas.getRGB(3, 2));
		// (2,2) lies left of the image and (3,1) above it, so both must show the panel background.
		assertEquals(pane.getBackground().getRGB(), canvas.getRGB(2, 2));
		assertEquals(pane.getBackground().getRGB(), canvas.getRGB(3, 1));
	}
}
