/*
 * Drives the installer through failing installs and a failing uninstall from the Swing window,
 * using Stage's copied drive and local server. The program is started once for the whole class,
 * and back() returns to the overview after each test, so every test begins from the game menu.
 * assertStopped judges each failed install by the console message, an enabled back button,
 * unchanged non-backup files in the game folder and no TempPrefs.ini left behind.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Installs, and an uninstall, that must stop with an error; the installs leave the user's ini files as they were. */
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

	/**
	 * The before map has to be taken after the test's own setup and before the install, so that
	 * only changes made by the install could show up as a difference.
	 */
	private static void assertStopped(String message, Map<String, String> before, String folder) throws Exception {
		assertEquals(message, AppWindow.installConsole.getText());
		assertTrue(AppWindow.backBU.isEnabled());
		// The user's ini files are as they were, and no version file was written.
		assertEquals(before, Stage.snapshot(folder));
		assertFalse(Stage.exists(Stage.ULG + "TempPrefs.ini"));
	}

	@Test
	void aMissingKeptSettingStopsTheInstall() throws Exception {
		// Removing the sD3DDevice line leaves the Fallout 3 prefs without a setting the install
		// carries over from the user's file, which must stop the install.
		String prefs = Stage.read(Stage.DOCS + "Fallout3/FalloutPrefs.ini").replaceAll("sD3DDevice=.*\n", "");
		Stage.write(Stage.DOCS + "Fallout3/FalloutPrefs.ini", prefs);
		Map<String, String> before = Stage.snapshot("Fallout3");

		Stage.press(MenuBar.fallout3Item, AppWindow.installBU);
		Stage.press(AppWindow.U);

		assertStopped("Installation error occured, see console/log", before, "Fallout3");
	}

	@Test
	void missingUserIniFilesStopTheInstall() throws Exception {
		// The deletions add up: the first pass runs without Fallout.ini, the second without either
		// file, and both must stop the install.
		for (String file : new String[] { "Fallout.ini", "FalloutPrefs.ini" }) {
			Files.delete(Paths.get(Stage.DOCS + "FalloutNV/" + file));
			Map<String, String> before = Stage.snapshot("FalloutNV");

			Stage.press(MenuBar.fnvItem, AppWindow.installBU);
			Stage.press(AppWindow.B);

			assertStopped("Installation error occured, see console/log", before, "FalloutNV");
			// Back is pressed inside the loop as well, so the second pass starts from the
			// overview; back() only runs after the whole test.
			Stage.press(AppWindow.backBU);
		}
	}

	@Test
	void missingTemplatesStopTheInstall() throws Exception {
		// With both files gone from the served copy, the local server answers 404 for them.
		Files.delete(Stage.SERVED.resolve("s/Skyrim/Retro.ini"));
		Files.delete(Stage.SERVED.resolve("s/Skyrim/RetroPrefs.ini"));
		Map<String, String> before = Stage.snapshot("Skyrim");

		Stage.press(MenuBar.skyrimItem, AppWindow.installBU);
		Stage.press(AppWindow.R);

		assertStopped("No templates found!", before, "Skyrim");
	}

	@Test
	void anIoErrorInAnyInstallOptionOrInUninstallShowsTheErrorAndEnablesBack() throws Exception {
		String dir = Stage.DOCS + "Skyrim/";
		// A folder in the backup's place makes the backup copy fail.
		Files.createDirectories(Paths.get(dir + "Skyrim_ULG_backup.ini/x"));
		Map<String, String> before = Stage.snapshot("Skyrim");
		// The five passes press U, B, A, R and C in turn, so every install option meets the same
		// failing backup copy.
		for (int i = 0; i < 5; i++) {
			Stage.press(MenuBar.skyrimItem, AppWindow.installBU);
			Stage.press(new AbstractButton[] { AppWindow.U, AppWindow.B, AppWindow.A, AppWindow.R, AppWindow.C }[i]);
			assertStopped("Installation error occured, see console/log", before, "Skyrim");
			Stage.press(AppWindow.backBU);
		}

		// Installed with backups, but a folder in the user's .ini's place makes the restore fail.
		Files.delete(Paths.get(dir + "Skyrim_ULG_backup.ini/x"));
		// Moving Skyrim.ini onto its backup name and copying the prefs creates both backups, and
		// the ULG.cfg written below makes the game read as installed at 1.4.
		Files.move(Paths.get(dir + "Skyrim.ini"), Paths.get(dir + "Skyrim_ULG_backup.ini"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(Paths.get(dir + "SkyrimPrefs.ini"), Paths.get(dir + "SkyrimPrefs_ULG_backup.ini"));
		Files.createDirectories(Paths.get(dir + "Skyrim.ini/x"));
		Stage.write(dir + "ULG.cfg", "1.4\n");
		// Install then back refreshes the overview, so it reads the new ULG.cfg before uninstall
		// is pressed.
		Stage.press(AppWindow.installBU, AppWindow.backBU, AppWindow.uninstallBU);
		assertEquals("Installation error occured, see console/log", AppWindow.installConsole.getText());
		assertTrue(AppWindow.backBU.isEnabled());
		// Restores the Skyrim folder from stubs/drive, because Skyrim.ini is now a folder and
		// later tests in this class share the same drive and running program.
		Stage.copy(Stage.ROOT.resolve("stubs/drive/" + dir), Paths.get(dir));
	}
}
