import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class Main {

	static String userName = System.getProperty("user.name");
	static String currentGame = "";

	static String version = "10.0b11";

	static boolean isIntOnline = false;
	static boolean isServOnline = false;

	static String[] args;

	static boolean useCustomSrv = false;
	static boolean useCustomCfg = false;

	static URL defaultBG = Main.class.getResource("/images/wallpaper.jpg");
	static String customBG = null;

	// Options
	static String serverAddress = "203.0.113.10";

	static URL onlineVersion;
	static URL authNote;

	/**
	 * This is a fixed Windows path built from the user.name property, or from /u once the arguments
	 * are read, and other classes build the same folder by hand.
	 */
	static String ulgDir = "C:/Users/" + userName + "/AppData/Local/ULG/";

	static String c_cfg = "";
	static String c_cfgp = "";

	/**
	 * Order matters: the ULG directory must exist before anything is written into it, and url()
	 * must run before getAuthNote and fetchUpdates open the URLs it builds.
	 */
	public static void main(String[] args) throws IOException {
		System.out.println("Internal version: " + version);
		Arguments.getArguments(args);
		appdataSetup();
		url();
		readLocalVersions();
		AppWindow.initWindow();
		GamePaths.readGamePaths();
		GamePaths.skyrim();
		GamePaths.fallout3();
		GamePaths.falloutnv();
		AppWindow.updateVersions();
		AppWindow.main();
		getAuthNote();
		isIntOnline = ServerStatus.checkInternetStatus();

		// The ping result decides whether the update server is contacted at all.
		if (isIntOnline) {
			Update.fetchUpdates();
		} else {
			AppWindow.updateStatus.setText("Server offline...");
		}
	}

	public static void appdataSetup() throws FileNotFoundException {

		// Check if ULG directory exists and make if not.
		if (!new File(ulgDir).exists()) {
			// mkdir creates only the last folder. If AppData/Local is missing, this fails and the
			// program carries on after printing a message.
			if (!new File(ulgDir).mkdir()) {
				System.out.println("Failed to create ULG directory!");
			}
		}
	}

	public static void url() {

		try {
			// If either URL cannot be built, both fields keep their previous value, which is null
			// at startup.
			onlineVersion = new URL("http://" + serverAddress + "/s/GlobalVersion.txt");
			authNote = new URL("http://" + serverAddress + "/s/AuthorsNote.txt");

		} catch (MalformedURLException e) {
			System.out.println("Url builder broke, this will cause problems...");
		}
	}

	/**
	 * Only the first line of each game's ULG file is read. A missing file leaves that local
	 * version as it was ("" at startup) and an empty file sets it to "", so neither matches a
	 * server version.
	 */
	public static void readLocalVersions() {

		// Skyrim
		Scanner readFile;
		try {
			readFile = new Scanner(new File(Install.skyULGfile));
			Update.currentLocalVersionTEMP_SKYRIM = readFile.hasNextLine() ? readFile.nextLine() : "";
			readFile.close();
		} catch (FileNotFoundException e) {
		}

		// Fallout3
		Scanner f3;
		try {
			f3 = new Scanner(new File(Install.f3ULGfile));
			Update.currentLocalVersionTEMP_F3 = f3.hasNextLine() ? f3.nextLine() : "";
			f3.close();
		} catch (FileNotFoundException e) {
		}

		// FalloutNV
		Scanner fNV;
		try {
			fNV = new Scanner(new File(Install.fnvULGfile));
			Update.currentLocalVersionTEMP_FNV = fNV.hasNextLine() ? fNV.nextLine() : "";
			fNV.close();
		} catch (FileNotFoundException e) {
		}
	}

	/**
	 * The note is downloaded into memory, saved as AuthNote.txt, then read back. Only its first
	 * line is shown. A download failure shows error text, while a read failure is only logged.
	 */
	public static void getAuthNote() {

		try (InputStream in = new BufferedInputStream(authNote.openStream())) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n = 0;

			while (-1 != (n = in.read(buf))) {
				out.write(buf, 0, n);
			}

			out.close();
			byte[] response = out.toByteArray();

			try (FileOutputStream fos = new FileOutputStream(new File("C:/Users/" + userName + "/AppData/Local/ULG/AuthNote.txt"))) {
				fos.write(response);
			}

			Scanner AN;

			try {
				AN = new Scanner(new File("C:/Users/" + userName + "/AppData/Local/ULG/AuthNote.txt"));
				AppWindow.authorNote.setText(AN.hasNextLine() ? AN.nextLine() : "");
				AN.close();

			} catch (FileNotFoundException e) {
				System.out.println("Error reading author note file...");
			}

		} catch (IOException e) {
			System.out.println("Unable to download authors note!");
			AppWindow.authorNote.setText("Error downloading authors note...");
		}
	}
}
