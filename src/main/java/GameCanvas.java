/*
 * Runs the menu side of the MIDlet. It covers the splash and loading bar, the sound prompt, the
 * main menu and its text pages, a local top-score table, avatar and name entry, a country picker,
 * and a global ranking table fetched over HTTP. The static Lohas.resultCode chooses what paint
 * draws, and keyPressed and handleAction change it, so each key press moves the state and the next
 * repaint shows it. Several paint branches also do work: they free and reload images, reset the
 * midlet's GameScreen, save settings and switch the Display to another screen. Score tables and
 * name fields here are read and written by the midlet's other screens.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Keeps all menu state in fields rather than locals, because paint runs again and again and each
 * pass must rebuild the same screen from these values.
 */
public final class GameCanvas extends Canvas {
    private Lohas midlet;
    /**
     * Set to 3 only after parseSaveData has parsed every field without an exception.
     */
    int parseStage;
    /**
     * Recomputed on every drawPagedText call from the line count and lines per page.
     */
    private int pageCount;                   
    /**
     * Step of the info-entry screen (state 3): 0 avatar choice, 1 OK under the avatar, 2 upper
     * keyboard row, 3 lower keyboard row, 4 OK below the keyboard.
     */
    private int entryMode;                   
    /**
     * Index into avatarImages, kept in 0..3 by wrapping left and right key handling.
     */
    int avatarIndex;                 
    /**
     * Column 0..13 in the on-screen keyboard; column 13 is SPACE on the upper row and DELETE on
     * the lower row.
     */
    private int keyCursor;                   

    private Image soundImage;
    private Image loadingImage;              
    private Image introImage;                
    private Image menuBackground;            
    private Image avatarBackground;          
    /**
     * Four avatars loaded once in the constructor; releaseImages leaves them alone, so the entry
     * screen can draw them after the menu images are swapped.
     */
    Image[] avatarImages;               
    private Image selectImage;               
    private Image okImage;                   
    /**
     * Not cleared by releaseImages, so it outlives the splash and menu image swaps.
     */
    Image tickImage;
    
    
    /**
     * Realized once in the constructor, then started or stopped by paint and handleAction
     * according to midlet.soundOff.
     */
    public Player audioPlayer;              
    private InputStream midiStream;              
    
    /**
     * One-based page for drawPagedText; keys move it without limits and drawPagedText clamps it
     * into 1..pageCount, so handleAction's reset to 0 still shows page 1.
     */
    public int pageIndex;                    
    /**
     * Width in pixels of the red part of the loading bar, out of a 120-pixel outline.
     */
    private byte loadProgress;               
    /**
     * Set when the star key is pressed in states 11 or 13 and cleared by the pound key in state
     * 13; after a country is picked it decides between showing the submission view and going back
     * to the menu.
     */
    private boolean awaitingSubmit;          
    /**
     * Set by state 15; state 20 then goes straight to the game screen instead of showing the
     * welcome text, and Play Again clears it.
     */
    private boolean hasSave;                 
    
    private Image arrowLeft;                 
    private Image arrowRight;                
    
    /**
     * Six slots: 0 to 4 form the local table, slot 5 holds the latest score's name; parseSaveData
     * fills all six.
     */
    String[] topNames = { "A", "B", "C", "D", "E", "F" };
    /**
     * The top-score screen shows only the first five; slot 5 takes the newest game score before it
     * is compared with the rest.
     */
    int[] topScores = { 0, 0, 0, 0, 0, 0 };           
    
    /**
     * Order matters: handleAction maps any selection other than 0 and 2 to state 20 plus the index
     * (Instructions 21, Top Score 23, Global Scorecard 24, About 25, Exit 26). Item 0's text is
     * rewritten to Play Again, Continue or Start Game and picks what selecting it does; item 2
     * flips between the two sound labels.
     */
    private String[] menuItems = { "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Acme Games", "Exit" };
    
    /**
     * Rebuilt on each paint of a paged screen and handed to drawPagedText.
     */
    String[] textLines; 
    /**
     * Main-menu row, kept in 0..menuItems.length-1 by wrapping at both ends.
     */
    private int menuSelection;                    
    /**
     * Set to 0 or 2 just before display switches; the top-score screen draws only while it is 0.
     */
    int subState = 0;                  
    /**
     * Index in this list equals the row index in countries, so letterIndex picks both the shown
     * letter and its country list.
     */
    private String[] lowerLetters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
    
    /**
     * One row per initial letter a to z, each ending with "other"; letterIndex picks the row and
     * countryIndex the entry. Rows 22 and 23 (w and x) hold only "other".
     */
    private String[][] countries = {
        { "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other" }, 
        { "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other" }, 
        { "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other" }, 
        { "Denmark", "other" }, 
        { "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" }, 
        { "Finland", "France", "other" }, 
        { "Germany", "Ghana", "Greece", "other" }, 
        { "Hong Kong", "Hungary", "other" }, 
        { "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other" }, 
        { "Jamaica", "Japan", "Jordan", "other" }, 
        { "Kazakhstan", "Kenya", "Kuwait", "other" }, 
        { "Latvia", "Lebanon", "Libya", "Lithuania", "other" }, 
        { "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other" }, 
        { "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other" }, 
        { "Oman", "other" }, 
        { "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other" }, 
        { "Qatar", "other" }, 
        { "Romania", "Russia", "other" }, 
        { "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other" }, 
        { "Taiwan", "Tanzania", "Thailand", "Turkey", "other" }, 
        { "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other" }, 
        { "Venezuela", "Vietnam", "other" }, 
        { "other" }, 
        { "other" }, 
        { "Yemen", "other" }, 
        { "Zambia", "Zimbabwe", "other" } 
    };
                                                                                    
    /**
     * Copied from scoreForm.fields[0] by fetchRankings and sent as the name query parameter.
     */
    private String rankingName;               
    /**
     * Copied from scoreForm.fields[1] by fetchRankings and sent as the email query parameter.
     */
    private String rankingEmail;              
    
