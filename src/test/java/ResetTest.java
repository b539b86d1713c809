/*
 * Checks File > Reset program data straight after start: the reset runs in a child JVM through
 * this class's main because it ends the program, and the test then checks which files it removed
 * and that a fresh start writes the default paths again.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class ResetTest {

	/** The child JVM: starts the program, then clicks File > Reset program data. */
	public static void main(String[] args) throws Exception {
		Main.main(args);
		Stage.click("Reset program data");
	}

	@Test
	void resetRightAfterTheStartDeletesProgramDataAndExitsAndTheNextStartWritesDefaults() throws Exception {
		Stage.lay();
		Files.createDirectories(Paths.get(Stage.ULG));
		// A leftover temp file and a version file for each game give the reset something to delete
		// in both the ULG and My Games folders.
		Stage.write(Stage.ULG + "TempPrefs.ini", "leftover\n");
		String[] versionFiles = { "Skyrim/ULG.cfg", "Fallout3/ULG.cfg", "FalloutNV/ULG.cfg" };
		for (String file : versionFiles) {
			Stage.write(Stage.DOCS + file, "1.0\n");
		}

		// Stage.args adds the local server and the player user, so the child works on the same
		// copied folders.
		assertEquals(0, Stage.child("ResetTest", Stage.args()));
		assertFalse(Stage.exists(Stage.ULG + "GamePaths.cfg"));
		assertFalse(Stage.exists(Stage.ULG + "TempPrefs.ini"));
		for (String file : versionFiles) {
			assertFalse(Stage.exists(Stage.DOCS + file), file);
		}

		// Once the child has ended, this JVM starts the program and must create GamePaths.cfg
		// again with the defaults.
		Stage.start();
		assertEquals(Stage.DEFAULT_PATHS, Stage.read(Stage.ULG + "GamePaths.cfg"));
	}
}
