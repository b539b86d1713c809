/*
 * Starts the program with an empty authors note on the server and an empty Skyrim version file,
 * and checks both show as empty while the update check still counts one update.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StartErrorTest {

	@Test
	void anEmptyAuthorsNoteAndAnEmptyVersionFileStillLetTheStartCheckForUpdates() throws Exception {
		Stage.lay();
		Stage.write(Stage.SERVED + "/s/AuthorsNote.txt", "");
		Stage.write(Stage.DOCS + "Skyrim/ULG.cfg", "");
		Stage.start();

		assertEquals("", AppWindow.authorNote.getText());
		assertEquals("", AppWindow.skyrimLV.getText());
		assertEquals("(1) Update found!", AppWindow.updateStatus.getText());
	}
}
