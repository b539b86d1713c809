import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Arrays;

public class Arguments
{
	//if there were arguments used, read them here.
		public static void getArguments(String[] args) throws IOException
		{
			//if arguments where sent with launch
			if(args.length > 0)
			{
				Main.args = args;
				System.out.println("Read external arguments: " + Arrays.toString(args));
				
				//scan through and set/parse the real arguments
				for(int i = 0; i < args.length; i++)
				{
					//print usage and exit
					if(args[i].equalsIgnoreCase("/help"))
					{
						System.out.println("USAGE:\n\t/s [server] : Use different server address");
						System.out.println("\t/b [custom.png] : Use custom picture for background");
						System.out.println("\t/c [custom.ini] [customprefs.ini] : Use custom configs");
						System.out.println("\t/u [<yourusername>] : Use different username");
						
						System.exit(0);
					}
					
					//use a different server address
					if(args[i].equalsIgnoreCase("/s") && i + 1 < args.length)
					{
						Main.useCustomSrv = true;
						Main.serverAddress = args[i+1];
						
						//usage: /s <server address>
					}
					
					//access hidden install option
					if(args[i].equalsIgnoreCase("/c") && i + 2 < args.length)
					{
						Main.useCustomCfg = true;
						Main.c_cfg = args[i+1];
						Main.c_cfgp = args[i+2];
						
						//usage: /c <cfg path+filename on server root> <cfg-prefs path+filename on server root>
					}
					
					//set custom background
					if(args[i].equalsIgnoreCase("/b") && i + 1 < args.length)
					{
						Main.customBG = args[i+1];
						
						//usage: /b <background image path+filename>
					}
					
					//set custom username
					if(args[i].equalsIgnoreCase("/u") && i + 1 < args.length)
					{
						Main.userName = args[i+1];
						Main.ulgDir = "C:/Users/" + Main.userName + "/AppData/Local/ULG/";
						
						//usage: /u <username>
					}
				}
			}
		}
		
		//load the custom/default background image
		public static Image bg()
		{
			Image image = Toolkit.getDefaultToolkit().getImage(Main.defaultBG);
			
			//if a custom background image is set, use it
			if(Main.customBG != null)
			{
				image = Toolkit.getDefaultToolkit().getImage(Main.customBG);
			}
			
			return image;
		}
}
