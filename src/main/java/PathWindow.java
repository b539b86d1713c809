/*
 * A panel for editing the three game install paths, shown by MenuBar in the shared scgpWindow
 * frame. Its fields start from the GamePaths values in memory; Save writes them to
 * GamePaths.gamePathsFile, rereads and rechecks the paths, refreshes versions and updates, resets
 * the Choose Game menu and its items from the new flags, then closes the frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PathWindow extends JPanel {
	// Game paths window
	private static final long serialVersionUID = 1L;
	/**
	 * Created once when the class loads; a JFrame's default close operation only hides it, so the
	 * same frame can be shown again.
	 */
	protected static JFrame scgpWindow = new JFrame("Set Custom Gamepaths");

	public PathWindow() {
		// Null layout: every component sits at the absolute setBounds values below, sized for the
		// 600 by 170 frame that MenuBar sets.
		setLayout(null);

		JLabel sky_Path = new JLabel("Skyrim:");
		JLabel f3_Path = new JLabel("Fallout 3:");
		JLabel fnv_Path = new JLabel("Fallout NV:");
		JButton saveExit = new JButton("Save and close");
		JTextField sky_PathText = new JTextField(GamePaths.skyrimPath);
		JTextField f3_PathText = new JTextField(GamePaths.fallout3Path);
		JTextField fnv_PathText = new JTextField(GamePaths.falloutNVPath);

		saveExit.setBounds(230, 85, 150, 40);
		sky_Path.setBounds(10, -5, 200, 40);
		f3_Path.setBounds(10, 11, 200, 40);
		fnv_Path.setBounds(10, 27, 200, 40);
		sky_PathText.setBounds(95, 7, 470, 18);
		f3_PathText.setBounds(95, 23, 470, 18);
		fnv_PathText.setBounds(95, 39, 470, 18);

		add(sky_Path);
		add(f3_Path);
		add(fnv_Path);
		add(sky_PathText);
		add(f3_PathText);
		add(fnv_PathText);
		add(saveExit);
		System.out.println("Set custom gamepaths opened...");

		try {
			// Runs after the fields took their text, so they show the paths held before this
			// reread; a missing file is only logged.
			GamePaths.readGamePaths();

		} catch (FileNotFoundException e2) {
			System.out.println("GamePaths file not found... \n" + e2);
		}

		saveExit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				System.out.println("Saving new custom game paths to file...");

				try {
					PrintWriter writePaths = new PrintWriter(new File(GamePaths.gamePathsFile));
					// Writes three lines in the order Skyrim, Fallout 3, New Vegas; an empty field
					// still yields its own empty line, so later paths keep their positions.
					writePaths.println(sky_PathText.getText() + "\n" + f3_PathText.getText() + "\n" + fnv_PathText.getText());
					writePaths.close();

				} catch (FileNotFoundException e1) {
					System.out.println("Couldn't write paths to file... IO Error: \n" + e1);
					// The window stays open with the user's edits.
					return;
				}

				System.out.println("Reading new game paths into internal variables...");

				try {
					GamePaths.readGamePaths();

				} catch (FileNotFoundException e1) {
					System.out.println("Couldn't find GamePaths.txt");
				}

				System.out.println("Checking game paths...");
				// These checks refresh the three flags the menu code below reads, so they must
				// come before it.
				GamePaths.skyrim();
				GamePaths.fallout3();
				GamePaths.falloutnv();
				System.out.println("Close Window test: " + GamePaths.skyrim + GamePaths.fallout3 + GamePaths.falloutnv);
				AppWindow.updateVersions();
				Update.fetchUpdates();

				// Reenable menu bar options
				if (!GamePaths.skyrim && !GamePaths.fallout3 && !GamePaths.falloutnv) {
					MenuBar.jmOptions.setEnabled(false);
				} else {
					MenuBar.jmOptions.setEnabled(true);
				}
				if (GamePaths.skyrim) {
					MenuBar.skyrimItem.setEnabled(true);
				} else {
					MenuBar.skyrimItem.setEnabled(false);
				}
				if (GamePaths.fallout3) {
					MenuBar.fallout3Item.setEnabled(true);
				} else {
					MenuBar.fallout3Item.setEnabled(false);
				}
				if (GamePaths.falloutnv) {
					MenuBar.fnvItem.setEnabled(true);
				} else {
					MenuBar.fnvItem.setEnabled(false);
				}

				// A WINDOW_CLOSING event goes through the frame's close operation and window
				// listeners, as a click on the close box would.
				scgpWindow.dispatchEvent(new WindowEvent(scgpWindow, WindowEvent.WINDOW_CLOSING));
			}
		});
	}
}
