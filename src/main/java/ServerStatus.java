/*
 * Reports connectivity in AppWindow labels: checkInternetStatus pings google.com through the
 * system ping command and stores the result in Main.isIntOnline, while setServerStatus paints the
 * server label from a flag that Update supplies.
 */
import java.awt.Color;
import java.io.IOException;

public class ServerStatus {

	public static int pingCount = 1;

	public static boolean checkInternetStatus() {

		System.out.println("Pinging google.com" + " (" + pingCount + ") " + "times...");
		boolean pingSucceeded = false;

		try {
			// -n is the Windows count option; exit code 0 counts as online, and any other code or
			// a failure to start or wait counts as offline. waitFor blocks the calling thread
			// until ping ends.
			Process p1 = Runtime.getRuntime().exec("ping -n " + pingCount + " google.com");
			int returnVal = p1.waitFor();
			pingSucceeded = (returnVal == 0);
		} catch (IOException e) {
			System.out.println("Google unreachable");
		} catch (InterruptedException e) {
			System.out.println("Google unreachable");
		}

		if (pingSucceeded) {
			AppWindow.internetStatus.setText("Online");
			AppWindow.internetStatus.setForeground(Color.GREEN);
			System.out.println("Internet online...");

			Main.isIntOnline = true;

		} else {
			AppWindow.internetStatus.setText("Offline");
			AppWindow.internetStatus.setForeground(Color.YELLOW);
			System.out.println("Internet appears to be offline...");

			Main.isIntOnline = false;
		}

		return pingSucceeded;
	}

	public static void setServerStatus(boolean online) {

		if (online) {
			AppWindow.serverStatus.setText("Online");
			AppWindow.serverStatus.setForeground(Color.GREEN);
			// A reachable server also sets the internet label Online, even right after a failed
			// ping.
			AppWindow.internetStatus.setText("Online");
			AppWindow.internetStatus.setForeground(Color.GREEN);
			System.out.println("Server online...");

		} else {
			AppWindow.serverStatus.setText("Offline");
			AppWindow.serverStatus.setForeground(Color.YELLOW);
			System.out.println("Server offline...");
		}
	}
}
