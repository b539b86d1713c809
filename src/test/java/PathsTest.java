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

	@Test
	void aShortGamePathsFileIsResetAndSaveWritesTheNewPathsAndDetectsTheGamesAgain() throws Exception {
		Stage.lay();
		Files.createDirectories(Paths.get(Stage.ULG));
		Stage.write(Stage.ULG + "GamePaths.cfg", Stage.STEAM + "skyrim/\n");
		Stage.start();
		assertEquals(Stage.DEFAULT_PATHS, Stage.read(Stage.ULG + "GamePaths.cfg"));

		Stage.click("Set custom game paths");
		List<Component> parts = Arrays.asList(((PathWindow) PathWindow.scgpWindow.getContentPane().getComponent(0)).getComponents());
		List<JTextField> fields = parts.stream().filter(JTextField.class::isInstance).map(JTextField.class::cast)
				.collect(Collectors.toList());
		fields.get(0).setText("C:/nowhere/");
		fields.get(2).setText("C:/elsewhere/");
		Stage.press(parts.stream().filter(JButton.class::isInstance).map(JButton.class::cast).findFirst().get());

		assertEquals("C:/nowhere/\n" + Stage.STEAM + "fallout 3 goty/\nC:/elsewhere/\n",
				Stage.read(Stage.ULG + "GamePaths.cfg"));
		assertEquals("Not found...", AppWindow.skyrimStatus.getText());
		assertEquals("Installed", AppWindow.f3Status.getText());
		assertEquals("Not found...", AppWindow.fnvStatus.getText());
		assertEquals("Game not installed", AppWindow.skyrimLV.getText());
		assertFalse(MenuBar.skyrimItem.isEnabled());
		assertTrue(MenuBar.fallout3Item.isEnabled());
		assertFalse(MenuBar.fnvItem.isEnabled());
	}
}
