import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Scanner;

public class Install
{
	//installation info
		public static String tempOverrideCurrentGame;
		public static String tempOverrideCurrentGameFolder;
		public static URL tempInstallINI;
		public static URL tempInstallPrefsINI;
		public static String userPrefsINI;
		public static String userPrefsTempINI = Main.ulgDir + "/TempPrefs.ini";
		public static String userINI;
		public static String userBackupINI;
		public static String userPrefsBackupINI;
		public static String skyULGfile = "C:/Users/" + Main.userName + "/Documents/My Games/Skyrim/ULG.cfg";
		public static String f3ULGfile = "C:/Users/" + Main.userName + "/Documents/My Games/Fallout3/ULG.cfg";
		public static String fnvULGfile = "C:/Users/" + Main.userName + "/Documents/My Games/FalloutNV/ULG.cfg";
		public static String currentULGfile;

		public static int cores;
		public static int width;
		public static int height;
		
		public static String currentSelectedGamePath;
		
		//setup the user prefs variables per the detected game
		public static void setupUserPrefVariables()
		{
			/*
			 * tempOverrideCurrentGameFolder : the currentGame name without
			 * spaces, used for the folder and url
			 */
			tempOverrideCurrentGame 		= Main.currentGame;
			tempOverrideCurrentGameFolder 	= Main.currentGame;
			tempOverrideCurrentGameFolder	= tempOverrideCurrentGameFolder.replaceAll(" ", "");
			
			if(tempOverrideCurrentGameFolder.equals("FalloutNewVegas"))
			{
				tempOverrideCurrentGameFolder = "FalloutNV";
			}
			
			if(tempOverrideCurrentGame.equals("Skyrim"))
			{
				currentSelectedGamePath = GamePaths.skyrimPath;
				currentULGfile = skyULGfile;
				System.out.println("Current gamepath: " + currentSelectedGamePath);
			}
			
			if(tempOverrideCurrentGame.equals("Fallout New Vegas"))
			{
				currentSelectedGamePath = GamePaths.falloutNVPath;
				currentULGfile = fnvULGfile;
				System.out.println("Current gamepath: " + currentSelectedGamePath);
			}
			
			if(tempOverrideCurrentGame.equals("Fallout 3"))
			{
				currentSelectedGamePath = GamePaths.fallout3Path;
				currentULGfile = f3ULGfile;
				System.out.println("Current gamepath: " + currentSelectedGamePath);
			}
			
			if(tempOverrideCurrentGame.equals("Fallout 3") || 
				tempOverrideCurrentGame.equals("Fallout New Vegas"))
			{
				tempOverrideCurrentGame = "Fallout";
			}

			userPrefsTempINI = 		Main.ulgDir + "/TempPrefs.ini";
			userPrefsINI = 			"C:/Users/" + Main.userName + "/Documents/My Games/" + tempOverrideCurrentGameFolder + "/" + tempOverrideCurrentGame + "Prefs.ini";
			userINI = 				"C:/Users/" + Main.userName + "/Documents/My Games/" + tempOverrideCurrentGameFolder + "/" + tempOverrideCurrentGame + ".ini";
			userPrefsBackupINI = 	"C:/Users/" + Main.userName + "/Documents/My Games/" + tempOverrideCurrentGameFolder + "/" + tempOverrideCurrentGame + "Prefs_ULG_backup.ini";
			userBackupINI = 		"C:/Users/" + Main.userName + "/Documents/My Games/" + tempOverrideCurrentGameFolder + "/" + tempOverrideCurrentGame + "_ULG_backup.ini";
		}
		
