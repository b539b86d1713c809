/*
 * Tests the custom game paths window: a GamePaths.cfg with too few lines is rewritten with the
 * defaults at start, and saving new paths rewrites the file and detects the games again. save
 * fills the window's text fields in order and presses its first button, so the paths must be given
 * as Skyrim, Fallout 3, New Vegas.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PathsTest {

	/** Opens File > Set custom game paths, enters the Skyrim, Fallout 3 and New Vegas paths and saves. */
	private static void save(String... paths) throws Exception {
		Stage.click("Set custom game paths");
		// The window's first content component is the PathWindow panel; its fields and buttons are
		// taken in layout order.
		List<Component> parts = Arrays.asList(((PathWindow) PathWindow.scgpWindow.getContentPane().getComponent(0)).getComponents());
		List<JTextField> fields = parts.stream().filter(JTextField.class::isInstance).map(JTextField.class::cast)
				.collect(Collectors.toList());
		for (int i = 0; i < paths.length; i++) {
			fields.get(i).setText(paths[i]);
		}
		// Pressing the first JButton on the panel saves the entered paths.
		Stage.press(parts.stream().filter(JButton.class::isInstance).map(JButton.class::cast).findFirst().get());
	}

	@Test
	void aShortGamePathsFileIsResetAndSaveWritesTheNewPathsAndDetectsTheGamesAgain() throws Exception {
		Stage.lay();
		Files.createDirectories(Paths.get(Stage.ULG));
		// One line where the program expects three.
		Stage.write(Stage.ULG + "GamePaths.cfg", Stage.STEAM + "skyrim/\n");
		Stage.start();
		assertEquals(Stage.DEFAULT_PATHS, Stage.read(Stage.ULG + "GamePaths.cfg"));

		// Only the Fallout 3 path points at a game folder on the copied drive, so only that game
		// should be found.
		save("C:/nowhere/", Stage.STEAM + "fallout 3 goty/", "C:/elsewhere/");

		assertEquals("C:/nowhere/\n" + Stage.STEAM + "fallout 3 goty/\nC:/elsewhere/\n",
				Stage.read(Stage.ULG + "GamePaths.cfg"));
		assertEquals("Not found...", AppWindow.skyrimStatus.getText());
		assertEquals("Installed", AppWindow.f3Status.getText());
		assertEquals("Not found...", AppWindow.fnvStatus.getText());
		// A game that is not found shows "Game not installed" in place of a version, and its
		// Choose Game item is disabled.
		assertEquals("Game not installed", AppWindow.skyrimLV.getText());
		assertFalse(MenuBar.skyrimItem.isEnabled());
		assertTrue(MenuBar.fallout3Item.isEnabled());
		assertFalse(MenuBar.fnvItem.isEnabled());

		// Choose Game is off while no game is found, and on again once one is.
		save("C:/nowhere/", "C:/nowhere/", "C:/elsewhere/");
		assertFalse(MenuBar.jmOptions.isEnabled());
		// Saving the default paths again brings all three games back.
		save(Stage.DEFAULT_PATHS.split("\n"));
		assertTrue(MenuBar.jmOptions.isEnabled());
		assertTrue(MenuBar.fnvItem.isEnabled());
	}
}
