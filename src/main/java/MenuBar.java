/*
 * Builds the Swing menu bar: a File menu for refreshing update status, editing game paths,
 * resetting program data and exiting, and a Choose Game menu whose three items are enabled from
 * the GamePaths flags as they stand when menuBar() runs. Choosing a game sets Main.currentGame and
 * labels the install button from Update.canUpdate and Update.updateGrid at the same index: 0
 * Skyrim, 1 Fallout 3, 2 New Vegas. Refresh hands the network check to a one-shot Swing timer.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.Timer;

public class MenuBar {

	/**
	 * Static and shared by every MenuBar instance; each menuBar() call appends its own File and
	 * Choose Game menus to it.
	 */
	static JMenuBar jmb = new JMenuBar();

	/**
	 * Instance field; each Refresh click overwrites it with a new timer.
	 */
	Timer timer;

	static JMenu jmFile = null;

	/**
	 * Null until menuBar() runs; PathWindow's save button calls setEnabled on it and on the three
	 * items below, so menuBar() must have run first.
	 */
	static JMenu jmOptions = null;
	static JMenuItem skyrimItem;
	static JMenuItem fallout3Item;
	static JMenuItem fnvItem;

	public void menuBar() {

		jmFile = new JMenu("File");
		JMenuItem jmiExit = new JMenuItem("Exit");
		JMenuItem jmiRefresh = new JMenuItem("Check for updates");
		JMenuItem jmiCustomGamePaths = new JMenuItem("Set custom game paths");
		JMenuItem jmiResetLocalData = new JMenuItem("Reset program data");
		jmFile.add(jmiRefresh);
		jmFile.add(jmiCustomGamePaths);
		jmFile.addSeparator();
		jmFile.add(jmiResetLocalData);
		jmFile.add(jmiExit);
		jmb.add(jmFile);

		jmOptions = new JMenu("Choose Game");
		skyrimItem = new JMenuItem("Skyrim");
		fallout3Item = new JMenuItem("Fallout 3");
		fnvItem = new JMenuItem("Fallout New Vegas");
		jmOptions.add(skyrimItem);
		jmOptions.add(fallout3Item);
		jmOptions.add(fnvItem);

		// These states match the flags only as of this call; PathWindow's save handler sets them
		// again after the paths change.
		if (GamePaths.skyrim) {
			skyrimItem.setEnabled(true);
		} else {
			skyrimItem.setEnabled(false);
		}

		if (GamePaths.fallout3) {
			fallout3Item.setEnabled(true);
		} else {
			fallout3Item.setEnabled(false);
		}

		if (GamePaths.falloutnv) {
			fnvItem.setEnabled(true);
		} else {
			fnvItem.setEnabled(false);
		}

		jmb.add(jmOptions);

		jmiExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Program closed from file menu");
				System.exit(0);
			}
		});

		jmiCustomGamePaths.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Every click replaces the panel in the one shared frame with a new PathWindow.
				PathWindow.scgpWindow.getContentPane().removeAll();
				PathWindow.scgpWindow.getContentPane().add(new PathWindow());
				PathWindow.scgpWindow.getContentPane().setBackground(Color.gray);
				PathWindow.scgpWindow.setSize(600, 170);
				PathWindow.scgpWindow.setLocationRelativeTo(null);
				PathWindow.scgpWindow.setVisible(true);
			}
		});

		jmiRefresh.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				AppWindow.updateStatus.setForeground(Color.DARK_GRAY);
				// The check runs on the Swing event thread one second after this handler returns,
				// so the Checking... labels set below appear first; the ping inside then blocks
				// that thread until it ends.
				timer = new Timer(1000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						boolean isOnline = ServerStatus.checkInternetStatus();

						// Main.isServOnline still holds the last fetch result, so the fetch is
						// skipped only when both the new ping and the previous download failed;
						// e.g. a failed ping after an earlier server success still retries the
						// download.
						if (!isOnline && !Main.isServOnline) {
							AppWindow.updateStatus.setText("Server offline...");
						} else {
							Update.fetchUpdates();
						}

						// Timers repeat by default, so the timer that fired is stopped after its
						// first firing to make it one-shot; a later click may have replaced timer.
						((Timer) e.getSource()).stop();
					}
				});

				AppWindow.updateStatus.setText("Checking...");
				AppWindow.internetStatus.setForeground(Color.darkGray);
				AppWindow.serverStatus.setForeground(Color.darkGray);
				AppWindow.internetStatus.setText("Checking...");
				AppWindow.serverStatus.setText("Checking...");

				System.out.println("Connection refresh requested...");

				timer.start();
			}
		});

		jmiResetLocalData.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				System.out.println("Deleting all local metadata, please restart program on exit!");

				try {
					// On success the program exits at once; if the reset throws, the exception is
					// only logged and the program keeps running.
					GamePaths.resetProgramData();
					System.exit(0);

				} catch (IOException e1) {
					System.out.println("One or more files could not be deleted, this probably means they weren't there to begin with. Ignore this error.\n" + e1);
				}
			}
		});

		skyrimItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Main.currentGame = "Skyrim";
				AppWindow.updateCurrentGame();

				// Both arrays default to false, so before any check the button reads Install; it
				// reads Update only when canUpdate allows it (Uninstall clears it) and updateGrid
				// marks differing server and local versions.
				if (Update.canUpdate[0] && Update.updateGrid[0]) {
					AppWindow.installBU.setText("Update");
				} else {
					AppWindow.installBU.setText("Install");
				}
			}
		});

		fallout3Item.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Main.currentGame = "Fallout 3";
				AppWindow.updateCurrentGame();

				if (Update.canUpdate[1] && Update.updateGrid[1]) {
					AppWindow.installBU.setText("Update");
				} else {
					AppWindow.installBU.setText("Install");
				}
			}
		});

		fnvItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Main.currentGame = "Fallout New Vegas";
				AppWindow.updateCurrentGame();

				if (Update.canUpdate[2] && Update.updateGrid[2]) {
					AppWindow.installBU.setText("Update");
				} else {
					AppWindow.installBU.setText("Install");
				}
			}
		});
	}
}