		//install option
		public static void getOption(char opt) throws IOException
		{	
			//set the installation steps to be on
			AppWindow.installConsole.setText("Installing...");
			AppWindow.installConsole.setForeground(Color.WHITE);
			
			setupUserPrefVariables();
			
			System.out.println("Using temporary file: " + userPrefsTempINI);
			
			System.out.println("Received install option: " + opt);
			
			//if upress, lowest settings
			if(opt == 'u')
			{
				System.out.println("Using option U");
				
				//set the urls that the settings will be downloaded from
					tempInstallINI = 		new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/UltraLow.ini");
					tempInstallPrefsINI = 	new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/UltraLowPrefs.ini");
	
				//read in the user's game settings, and begin install process
					readSettings();
			}
			
			//if bpress, balanced settings
			if(opt == 'b')
			{
				System.out.println("Using option B");
				
				//set the urls that the settings will be downloaded from
					tempInstallINI = 		new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/Balanced.ini");
					tempInstallPrefsINI = 	new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/BalancedPrefs.ini");
					
				//read in the user's game settings, and begin install process
					readSettings();
			}
			
			//if apress, adaptive settings
			if(opt == 'a')
			{
				System.out.println("Using option A");
				
				//set the urls that the settings will be downloaded from
					tempInstallINI = 		new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/Adaptive.ini");
					tempInstallPrefsINI = 	new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/AdaptivePrefs.ini");
	
				//read in the user's game settings, and begin install process
					readSettings();
			}
			
			//if rpress, retro settings
			if(opt == 'r')
			{
				System.out.println("Using option R");
				
				//set the urls that the settings will be downloaded from
					tempInstallINI = 		new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/Retro.ini");
					tempInstallPrefsINI = 	new URL("http://" + Main.serverAddress + "/s/" + tempOverrideCurrentGameFolder + "/RetroPrefs.ini");
	
				//read in the user's game settings, and begin install process
					readSettings();
			}
			
			//if cpress, install custom settings
			if(opt == 'c')
			{
				System.out.println("Using hidden option C");
				
				//set the urls that the settings will be downloaded from
					tempInstallINI = 		new URL("http://" + Main.serverAddress + "/s2/" + Main.c_cfg);
					tempInstallPrefsINI = 	new URL("http://" + Main.serverAddress + "/s2/" + Main.c_cfgp);
	
				//read in the user's game settings, and begin install process
					readSettings();
			}
		}
		
		//read the user's game settings, and base their new templates on this data
		public static void readSettings() throws IOException
		{
			//read the system's current installation information
		cores = Runtime.getRuntime().availableProcessors();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		width = (int) screenSize.getWidth();
		height = (int) screenSize.getHeight();
		
		//update install status
		AppWindow.installConsole.setText("Reading settings...");
		
			//initialize the old settings
			String[] oldsettings = new String[3];
		
			//open user settings file
			Scanner fileReader = null;
			
			//determine the length of the file of the user's settings
			int fileLength = 0;
			
			try
			{
				fileReader = new Scanner(new File(userPrefsINI));
				InputStream is = new BufferedInputStream(new FileInputStream(userPrefsINI));

				//determine the length of the file by counting the line breaks
				try
				{
					byte[] c = new byte[1024];
		            int count = 0;
		            int readChars = 0;
		            boolean empty = true;
		            byte last = '\n';
		            while ((readChars = is.read(c)) != -1) {
		                empty = false;
		                for (int i = 0; i < readChars; ++i) {
		                    if (c[i] == '\n') {
		                        ++count;
		                    }
		                }
		                last = c[readChars - 1];
		            }
		            //a last line without a line break counts too
		            fileLength = (!empty && last != '\n') ? count + 1 : count;
		        } finally
		        {
		        	is.close();
		        }
			        
				//read & store settings that should be retained
				String line = "";
				//go through settings line by line
				for(int i = 0; i < fileLength; i++)
					{
					line = fileReader.nextLine();
					
					//find old settings
					if(line.contains("sD3DDevice="))
					{
						oldsettings[0] = line;
					}
					if(line.contains("fMouseHeadingSensitivity="))
					{
						oldsettings[1] = line;
					}
					if(line.contains("fAudioMasterVolume=") || 
							line.contains("fDefaultMasterVolume"))
					{
						oldsettings[2] = line;
					}
					
				}
				
				fileReader.close();
				
				//ignore mouse sensitivity for Fallout series
				if(tempOverrideCurrentGame.contains("Fallout"))
				{
					oldsettings[1] = "NODATA";
					System.out.println("Game is Fallout series, ignoring mouse sensitivity setting...");
				}
				
				System.out.println("Found old settings: " + Arrays.toString(oldsettings));
			
				//if there were any 'old' settings that were null, cancel and go back
				for(int i = 0; i < oldsettings.length; i++)
				{
					if(oldsettings[i] == null)
					{
						AppWindow.cancelInstall();
						return;
					}
				}
				
				//move on to installing templates
				try
				{
					installTemplates(oldsettings);
				} catch (URISyntaxException e)
				{
					e.printStackTrace();
				}
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				
				//throw error to screen & go back to the start
				AppWindow.cancelInstall();
			}
		}
		
