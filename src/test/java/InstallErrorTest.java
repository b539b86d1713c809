import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

	private static void assertStopped(String folder, String message, String ini, String prefs) throws Exception {
		assertEquals(message, AppWindow.installConsole.getText());
		assertTrue(AppWindow.backBU.isEnabled());
		assertFalse(Stage.exists(Stage.DOCS + folder + "ULG.cfg"));
		assertFalse(Stage.exists(Stage.ULG + "TempPrefs.ini"));
		if (ini != null) {
			assertEquals(ini, Stage.read(Stage.DOCS + folder + "Fallout.ini"));
		}
		if (prefs != null) {
			assertEquals(prefs, Stage.read(Stage.DOCS + folder + "FalloutPrefs.ini"));
		}
	}

	@Test
	void aMissingKeptSettingStopsTheInstall() throws Exception {
		String prefs = Stage.read(Stage.DOCS + "Fallout3/FalloutPrefs.ini").replaceAll("sD3DDevice=.*\n", "");
		Stage.write(Stage.DOCS + "Fallout3/FalloutPrefs.ini", prefs);
		String ini = Stage.read(Stage.DOCS + "Fallout3/Fallout.ini");

		Stage.press(MenuBar.fallout3Item, AppWindow.installBU);
		Stage.press(AppWindow.U);

		assertStopped("Fallout3/", "Installation error occured, see console/log", ini, prefs);
	}
}
