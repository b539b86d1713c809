import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Installs that must stop with an error and leave the user's ini files as they were. */
class InstallErrorTest {

	@BeforeAll
	static void start() throws Exception {
		Stage.lay();
		Stage.start();
	}

	@AfterEach
	void back() throws Exception {
		Stage.press(AppWindow.backBU);
	}

	private static void assertStopped(String message, Map<String, String> before, String folder) throws Exception {
		assertEquals(message, AppWindow.installConsole.getText());
		assertTrue(AppWindow.backBU.isEnabled());
		// The user's ini files are as they were, and no version file was written.
		assertEquals(before, Stage.snapshot(folder));
		assertFalse(Stage.exists(Stage.ULG + "TempPrefs.ini"));
	}

	@Test
	void aMissingKeptSettingStopsTheInstall() throws Exception {
		String prefs = Stage.read(Stage.DOCS + "Fallout3/FalloutPrefs.ini").replaceAll("sD3DDevice=.*\n", "");
		Stage.write(Stage.DOCS + "Fallout3/FalloutPrefs.ini", prefs);
		Map<String, String> before = Stage.snapshot("Fallout3");

		Stage.press(MenuBar.fallout3Item, AppWindow.installBU);
		Stage.press(AppWindow.U);

		assertStopped("Installation error occured, see console/log", before, "Fallout3");
	}

	@Test
	void missingUserIniFilesStopTheInstall() throws Exception {
		for (String file : new String[] { "Fallout.ini", "FalloutPrefs.ini" }) {
			Files.delete(Paths.get(Stage.DOCS + "FalloutNV/" + file));
			Map<String, String> before = Stage.snapshot("FalloutNV");

			Stage.press(MenuBar.fnvItem, AppWindow.installBU);
			Stage.press(AppWindow.B);

			assertStopped("Installation error occured, see console/log", before, "FalloutNV");
			Stage.press(AppWindow.backBU);
		}
	}

	@Test
	void missingTemplatesStopTheInstall() throws Exception {
		Files.delete(Stage.SERVED.resolve("s/Skyrim/Retro.ini"));
		Files.delete(Stage.SERVED.resolve("s/Skyrim/RetroPrefs.ini"));
		Map<String, String> before = Stage.snapshot("Skyrim");

		Stage.press(MenuBar.skyrimItem, AppWindow.installBU);
		Stage.press(AppWindow.R);

		assertStopped("No templates found!", before, "Skyrim");
	}
}
