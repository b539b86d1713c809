/*
 * Undoes a ULG install for Main.currentGame: deletes the user's INI files, copies the backups back
 * when a ULG file and both backups exist, deletes that game's ULG file, clears its canUpdate slot
 * and adds the back button. Install.setupUserPrefVariables runs first because every path used here
 * comes from Install.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class Uninstall {

	public static void uninstall() throws IOException {

		// Set user's backup ini variables
		Install.setupUserPrefVariables();

		// Uninstall user settings
		System.out.println("Uninstalling...");

		// Delete failures, such as an absent file, are only logged and the uninstall goes on.
		System.out.println(Install.userINI + " " + Install.userPrefsINI);

		// Delete user's custom settings
		if (!new File(Install.userINI).delete()) {
			System.out.println("Unable to delete user .ini");
		}

		if (!new File(Install.userPrefsINI).delete()) {
			System.out.println("Unable to delete user Prefs.ini");
		}

		if (!Install.currentULGfile.equals(null) && new File(Install.currentULGfile).exists()
				&& new File(Install.userBackupINI).exists() && new File(Install.userPrefsBackupINI).exists()) {
			System.out.println("Existing ULG file and backups found, installing backup...");

			new File(Install.userINI).setWritable(true);
			new File(Install.userPrefsINI).setWritable(true);

			// REPLACE_EXISTING lets the copy overwrite a file already at the target; any
			// IOException leaves the method and skips every step below.
			Files.copy(Paths.get(Install.userBackupINI), Paths.get(Install.userINI), StandardCopyOption.REPLACE_EXISTING);
			Files.copy(Paths.get(Install.userPrefsBackupINI), Paths.get(Install.userPrefsINI), StandardCopyOption.REPLACE_EXISTING);

		} else {
			System.out.println("Existing ULG file or backup not found, skipping backup restore... PLEASE START GAME NOW (to recreate default configs)");
		}

		// If currentGame matches none of the three names, for example still "" when no game was
		// chosen, no ULG file is deleted and canUpdate is left as it was.
		if (Main.currentGame.equals("Skyrim")) {
			new File(Install.skyULGfile).delete();
			Update.canUpdate[0] = false;
		}

		if (Main.currentGame.equals("Fallout 3")) {
			new File(Install.f3ULGfile).delete();
			Update.canUpdate[1] = false;
		}

		if (Main.currentGame.equals("Fallout New Vegas")) {
			new File(Install.fnvULGfile).delete();
			Update.canUpdate[2] = false;
		}

		AppWindow.mainWindow.add(AppWindow.backBU);
	}
}
