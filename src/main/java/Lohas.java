/*
 * Runs the game as a MIDlet. The constructor builds the screens, logic, tick task and session,
 * each of which is given this instance. startApp then loads the saved scores, settings and
 * session, starts a 100 ms timer and shows the menu. Settings are stored as one delimited string:
 * startApp splits it into the string fields and parses them into gameCanvas and menuCanvas.
 * syncSettings copies the game's values back into those strings, and saveSettings joins them and
 * writes them through RecordStorage. The split in startApp and the join in saveSettings must use
 * the same delimiters in the same order.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public class Lohas extends MIDlet {
	// general stuff
	Display display;

	GameCanvas menuCanvas; // instance of the start game canvas

	GameScreen gameCanvas; // instance of the game canvas

	SubmitScoreForm scoreForm; // instance of score submission screen

	HighScoreView highScoreView;

	ImageFont font; // instance of imagefont for drawing text with .fnt files

	GameLogic gameLogic; // instance of the logic class

	private TickTask tickTask; // instance of the class being run by the timer

	private Timer timer; // instance of the timer

	Session session;

	/**
	 * SubmitScoreForm sets this to 99999 when OK is pressed with both fields filled, and to 2 on
	 * Cancel; startApp resets it to 0.
	 */
	public static int resultCode; // general integer to hold the last actions result

	public int screenWidth = 176;

	public int screenHeight = 208;

	/**
	 * SubmitScoreForm splits this on "::" into up to four fields. The default gives three empty
	 * strings, so the name and email boxes start blank and fields[3] stays null. After a
	 * submission it holds name::email::country::lv followed by the stage.
	 */
	String scoreData = "::::::"; // saved player details

	Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	byte soundOff = 0; // 1 while the sound is off

	// save settings
	
	private String saveData; // string to hold data retrieved from
	
	// RecordStore
	
	String gameStartTime;

	/**
	 * gameStartTime, lastPlayTime and gameStarted are read from storage and written back
	 * unchanged, and syncSettings leaves avatarIndex alone too, so all four keep the values loaded
	 * by startApp.
	 */
	String lastPlayTime;

	/**
	 * The counts and scores below are parsed into gameCanvas as ints by startApp and turned back
	 * into text by syncSettings.
	 */
	String healthEvent1Count;

	String funEvent1Count;

	String healthEvent2Count;

	String funEvent2Count;

	String healthEvent3Count;

	String funEvent3Count;

	String healthEvent4Count;

	String funEvent4Count;

	String friendshipEvent1Count;

	String friendshipEvent2Count;

	String friendshipEvent3Count;

	String friendshipEvent4Count;

	String energyEvent1Count;

	String energyEvent2Count;

	String energyEvent3Count;

	String energyEvent4Count;

	String healthScore;

	String funScore;

	String friendshipScore;

	String energyScore;

	String starCount;

	String avatarIndex;

	String gameStarted;

	String totalEvents;

	String varietyBonusState;

	String lastChoice;

	String choiceStreak;

	private static final int[][] palette = (new int[][] {
			new int[] { 0x000000, 0 }, new int[] { 0xffffff, 0 } });

	public Lohas() {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_LARGE);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
		// startApp replaces this form with a new one after the score string has been loaded.
		scoreForm = new SubmitScoreForm(this);
		display = Display.getDisplay(this);
		menuCanvas = new GameCanvas(this);
		gameCanvas = new GameScreen(this);
		gameCanvas.setFullScreenMode(true);
		menuCanvas.setFullScreenMode(true);
		gameLogic = new GameLogic(this);
		highScoreView = new HighScoreView(this);
		tickTask = new TickTask(this);
		session = new Session(this);

		try {
			// If loading fails, font stays null and only a message is printed.
			font = ImageFont.loadFont("/text_N60.fnt", palette);
		} catch (Exception e) {
			System.out.println("Exception while loading font images...");
		}
	}

	protected void startApp() {

		// read in from persistent storage the list of top scores
		try {
			// Cleared on each start so a result left over from an earlier run is not seen.
			resultCode = 0;
			
			scoreForm.scoreString = ScoreSubmitter.loadScoreString();
			// The loaded score text is kept on the form and also handed to the menu canvas to
			// parse.
			menuCanvas.parseSaveData(scoreForm.scoreString);

			// read string into saveData from RecordStorage
			saveData = RecordStorage.loadSave();
			
			// parse the saveData string
			try {
				// Each value lies between the first occurrence of its opening delimiter and the
				// first occurrence of its closing one. With the default record "~0!0@0#..." the
				// '~' is at 0 and the '!' is at 2, so gameStartTime is substring(1, 2) = "0". No
				// value may contain any delimiter character, including '-' and the letters a, b
				// and c, or a later boundary would be found too early.
				gameStartTime = saveData.substring(saveData.indexOf('~') + 1, saveData.indexOf('!'));
				lastPlayTime = saveData.substring(saveData.indexOf('!') + 1, saveData.indexOf('@'));
				healthEvent1Count = saveData.substring(saveData.indexOf('@') + 1,	saveData.indexOf('#'));
				funEvent1Count = saveData.substring(saveData.indexOf('#') + 1, saveData.indexOf('$'));
				healthEvent2Count = saveData.substring(saveData.indexOf('$') + 1,	saveData.indexOf('%'));
				funEvent2Count = saveData.substring(saveData.indexOf('%') + 1,	saveData.indexOf('^'));
				healthEvent3Count = saveData.substring(saveData.indexOf('^') + 1, saveData.indexOf('&'));
				funEvent3Count = saveData.substring(saveData.indexOf('&') + 1, saveData.indexOf('*'));
				healthEvent4Count = saveData.substring(saveData.indexOf('*') + 1, saveData.indexOf('('));
				funEvent4Count = saveData.substring(saveData.indexOf('(') + 1, saveData.indexOf(')'));
				friendshipEvent1Count = saveData.substring(saveData.indexOf(')') + 1,	saveData.indexOf('-'));
				friendshipEvent2Count = saveData.substring(saveData.indexOf('-') + 1, saveData.indexOf('+'));
				friendshipEvent3Count = saveData.substring(saveData.indexOf('+') + 1, saveData.indexOf('['));
				friendshipEvent4Count = saveData.substring(saveData.indexOf('[') + 1, saveData.indexOf(']'));
				energyEvent1Count = saveData.substring(saveData.indexOf(']') + 1, saveData.indexOf('{'));
				energyEvent2Count = saveData.substring(saveData.indexOf('{') + 1, saveData.indexOf('}'));
				energyEvent3Count = saveData.substring(saveData.indexOf('}') + 1, saveData.indexOf(':'));
				energyEvent4Count = saveData.substring(saveData.indexOf(':') + 1, saveData.indexOf(';'));
				healthScore = saveData.substring(saveData.indexOf(';') + 1, saveData.indexOf('<'));
				funScore = saveData.substring(saveData.indexOf('<') + 1, saveData.indexOf('>'));
				friendshipScore = saveData.substring(saveData.indexOf('>') + 1, saveData.indexOf('?'));
				energyScore = saveData.substring(saveData.indexOf('?') + 1, saveData.indexOf('='));
				starCount = saveData.substring(saveData.indexOf('=') + 1, saveData.indexOf('/'));
				avatarIndex = saveData.substring(saveData.indexOf('/') + 1, saveData.indexOf('|'));
				gameStarted = saveData.substring(saveData.indexOf('|') + 1, saveData.indexOf('`'));
				totalEvents = saveData.substring(saveData.indexOf('`') + 1, saveData.indexOf('_'));
				varietyBonusState = saveData.substring(saveData.indexOf('_') + 1, saveData.indexOf('a'));
				lastChoice = saveData.substring(saveData.indexOf('a') + 1, saveData.indexOf('b'));
				choiceStreak = saveData.substring(saveData.indexOf('b') + 1, saveData.indexOf('c'));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// apply the parsed settings to the game
			try {
				// If a delimiter was missing, substring threw above and the fields after it kept
				// their earlier values, null on a first start. This block then stops at the first
				// parseInt that fails, and every later game value stays as it was.
				gameCanvas.healthEvent1Count = Integer.parseInt(healthEvent1Count);
				gameCanvas.funEvent1Count = Integer.parseInt(funEvent1Count);
				gameCanvas.healthEvent2Count = Integer.parseInt(healthEvent2Count);
				gameCanvas.funEvent2Count = Integer.parseInt(funEvent2Count);
				gameCanvas.healthEvent3Count = Integer.parseInt(healthEvent3Count);
				gameCanvas.funEvent3Count = Integer.parseInt(funEvent3Count);
				gameCanvas.healthEvent4Count = Integer.parseInt(healthEvent4Count);
				gameCanvas.funEvent4Count = Integer.parseInt(funEvent4Count);
				gameCanvas.friendshipEvent1Count = Integer.parseInt(friendshipEvent1Count);
				gameCanvas.friendshipEvent2Count = Integer.parseInt(friendshipEvent2Count);
				gameCanvas.friendshipEvent3Count = Integer.parseInt(friendshipEvent3Count);
				gameCanvas.friendshipEvent4Count = Integer.parseInt(friendshipEvent4Count);
				gameCanvas.energyEvent1Count = Integer.parseInt(energyEvent1Count);
				gameCanvas.energyEvent2Count = Integer.parseInt(energyEvent2Count);
				gameCanvas.energyEvent3Count = Integer.parseInt(energyEvent3Count);
				gameCanvas.energyEvent4Count = Integer.parseInt(energyEvent4Count);
				gameCanvas.healthScore = Integer.parseInt(healthScore);
				gameCanvas.funScore = Integer.parseInt(funScore);
				gameCanvas.friendshipScore = Integer.parseInt(friendshipScore);
				gameCanvas.energyScore = Integer.parseInt(energyScore);
				gameCanvas.starCount = Integer.parseInt(starCount);
				// This value goes to the menu canvas, not the game screen.
				menuCanvas.avatarIndex = Integer.parseInt(avatarIndex);
				gameCanvas.totalEvents = Integer.parseInt(totalEvents);
				gameCanvas.varietyBonusState = Integer.parseInt(varietyBonusState);
				gameCanvas.lastChoice = Integer.parseInt(lastChoice);
				gameCanvas.choiceStreak = Integer.parseInt(choiceStreak);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// load and apply the session data
			session.data = Session.loadData();
			// The session text is stored on the session first and then handed to its init.
			session.init(session.data);

			// recreate the score form with the saved player details
			scoreForm = new SubmitScoreForm(this);
			// Built again here so its constructor reads scoreData as it stands after the loading
			// above. With the default scoreData, fields[0] is an empty string.
			gameCanvas.playerName = scoreForm.fields[0];
			// set up and begin the timer now...
			timer = new Timer();
			// Runs tickTask at once and then every 100 ms on the timer's own thread.
			timer.schedule(tickTask, 0, 100);

			// display the menu canvas first
			display.setCurrent(menuCanvas);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void pauseApp() {
		// Pausing is not supported: a pause request ends the MIDlet.
		notifyDestroyed();
	}

	/**
	 * Clears the two canvas fields so the screens can be collected.
	 */
	protected void destroyApp(boolean unconditional) {
		// remove references to the items and help with GC
		if (menuCanvas != null)
			menuCanvas = null;
		if (gameCanvas != null)
			gameCanvas = null;
	}

	// copy the game's current values into the settings strings
	final void syncSettings() {
		// saveSettings writes only these strings, so changes made in the game reach storage only
		// after this method has run.
		healthEvent1Count = "" + gameCanvas.healthEvent1Count;
		funEvent1Count = "" + gameCanvas.funEvent1Count;
		healthEvent2Count = "" + gameCanvas.healthEvent2Count;
		funEvent2Count = "" + gameCanvas.funEvent2Count;
		healthEvent3Count = "" + gameCanvas.healthEvent3Count;
		funEvent3Count = "" + gameCanvas.funEvent3Count;
		healthEvent4Count = "" + gameCanvas.healthEvent4Count;
		funEvent4Count = "" + gameCanvas.funEvent4Count;
		friendshipEvent1Count = "" + gameCanvas.friendshipEvent1Count;
		friendshipEvent2Count = "" + gameCanvas.friendshipEvent2Count;
		friendshipEvent3Count = "" + gameCanvas.friendshipEvent3Count;
		friendshipEvent4Count = "" + gameCanvas.friendshipEvent4Count;
		energyEvent1Count = "" + gameCanvas.energyEvent1Count;
		energyEvent2Count = "" + gameCanvas.energyEvent2Count;
		energyEvent3Count = "" + gameCanvas.energyEvent3Count;
		energyEvent4Count = "" + gameCanvas.energyEvent4Count;
		healthScore = "" + gameCanvas.healthScore;
		funScore = "" + gameCanvas.funScore;
		friendshipScore = "" + gameCanvas.friendshipScore;
		energyScore = "" + gameCanvas.energyScore;
		starCount = "" + gameCanvas.starCount;

		totalEvents = "" + gameCanvas.totalEvents;
		varietyBonusState = "" + gameCanvas.varietyBonusState;
		lastChoice = "" + gameCanvas.lastChoice;
		choiceStreak = "" + gameCanvas.choiceStreak;
	}

	// save settings in the game to the phone
	final void saveSettings() {
		// setup the save string
		saveData = '~' + gameStartTime + '!' + lastPlayTime + '@' + healthEvent1Count + '#' + funEvent1Count + '$' + healthEvent2Count + '%' + funEvent2Count + '^' + healthEvent3Count + '&' + funEvent3Count + '*' + healthEvent4Count + '(' + funEvent4Count + ')' + friendshipEvent1Count + '-' + friendshipEvent2Count + '+' + friendshipEvent3Count + '[' + friendshipEvent4Count + ']' + energyEvent1Count + '{' + energyEvent2Count + '}' + energyEvent3Count + ':' + energyEvent4Count + ';' + healthScore + '<' + funScore + '>' + friendshipScore + '?' + energyScore + '=' + starCount + '/' + avatarIndex + '|' + gameStarted + '`' + totalEvents + '_' + varietyBonusState + 'a' + lastChoice + 'b' + choiceStreak + 'c';
		// The delimiter order here must match the parsing in startApp. With every value "0", this
		// builds exactly the default record that RecordStorage creates, ending "a0b0c".
		RecordStorage.writeSave(saveData);
	}
}
