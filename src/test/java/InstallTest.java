/*
 * Runs full installs and an uninstall through the window against the copied drive and local
 * server, then checks the files written under My Games. The program is started once for both
 * tests, which share its state, so each test presses back at its end to leave the overview
 * showing. Expected prefs values come from the stubbed user files, the served templates, and this
 * machine's core count and screen size.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InstallTest {

	/**
	 * Installs write the machine's thread count, so the expected value is read from the same
	 * runtime.
	 */
	static final int CORES = Runtime.getRuntime().availableProcessors();

	@BeforeAll
	static void start() throws Exception {
		Stage.lay();
		Stage.start();
	}

	private static void assertHasLines(String text, String... lines) {
		for (String line : lines) {
			// Each expected line must be followed by a newline, so a value that is only a prefix
			// of a longer one fails.
			assertTrue(text.contains(line + "\n"), line);
		}
		assertFalse(text.contains("_unit_here"), text);
	}

	@Test
	void skyrimKeepsTheUsersSettingsFillsInTheMachineBacksUpOnceAndBackRefreshesTheOverview() throws Exception {
		String dir = Stage.DOCS + "Skyrim/";
		String ini = Stage.read(dir + "Skyrim.ini");
		String prefs = Stage.read(dir + "SkyrimPrefs.ini");
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

		Stage.press(MenuBar.skyrimItem, AppWindow.installBU);
		Stage.press(AppWindow.U);

		assertEquals("Installation complete!", AppWindow.installConsole.getText());
		assertHasLines(Stage.read(dir + "SkyrimPrefs.ini"), "sD3DDevice=\"NVIDIA GeForce GTX 660\"",
				"fMouseHeadingSensitivity=0.0125", "fAudioMasterVolume=0.8000", "iNumHWThreads=" + CORES,
				"iSize H=" + screen.height, "iSize W=" + screen.width, "iShadowMapResolution=512");
		// Skyrim.ini must equal the served U template exactly, while the prefs file mixes in user
		// and machine values.
		assertEquals(Stage.read(Stage.SERVED + "/s/Skyrim/UltraLow.ini"), Stage.read(dir + "Skyrim.ini"));
		assertEquals("1.4\n", Stage.read(dir + "ULG.cfg"));
		assertFalse(Stage.exists(Stage.ULG + "TempPrefs.ini"));

		Stage.press(AppWindow.backBU);
		// After back, the version label is on the content pane again and shows the installed 1.4
		// in green.
		assertEquals(AppWindow.mainWindow.getContentPane(), AppWindow.skyrimLV.getParent());
		assertEquals("1.4", AppWindow.skyrimLV.getText());
		assertEquals(Color.GREEN, AppWindow.skyrimLV.getForeground());
		assertEquals("No updates!", AppWindow.updateStatus.getText());
		assertTrue(AppWindow.uninstallBU.isEnabled());

		// A second install over the first, this time with B, must rewrite the prefs from the new
		// template.
		Stage.press(AppWindow.installBU);
		Stage.press(AppWindow.B);
		assertTrue(Stage.read(dir + "SkyrimPrefs.ini").contains("iShadowMapResolution=1024\n"));
		// The backups hold the user's own files, not the first install's.
		assertEquals(ini, Stage.read(dir + "Skyrim_ULG_backup.ini"));
		assertEquals(prefs, Stage.read(dir + "SkyrimPrefs_ULG_backup.ini"));
		Stage.press(AppWindow.backBU);
	}

	@Test
	void falloutIgnoresMouseSensitivityAndUninstallRestoresTheUsersFiles() throws Exception {
		String dir = Stage.DOCS + "Fallout3/";
		// Taken before the install, so uninstall must leave the folder's non-backup files,
		// including whether ULG.cfg exists, exactly as they were.
		Map<String, String> before = Stage.snapshot("Fallout3");

		Stage.press(MenuBar.fallout3Item, AppWindow.installBU);
		Stage.press(AppWindow.A);

		assertEquals("Installation complete!", AppWindow.installConsole.getText());
		String prefs = Stage.read(dir + "FalloutPrefs.ini");
		assertHasLines(prefs, "sD3DDevice=\"ATI Radeon HD 4850\"", "fDefaultMasterVolume=0.7000", "iNumThreads=" + CORES);
		// Unlike Skyrim's prefs, the Fallout prefs get no mouse sensitivity line at all.
		assertFalse(prefs.contains("fMouseHeadingSensitivity"));
		assertEquals(Stage.read(Stage.SERVED + "/s/Fallout3/Adaptive.ini"), Stage.read(dir + "Fallout.ini"));
		assertEquals("1.2\n", Stage.read(dir + "ULG.cfg"));

		Stage.press(AppWindow.backBU, AppWindow.uninstallBU);
		assertEquals("ULG uninstalled from this game...", AppWindow.installConsole.getText());
		assertEquals(before, Stage.snapshot("Fallout3"));

		Stage.press(AppWindow.backBU);
		assertEquals("ULG not installed", AppWindow.f3LV.getText());
		assertFalse(AppWindow.uninstallBU.isEnabled());
	}
}
