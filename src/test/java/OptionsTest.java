/*
 * Checks command-line options: /help in a child JVM, and /b with a custom background plus /c with
 * two custom config names in this JVM.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class OptionsTest {

	@Test
	void helpPrintsTheUsageAndExits() throws Exception {
		// Main runs in a child JVM, so its exit does not end the test run; the exit code and the
		// usage text in the child's log are checked.
		assertEquals(0, Stage.child("Main", "/help"));
		String output = Files.readString(Stage.CHILD_LOG);
		assertTrue(output.contains("USAGE:\n\t/s [server]"), output);
		assertTrue(output.contains("/u [<yourusername>]"), output);
	}

	@Test
	void customBackgroundAndCustomConfigs() throws Exception {
		BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 30);
		// custom.png is written to the working folder, where /b is given its relative name.
		ImageIO.write(picture, "png", new File("custom.png"));
		Stage.lay();
		Stage.start("/b", "custom.png", "/c", "Custom.ini", "CustomPrefs.ini");

		BufferedImage shown = (BufferedImage) ((AppWindow) AppWindow.mainWindow.getContentPane()).getImage();
		assertEquals(40, shown.getWidth());
		// An alpha of 0xC8 (200) on a still pure red pixel shows the background is shown faded,
		// not as loaded.
		assertEquals(0xC8FF0000, shown.getRGB(20, 15));

		Stage.press(MenuBar.skyrimItem, AppWindow.installBU);
		// The C button sits on the content pane, so the custom option is offered.
		assertEquals(AppWindow.mainWindow.getContentPane(), AppWindow.C.getParent());
		Stage.press(AppWindow.C);
		assertEquals("Installation complete!", AppWindow.installConsole.getText());
		// Custom.ini comes from the server's s2 folder, not the per-game s folder.
		assertEquals(Stage.read(Stage.SERVED + "/s2/Custom.ini"), Stage.read(Stage.DOCS + "Skyrim/Skyrim.ini"));
		assertTrue(Stage.read(Stage.DOCS + "Skyrim/SkyrimPrefs.ini").contains("iShadowMapResolution=1536\n"));
	}
}
