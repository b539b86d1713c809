/*
 * Downloads the server's version list to GlobalVersion.txt in the ULG folder and compares it with
 * the local versions that Main.readLocalVersions loads. fetchUpdates deletes any old copy,
 * downloads, sets server status and, if the file exists, calls checkUpdates. checkUpdates reads
 * four lines (installer, Skyrim, Fallout 3, New Vegas), colors matches green, fills updateGrid,
 * counts updates, shows or hides the installer button and deletes the file. The arrays use 0
 * Skyrim, 1 Fallout 3, 2 New Vegas.
 */
import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import javax.swing.Timer;

public class Update {

	static int stream = 3; // # of games with update streams

	static boolean[] updateGrid = new boolean[stream];
	/**
	 * Four slots while updateGrid has three; the loop over canUpdate.length in checkUpdates visits
	 * index 3 too, and no branch acts on it. All slots start false.
	 */
	static boolean[] canUpdate = new boolean[4];

	static Timer timerCheckEnd;
	static Timer timerEndInstall;

	static final int BUFFER = 2048;
	static int updateCount = 0;

	/**
	 * Temporary copy: written by fetchUpdates and deleted again by checkUpdates.
	 */
	static String localGlobalVersion = "C:/Users/" + Main.userName + "/AppData/Local/ULG/GlobalVersion.txt";
	static String currentLocalVersionTEMP_SKYRIM = "";
	static String currentLocalVersionTEMP_F3 = "";
	static String currentLocalVersionTEMP_FNV = "";
	static String currentGlobalVersionTEMP_SKYRIM = "Fetching...";
	static String currentGlobalVersionTEMP_F3 = "Fetching...";
	static String currentGlobalVersionTEMP_FNV = "Fetching...";
	static String currentGlobalVersionINSTALLER = "";

	static boolean main = false;

	public static void fetchUpdates() {

		System.out.println("Attempting to fetch updates...");

		// If connection timed out and AppVar remains, an outdated file will be present.
		try {
			// Clearing first means the exists() check below sees only a file written by this call.
			Files.deleteIfExists(Paths.get(localGlobalVersion));

		} catch (IOException e1) {
			System.out.println("Error: \n" + e1);
		}

		// The response is buffered fully before the file is opened, so a failure while connecting
		// or reading leaves no file and leads to "Connection timed out".
		try (InputStream in = new BufferedInputStream(Main.onlineVersion.openStream())) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n = 0;
			while (-1 != (n = in.read(buf))) {
				out.write(buf, 0, n);
			}
			out.close();
			byte[] response = out.toByteArray();

			try (FileOutputStream fos = new FileOutputStream(new File(localGlobalVersion))) {
				fos.write(response);
			}

			// Set server status
			Main.isServOnline = true;
			ServerStatus.setServerStatus(Main.isServOnline);

		} catch (IOException e) {
			// handle I/O errors on opening or creating the file
			System.out.println("File could not be downloaded, server potentially offline.");
			Main.isServOnline = false;
			ServerStatus.setServerStatus(Main.isServOnline);
		}

