/*
 * Builds and runs the installer's single Swing window. An instance of this JPanel subclass paints
 * a translucent background image centered in the frame and serves as the frame's content pane. The
 * static labels and buttons are placed on it by absolute bounds. initWindow must run before main,
 * because main adds the components that initWindow creates and then registers the button
 * listeners. Install, Uninstall and Back swap two sets of components in the same frame and call
 * into Install, Uninstall, Update and Main. updateVersions and updateCurrentGame turn GamePaths
 * flags, Update.canUpdate and Main.currentGame into label text, colors and enabled buttons.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class AppWindow extends JPanel {

    
    
    static Timer timer;
    
    /**
     * All components are static and shared by the static methods below, so there is one window per
     * run. Components added with mainWindow.add go to the content pane, which initWindow sets to
     * an AppWindow with a null layout, so every setBounds call below decides the final position.
     */
    static JFrame mainWindow = new JFrame("ULG-X");
    static JLabel mainWindowlabel = new JLabel("ULG-X", SwingConstants.CENTER);
    static JLabel authorLabel = new JLabel("by Tarnwell", SwingConstants.CENTER);
    static JLabel skyrimLabel;
    static JLabel f3Label;
    static JLabel fnvLabel;
    static JLabel skyrimStatus;
    static JLabel f3Status;
    static JLabel fnvStatus;
    static JLabel skyrimV;
    static JLabel skyrimLV;
    static JLabel skyrimVA;
    static JLabel skyrimVAV;
    static JLabel f3V;
    static JLabel f3LV;
    static JLabel f3VA;
    static JLabel f3VAV;
    static JLabel fnvV;
    static JLabel fnvLV;
    static JLabel fnvVA;
    static JLabel fnvVAV;
    static JLabel internetLabel;
    static JLabel internetStatus;
    static JLabel serverLabel;
    static JLabel serverStatus;
    static JLabel updateStatus;
    static JLabel updateLabel;
    static JLabel currentGame;
    static JLabel mainUpdate;
    /**
     * Doubles as the status line for install and uninstall: listeners and cancelInstall change its
     * text and color (blue, white or red) as the flow moves on.
     */
    static JLabel installConsole = new JLabel("Please choose option...", SwingConstants.CENTER);
    static JLabel ivLabel = new JLabel("Internal version: " + Main.version);
    static JLabel authorNoteLabel = new JLabel("Author's note:");
    static JTextArea authorNote = new JTextArea(5,40);
    static JTextArea installInfo = new JTextArea(5,40);
    static JButton installBU = new JButton("Install");
    static JButton uninstallBU = new JButton("Uninstall");
    static JButton backBU = new JButton("Back");
    /**
     * Built anew by each installWindow call, so these fields point to the most recently created
     * option buttons.
     */
    static JButton U,A,B,R,C;
    
    
    private static final long serialVersionUID = 1L;
    /**
     * The image actually painted; once setOpacity runs, it holds the alpha-adjusted copy rather
     * than the image that was passed in.
     */
    private Image image;
    /**
     * Kept only so getOpacity can report the last value given; painting reads the alpha baked into
     * image, not this field.
     */
    private int opacity;


    /**
     * Starts with no image, so paintComponent draws only the normal panel background until
     * setImage is called.
     */
    public AppWindow() {
        this(null);
    }

    /**
     * Opacity starts at 255 (fully opaque), but nothing changes the image's pixels until
     * setOpacity is called.
     */
    public AppWindow(Image image) {
        this.image = image;
        opacity = 255;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    /**
     * Sets the opacity level. This value must be in the range of 0-255.
     *
     * @param opacity the alpha value applied to every pixel of the image
     */
    public void setOpacity(int opacity) {
        // With no image the value is not stored and only a repaint happens, so getOpacity keeps
        // its old value.
        if (image != null) {
            this.opacity = opacity;
            int width = image.getWidth(this);
            int height = image.getHeight(this);
            // The width and height must already be known. If the image were still loading,
            // getWidth and getHeight would return -1 and creating the BufferedImage would fail;
            // initWindow waits on a MediaTracker for this reason.
            BufferedImage bi = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_ARGB);
            // Copying into a TYPE_INT_ARGB buffer gives every image an alpha channel that can be
            // written, whatever its source format was.
            bi.getGraphics().drawImage(image, 0, 0, this);

            // The alpha raster has one band, so each setPixel call below writes the given opacity
            // as that pixel's alpha. For example, 200 leaves each pixel about 78% opaque
            // (200/255), whatever alpha it had before.
            WritableRaster pixels = bi.getAlphaRaster();
            int[] o = new int[(width * height)];
            for (int i = 0; i < o.length; i++) {
                o[i] = opacity;
            }

            // Visits every pixel of the raster column by column; the result does not depend on the
            // visiting order.
            for (int x = 0; x < pixels.getWidth(); x++) {
                for (int y = 0; y < pixels.getHeight(); y++) {
                    pixels.setPixel(x, y, o);
                }
            }


            // Later calls start from this converted image; because alpha is replaced, the last
            // value wins.
            image = bi;
        }
        // Repaints even when there is no image, so the panel is always redrawn after a call.
        repaint();
    }

    /**
     * Returns the opacity level for the image.
     *
     * @return the current opacity level
     */
    public int getOpacity() {
        return opacity;
    }

    /**
     * Centers the image in the panel by halving the leftover space. For an 850 wide panel and an
     * 800 wide image, x = (850 - 800) / 2 = 25. An image larger than the panel gets a negative
     * offset and is cropped equally on both sides.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            int w = getWidth();
            int h = getHeight();
            int iw = image.getWidth(this);
            int ih = image.getHeight(this);
            int x = (w - iw) / 2;
            int y = (h - ih) / 2;
            g.drawImage(image, x, y, this);
        }
    }

    
 /**
  * Creates the labels that depend on Update's version strings, then places them and builds and
  * shows the frame. The Update fields must already hold their values, because the labels copy the
  * text at construction time. The method must run before main, whose mainWindow.add calls would
  * otherwise receive null fields.
  */
 public static void initWindow() throws IOException {
     
        
        skyrimLabel = new JLabel("Skyrim: ");
        f3Label = new JLabel("Fallout 3: ");
        fnvLabel = new JLabel("Fallout NV: ");
        skyrimStatus = new JLabel("Finding...");
        f3Status = new JLabel("Finding...");
        fnvStatus = new JLabel("Finding...");
        skyrimV = new JLabel("Current Skyrim Version:");
        skyrimLV = new JLabel(Update.currentLocalVersionTEMP_SKYRIM);
        skyrimVA = new JLabel("Available Version: ");
        skyrimVAV = new JLabel(Update.currentGlobalVersionTEMP_SKYRIM);
        f3V = new JLabel("Current Fallout 3 Version:");
        f3LV = new JLabel(Update.currentLocalVersionTEMP_F3);
        f3VA = new JLabel("Available Version: ");
        f3VAV = new JLabel(Update.currentGlobalVersionTEMP_F3);
        fnvV = new JLabel("Current Fallout NV Version:");
        fnvLV = new JLabel(Update.currentLocalVersionTEMP_FNV);
        fnvVA = new JLabel("Available Version: ");
        fnvVAV = new JLabel(Update.currentGlobalVersionTEMP_FNV);
        internetLabel = new JLabel("Internet Status: ");
        serverLabel = new JLabel("Server Status: ");
        updateLabel = new JLabel("Updates: ");
        internetStatus = new JLabel("Checking...");
        serverStatus = new JLabel("Checking...");
        updateStatus = new JLabel("Checking...");
        mainUpdate = new JLabel("ULG Installer Update Available");
        currentGame = new JLabel("Game selected: NONE");
        // Absolute pixel positions for the 850 by 450 frame set at the end of this method. Some y
        // values are negative so that a label's taller box sits partly above the panel's top edge.
        ivLabel.setBounds(10 , -3 , 180 , 30);
        ivLabel.setFont(new Font(Font.DIALOG, Font.ITALIC , 11));
        ivLabel.setForeground(Color.LIGHT_GRAY);
        installConsole.setBounds(290, 115, 250, 50);
        installConsole.setForeground(Color.BLUE);
        installInfo.setBounds(240, 155, 350, 100);
        internetLabel.setBounds(600,70,100,30);
        serverLabel.setBounds(606,90,100,30);
        updateLabel.setBounds(638, 110, 100,30);
        internetStatus.setBounds(700,70,100,30);
        serverStatus.setBounds(700,90,100,30);
        updateStatus.setBounds(700,110,150,30);
        currentGame.setBounds(325, 325, 250, 50);
        mainUpdate.setBounds(590, -3, 250,30);
        backBU.setBounds(370, 335, 100, 30);
        installBU.setBounds(540, 335, 100, 30);
        uninstallBU.setBounds(160, 335, 100, 30);
        mainWindowlabel.setBounds(285, -27, 250, 100);
        mainWindowlabel.setFont(new Font(Font.DIALOG, Font.BOLD, 20));
        mainWindowlabel.setForeground(Color.WHITE);
        authorLabel.setBounds(335, 20, 150, 50);
        authorLabel.setForeground(Color.WHITE);
        authorNote.setBounds(570, 200, 200, 100);
        authorNote.setLineWrap(true);
        authorNoteLabel.setBounds(630, 170, 100, 30);
        skyrimLabel.setBounds(10, 70, 150, 30);
        f3Label.setBounds(10, 90, 150, 30);
        fnvLabel.setBounds(10, 110, 150, 30);
        skyrimStatus.setBounds(80, 70, 150, 30);
        f3Status.setBounds(80, 90, 150, 30);
        fnvStatus.setBounds(80, 110, 150, 30);
        skyrimV.setBounds(10, 200, 200, 30);
        f3V.setBounds(10, 230, 200, 30);
        fnvV.setBounds(10, 260, 200, 30);
        skyrimLV.setBounds(165, 200, 200, 30);
        f3LV.setBounds(165, 230, 200, 30);
        fnvLV.setBounds(165, 260, 200, 30);
        skyrimVA.setBounds(310, 200, 200, 30);
        f3VA.setBounds(310, 230, 200, 30);
        fnvVA.setBounds(310, 260, 200, 30);
        skyrimVAV.setBounds(435, 200, 200, 30);
        f3VAV.setBounds(435, 230, 200, 30);
        fnvVAV.setBounds(435, 260, 200, 30);

    	//create and show window 
        final AppWindow pane = new AppWindow();
        // A null layout is needed for the setBounds calls on every added component to take effect.
        pane.setLayout(null);
        Image image = Arguments.bg();
        // Blocks until the background image has fully loaded, so setOpacity below sees its real
        // size. If the wait is interrupted, the stack trace is printed and the code goes on with
        // an image that may be only partly loaded.
        MediaTracker tracker = new MediaTracker(mainWindow);
        tracker.addImage(image, 0);
        try {  
             tracker.waitForAll();
        } catch (InterruptedException x) {
             x.printStackTrace();
        }
        // setImage must come before setOpacity, because setOpacity only converts an image that is
        // already set. A value of 200 gives the background its partial transparency.
        pane.setImage(image);
        pane.setOpacity(200);
        mainWindow.setContentPane(pane);
        mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	// The frame's fixed size; all of the coordinates above assume this 850 by 450 area.
    	mainWindow.setBounds(100, 100, 850, 450);
        mainWindow.setVisible(true); 
    	
    }
    
    /**
     * Builds the menu, adds the main view's components and wires the three top-level buttons. Each
     * call adds a further listener to every button, so this method is meant to run once after
     * initWindow.
     */
    public static void main() {
    	
    	MenuBar menubar = new MenuBar();
    	menubar.menuBar();
    	// Adds the main view. installConsole, installInfo and backBU are left out here; the
    	// Install and Uninstall listeners add them later.
    	mainWindow.add(mainWindowlabel);
        mainWindow.add(authorLabel);
        mainWindow.add(ivLabel);
        mainWindow.add(skyrimLabel);
        mainWindow.add(f3Label);
        mainWindow.add(fnvLabel);
        mainWindow.add(skyrimStatus);
        mainWindow.add(f3Status);
        mainWindow.add(fnvStatus);
        mainWindow.add(skyrimV);
        mainWindow.add(skyrimLV);
        mainWindow.add(skyrimVA);
        mainWindow.add(skyrimVAV);
        mainWindow.add(f3V);
        mainWindow.add(f3LV);
        mainWindow.add(f3VA);
        mainWindow.add(f3VAV);
        mainWindow.add(fnvV);
        mainWindow.add(fnvLV);
        mainWindow.add(fnvVA);
        mainWindow.add(fnvVAV);
        mainWindow.add(installBU);
        mainWindow.add(uninstallBU);
        mainWindow.add(internetLabel);
        mainWindow.add(serverLabel);
        mainWindow.add(updateLabel);
        mainWindow.add(internetStatus);
        mainWindow.add(serverStatus);
        mainWindow.add(updateStatus);
        mainWindow.add(currentGame);
        mainWindow.add(authorNote);
        mainWindow.add(authorNoteLabel);
        // Install and Uninstall start disabled; updateCurrentGame enables them once
        // Main.currentGame names a known game.
        installBU.setEnabled(false);
        uninstallBU.setEnabled(false);
        // MenuBar.jmb is read after menuBar() has run, so that call is what fills it in.
        mainWindow.setJMenuBar(MenuBar.jmb);
        mainWindow.setVisible(true);
        
        
        // Switches to the install view by removing the version rows, the action buttons, the game
        // label and the note, and adding Back, the console and the option text. The menus are
        // disabled so the game can't change during an install, and Back enables them again.
        installBU.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
	                     mainWindow.remove(skyrimV);
	                     mainWindow.remove(skyrimLV);
	                     mainWindow.remove(skyrimVA);
	                     mainWindow.remove(skyrimVAV);
	                     mainWindow.remove(f3V);
	                     mainWindow.remove(f3LV);
	                     mainWindow.remove(f3VA);
	                     mainWindow.remove(f3VAV);
	                     mainWindow.remove(fnvV);
	                     mainWindow.remove(fnvLV);
	                     mainWindow.remove(fnvVA);
	                     mainWindow.remove(fnvVAV);
                             mainWindow.remove(installBU);
	                     mainWindow.remove(uninstallBU);
	                     mainWindow.remove(currentGame);
	                     mainWindow.remove(authorNote);
	                     mainWindow.remove(authorNoteLabel);
	                     mainWindow.add(backBU);
	                     mainWindow.add(installConsole);
                             mainWindow.add(installInfo);
	                     MenuBar.jmFile.setEnabled(false);
	                     MenuBar.jmOptions.setEnabled(false);
	                     installBU.setText("Install");
                             installConsole.setText("Choose option...");
                             installConsole.setForeground(Color.WHITE);
                             installInfo.setText(" OPTIONS:\n Ultra Low: Lowest setting for weakest computers.\n "
                                                         + "Balanced: Heavily optimized low settings.\n "
                                                         + "Adaptive: Heavily optimized medium settings.\n "
                                                         + "Retro: Ultra aside from super low resolution textures.");
                             // The order matters: user preferences are prepared before
                             // installWindow adds the option buttons whose listeners call
                             // Install.getOption.
                             Install.setupUserPrefVariables();
                             installWindow();
	                     // The frame is refreshed once, after every component has been added and
	                     // removed, so the new view appears together.
	                     SwingUtilities.updateComponentTreeUI(mainWindow);
	                       
	                 
	              }
        });
        
        // Restores the main view. This is the first of the Back listeners; installWindow adds its
        // own listener each time it runs, and that one removes the option buttons.
        backBU.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
	                     mainWindow.add(skyrimV);
	                     mainWindow.add(skyrimLV);
	                     mainWindow.add(skyrimVA);
	                     mainWindow.add(skyrimVAV);
	                     mainWindow.add(f3V);
	                     mainWindow.add(f3LV);
	                     mainWindow.add(f3VA);
	                     mainWindow.add(f3VAV);
	                     mainWindow.add(fnvV);
	                     mainWindow.add(fnvLV);
	                     mainWindow.add(fnvVA);
	                     mainWindow.add(fnvVAV);
                             mainWindow.add(installBU);
	                     mainWindow.add(uninstallBU);
	                     mainWindow.add(currentGame);
	                     mainWindow.add(authorNote);
	                     mainWindow.add(authorNoteLabel);
	                     mainWindow.remove(backBU);
	                     mainWindow.remove(installConsole);
                             mainWindow.remove(installInfo);
                             MenuBar.jmFile.setEnabled(true);
	                     MenuBar.jmOptions.setEnabled(true);
                             // Resets the update label, then refreshes the version labels from
                             // current state, asks Update for new data, rereads local versions and
                             // applies the game selection again. updateVersions runs before the
                             // fetch and reread, so its labels show the values held when Back was
                             // pressed.
                             updateStatus.setText("Checking...");
                             updateVersions();
                             Update.fetchUpdates();
                             
			     Main.readLocalVersions();
                             updateCurrentGame();
                             SwingUtilities.updateComponentTreeUI(mainWindow);
	                       
	                 
	              }
        });
        
        
     // Shows the same stripped-down view as Install but without installInfo, and runs the
     // uninstall straight away instead of offering options.
     uninstallBU.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
                     mainWindow.remove(skyrimV);
                     mainWindow.remove(skyrimLV);
                     mainWindow.remove(skyrimVA);
                     mainWindow.remove(skyrimVAV);
                     mainWindow.remove(f3V);
                     mainWindow.remove(f3LV);
                     mainWindow.remove(f3VA);
                     mainWindow.remove(f3VAV);
                     mainWindow.remove(fnvV);
                     mainWindow.remove(fnvLV);
                     mainWindow.remove(fnvVA);
                     mainWindow.remove(fnvVAV);
                     mainWindow.remove(installBU);
	             mainWindow.remove(uninstallBU);
                     mainWindow.remove(currentGame);
                     mainWindow.remove(authorNote);
                     mainWindow.remove(authorNoteLabel);
                     // Back is added here, so the main view can be restored through the listener
                     // registered in main whether or not the uninstall succeeds.
                     mainWindow.add(backBU);
                     mainWindow.add(installConsole);
                     MenuBar.jmFile.setEnabled(false);
                     MenuBar.jmOptions.setEnabled(false);
                         // An IOException shows the error instead of the uninstalled message.
                         try {
                            Uninstall.uninstall();
	                    installConsole.setText("ULG uninstalled from this game...");
	                    installConsole.setForeground(Color.BLUE);
                         } catch (IOException e1) {
                        
                            e1.printStackTrace();
                            cancelInstall();
                         }
	             SwingUtilities.updateComponentTreeUI(mainWindow);
}
});
    }
    
    
    
    /**
     * For each of three games, the GamePaths flag and the existence of its file in Install pick
     * one of three label states. With the flag true and the file present, the local version is
     * shown in yellow and the game's canUpdate slot is set. With the flag false, the label reads
     * "Game not installed" whether or not the file exists. With the flag true and no file, it
     * reads "ULG not installed". The available-version text is set in all three cases.
     */
    public static void updateVersions(){
        
            //Skyrim
        if(GamePaths.skyrim && new File(Install.skyULGfile).exists()){
                    skyrimLV.setText(Update.currentLocalVersionTEMP_SKYRIM
                            );
                    skyrimLV.setForeground(Color.yellow);
                            skyrimVAV.setForeground(Color.yellow);
                            // canUpdate entries are only set to true here; Uninstall clears them. Index
                            // 0 is Skyrim, 1 is Fallout 3 and 2 is Fallout NV.
                            Update.canUpdate[0]=true;
                }
                else if((!(new File(Install.skyULGfile).exists()) && !GamePaths.skyrim) 
                        ||
                (new File(Install.skyULGfile).exists() && !GamePaths.skyrim)){
                    // The else-if above is true exactly when GamePaths.skyrim is false, because
                    // its two alternatives differ only in whether the file exists. So this branch
                    // shows that the game itself is missing, even when the file is present.
                    skyrimLV.setText("Game not installed");
                    skyrimLV.setForeground(Color.WHITE);
                            skyrimVAV.setForeground(Color.WHITE);
                }
                else
                {
                   skyrimLV.setText("ULG not installed");
                    skyrimLV.setForeground(Color.WHITE);
                            skyrimVAV.setForeground(Color.WHITE);
                }
                    // Set after the branch so the available version always shows, even when the
                    // game or the file is missing.
                    skyrimVAV.setText(Update.currentGlobalVersionTEMP_SKYRIM);
                    
                    
                    //Fallout 3
                    
                 if(GamePaths.fallout3 && new File(Install.f3ULGfile).exists()){
                    f3LV.setText(Update.currentLocalVersionTEMP_F3
                            );
                    f3LV.setForeground(Color.yellow);
                            f3VAV.setForeground(Color.yellow);
                            Update.canUpdate[1]=true;
                }
                else if((!(new File(Install.f3ULGfile).exists()) && !GamePaths.fallout3) 
                        ||
                (new File(Install.f3ULGfile).exists() && !GamePaths.fallout3)){
                    f3LV.setText("Game not installed");
                    f3LV.setForeground(Color.WHITE);
                            f3VAV.setForeground(Color.WHITE);
                }
                else
                {
                    f3LV.setText("ULG not installed");
                    f3LV.setForeground(Color.WHITE);
                            f3VAV.setForeground(Color.WHITE);
                }
                    f3VAV.setText(Update.currentGlobalVersionTEMP_F3);
                    
                    //Fallout New Vegas
                    
                 if(GamePaths.falloutnv && new File(Install.fnvULGfile).exists()){
                    fnvLV.setText(Update.currentLocalVersionTEMP_FNV
                            );
                    fnvLV.setForeground(Color.yellow);
                            fnvVAV.setForeground(Color.yellow);
                            Update.canUpdate[2]=true;
                }
                else if((!(new File(Install.fnvULGfile).exists()) && !GamePaths.falloutnv) 
                        ||
                (new File(Install.fnvULGfile).exists() && !GamePaths.falloutnv)){
                    fnvLV.setText("Game not installed");
                    fnvLV.setForeground(Color.WHITE);
                            fnvVAV.setForeground(Color.WHITE);
                }
                else
                {
                    fnvLV.setText("ULG not installed");
                    fnvLV.setForeground(Color.WHITE);
                            fnvVAV.setForeground(Color.WHITE);
                }
                    fnvVAV.setText(Update.currentGlobalVersionTEMP_FNV);
                    
                    
                    // Refreshes the whole frame so the new texts and colors show together.
                    SwingUtilities.updateComponentTreeUI(mainWindow);
                    
    }
    
    /**
     * Matches Main.currentGame against four exact strings. For a match, Install is enabled, and
     * Uninstall is enabled only when that game's canUpdate slot is true. With no match, only the
     * label text changes, and both buttons keep their earlier states.
     */
    public static void updateCurrentGame(){
        
        
        // Main.currentGame must be non-null, because the equals calls below would throw on null;
        // the label is set first either way.
        currentGame.setText("Game selected: " + Main.currentGame);
        
        if(Main.currentGame.equals("Skyrim")){
                                        installBU.setEnabled(true);
                                        if(Update.canUpdate[0])
                                            uninstallBU.setEnabled(true);
                                        else
                                            uninstallBU.setEnabled(false);
                                        System.out.println("Game chosen: " + Main.currentGame);
                                    }
                                    if(Main.currentGame.equals("Fallout 3")){
                                        installBU.setEnabled(true);
                                        if(Update.canUpdate[1])
                                            uninstallBU.setEnabled(true);
                                        else
                                            uninstallBU.setEnabled(false);
                                        System.out.println("Game chosen: " + Main.currentGame);
                                    }
                                    if(Main.currentGame.equals("Fallout New Vegas")){
                                        installBU.setEnabled(true);
                                        if(Update.canUpdate[2])
                                            uninstallBU.setEnabled(true);
                                        else
                                            uninstallBU.setEnabled(false);
                                        System.out.println("Game chosen: " + Main.currentGame);
                                    }
                                    // Reads canUpdate slot 3, which updateVersions never sets, so
                                    // this game's Uninstall state depends only on what other code
                                    // writes there.
                                    if(Main.currentGame.equals("Fallout 4")){
                                        installBU.setEnabled(true);
                                        if(Update.canUpdate[3])
                                            uninstallBU.setEnabled(true);
                                        else
                                            uninstallBU.setEnabled(false);
                                        System.out.println("Game chosen: " + Main.currentGame);
                                    }
        }
        
        /**
         * Called from the Install listener. Each call makes five new option buttons and adds fresh
         * listeners, so older buttons kept in U, A, B, R and C are replaced rather than reused.
         */
        public static void installWindow(){
               U = new JButton("Ultra Low");
               B = new JButton("Balanced");
               A = new JButton("Adaptive");
               R = new JButton("Retro");
               C = new JButton("Custom");
               // The option buttons share the row at y = 280, spaced 120 pixels apart from x = 190
               // to 670.
               U.setBounds(190, 280, 100, 30);
               mainWindow.add(U);
               B.setBounds(310, 280, 100, 30);
               mainWindow.add(B);
               A.setBounds(430, 280, 100, 30);
               mainWindow.add(A);
               R.setBounds(550, 280, 100, 30);
               mainWindow.add(R);
               C.setBounds(670, 280, 100, 30);
               // The fifth button is created and placed in every case, but it is only shown when
               // Main.useCustomCfg is true.
               if(Main.useCustomCfg)
               mainWindow.add(C);
               // For one game the fourth option button is disabled. The Back listener below
               // enables it again so the next build starts enabled.
               if(Main.currentGame.equals("Fallout 4"))
                   R.setEnabled(false);
               
               
               // Adds a listener to the shared Back button each time this method runs; it removes
               // itself when Back is clicked. Removing C is harmless even when it was never added.
               backBU.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
                            mainWindow.remove(U);
                            mainWindow.remove(A);
                            mainWindow.remove(B);
                            mainWindow.remove(R);
                            mainWindow.remove(C);
                            R.setEnabled(true);
                            backBU.removeActionListener(this);

        SwingUtilities.updateComponentTreeUI(mainWindow);
      
                 
              }
             });
               
               
               
             // Each option removes the choices and the info text, and disables Back. The end of
             // the install, or cancelInstall on an error, enables Back again.
             U.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
                     // Each of the five option listeners runs the same steps and differs only in
                     // the character passed to Install.getOption.
                     mainWindow.remove(U);
                     mainWindow.remove(A);
                     mainWindow.remove(B);
                     mainWindow.remove(R);
                     mainWindow.remove(C);
                     mainWindow.remove(installInfo);
                     // Back stays disabled until the install completes or fails, so the view can't
                     // be switched while Install.getOption is running.
                     if(backBU.isEnabled())
                     backBU.setEnabled(false);
                                
        // The screen is refreshed before the install call, so the cleared view shows before
        // getOption runs on the event thread.
        SwingUtilities.updateComponentTreeUI(mainWindow);
        try {
            // The character selects the option: u = Ultra Low, b = Balanced, a = Adaptive, r =
            // Retro, c = Custom. An IOException here shows the error and enables Back again.
            Install.getOption('u');
        } catch (IOException ex) {
            ex.printStackTrace();
            cancelInstall();
        }
                 
              }
             });
             
             B.addActionListener(new ActionListener(){
	       	public void actionPerformed(ActionEvent e) {
                     mainWindow.remove(U);
                     mainWindow.remove(A);
                     mainWindow.remove(B);
                     mainWindow.remove(R);
                     mainWindow.remove(C);
                     mainWindow.remove(installInfo);
                     if(backBU.isEnabled())
                     backBU.setEnabled(false);
                                
        SwingUtilities.updateComponentTreeUI(mainWindow);
                             try {
                                 Install.getOption('b');
                             } catch (IOException ex) {
                                 ex.printStackTrace();
                                 cancelInstall();
                             }
	                     
                 
              }
             });
             
             A.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
                     mainWindow.remove(U);
                     mainWindow.remove(A);
                     mainWindow.remove(B);
                     mainWindow.remove(R);
                     mainWindow.remove(C);
                     mainWindow.remove(installInfo);
                     if(backBU.isEnabled())
                     backBU.setEnabled(false);
                                
        SwingUtilities.updateComponentTreeUI(mainWindow);
        try {
            Install.getOption('a');
        } catch (IOException ex) {
            ex.printStackTrace();
            cancelInstall();
        }
                 
              }
             });
             
             R.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
                     mainWindow.remove(U);
                     mainWindow.remove(A);
                     mainWindow.remove(B);
                     mainWindow.remove(R);
                     mainWindow.remove(C);
                     mainWindow.remove(installInfo);
                     if(backBU.isEnabled())
                     backBU.setEnabled(false);
                                
        SwingUtilities.updateComponentTreeUI(mainWindow);
        try {
            Install.getOption('r');
        } catch (IOException ex) {
            ex.printStackTrace();
            cancelInstall();
        }
                 
              }
             });
             
             C.addActionListener(new ActionListener(){
	       	 public void actionPerformed(ActionEvent e) {
                     mainWindow.remove(U);
                     mainWindow.remove(A);
                     mainWindow.remove(B);
                     mainWindow.remove(R);
                     mainWindow.remove(C);
                     mainWindow.remove(installInfo);
                     if(backBU.isEnabled())
                     backBU.setEnabled(false);
                                
        SwingUtilities.updateComponentTreeUI(mainWindow);
        try {
            Install.getOption('c');
        } catch (IOException ex) {
            ex.printStackTrace();
            cancelInstall();
        }
                 
              }
             });
        }
        
        /**
         * Puts the install view into an error state: the console shows a red message, and Back is
         * enabled again so the user can return to the main view. The Uninstall listener also calls
         * this when it catches an IOException.
         */
        public static void cancelInstall(){
            installConsole.setText("Installation error occured, see console/log");
	    installConsole.setForeground(Color.RED);
           
            // This step undoes the Back disable done by the option listeners. Without it, a failed
            // install would leave no button to leave the install view with, since the menus are
            // disabled too.
            backBU.setEnabled(true);
        }
        
        
    
}
