/*
 * Starts the program against the untouched stubs and checks the first screen: each game found,
 * Skyrim without ULG, the server's version for each game, the trimmed authors note, online
 * statuses, and no installer update.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startShowsGamesVersionsNoteAndStatusesAndWritesTheChosenUsersUlgFolder() throws Exception {
		Stage.lay();
		Stage.start();

		assertEquals("Installed", AppWindow.skyrimStatus.getText());
		assertEquals("Installed", AppWindow.f3Status.getText());
		assertEquals("Installed", AppWindow.fnvStatus.getText());
		assertEquals("ULG not installed", AppWindow.skyrimLV.getText());
		assertEquals("1.4", AppWindow.skyrimVAV.getText());
		assertEquals("1.2", AppWindow.f3VAV.getText());
		assertEquals("1.3", AppWindow.fnvVAV.getText());
		assertEquals(Stage.read(Stage.SERVED + "/s/AuthorsNote.txt").trim(), AppWindow.authorNote.getText());
		assertEquals("Online", AppWindow.internetStatus.getText());
		assertEquals("Online", AppWindow.serverStatus.getText());
		assertEquals("No updates!", AppWindow.updateStatus.getText());
		// No parent means the installer update label was never added to the window.
		assertNull(AppWindow.mainUpdate.getParent());
		// The ULG folder follows /u.
		assertTrue(Stage.exists(Stage.ULG + "GamePaths.cfg"));
		assertTrue(Stage.exists(Stage.ULG + "AuthNote.txt"));
	}
}