		if (new File(localGlobalVersion).exists()) {
			try {
				checkUpdates();

			} catch (FileNotFoundException e) {
				System.out.println("File not found: \n" + e);
			}

		} else {
			AppWindow.updateStatus.setText("Connection timed out");
		}
	}

	public static void checkUpdates() throws FileNotFoundException {
		System.out.println("Checking updates...");
		Scanner readFile = new Scanner(new File(localGlobalVersion));
		// Needs at least four lines; a shorter file makes nextLine throw NoSuchElementException,
		// which this method does not catch.
		currentGlobalVersionINSTALLER = readFile.nextLine();
		currentGlobalVersionTEMP_SKYRIM = readFile.nextLine();
		currentGlobalVersionTEMP_F3 = readFile.nextLine();
		currentGlobalVersionTEMP_FNV = readFile.nextLine();
		readFile.close();
		AppWindow.updateVersions();

		// Check to see what versions are already up to date.
		for (int i = 0; i < Update.canUpdate.length; i++) {
			// Only matches are colored; a mismatch leaves the labels' current color.
			if (canUpdate[i]) {

				if (i == 0) {
					if (currentLocalVersionTEMP_SKYRIM.equals(currentGlobalVersionTEMP_SKYRIM)) {
						AppWindow.skyrimLV.setForeground(Color.green);
						AppWindow.skyrimVAV.setForeground(Color.green);
					}
				}

				if (i == 1) {
					if (currentLocalVersionTEMP_F3.equals(currentGlobalVersionTEMP_F3)) {
						AppWindow.f3LV.setForeground(Color.green);
						AppWindow.f3VAV.setForeground(Color.green);
					}
				}

				if (i == 2) {
					if (currentLocalVersionTEMP_FNV.equals(currentGlobalVersionTEMP_FNV)) {
						AppWindow.fnvLV.setForeground(Color.green);
						AppWindow.fnvVAV.setForeground(Color.green);
					}
				}
			}
		}

		// Reset installer update button
		AppWindow.mainWindow.remove(AppWindow.mainUpdate);
		// The button is added back below only when the installer version differs, so none lingers
		// from an earlier check.
		AppWindow.mainUpdate.setEnabled(false);

		// Delete local global version file.
		if (new File(localGlobalVersion).exists()) {

			try {
				Files.delete(Paths.get(localGlobalVersion));

			} catch (IOException e) {
				System.out.println("Local global version does not exist...");
			}
		}

		// Any difference counts, not only a newer one: a server line "10.0b10" against 10.0b11
		// still sets main to true.
		if (currentGlobalVersionINSTALLER.equals(Main.version)) {
			main = false;
		} else {
			main = true;
		}

		// Check which versions need updates.
		// Set updateGrid to true or false, so we can display which games need update on update button.
		if (currentGlobalVersionTEMP_SKYRIM.equals(currentLocalVersionTEMP_SKYRIM)) {
			// Set whatever canUpdate holds; e.g. local "" from a missing file against server "1.2"
			// makes updateGrid[0] true, but it counts below only with canUpdate[0].
			updateGrid[0] = false;
		} else {
			updateGrid[0] = true;
		}

		if (currentGlobalVersionTEMP_F3.equals(currentLocalVersionTEMP_F3)) {
			updateGrid[1] = false;
		} else {
			updateGrid[1] = true;
		}

		if (currentGlobalVersionTEMP_FNV.equals(currentLocalVersionTEMP_FNV)) {
			updateGrid[2] = false;
		} else {
			updateGrid[2] = true;
		}

		// Reset so that repeated checks do not add to the last count.
		updateCount = 0;

		// Determine which games have updates
		for (int i = 0; i < updateGrid.length; i++) {

			// Example: canUpdate {true,false,true,...} and updateGrid {true,true,false} count 1;
			// an installer mismatch adds 1, giving "(2) Updates found!".
			if (canUpdate[i] && updateGrid[i]) {
				updateCount++;
			}
		}
		if (main) {
			updateCount++;
			AppWindow.mainWindow.add(AppWindow.mainUpdate);
			AppWindow.mainUpdate.setText("ULG Installer Update Available: v" + currentGlobalVersionINSTALLER);
			AppWindow.mainUpdate.setForeground(Color.YELLOW);
			AppWindow.mainUpdate.setEnabled(true);
		}

		if (updateCount > 0) {

			if (updateCount == 1) {
				System.out.println("(" + updateCount + ")" + " Update found!");
				AppWindow.updateStatus.setText("(" + updateCount + ") " + "Update found!");

			} else {
				System.out.println("(" + updateCount + ")" + " Updates found!");
				AppWindow.updateStatus.setText("(" + updateCount + ") " + "Updates found!");
			}

			AppWindow.updateStatus.setForeground(Color.yellow);

		} else {
			AppWindow.updateStatus.setText("No updates!");
			AppWindow.updateStatus.setForeground(Color.GREEN);
			System.out.println("No updates!");
		}
	}
}