    /**
     * Two keyboard rows of 14: indices 0..13 are the upper row ending in SPACE, 14..27 the lower
     * row ending in DELETE, so a lower-row key is inputKeys[keyCursor + 14].
     */
    private String[] inputKeys = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "SPACE", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "DELETE" };
    
    /**
     * Built by appending the entered characters when OK is chosen in entry mode 4.
     */
    private String playerName = "";               
    /**
     * Twenty slots, one character each; this length is the cap on name length used by
     * handleAction.
     */
    private String[] nameChars = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    
    /**
     * Whole weeks from game start to the last stored play time, as an absolute value.
     */
    private long savedWeeks;                 
    /**
     * Whole weeks from game start to now, compared with savedWeeks to detect a missed week.
     */
    private long currentWeeks;               
    /**
     * Number of filled slots at the front of nameChars; also the next slot to write.
     */
    private int nameLength;                  
    /**
     * Letter 0..25 in the country picker, wrapping at both ends.
     */
    private int letterIndex;                
    /**
     * Entry in the current letter's country row; reset to 0 whenever the letter changes so it
     * never points past a shorter row.
     */
    private int countryIndex;                 
    private int rankColumn;                  
    /**
     * Record texts parsed from the ranking response, one buffer per "~~"-separated record.
     */
    private StringBuffer[] leftColumn;               
    /**
     * Eleven buffers holding the text after a '-' in each record; index 0 stays empty because the
     * first dash fills index 1.
     */
    private StringBuffer[] rightColumn;              
    /**
     * Upper-cased first record when it begins with "your rank is"; when set, the ranking table
     * draws it on top and starts its left column one record later.
     */
    private String rankText;                 
    /**
     * Scroll position of the ranking table, held in 0..5 without wrapping.
     */
    private int rankOffset;

    /**
     * All loads share one try block, so an exception stops the remaining loads and leaves those
     * fields null; the error is only printed.
     */
    public GameCanvas(Lohas midlet) {
        this.midlet = midlet;
        
        try {
            loadingImage = Image.createImage("/loading.png");
            introImage = Image.createImage("/intro.png");
            tickImage = Image.createImage("/imgtick.png");
            soundImage = Image.createImage("/sound.png");
            // The stream stays in a field because the player reads from it after construction.
            midiStream = getClass().getResourceAsStream("/intro.mid");
            audioPlayer = Manager.createPlayer(midiStream, "audio/midi");
            // Realizing here acquires the player's resources up front so the later start calls in
            // paint begin playback without that step.
            audioPlayer.realize();
            
            // Four avatars named cimg0.png to cimg3.png, matching the 0..3 range of avatarIndex.
            avatarImages = new Image[4];
            for (int i = 0; i < avatarImages.length; ++i) {
                avatarImages[i] = Image.createImage("/cimg" + i + ".png");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Drops references to the splash and menu images so the garbage collector can reclaim them;
     * avatarImages and tickImage are kept. loadMenuImages restores only the menu images, so the
     * splash and sound-prompt states cannot be drawn again afterward.
     */
    public final void releaseImages() {
        loadingImage = null;
        introImage = null;
        menuBackground = null;
        avatarBackground = null;
        selectImage  = null;
        okImage  = null;
        arrowLeft  = null;
        arrowRight  = null;
        soundImage = null;
        // Asks the VM to collect now so the freed image memory is available before new images
        // load.
        System.gc();
    }
    /**
     * Drops the GameScreen's images and marks it paused before loading the six menu images, so
     * both image sets are never held at once. The game screen must reload its own images when it
     * comes back, which the Continue path does through gameCanvas.loadImages().
     */
    private void loadMenuImages() {
        GameScreen gameCanvas = midlet.gameCanvas;
        try {
            gameCanvas.background = null;
            gameCanvas.smallFriendsIcon = null;
            gameCanvas.smallFunIcon = null;
            gameCanvas.smallHealthIcon = null;
            gameCanvas.smallEnergyIcon = null;
            gameCanvas.bigEnergyIcon = null;
            gameCanvas.bigFriendsIcon = null;
            gameCanvas.bigFunIcon = null;
            gameCanvas.bigHealthIcon = null;
            gameCanvas.goldStar = null;
            gameCanvas.greyStar = null;
            gameCanvas.titleText = null;
            gameCanvas.closeButton = null;
            gameCanvas.runningMan = null;
            gameCanvas.digitImages = null;
            gameCanvas.dayLabel = null;
            gameCanvas.scoreLabel =null;
        } catch (Exception error) {
            System.out.println("Error in image loading" + error);
        }
        // Set outside the first try so the game stays paused even if clearing a field throws.
        gameCanvas.paused = true;
        try {
            avatarBackground = Image.createImage("/cbg.png");
            selectImage = Image.createImage("/imgselect.png");
            menuBackground = Image.createImage("/menubg.png");
            okImage = Image.createImage("/imgok.png");
            arrowLeft = Image.createImage("/arl.png");
            arrowRight = Image.createImage("/arr.png");
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
    
	/**
	 * Each pass clears a fixed 250x320 area to black and then draws or acts by Lohas.resultCode.
	 * Some branches change the state, swap images or switch the display, so a repaint can move the
	 * menu forward with no key pressed.
	 */
	public final void paint(Graphics g) {
        g.setFont(this.midlet.smallFont);
        
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 250, 320);
        
        // Any state without a branch here leaves only the black clear on screen.
        switch (Lohas.resultCode) {
            case 0:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                g.drawImage(this.loadingImage, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                
                g.setColor(255, 255, 255);
                g.fillRect(this.midlet.screenWidth / 2 - 60, this.midlet.screenHeight - 20, 120, 10);
                g.setColor(255, 0, 0);
                // The red fill grows to loadProgress pixels inside a 120-pixel outline centred 20
                // pixels above the bottom edge.
                g.fillRect(this.midlet.screenWidth / 2 - 60, this.midlet.screenHeight - 20, this.loadProgress, 10);
                g.setColor(0, 0, 0);
                g.drawRect(this.midlet.screenWidth / 2 - 60, this.midlet.screenHeight - 20, 120, 10);
                
                // Adds 5 per repaint, so 24 repaints reach 120; then the bar resets and the sound
                // prompt (state 101) takes over.
                this.loadProgress = (byte)(this.loadProgress + 5);
                if (loadProgress >= 120) {
                    this.loadProgress = 0;
                    Lohas.resultCode = 101;
                }
                break;
            
            // Sound prompt; star or fire keeps sound on and moves to the intro (state 1), pound
            // turns sound off first.
            case 101:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.midlet.screenWidth, 320);
                g.drawImage(this.soundImage, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, "Yes(*)", 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.drawString(g, "No(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                break;
            
            // Intro image; fire moves to 11112, whose next paint swaps in the menu images.
            case 1:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                }
                g.drawImage(this.introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                break;
            
            // Main menu; rows start at y=80 and are 18 pixels apart, so the last of the seven
            // items sits at y=188, and only the selected row is drawn bold.
            case 2:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                }
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                for (int i = 0; i < this.menuItems.length; ++i) {
                    if (i != this.menuSelection) {
                        this.midlet.font.setStyle(0);
                    } else {
                        this.midlet.font.setStyle(1);
                    }
                    this.midlet.font.drawString(g, this.menuItems[i], this.midlet.screenWidth / 2, 80 + i * 18, Graphics.HCENTER | Graphics.TOP);
                }
                break;
            
            // Entering the game: stops the music, works out day and week progress from the stored
            // times, resets the GameScreen's per-session fields, saves and hands the display to
            // the game screen.
            case 7778:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.stop();
                    } catch (Exception _ex) {
                    }
                }
                
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                
                // gameStarted is a stored string; "0" means first entry, so the start time is
                // recorded and the day count begins at 1.
                if (Integer.parseInt(this.midlet.gameStarted) == 0) {
                    this.midlet.gameStarted = "1";
                    this.midlet.gameStartTime = "" + System.currentTimeMillis();
                    this.midlet.gameCanvas.dayNumber = 1;
                } else {
                    // 86400000 ms is one day, and dividing by 7 gives whole weeks; integer
                    // division drops partial weeks.
                    this.savedWeeks = Math.abs((Long.parseLong(this.midlet.gameStartTime) - Long.parseLong(this.midlet.lastPlayTime)) / 86400000L / 7L);
                    this.currentWeeks = Math.abs((Long.parseLong(this.midlet.gameStartTime) - System.currentTimeMillis()) / 86400000L / 7L);
                    
                    // A change in week count means at least one week boundary passed since the
                    // last play. Example: last play in week 1 and now week 3 gives a difference of
                    // 2; with 12 to 23 events the absence is 1 and no bonus is pending, with 24 or
                    // more the absence is 1 and a bonus is pending, and with fewer than 12 the
                    // absence is 2.
                    if (Math.abs(this.savedWeeks - this.currentWeeks) > 0L) {
                        if (this.midlet.gameCanvas.totalEvents >= 12) {
                            if (this.midlet.gameCanvas.totalEvents < 24) {
                                this.midlet.gameCanvas.bonusPending = 0;
                            } else {
                                this.midlet.gameCanvas.bonusPending = 1;
                            }
                            this.midlet.gameCanvas.absenceDays = (int) Math.abs(this.savedWeeks - this.currentWeeks) - 1;
                        } else {
                            this.midlet.gameCanvas.bonusPending = 0;
                            this.midlet.gameCanvas.absenceDays = (int) Math.abs(this.savedWeeks - this.currentWeeks);
                        }
                        this.midlet.gameCanvas.resetEventCounts();
                    } else {
                        // Same week: the day number is whole days since start plus one, so 3.5
                        // days after start gives day 4.
                        this.midlet.gameCanvas.dayNumber = (int) Math.abs((Long.parseLong(this.midlet.gameStartTime) - System.currentTimeMillis()) / 86400000L) + 1;
                        // Event counts reset only when at least one whole day has passed since the
                        // last play, so several sessions on one day share the counts.
                        if (Math.abs((Long.parseLong(this.midlet.lastPlayTime) - System.currentTimeMillis()) / 86400000L) > 0L) {
                            this.midlet.gameCanvas.resetEventCounts();
                        }
                    }
                }
                
                // The play time is stamped before saveSettings is called, so the next entry
                // compares against this session.
                this.midlet.lastPlayTime = "" + System.currentTimeMillis();
                // Every animation, panel and target field on the GameScreen is zeroed so the game
                // screen opens at its first phase rather than where it was left.
                this.entryMode = 0;
                this.midlet.gameCanvas.frameIndex = 0;
                this.midlet.gameCanvas.sliderOffset = 0;
                this.midlet.gameCanvas.walkOffsetX = 0;
                this.midlet.gameCanvas.walkOffsetY = 0;
                this.midlet.gameCanvas.walkCount = 0;
                this.midlet.gameCanvas.walkStep = 0;
                this.midlet.gameCanvas.activityStage = 0;
                this.midlet.gameCanvas.noImprovement = 0;
                this.midlet.gameCanvas.targetScore = 0;
                this.midlet.gameCanvas.panelHeight = 0;
                this.midlet.gameCanvas.animStep = 0;
                this.midlet.gameCanvas.frameCounter = 0;
                this.midlet.gameCanvas.screenState = 0;
                this.midlet.gameCanvas.phase = 0;
                this.midlet.gameCanvas.panelReady = 0;
                this.midlet.gameCanvas.healthTarget = 0;
                this.midlet.gameCanvas.funTarget = 0;
                this.midlet.gameCanvas.friendshipTarget = 0;
                this.midlet.gameCanvas.energyTarget = 0;
                this.midlet.gameCanvas.eventPoints = 0;
                this.midlet.gameCanvas.blinkFrame = 0;
                this.midlet.gameCanvas.textScroll = 0;
                this.midlet.gameCanvas.bgOffsetY = 0;
                this.midlet.gameCanvas.bgOffsetX = 0;
                this.midlet.gameCanvas.messageTimer = 0;
                
                this.midlet.saveSettings();
                this.midlet.gameCanvas.subState = 0;
                this.subState = 2;
                // After this switch the game screen receives paints and keys; this canvas stops
                // being drawn.
                this.midlet.display.setCurrent(this.midlet.gameCanvas);
                break;
            
            // Nothing is drawn on this pass; the splash images are released, the menu images
            // loaded, and the next paint shows the main menu.
            case 11112:
                this.loadProgress = 0;
                this.releaseImages();
                this.loadMenuImages();
                System.gc();
                Lohas.resultCode = 2;
                break;
            
            // Back from a finished game: menu images are restored, item 0 becomes Play Again, and
            // the score-submission prompt (state 13) is shown.
            case 16:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                this.releaseImages();
                this.loadMenuImages();
                this.menuItems[0] = "Play Again";
                Lohas.resultCode = 13;
                this.subState = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
                break;
            
            // Same return path as state 16, but item 0 becomes Continue.
            case 17:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                this.releaseImages();
                this.loadMenuImages();
                this.menuItems[0] = "Continue";
                Lohas.resultCode = 13;
                this.subState = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
                break;
            
            // Start over: menu images are restored, the entered name and the GameScreen are reset
            // with a fresh start time, and the info-entry screen (state 3) follows.
            case 18:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                this.releaseImages();
                this.loadMenuImages();
                this.menuItems[0] = "Start Game";
                // a new game: a new player from a cleared game
                this.playerName = "";
                this.nameLength = 0;
                this.midlet.gameCanvas.selection = 0;
                this.midlet.gameStartTime = "" + System.currentTimeMillis();
                this.midlet.gameCanvas.resetGame();
                Lohas.resultCode = 3;
                this.subState = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
                break;
            
            // Without a saved session this shows a welcome page using the GameScreen's player
            // name, and fire moves to 7778 to enter the game; with hasSave set it skips the page
            // and shows the game screen at once.
            case 20:
                if (!this.hasSave) {
                    if (this.midlet.soundOff == 0) {
                        try {
                            this.audioPlayer.start();
                        } catch (Exception _ex) {
                        }
                    }
                    g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    this.textLines = new String[] { "Welcome back", "" + this.midlet.gameCanvas.playerName, "Hope you have been", "living the reluxe", "life at Central Park" };
                    this.drawPagedText(g, this.textLines, this.midlet.screenWidth / 2, 80, 15, 15, 1);
                } else {
                    this.subState = 2;
                    this.midlet.display.setCurrent(this.midlet.gameCanvas);
                }
                break;
            
            // Instructions: 18 lines at 6 per page give 3 pages, paged with up and down and left
            // with pound.
            case 21:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                }
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, this.menuItems[1], this.midlet.screenWidth / 2, 80, Graphics.HCENTER | Graphics.TOP);
                
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, "Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                this.textLines = new String[] { "As an inhabitant of Central Park,", "strive to live a healthy eco", "lifestyle by participating in", "numerous activities everyday.", "To maintain an eco lifestyle,", "you need to strike a balance", "between 'Health', 'Fun',", "'Energy' and 'Friendship'.", "You should visit Central Park", "on your mobile everyday and", "participate in upto 6 activities", "that will help build your score,", "keep it up and you may receive", "surprise bonuses within the", "game. If you don't visit", "Central Park, then your score", "will drop over time. So make", "sure to play everyday." };
                
                this.drawPagedText(g, this.textLines, this.midlet.screenWidth / 2, 100, 6, 15, 1);
                break;
            
            // Local top scores: a grey panel with three black and three dark-grey 15-pixel stripes
            // alternating from y=90, and five rows from y=110 spaced 15 apart.
            case 23:
                if (this.subState == 0) {
                    if (this.midlet.soundOff == 0) {
                        try {
                            this.audioPlayer.start();
                        } catch (Exception _ex) {
                        }
                    }
                    g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                    this.midlet.font.setStyle(1);
                    this.midlet.font.drawString(g, this.menuItems[3], this.midlet.screenWidth / 2, 70, Graphics.HCENTER | Graphics.TOP);
                    
                    g.setColor(153, 153, 153);
                    g.fillRect(10, 85, this.midlet.screenWidth - 20, 100);
                    for (int i = 0; i < 3; ++i) {
                        g.setColor(0, 0, 0);
                        g.fillRect(15, 90 + i * 30, this.midlet.screenWidth - 30, 15);
                    }
                    for (int i = 0; i < 3; ++i) {
                        g.setColor(91, 91, 91);
                        g.fillRect(15, 90 + i * 30 + 15, this.midlet.screenWidth - 30, 15);
                    }
                    
                    int row = 109;
                    this.midlet.font.setStyle(1);
                    this.midlet.font.drawString(g, "Rank", 20, 95, Graphics.LEFT | Graphics.TOP);
                    this.midlet.font.drawString(g, "Score", this.midlet.screenWidth / 2, 95, Graphics.LEFT | Graphics.TOP);
                    
                    // Stops at length-1, so slot 5 is never listed here.
                    for (int i = 0; i < this.topScores.length - 1; ++i) {
                        this.midlet.font.drawString(g, "" + (i + 1), 20, row + 1, Graphics.LEFT | Graphics.TOP);
                        this.midlet.font.drawString(g, "" + this.topScores[i], this.midlet.screenWidth / 2, row + 1, Graphics.LEFT | Graphics.TOP);
                        row += 15;
                    }
                    
                    g.setColor(0, 0, 0);
                    g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                    this.midlet.font.setStyle(1);
                    this.midlet.font.drawString(g, "Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                }
                break;

            
            // Notice shown before the global table; star or fire reaches handleAction, which calls
            // loadRankings and, when parsing completes, moves to 255.
            case 24:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                }
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, this.menuItems[4], this.midlet.screenWidth / 2, 80, Graphics.HCENTER | Graphics.TOP);
                this.textLines = new String[] { "Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility" };
                this.drawPagedText(g, this.textLines, this.midlet.screenWidth / 2, 100, 10, 15, 1);
                
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, "Continue(*)", 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.drawString(g, "Back(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                break;
            
            // About page: 9 lines at 5 per page give 2 pages; the music state is left as it was.
            case 25:
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, this.menuItems[5], this.midlet.screenWidth / 2, 80, Graphics.HCENTER | Graphics.TOP);
                
                this.textLines = new String[] { "Did you know that Fugu", "is a fatal delicacy?", "Now experience the", "same heart pounding", "but yet deliciously", "prepared menu of games", "@ www.acmegames.example.", "What are you waiting", "for? Get Hooked!" };
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, "Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                this.drawPagedText(g, this.textLines, this.midlet.screenWidth / 2, 100, 5, 15, 1);
                break;
            
            // Exit from the menu: music stops, then the MIDlet is told to destroy itself.
            case 26:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.stop();
                    } catch (Exception _ex) {
                    }
                }
                this.midlet.destroyApp(false);
                this.midlet.notifyDestroyed();
                break;
            
            // Global ranking table drawn from leftColumn and rightColumn as filled by
            // fetchRankings.
            case 255: {
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                }
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, this.menuItems[4], this.midlet.screenWidth / 2, 70, Graphics.HCENTER | Graphics.TOP);
                
                g.setColor(153, 153, 153);
                g.fillRect(10, 85, this.midlet.screenWidth - 20, 100);
                for (int i = 0; i < 3; ++i) {
                    g.setColor(0, 0, 0);
                    g.fillRect(15, 90 + i * 30, this.midlet.screenWidth - 30, 15);
                }
                for (int i = 0; i < 3; ++i) {
                    g.setColor(91, 91, 91);
                    g.fillRect(15, 90 + i * 30 + 15, this.midlet.screenWidth - 30, 15);
                }
                
                int row = 105;
                
                this.midlet.font.setStyle(1);
                int limit;
                int index;
                // With rank text present the five visible rows read left records
                // rankOffset+1..rankOffset+5; without it they read rankOffset..rankOffset+4. The
                // right column always reads rankOffset+1..rankOffset+5. Example: rankOffset 2 with
                // no rank text shows left 2..6 beside right 3..7.
                if (this.rankText != null) {
                    this.midlet.font.drawString(g, "" + this.rankText, 45, 90, Graphics.LEFT | Graphics.TOP);
                    limit = 6;
                    index = 1;
                } else {
                    limit = 5;
                    index = 0;
                }
                int scoreIndex = 1;
                while (index < limit) {
                    this.midlet.font.drawString(g, "" + this.leftColumn[this.rankOffset + index].toString(), 17, row + 3, Graphics.LEFT | Graphics.TOP);
                    // Scores are right-aligned at screenWidth - 20, inside the stripes that end at
                    // screenWidth - 15.
                    this.midlet.font.drawString(g, "" + this.rightColumn[scoreIndex + this.rankOffset].toString(), 15 + this.midlet.screenWidth - 30 - 5, row + 3, Graphics.RIGHT | Graphics.TOP);
                    row += 15;
                    ++index;
                    ++scoreIndex;
                }
                
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                // Scroll glyphs: the up one only when the table can move up, the down one only
                // while rankOffset is below its limit of 5.
                if (this.rankOffset > 0) {
                    this.midlet.font.drawString(g, "{", this.midlet.screenWidth / 2, this.midlet.screenHeight - 4 - 5, Graphics.HCENTER | Graphics.BOTTOM);
                }
                if (this.rankOffset < 5) {
                    this.midlet.font.drawString(g, "}", this.midlet.screenWidth / 2, this.midlet.screenHeight - 4 - 5, Graphics.HCENTER | Graphics.TOP);
                }
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, "Back(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                break;
            }
            
            // Submission prompt after a game: star opens the score form, pound stores the score
            // locally and returns to the menu.
            case 13:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                this.textLines = new String[] { "Submit your score", "to compete with", "gamers from all", "around the globe", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)" };
                this.drawPagedText(g, this.textLines, this.midlet.screenWidth / 2, 80, 9, 12, 1);
                
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15 - 4, this.midlet.screenWidth, 19);
                this.midlet.font.setStyle(1);
                this.midlet.font.drawString(g, "Yes(*)", 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.LEFT | Graphics.TOP);
                this.midlet.font.drawString(g, "No(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 - 4 + 3, Graphics.RIGHT | Graphics.TOP);
                break;
            
            // Restores the menu images, offers Continue and sets hasSave before showing the main
            // menu.
            case 15:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                this.releaseImages();
                this.loadMenuImages();
                this.menuItems[0] = "Continue";
                this.hasSave = true;
                Lohas.resultCode = 2;
                this.subState = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
                break;
            
            // Info entry: avatar choice in modes 0 and 1, then a two-row keyboard for the name in
            // modes 2 to 4.
            case 3:
                if (this.midlet.soundOff == 0) {
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                }
                
                g.drawImage(this.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
                // Modes 0 and 1 draw the same avatar screen; mode 1 adds a red frame around the OK
                // image.
                switch (this.entryMode) {
                    case 0:
                    case 1:
                        this.midlet.font.setStyle(1);
                        this.midlet.font.drawString(g, "Enter Your Info", this.midlet.screenWidth / 2, 65, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(this.avatarBackground, this.midlet.screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(this.avatarImages[this.avatarIndex], this.midlet.screenWidth / 2, 85 + this.avatarBackground.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(this.selectImage, this.midlet.screenWidth / 2, 84, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(this.arrowLeft, 28, 118, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(this.arrowRight, 136, 118, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(this.okImage, 71, 180, Graphics.LEFT | Graphics.TOP);
                        // In mode 0 this break leaves only the inner switch, skipping the OK
                        // frame.
                        if (this.entryMode != 1) {
                            break;
                        }
                        g.setColor(255, 0, 0);
                        g.drawRect(71, 180, 32, 16);
                        break;
                    
                    case 2:
                    case 3:
                    case 4:
                        this.midlet.font.setStyle(1);
                        this.midlet.font.drawString(g, "Name:", this.midlet.screenWidth / 2, 80, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(this.okImage, 71, 180, Graphics.LEFT | Graphics.TOP);
                        g.setColor(0, 0, 0);
                        g.fillRect(28, 95, 120, 15);
                        g.setColor(255, 255, 255);
                        g.drawRect(28, 95, 120, 15);
                        // Character i is drawn at x = 30 + 6i, so the third character sits at x =
                        // 42.
                        if (this.nameLength > 0) {
                            for (int i = 0; i < this.nameLength; ++i) {
                                BitmapText.drawText(g, this.nameChars[i], 62 + i * 6 - 32, 98, 0, BitmapText.lightStyle);
                            }
                        }
                        // Key i of each row is drawn at x = 5 + 10i on a 9-pixel black box; column
                        // 13 gets a wider box at x = 133 (34 pixels for SPACE, 39 for DELETE).
                        for (int i = 0; i < 14; ++i) {
                            if (i < 13) {
                                g.setColor(0, 0, 0);
                                g.fillRect(40 + i * 10 - 2 - 35, 133, 9, 13);
                                g.fillRect(40 + i * 10 - 2 - 35, 153, 9, 13);
                            } else {
                                g.setColor(0, 0, 0);
                                g.fillRect(133, 133, 34, 13);
                                g.fillRect(133, 153, 39, 13);
                            }
                            BitmapText.drawText(g, this.inputKeys[i], 40 + i * 10 - 35, 135, 0, BitmapText.lightStyle);
                            BitmapText.drawText(g, this.inputKeys[i + 14], 40 + i * 10 - 35, 155, 0, BitmapText.lightStyle);
                        }
                        // The red frame follows keyCursor on the active row; its width matches the
                        // wider box when the cursor is on column 13.
                        switch (this.entryMode) {
                            case 2:
                                g.setColor(255, 0, 0);
                                if ((this.keyCursor >= 0) && (this.keyCursor <= 13)) {
                                    if (this.keyCursor == 13) {
                                        g.drawRect(40 + 10 * this.keyCursor - 2 - 35, 133, 34, 13);
                                    } else {
                                        g.drawRect(40 + 10 * this.keyCursor - 2 - 35, 133, 9, 13);
                                    }
                                }
                                break;
                            
                            case 3:
                                g.setColor(255, 0, 0);
                                if ((this.keyCursor >= 0) && (this.keyCursor <= 13)) {
                                    if (this.keyCursor == 13) {
                                        g.drawRect(40 + 10 * this.keyCursor - 2 - 35, 153, 39, 13);
                                    } else {
                                        g.drawRect(40 + 10 * this.keyCursor - 2 - 35, 153, 9, 13);
                                    }
                                }
                                break;
                            
                            case 4:
                                g.setColor(255, 0, 0);
                                g.drawRect(71, 180, 32, 16);
                        }
                        break;
                }
                break;
            
            // Country picker: a strip of 15 letters and the current letter's countries below, with
            // the chosen entry highlighted.
            case 99999:
                g.setColor(179, 209, 49);
                g.fillRect(0, 0, 250, 320);
                
                BitmapText.drawAnchoredText(g, "your country", this.midlet.screenWidth / 2, 10, Graphics.LEFT | Graphics.TOP, 0, BitmapText.highlightStyle);
                BitmapText.drawAnchoredText(g, "{", 10, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapText.highlightStyle);
                BitmapText.drawAnchoredText(g, "}", this.midlet.screenWidth - 9, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapText.highlightStyle);
                
                for (int i = 0; i < 15; ++i) {
                    // Letters 0..14 show as they are; from letter 15 on the strip shifts so the
                    // chosen letter is always the last slot. Example: letterIndex 20 shows letters
                    // 6..20, with letter 20 highlighted in slot 14.
                    if (this.letterIndex < 15) {
                        if (i == this.letterIndex) {
                            BitmapText.drawAnchoredText(g, this.lowerLetters[i], 18 + i * 10 + 32, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapText.highlightStyle);
                        } else {
                            BitmapText.drawAnchoredText(g, this.lowerLetters[i], 18 + i * 10 + 32, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapText.plainStyle);
                        }
                    } else if (i == 14) {
                        BitmapText.drawAnchoredText(g, this.lowerLetters[i + (this.letterIndex - 14)], 18 + i * 10 + 32, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapText.highlightStyle);
                    } else {
                        BitmapText.drawAnchoredText(g, this.lowerLetters[i + (this.letterIndex - 14)], 18 + i * 10 + 32, 30, Graphics.LEFT | Graphics.TOP, 0, BitmapText.plainStyle);
                    }
                }
                // Countries are listed from y=50 every 15 pixels; the longest row (12 entries)
                // ends at y=215.
                for (int i = 0; i < this.countries[this.letterIndex].length; ++i) {
                    if (i == this.countryIndex) {
                        BitmapText.drawAnchoredText(g, this.countries[this.letterIndex][i], this.midlet.screenWidth / 2, 50 + i * 15, Graphics.LEFT | Graphics.TOP, 0, BitmapText.highlightStyle);
                    } else {
                        BitmapText.drawAnchoredText(g, this.countries[this.letterIndex][i], this.midlet.screenWidth / 2, 50 + i * 15, Graphics.LEFT | Graphics.TOP, 0, BitmapText.plainStyle);
                    }
                }
        }
    }
    
    /**
     * Requests a repaint of a 320x320 area from the origin.
     */
    public final void repaintAll() {
        repaint(0, 0, 320, 320);
    }
    
    /**
     * Each key is read first as a game action and then, in the default branch, as a raw key code
     * for star, pound and soft keys. What a key does depends on Lohas.resultCode at the time.
     */
    public final void keyPressed(int key) {
        switch (getGameAction(key)) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                
                if (Lohas.resultCode == 2) {
                    // Wraps: up from the first item goes to the last.
                    this.menuSelection = (this.menuSelection > 0 ? this.menuSelection - 1 : this.menuSelection + (this.menuItems.length - 1));
                } else if (Lohas.resultCode == 99999) {
                    // Wraps within the current letter's country row.
                    this.countryIndex = (this.countryIndex > 0 ? this.countryIndex - 1 : this.countryIndex + (this.countries[this.letterIndex].length - 1));
                } else if (Lohas.resultCode == 7777) {
                    // Cycles rankColumn through 0, 2, 1, 0 on repeated presses.
                    if (this.rankColumn > 0) {
                        --this.rankColumn;
                    } else {
                        this.rankColumn = 2;
                    }
                } else if (Lohas.resultCode == 255) {
                    // Stops at 0 rather than wrapping, matching the glyph logic in paint.
                    if (this.rankOffset > 0) {
                        --this.rankOffset;
                    }
                } else if (Lohas.resultCode == 3) {
                    // Up moves one entry step back; from mode 2 it returns to mode 1, the OK under
                    // the avatar.
                    switch (this.entryMode) {
                        case 0:
                        case 1:
                            if (this.entryMode > 0) {
                                --this.entryMode;
                            }
                            break;
                        
                        case 2:
                        case 3:
                        case 4:
                            if (this.entryMode > 0) {
                                --this.entryMode;
                            }
                            break;
                    }
                } else if ((Lohas.resultCode == 21) || (Lohas.resultCode == 20) || (Lohas.resultCode == 25)) {
                    // Only these paged screens react; drawPagedText clamps the page on the next
                    // paint.
                    --this.pageIndex;
                }
                break;
            
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                
                if (Lohas.resultCode == 2) {
                    this.menuSelection = (this.menuSelection >= this.menuItems.length - 1 ? 0 : this.menuSelection + 1);
                } else if (Lohas.resultCode == 99999) {
                    this.countryIndex = (this.countryIndex >= this.countries[this.letterIndex].length - 1 ? 0 : this.countryIndex + 1);
                } else if (Lohas.resultCode == 7777) {
                    if (this.rankColumn < 2) {
                        ++this.rankColumn;
                    } else {
                        this.rankColumn = 0;
                    }
                } else if (Lohas.resultCode == 255) {
                    if (this.rankOffset < 5) {
                        ++this.rankOffset;
                    }
                } else if (Lohas.resultCode == 3) {
                    switch (this.entryMode) {
                        case 0:
                        case 1:
                            // Down stops at mode 1 in the avatar group; the keyboard (mode 2) is
                            // reached only by fire on mode 1.
                            if (this.entryMode < 1) {
                                ++this.entryMode;
                            }
                            break;
                        
                        case 2:
                        case 3:
                        case 4:
                            if (this.entryMode < 4) {
                                ++this.entryMode;
                            }
                            break;
                    }
                } else if ((Lohas.resultCode == 21) || (Lohas.resultCode == 20) || (Lohas.resultCode == 25)) {
                    ++this.pageIndex;
                }
                break;
            
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                
                if (Lohas.resultCode == 99999) {
                    // Wraps from a to z and resets the country so the index stays inside the new
                    // row.
                    this.letterIndex = (this.letterIndex > 0 ? this.letterIndex - 1 : this.letterIndex + 25);
                    this.countryIndex = 0;
                } else if (Lohas.resultCode == 3) {
                    switch (this.entryMode) {
                        case 0:
                            // Wraps from the first avatar to the last (index 3).
                            if (this.avatarIndex > 0) {
                                --this.avatarIndex;
                            } else {
                                this.avatarIndex = 3;
                            }
                            break;
                        
                        // Modes 1 to 3 move the keyboard column with wrap at 0 and 13, so in mode
                        // 1 the column can change before the keyboard is shown.
                        case 1:
                        case 2:
                        case 3:
                            if (this.keyCursor > 0) {
                                --this.keyCursor;
                            } else {
                                this.keyCursor = 13;
                            }
                            break;
                    }
                }
                break;
            
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                
                if (Lohas.resultCode == 99999) {
                    this.letterIndex = (this.letterIndex >= 25 ? 0 : this.letterIndex + 1);
                    this.countryIndex = 0;
                } else if (Lohas.resultCode == 3) {
                    switch (this.entryMode) {
                        case 0:
                            if (this.avatarIndex < 3) {
                                ++this.avatarIndex;
                            } else {
                                this.avatarIndex = 0;
                            }
                            break;
                        
                        case 1:
                        case 2:
                        case 3:
                            if (this.keyCursor < 13) {
                                ++this.keyCursor;
                            } else {
                                this.keyCursor = 0;
                            }
                            break;
                    }
                }
                break;
            
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                
                // In these states fire does not reach handleAction; states 9 and 10 go to the
                // submission prompt (state 13) on the menu canvas, the others ignore fire.
                if ((Lohas.resultCode == 10) || (Lohas.resultCode == 7) || (Lohas.resultCode == 13) || (Lohas.resultCode == 11) || (Lohas.resultCode == 9)) {
                    if ((Lohas.resultCode == 9) || (Lohas.resultCode == 10)) {
                        Lohas.resultCode = 13;
                        this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    }
                    break;
                }
                handleAction();
                break;
            
            default:
                // Star and the raw soft-key codes act as confirm: in state 11 or 13 they open
                // another screen, and in any state outside 10, 7, 13 and 11 they run handleAction
                // as fire would.
                if ((key == -21 || key == Canvas.KEY_STAR) || (key == 21 || key == -6)) {
                    if (Lohas.resultCode == 11) {
                        this.awaitingSubmit = true;
                        this.midlet.display.setCurrent(this.midlet.highScoreView);
                    } else if (Lohas.resultCode == 13) {
                        this.awaitingSubmit = true;
                        this.midlet.display.setCurrent(this.midlet.scoreForm);
                    }
                    if ((Lohas.resultCode == 10) || (Lohas.resultCode == 7) || (Lohas.resultCode == 13) || (Lohas.resultCode == 11)) {
                        break;
                    }
                    handleAction();
                }
                
                // Pound and the other soft-key codes act as back: text pages return to the main
                // menu, the submission prompt records the score, and the sound prompt turns sound
                // off.
                if ((key == -22 || key == Canvas.KEY_POUND) || (key == 22 || key == -7)) {
                    if ((Lohas.resultCode == 24) || (Lohas.resultCode == 21) || (Lohas.resultCode == 23) || (Lohas.resultCode == 25) || (Lohas.resultCode == 255)) {
                        Lohas.resultCode = 2;
                    } else if (Lohas.resultCode == 13) {
                        this.awaitingSubmit = false;
                        // Slot 5 always takes the latest score, even when it does not qualify.
                        this.topScores[5] = this.midlet.gameCanvas.score;
                        // Qualifies when it is at least equal to any of the five shown scores.
                        // Example: with 50, 40, 30, 20, 10 a score of 10 qualifies through the tie
                        // with the last entry.
                        if ((this.midlet.gameCanvas.score >= this.topScores[0]) || (this.midlet.gameCanvas.score >= this.topScores[1]) || (this.midlet.gameCanvas.score >= this.topScores[2]) || (this.midlet.gameCanvas.score >= this.topScores[3]) || (this.midlet.gameCanvas.score >= this.topScores[4])) {
                            // Writes into the table of the midlet's menuCanvas and then asks the
                            // score form to submit.
                            this.midlet.menuCanvas.topScores[5] = this.midlet.gameCanvas.score;
                            this.midlet.menuCanvas.topNames[5] = this.midlet.scoreForm.playerName;
                            this.midlet.scoreForm.submitScore();
                        }
                        Lohas.resultCode = 2;
                        this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    } else if (Lohas.resultCode == 101) {
                        this.menuItems[2] = "Sound Off";
                        this.midlet.soundOff = 1;
                        Lohas.resultCode = 1;
                    }
                }
        }
    }
    
    /**
     * Confirm action for the current state; whatever branch runs, pageIndex is reset at the end so
     * the next paged screen starts on page 1.
     */
    private void handleAction() {
        if ((Lohas.resultCode == 23) || (Lohas.resultCode == 21) || (Lohas.resultCode == 25) || (Lohas.resultCode == 255)) {
            Lohas.resultCode = 2;
        } else if (Lohas.resultCode == 1) {
            // Intro to 11112; the swap to menu images happens on the next paint, not here.
            Lohas.resultCode = 11112;
        } else if (Lohas.resultCode == 101) {
            Lohas.resultCode = 1;
        } else if (Lohas.resultCode == 2) {
            // Item 0's label is checked in turn; each branch leaves the label unchanged, so at
            // most one of the three matches.
            if (this.menuSelection <= 0) {
                if (this.menuItems[0].equals("Play Again")) {
                    this.hasSave = false;
                    // Clears all twenty slots; the reset of the player, the GameScreen and the
                    // start time runs once, on the last iteration, before the info-entry screen is
                    // shown.
                    for (int j = 0; j < this.nameChars.length; ++j) {
                        this.nameChars[j] = "";
                        if (j == this.nameChars.length - 1) {
                            this.playerName = "";
                            this.midlet.gameCanvas.playerName = "";
                            this.midlet.gameCanvas.selection = 0;
                            this.midlet.gameStartTime = "" + System.currentTimeMillis();
                            this.midlet.gameCanvas.resetGame();
                            this.nameLength = 0;
                            Lohas.resultCode = 3;
                            this.midlet.display.setCurrent(this.midlet.menuCanvas);
                        }
                    }
                }
                if (this.menuItems[0].equals("Start Game")) {
                    // gameStarted "0" means no game yet: reset the GameScreen with a fresh start
                    // time and go to info entry.
                    if (Integer.parseInt(this.midlet.gameStarted) == 0) {
                        this.midlet.gameCanvas.selection = 0;
                        this.midlet.gameStartTime = "" + System.currentTimeMillis();
                        this.midlet.gameCanvas.resetGame();
                        Lohas.resultCode = 3;
                        this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    } else if ((this.midlet.gameCanvas.healthScore == 3850) && (this.midlet.gameCanvas.funScore == 3850) && (this.midlet.gameCanvas.friendshipScore == 3850) && (this.midlet.gameCanvas.energyScore == 3850)) {
                        for (int j = 0; j < this.nameChars.length; ++j) {
                            this.nameChars[j] = "";
                            if (j == this.nameChars.length - 1) {
                                this.playerName = "";
                                this.midlet.gameCanvas.playerName = "";
                                this.midlet.gameCanvas.selection = 0;
                                this.midlet.gameStartTime = "" + System.currentTimeMillis();
                                this.midlet.gameCanvas.resetGame();
                                this.nameLength = 0;
                                Lohas.resultCode = 3;
                                this.midlet.display.setCurrent(this.midlet.menuCanvas);
                            }
                        }
                    } else {
                        // Resume: selection 1 and state 7778, whose next paint recomputes day
                        // progress and shows the game screen.
                        this.midlet.gameCanvas.selection = 1;
                        Lohas.resultCode = 7778;
                        this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    }
                }
                // Continue reloads the GameScreen's images, which loadMenuImages dropped, before
                // the display returns to it.
                if (this.menuItems[0].equals("Continue")) {
                    Lohas.resultCode = 999;
                    this.midlet.gameCanvas.menuOpen = false;
                    this.midlet.gameCanvas.loadImages();
                    this.subState = 2;
                    this.midlet.display.setCurrent(this.midlet.gameCanvas);
                }
            } else if (this.menuSelection == 2) {
                if (this.menuItems[2].equals("Sound On")) {
                    this.menuItems[2] = "Sound Off";
                    try {
                        this.audioPlayer.stop();
                    } catch (Exception _ex) {
                    }
                    this.midlet.soundOff = 1;
                } else if (this.menuItems[2].equals("Sound Off")) {
                    this.menuItems[2] = "Sound On";
                    try {
                        this.audioPlayer.start();
                    } catch (Exception _ex) {
                    }
                    this.midlet.soundOff = 0;
                }
            } else {
                // Example: Top Score at index 3 gives state 23; Exit at index 6 gives 26.
                Lohas.resultCode = 20 + this.menuSelection;
            }
        } else if (Lohas.resultCode == 20) {
            // Leaving the welcome page enters the game through the 7778 paint.
            Lohas.resultCode = 7778;
            this.midlet.display.setCurrent(this.midlet.menuCanvas);
        } else if (Lohas.resultCode == 3) {
            switch (this.entryMode) {
                case 1:
                    // Fire on the avatar OK opens the keyboard on the upper row.
                    this.entryMode = 2;
                    break;
                
                case 2:
                    // Adds the upper-row key, or a space for column 13, while fewer than twenty
                    // characters are held.
                    if (this.nameLength < this.nameChars.length) {
                        if (this.keyCursor == 13) {
                            this.nameChars[this.nameLength] = " ";
                        } else {
                            this.nameChars[this.nameLength] = this.inputKeys[this.keyCursor];
                        }
                        ++this.nameLength;
                    }
                    break;
                
                case 3:
                    // DELETE (column 13) works even when the name is full; it removes the last
                    // character and does nothing on an empty name. Letters append only while there
                    // is room.
                    if (this.nameLength < this.nameChars.length || this.keyCursor == 13) {
                        if (this.keyCursor == 13) {
                            if (this.nameLength > 0) {
                                this.nameChars[(this.nameLength - 1)] = "";
                                --this.nameLength;
                            }
                        } else {
                            this.nameChars[this.nameLength] = this.inputKeys[(this.keyCursor + 14)];
                            ++this.nameLength;
                        }
                    }
                    break;
                
                case 4:
                    // An empty name does nothing. Otherwise each character is appended to
                    // playerName; on the last one the avatar index is stored on the midlet as a
                    // string, event counts reset, the name goes to the GameScreen and score form,
                    // the score is submitted and state 7778 enters the game.
                    if (this.nameLength > 0) {
                        for (int i = 0; i < this.nameLength; ++i) {
                            this.playerName += this.nameChars[i];
                            this.midlet.avatarIndex = "" + this.avatarIndex;
                            if (i == this.nameLength - 1) {
                                this.midlet.gameCanvas.resetEventCounts();
                                this.midlet.gameCanvas.playerName = this.playerName;
                                this.midlet.scoreForm.nameField.setString(this.playerName);
                                this.midlet.scoreForm.submitScore();
                                Lohas.resultCode = 7778;
                            }
                        }
                    }
                    break;
            }
        } else if (Lohas.resultCode == 24) {
            // The HTTP fetch runs inside this key handler, so the key event does not return until
            // the response is read or fails.
            this.loadRankings();
        } else if (Lohas.resultCode == 910) {
            // State 910 leads to the submission prompt on the menu canvas.
            Lohas.resultCode = 13;
            this.midlet.display.setCurrent(this.midlet.menuCanvas);
        } else if (Lohas.resultCode == 99999) {
            // Stores the picked country on the score form, then submits only if the score ties or
            // beats one of the five local scores.
            this.midlet.scoreForm.playerCountry = this.countries[this.letterIndex][this.countryIndex];
            if ((this.midlet.gameCanvas.score >= this.topScores[0]) || (this.midlet.gameCanvas.score >= this.topScores[1]) || (this.midlet.gameCanvas.score >= this.topScores[2]) || (this.midlet.gameCanvas.score >= this.topScores[3]) || (this.midlet.gameCanvas.score >= this.topScores[4])) {
                this.midlet.menuCanvas.topScores[5] = this.midlet.gameCanvas.score;
                this.midlet.menuCanvas.topNames[5] = this.midlet.scoreForm.playerName;
                this.midlet.scoreForm.submitScore();
            }
            // When submission was asked for, the high-score view gets the score, a status of 1,
            // zero progress and a text summary of name, email, country and score before it is
            // shown.
            if (this.awaitingSubmit) {
                Lohas.resultCode = 11;
                HighScoreView submitForm = this.midlet.highScoreView;
                String name = this.midlet.scoreForm.playerName;
                submitForm.score = this.midlet.gameCanvas.score;
                submitForm.status = 1;
                submitForm.progress = 0;
                submitForm.playerName = name;
                submitForm.append("Name: " + name + "\nEmail: " + submitForm.midlet.scoreForm.playerEmail + "\nCountry: " + submitForm.midlet.scoreForm.playerCountry + "\nScore: " + submitForm.score + "\n");
                submitForm.append("Submitting your score please wait...");
                this.midlet.display.setCurrent(this.midlet.highScoreView);
            } else {
                Lohas.resultCode = 2;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
            }
        }
        this.pageIndex = 0;
    }
    
    /**
     * The right column is replaced with eleven empty buffers before the fetch appends into it. If
     * the fetch throws, leftColumn may be partly filled and the state stays 24, so the table is
     * not shown.
     */
    private void loadRankings() {
        this.rightColumn = new StringBuffer[11];
        for (int index = 0; index < this.rightColumn.length; ++index) {
            this.rightColumn[index] = new StringBuffer("");
        }
        this.leftColumn = this.fetchRankings();
    }
    
    /**
     * Sends the stored name and email as query parameters, reads the whole response and splits it
     * into records and right-column values. Returns the record buffers; Lohas.resultCode becomes
     * 255 only when parsing reaches the end.
     */
    private StringBuffer[] fetchRankings() {
        HttpConnection httpConn = null;
        InputStream inputStream = null;
        StringBuffer[] rankingData = null;
        
        try {
            String requestUrl = "";
            int valueIndex = 0;
            boolean isParsingValue = false;
            StringBuffer responseData = null;
            int columnIndex = 0;
            rankingData = new StringBuffer[100];
            
            // An absent field becomes an empty string so the query always carries both parameters.
            if ((this.midlet.scoreForm.fields[0] != null) && (this.midlet.scoreForm.fields[0] != "")) {
                this.rankingName = this.midlet.scoreForm.fields[0];
            } else {
                this.rankingName = "";
            }
            if ((this.midlet.scoreForm.fields[1] != null) && (this.midlet.scoreForm.fields[1] != "")) {
                this.rankingEmail = this.midlet.scoreForm.fields[1];
            } else {
                this.rankingEmail = "";
            }
            // All 100 record buffers start empty, so appends never meet a null record within that
            // count.
            for (valueIndex = 0; valueIndex < rankingData.length; ++valueIndex) {
                rankingData[valueIndex] = new StringBuffer("");
            }
            valueIndex = 0;
            responseData = new StringBuffer("");
            
            // Both values pass through encodeQueryValue so spaces and symbols stay inside their
            // own parameters.
            requestUrl = "http://www.acmegames.example/backend/globalhighscore1.asp?game=CentralPark&name=" + encodeQueryValue(this.rankingName) + "&email=" + encodeQueryValue(this.rankingEmail);
            httpConn = (HttpConnection)Connector.open(requestUrl);
            inputStream = httpConn.openInputStream();
            
            // Reads one byte at a time and casts each to a char, so the response is treated as
            // single-byte text.
            while ((valueIndex = inputStream.read()) != -1) {
                responseData.append((char)valueIndex);
            }
            
            System.out.println(responseData);
            valueIndex = 0;
            columnIndex = 0;
            // Starts at 1 and becomes 0 at the first "~~", so only the first record is checked for
            // rank text.
            int recordIndex = 1;
            isParsingValue = false;
            
            this.rankText = null;
            
            // Records are separated by "~~"; text after a '-' goes to the right column.
            for (int charIndex = 0; charIndex < responseData.length(); ++charIndex) {
                // Each "~~" closes a record: both characters are skipped, the next record begins
                // and right-column mode ends.
                if ((responseData.charAt(charIndex) == '~') && (responseData.charAt(charIndex + 1) == '~')) {
                    if (recordIndex != 0) {
                        recordIndex = recordIndex == 0 ? 1 : 0;
                        // Takes the first 12 characters of the record; a first record shorter than
                        // that throws, the catch handles it, and the state stays 24. Example:
                        // "your rank is 57" yields rankText "YOUR RANK IS 57".
                        String tempStr = rankingData[columnIndex].toString().substring(0, 12).trim();
                        System.out.println("temp=" + tempStr);
                        if (tempStr.endsWith("your rank is")) {
                            this.rankText = rankingData[columnIndex].toString().toUpperCase();
                            System.out.println("rank=" + this.rankText);
                        }
                    }
                    ++charIndex;
                    ++columnIndex;
                    isParsingValue = false;
                    continue;
                }
                if (rankingData[columnIndex] == null) {
                    rankingData[columnIndex] = new StringBuffer(responseData.charAt(charIndex));
                    continue;
                }
                // After a dash the rest of the record goes to rightColumn[valueIndex]. Example:
                // "Your rank is 5~~1. Alice-120~~2. Bob-95~~" gives left records 1 and 2 as "1.
                // Alice" and "2. Bob" and right entries 1 and 2 as "120" and "95". Once valueIndex
                // reaches 11 that text stays in the record instead.
                if ((isParsingValue) && (valueIndex < 11)) {
                    this.rightColumn[valueIndex].append(responseData.charAt(charIndex));
                    continue;
                }
                // Each dash outside value mode moves to the next right-column slot, so the first
                // dash writes slot 1 and slot 0 stays empty.
                if (responseData.charAt(charIndex) == '-') {
                    isParsingValue = true;
                    ++valueIndex;
                    continue;
                }
                rankingData[columnIndex].append(responseData.charAt(charIndex));
            }
            // Reached only when the whole response parses without an exception.
            Lohas.resultCode = 255;
        } catch (Exception parseError) {
            parseError.printStackTrace();
        } finally {
            // The stream and connection are closed whether or not parsing succeeded; an error
            // while closing is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                httpConn.close();
                System.gc();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        }
        return rankingData;
    }
    
    // Percent-encodes a query value so spaces and symbols stay inside one parameter.
    static String encodeQueryValue(String value) {
        StringBuffer encoded = new StringBuffer();
        for (int index = 0; index < value.length(); ++index) {
            char ch = value.charAt(index);
            if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9') || ch == '-' || ch == '_' || ch == '.' || ch == '@') {
                encoded.append(ch);
            } else {
                encoded.append('%');
                // Each escaped char uses the two hex digits of its low eight bits, so a space (32)
                // becomes %20 and '+' becomes %2B.
                encoded.append(Integer.toHexString((ch >> 4) & 0xF).toUpperCase());
                encoded.append(Integer.toHexString(ch & 0xF).toUpperCase());
            }
        }
        return encoded.toString();
    }
    
    public final void drawPagedText(Graphics g, String[] lines, int x, int startY, int linesPerPage, int gap, int anchor) {
        if (lines.length % linesPerPage == 0) {
            this.pageCount = lines.length / linesPerPage;
        } else {
            this.pageCount = lines.length / linesPerPage + 1;
        }
        // Clamps the page into 1..pageCount, which is how the unbounded key changes and the reset
        // to 0 in handleAction end up on a valid page.
        if (this.pageIndex < 1) {
            this.pageIndex = 1;
        }
        if (this.pageIndex > this.pageCount) {
            this.pageIndex = this.pageCount;
        }
        this.midlet.font.setStyle(1);
        // Draws lines (pageIndex-1)*linesPerPage up to pageIndex*linesPerPage - 1, each placed by
        // its position on the page times gap.
        for (int i = this.pageIndex * linesPerPage - linesPerPage; i < this.pageIndex * linesPerPage; ++i) {
            this.midlet.font.drawString(g, lines[i], x, startY + (i - this.pageIndex * linesPerPage + linesPerPage) * gap, Graphics.HCENTER | Graphics.TOP);
            if (i == lines.length - 1) {
                i = 100;
            }
        }
        // First page of several shows only the down glyph, the last page only the up glyph, middle
        // pages both, and a single page neither.
        if ((this.pageIndex == 1) && (this.pageCount != 1)) {
            this.midlet.font.drawString(g, "}", this.midlet.screenWidth / 2, this.midlet.screenHeight - 12, Graphics.HCENTER | Graphics.TOP);
            
        } else if ((this.pageIndex == this.pageCount) && (this.pageCount != 1)) {
            this.midlet.font.drawString(g, "{", this.midlet.screenWidth / 2, this.midlet.screenHeight - 12, Graphics.HCENTER | Graphics.BOTTOM);
            
        } else if (this.pageCount > 1) {
            this.midlet.font.drawString(g, "}", this.midlet.screenWidth / 2, this.midlet.screenHeight - 12, Graphics.HCENTER | Graphics.TOP);
            this.midlet.font.drawString(g, "{", this.midlet.screenWidth / 2, this.midlet.screenHeight - 12, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
    
    /**
     * Parses "name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5",
     * optionally followed by "$" and extra data, into topNames and topScores. Example:
     * "A@50/B*40~C^30(D)20!E#10%F&5" gives names A to F with scores 50 down to 5. Each indexOf
     * finds the first occurrence, so a name containing a delimiter shifts later cuts. On an
     * exception the slots already set keep their new values and parseStage is not set.
     */
    final void parseSaveData(String data) {
        try {
            this.topNames[0] = data.substring(0, data.indexOf('@'));
            this.topScores[0] = Integer.parseInt(data.substring(data.indexOf('@') + 1, data.indexOf('/')));
            this.topNames[1] = data.substring(data.indexOf('/') + 1, data.indexOf('*'));
            this.topScores[1] = Integer.parseInt(data.substring(data.indexOf('*') + 1, data.indexOf('~')));
            this.topNames[2] = data.substring(data.indexOf('~') + 1, data.indexOf('^'));
            this.topScores[2] = Integer.parseInt(data.substring(data.indexOf('^') + 1, data.indexOf('(')));
            this.topNames[3] = data.substring(data.indexOf('(') + 1, data.indexOf(')'));
            this.topScores[3] = Integer.parseInt(data.substring(data.indexOf(')') + 1, data.indexOf('!')));
            this.topNames[4] = data.substring(data.indexOf('!') + 1, data.indexOf('#'));
            this.topScores[4] = Integer.parseInt(data.substring(data.indexOf('#') + 1, data.indexOf('%')));
            this.topNames[5] = data.substring(data.indexOf('%') + 1, data.indexOf('&'));
            // With a '$' present, score 5 ends at the '$' and the remainder is stored in
            // midlet.scoreData; otherwise score 5 runs to the end of the string.
            if (data.indexOf("$") != -1) {
                this.topScores[5] = Integer.parseInt(data.substring(data.indexOf('&') + 1, data.indexOf('$')));
                this.midlet.scoreData = data.substring(data.indexOf('$') + 1, data.length());
            } else {
                this.topScores[5] = Integer.parseInt(data.substring(data.indexOf('&') + 1, data.length()));
            }
            this.parseStage = 3;
        } catch (Exception parseError) {
            parseError.printStackTrace();
        }
    }
}