		//install the new templates from either the custom file, or the pre-made templates
		public static void installTemplates(String[] oldsettings) throws IOException, URISyntaxException
		{	
			AppWindow.installConsole.setText("Installing templates...");
			
			//allow program to rewrite config files (theoretically) ...
			new File(userINI).setWritable(true);
			new File(userPrefsINI).setWritable(true);
			
			//if there is no ULG installation yet and the user's configs exist,
			//backup user's original settings
			
			if(		(!currentULGfile.equals(null)) && 
					(!new File(currentULGfile).exists()) &&//the ulg file only exists if there's an install already on this gamepath
					(new File(userPrefsINI).exists()) && 
					(new File(userINI).exists()))
			{
				System.out.println("No existing ULG installation found, backing up settings...");
				Files.copy(Paths.get(userINI), Paths.get(Install.userBackupINI), StandardCopyOption.REPLACE_EXISTING);
				Files.copy(Paths.get(userPrefsINI), Paths.get(Install.userPrefsBackupINI), StandardCopyOption.REPLACE_EXISTING);
			}else
			{
				System.out.println("Existing ULG installation found (or no user configs found), not backing up user settings...");
			}
			
			//if the user's config files exist, install templates
			if(		new File(userPrefsINI).exists()	&&
					new File(userINI).exists())
			{
				System.out.println("Write permissions found on both config files:");
				System.out.println(userINI + "\n" + userPrefsINI);
				
				//DOWNLOAD THE TEMPLATES
					System.out.println("Installing templates...");
					
					//download the .ini template and install (overwrite) the .ini
					try(InputStream in = new BufferedInputStream(tempInstallINI.openStream()))
					{
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						int n = 0;
						while (-1!=(n=in.read(buf)))
						{
						   out.write(buf, 0, n);
						}
						out.close();
						byte[] response = out.toByteArray();
						
						try(FileOutputStream fos = new FileOutputStream(new File(userINI)))
						{
							fos.write(response);
						}
						System.out.println("Successfully downloaded .ini template");
					} catch(IOException e)
					{
						System.out.println("Unable to download templates for this game!");
						
						//update the error condition on the install button to read NO TEMPLATES FOUND!
						AppWindow.installConsole.setText("No templates found!");
						AppWindow.installConsole.setForeground(Color.YELLOW);
						
						//enable the backbutton
						if(!AppWindow.backBU.isEnabled())
						{
							AppWindow.backBU.setEnabled(true);
						}
						return;
					}
					
					//download Prefs template into the temporary prefs file
					try(InputStream in = new BufferedInputStream(tempInstallPrefsINI.openStream()))
					{
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						int n = 0;
						while (-1!=(n=in.read(buf)))
						{
						   out.write(buf, 0, n);
						}
						out.close();
						byte[] response = out.toByteArray();
						
						try(FileOutputStream fos = new FileOutputStream(new File(userPrefsTempINI)))
						{
							fos.write(response);
						}
						System.out.println("Successfully downloaded Prefs.ini template");
					} catch(IOException e)
					{
						System.out.println("Unable to download templates for this game!");
						
						//update the error condition on the install button to read NO TEMPLATES FOUND!
						AppWindow.installConsole.setText("No templates found!");
						AppWindow.installConsole.setForeground(Color.YELLOW);
						
						//enable the backbutton
						if(!AppWindow.backBU.isEnabled())
						{
							AppWindow.backBU.setEnabled(true);
						}
						return;
					}
					
					System.out.println("Templates installed using overwrite option.");
					
				writeSettings(cores, width, height, oldsettings);
			}else
			{
				//return error that user's configs are not found
				System.out.println("Your " + Main.currentGame + " configurations cannot be found!");
				AppWindow.cancelInstall();
			}
		}
		
