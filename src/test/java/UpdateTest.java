/*
 * Starts the program once with Skyrim at 1.0, and the ordered tests share that state. The first
 * test checks the install and uninstall buttons for an installed and a not-installed game. The
 * second rewrites the served GlobalVersion.txt, stops the server and breaks the ping to drive the
 * update check through its results. Checks finish on their own, so checkForUpdates waits for the
 * status to leave "Checking..." before anything reads it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Skyrim starts installed at version 1.0, older than the server's 1.4. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateTest {

	@BeforeAll
	static void start() throws Exception {
		Stage.lay();
		Stage.write(Stage.DOCS + "Skyrim/ULG.cfg", "1.0\n");
		Stage.start();
	}

	private static void checkForUpdates() throws Exception {
		Stage.click("Check for updates");
		// await reads the label on the event thread, so the test sees the state Swing has drawn.
		Stage.await(() -> !AppWindow.updateStatus.getText().equals("Checking..."));
	}

	@Test
	@Order(1)
	void chooseGameEnablesInstallAndOffersUninstallAndUpdateOnlyForAnInstalledGame() throws Exception {
		assertEquals("(1) Update found!", AppWindow.updateStatus.getText());
		assertEquals("1.0", AppWindow.skyrimLV.getText());

		Stage.press(MenuBar.skyrimItem);
		assertEquals("Game selected: Skyrim", AppWindow.currentGame.getText());
		// An installed game with an older version than the server's gets Update on the install
		// button.
		assertEquals("Update", AppWindow.installBU.getText());
		assertTrue(AppWindow.installBU.isEnabled());
		assertTrue(AppWindow.uninstallBU.isEnabled());

		Stage.press(MenuBar.fallout3Item);
		assertEquals("Install", AppWindow.installBU.getText());
		assertTrue(AppWindow.installBU.isEnabled());
		assertFalse(AppWindow.uninstallBU.isEnabled());
	}

	@Test
	@Order(2)
	void checkForUpdatesCountsUpdatesAndReportsAnOfflineServerOrInternet() throws Exception {
		Path versions = Stage.SERVED.resolve("s/GlobalVersion.txt");
		// Two quick clicks check twice, and no check repeats after them.
		Stage.click("Check for updates");
		// The first click is not awaited, so both checks run while the file still holds the old
		// versions.
		checkForUpdates();
		Thread.sleep(1500);
		// Rewritten after both checks have ended: if a check ran again afterwards, the status
		// would read two updates by the assertion.
		Files.writeString(versions, "10.1\n1.4\n1.2\n1.3\n");
		Thread.sleep(2500);
		assertEquals("(1) Update found!", AppWindow.updateStatus.getText());

		checkForUpdates();
		assertEquals("(2) Updates found!", AppWindow.updateStatus.getText());
		// The first line of the file is the installer's version and the next three are Skyrim,
		// Fallout 3 and New Vegas; 10.1 is newer than the installer, which makes two updates
		// together with Skyrim's 1.4.
		assertEquals("ULG Installer Update Available: v10.1", AppWindow.mainUpdate.getText());
		assertEquals(AppWindow.mainWindow.getContentPane(), AppWindow.mainUpdate.getParent());

		// Main.version for the installer and 1.0 for Skyrim match what is installed, so nothing is
		// newer and the Skyrim label turns green.
		Files.writeString(versions, Main.version + "\n1.0\n1.2\n1.3\n");
		checkForUpdates();
		assertEquals("No updates!", AppWindow.updateStatus.getText());
		assertNull(AppWindow.mainUpdate.getParent());
		assertEquals(Color.GREEN, AppWindow.skyrimLV.getForeground());

		// With the server stopped, the internet still reads Online, and only the server goes
		// Offline.
		Stage.server.stop(0);
		checkForUpdates();
		assertEquals("Online", AppWindow.internetStatus.getText());
		assertEquals("Offline", AppWindow.serverStatus.getText());
		assertEquals("Connection timed out", AppWindow.updateStatus.getText());

		// Debian's ping refuses a count of 0, so the ping stand-in fails.
		ServerStatus.pingCount = 0;
		checkForUpdates();
		assertEquals("Offline", AppWindow.internetStatus.getText());
		assertEquals("Server offline...", AppWindow.updateStatus.getText());
	}
}
