/*
 * Loads the install folders for three games from a per-user config file, writing the default
 * folders to that file when it is absent, and then checks each folder for that game's launcher,
 * executable and data folder. The check results go to status labels in AppWindow and to static
 * flags. readGamePaths has to run before skyrim(), fallout3() and falloutnv(), because those
 * methods read the path fields it sets. The config location is built from the value Main.userName
 * holds when this class is first loaded, so a later change of username does not move it.
 */
import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

public class GamePaths
{
	//this class contains everything needed for setting the game path
		
			//game install states
			static boolean skyrim = false;
			static boolean fallout3 = false;
			static boolean falloutnv = false;
			/**
			 * readGamePaths reads Update.stream lines into this array, and indexes 0 to 2 are
			 * copied into the path fields. Update.stream must therefore be at least 3.
			 */
			static String[] gamePaths = new String[Update.stream];
			static boolean gamePathError = false;
			static String gamePathsFile = "C:/Users/" + Main.userName + "/AppData/Local/ULG/GamePaths.cfg";
			//default game paths, replaced by the contents of the GamePaths file
			static String skyrimPath = "C:/Program Files (x86)/Steam/steamapps/common/skyrim/";
			static String fallout3Path = "C:/Program Files (x86)/Steam/steamapps/common/fallout 3 goty/";
			static String falloutNVPath = "C:/Program Files (x86)/Steam/steamapps/common/fallout new vegas/";
				
			//read in the GamePaths file, or write if it doesnt exist
			public static void readGamePaths() throws FileNotFoundException
			{
				if(new File(gamePathsFile).exists())
				{
					System.out.println("GamePaths file found, using contained paths");
					
					//load the options from the file
					Scanner readGamePaths = new Scanner(new File(gamePathsFile));
					
					// Only the first Update.stream lines are read, and extra lines in the file are
					// ignored.
					for(int i = 0; i < Update.stream; i++)
					{
						if(readGamePaths.hasNextLine())
						{
							gamePaths[i] = readGamePaths.nextLine();
						}else
						{
							// A short file sets the error flag; for example, a 2-line file with a
							// stream of 3 fails at i = 2.
							gamePaths[i] = "Error reading GamePaths.cfg";
							gamePathError = true;
						}
					}
					
					readGamePaths.close();
					
					//if there was an issue reading in the paths, rewrite the entire config
					if(gamePathError)
					{
						System.out.println("Error found in GamePaths.cfg, possibly from old ULG version, deleting and resetting...");
						try
						{
							//delete the config file
							resetProgramData();
							
							//then re-make the file, if it could be deleted
							if(!new File(gamePathsFile).exists())
							{
								// After the delete, this recursive call takes the not-found
								// branch: it writes the defaults and clears the flag. If the
								// delete failed, the file still exists, so the flag stays set and
								// the default path fields stay in use.
								readGamePaths();
							}
						} catch (IOException e1)
						{
							e1.printStackTrace();
						}
					}else
					{
						//set the general path variables
						skyrimPath = gamePaths[0];
						fallout3Path = gamePaths[1];
						falloutNVPath = gamePaths[2];
					}
				}else
				{
					System.out.println("GamePaths file not found, writing defaults to new file");
					
					//create the file, and write the defaults
					PrintWriter writeGamePaths = new PrintWriter(new File(gamePathsFile));
					// The order Skyrim, Fallout 3, New Vegas must match indexes 0, 1 and 2 above.
					writeGamePaths.println(skyrimPath 	+ "\n" +
											fallout3Path 	+ "\n" +
											falloutNVPath);
					writeGamePaths.close();
					
					gamePathError = false;
				}
			}
			
			//skyrim install status
			public static void skyrim()
			{
				// All four entries must exist, and the && chain stops at the first missing one.
				// The failure message still lists all four, because it cannot tell which one
				// failed.
				if((new File(skyrimPath).exists())	&&
					(new File(skyrimPath + "/SkyrimLauncher.exe").exists())	&& 
					(new File(skyrimPath + "/TESV.exe").exists())			&&
					(new File(skyrimPath + "/data/").exists())){
					
					AppWindow.skyrimStatus.setText("Installed");
					AppWindow.skyrimStatus.setForeground(Color.GREEN);
					skyrim = true;
				}else
				{
					AppWindow.skyrimStatus.setText("Not found...");
					AppWindow.skyrimStatus.setForeground(Color.YELLOW);
					System.out.println("One of the following files does not exist: \"" +
										skyrimPath + "\", \"" +
										skyrimPath + "/SkyrimLauncher.exe\", \"" +
										skyrimPath + "/TESV.exe\", \"" +
										skyrimPath + "/data/\"");
					skyrim = false;
				}
			}
			
			//F3 install status
			public static void fallout3()
			{
				// This uses the same four-entry check as Skyrim, with the Fallout 3 launcher and
				// executable names.
				if((new File(fallout3Path).exists())	&&
					(new File(fallout3Path + "/FalloutLauncher.exe").exists())	&& 
					(new File(fallout3Path + "/Fallout3.exe").exists())			&&
					(new File(fallout3Path + "/data/").exists())){
					
					AppWindow.f3Status.setText("Installed");
					AppWindow.f3Status.setForeground(Color.GREEN);
					fallout3 = true;
				}else
				{
					AppWindow.f3Status.setText("Not found...");
					AppWindow.f3Status.setForeground(Color.YELLOW);
					System.out.println("One of the following files does not exist: \"" +
										fallout3Path + "\", \"" +
										fallout3Path + "/FalloutLauncher.exe\", \"" +
										fallout3Path + "/Fallout3.exe\", \"" +
										fallout3Path + "/data/\"");
					fallout3 = false;
				}
			}
			
			//FNV install status
			public static void falloutnv()
			{
				// This uses the same four-entry check, with the New Vegas launcher and executable
				// names.
				if((new File(falloutNVPath).exists())	&&
					(new File(falloutNVPath + "/FalloutNVLauncher.exe").exists())	&& 
					(new File(falloutNVPath + "/FalloutNV.exe").exists())			&&
					(new File(falloutNVPath + "/data/").exists())){
					
					AppWindow.fnvStatus.setText("Installed");
					AppWindow.fnvStatus.setForeground(Color.GREEN);
					falloutnv = true;
				}else
				{
					AppWindow.fnvStatus.setText("Not found...");
					AppWindow.fnvStatus.setForeground(Color.YELLOW);
					System.out.println("One of the following files does not exist: \"" +
										falloutNVPath + "\", \"" +
										falloutNVPath + "/FalloutNVLauncher.exe\", \"" +
										falloutNVPath + "/FalloutNV.exe\", \"" +
										falloutNVPath + "/data/\"");
					falloutnv = false;
				}
			}
			
			//removes ULG data
			public static void resetProgramData() throws IOException
			{
				// Each delete is attempted on its own. File.delete returns false for a missing
				// file, so absent files are skipped without a message and the remaining deletes
				// still run.
				if(new File(gamePathsFile).delete())
				{
					System.out.println("GamePaths.cfg file deleted...");
				}
				
				if(new File(Install.userPrefsTempINI).delete())
				{
					System.out.println("Leftover install data deleted...");
				}
				
				//delete the ulg
				if(new File(Install.skyULGfile).delete())
				{System.out.println("Skyrim ULG data file deleted...");}

				if(new File(Install.f3ULGfile).delete())
				{System.out.println("Fallout 3 ULG data file deleted...");}

				if(new File(Install.fnvULGfile).delete())
				{System.out.println("Fallout New Vegas ULG data file deleted...");}
			}
}