		//write the settings to the new file
		public static void writeSettings(int cores, int width, int height, String[] oldsettings) throws IOException
		{
			System.out.println("Read Settings: " + cores + ", " + width + ", " + height + ", " + Arrays.toString(oldsettings));
			
			AppWindow.installConsole.setText("Writing settings...");
			
			//open a print writer to write the actual new settings
			PrintWriter writeFile = null;
			//open a scanner to read in the default settings
			Scanner readFile = null;
			try
			{
				readFile = new Scanner(new File(userPrefsTempINI));
				writeFile = new PrintWriter(new File(userPrefsINI));
				System.out.println("Writing new settings...");
			} catch (FileNotFoundException e)
			{
				System.out.println("ERROR: cant read/write prefsini/tempprefsini");
				e.printStackTrace();
				
				//throw error to screen & go back to the start
				AppWindow.cancelInstall();
				return;
			}

			//each new line in the TEMP PREFS
			String fileData = "";

			//determine the length of the file we're going to work through
			int fileLength = 0;
			
			InputStream is = new BufferedInputStream(new FileInputStream(userPrefsTempINI));
			try
			{
				byte[] c = new byte[1024];
                int count = 0;
                int readChars = 0;
                boolean empty = true;
                byte last = '\n';
                while ((readChars = is.read(c)) != -1) {
                    empty = false;
                    for (int i = 0; i < readChars; ++i) {
                        if (c[i] == '\n') {
                            ++count;
                        }
                    }
                    last = c[readChars - 1];
                }
                //a last line without a line break counts too
                fileLength = (!empty && last != '\n') ? count + 1 : count;
            }finally
            {
            	is.close();
            }
			
			System.out.println("Found file length: " + fileLength);
			
			//write the user's Prefs.ini
			System.out.println("Replacing template settings with user settings...");
			for(int i = 0; i < fileLength; i++)
			{				
				//read from the temporary prefs file we downloaded
				fileData = readFile.nextLine();
				
				//iNumHWThreads=cpu_thread_unit_here -> iNumHWThreads=(number of cpu cores)
				if(fileData.equals("iNumHWThreads=cpu_thread_unit_here"))
				{
					fileData = "iNumHWThreads=" + cores;
				}
				
				//pixel placeholders -> screen height/width
				if(fileData.equals("height_pixel_unit_here"))
				{
					fileData = "iSize H=" + height;
				}
				if(fileData.equals("width_pixel_unit_here"))
				{
					fileData = "iSize W=" + width;
				}
				if(fileData.equals("iNumThreads=cpu_thread_unit_here"))
				{
					fileData = "iNumThreads=" + cores;
				}
				
				//set the preferred previous settings
					//graphics
					if(fileData.equals("graphics_processor_unit_here"))
					{
						fileData = oldsettings[0];
					}
					//master volume
					if(fileData.equals("mastervolume_unit_here"))
					{
						fileData = oldsettings[2];
					}
					//mouse sensitivity
					if(fileData.equals("mousesensitivity_unit_here"))
					{
						fileData = oldsettings[1];
					}
				
				//re-write out the information with any modifications that should take place
				writeFile.println(fileData);
			}
			
			//close all file operations
			writeFile.close();
			readFile.close();
			
			//update install status
			AppWindow.installConsole.setText("Installation complete!");
			AppWindow.installConsole.setForeground(Color.GREEN);
			
			//allow access to the backbutton after installation complete
			if(!AppWindow.backBU.isEnabled())
			{
				AppWindow.backBU.setEnabled(true);
			}
			
			//clean up and reset access to config files
			try
			{
				cleanUp();
			} catch (IOException e)
			{
				System.out.println("Installation cleanup failed, not aborting program, should still work fine at next runtime");
			}
		}
		
		public static void cleanUp() throws IOException
		{
			//writer for mod version on this specific game path
			PrintWriter writeULGcfg = null;
			
			//write skyrim version file
			if(Main.currentGame.equals("Skyrim"))
			{
				System.out.println("Writing version to: " + Install.skyULGfile);
				
				writeULGcfg = new PrintWriter(new File(Install.skyULGfile));
				writeULGcfg.println(Update.currentGlobalVersionTEMP_SKYRIM);
				writeULGcfg.close();
			}
			
			//write F3 version file
			if(Main.currentGame.equals("Fallout 3"))
			{
				System.out.println("Writing version to: " + Install.f3ULGfile);
				
				writeULGcfg = new PrintWriter(new File(Install.f3ULGfile));
				writeULGcfg.println(Update.currentGlobalVersionTEMP_F3);
				writeULGcfg.close();
			}
			
			//write Fallout New Vegas version file
			if(Main.currentGame.equals("Fallout New Vegas"))
			{
				System.out.println("Writing version to: " + Install.fnvULGfile);
				
				writeULGcfg = new PrintWriter(new File(Install.fnvULGfile));
				writeULGcfg.println(Update.currentGlobalVersionTEMP_FNV);
				writeULGcfg.close();
			}
			
			//reload the local version information
			Main.readLocalVersions();

			//delete the temporary prefs and lock the user's configs
				//delete temporary prefs file...
				Files.delete(Paths.get(Install.userPrefsTempINI)); 
				//lock the user's current game settings files
				new File(Install.userINI).setReadable(false);
				new File(Install.userPrefsINI).setReadable(false);
				
				new File(Install.userINI).setLastModified(System.currentTimeMillis());
				new File(Install.userPrefsINI).setLastModified(System.currentTimeMillis());
			
			System.out.println("Installation and cleanup complete!");
		}
}
