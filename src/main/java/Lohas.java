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

	public static int resultCode; // general integer to hold the last actions result

	public int screenWidth = 176;

	public int screenHeight = 208;

	String scoreData = "::::::"; // saved player details

	Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	byte state = 0;

	// save settings
	
	private String saveData; // string to hold data retrieved from
	
	// RecordStore
	
	String saveHeader;

	String playerId;

	String gridWidth;

	String gridHeight;

	String startLives;

	String startLevel;

	String maxSpeed;

	String minSpeed;

	String bonusValue;

	String timeLimit;

	String penalty;

	String spawnRate;

	String colorCount;

	String soundOn;

	String stageCount;

	String rowCount;

	String colCount;

	String tileSize;

	String borderSize;

	String pauseKey;

	String resumeKey;

	String menuKey;

	String helpKey;

	String shakeLevel;

	String bgColor;

	String extraA;

	String extraB;

	String extraC;

	String extraD;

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
			font = ImageFont.loadFont("/text_N60.fnt", palette);
		} catch (Exception e) {
			System.out.println("Exception while loading font images...");
		}
	}

	protected void startApp() {

		// read in from persistent storage the list of top scores
		try {
			resultCode = 0;
			
			scoreForm.scoreString = ScoreSubmitter.loadScoreString();
			menuCanvas.parseSaveData(scoreForm.scoreString);

			// read string into saveData from RecordStorage
			saveData = RecordStorage.loadSave();
			
			// parse the saveData string
			try {
				saveHeader = saveData.substring(saveData.indexOf('~') + 1, saveData.indexOf('!'));
				playerId = saveData.substring(saveData.indexOf('!') + 1, saveData.indexOf('@'));
				gridWidth = saveData.substring(saveData.indexOf('@') + 1,	saveData.indexOf('#'));
				gridHeight = saveData.substring(saveData.indexOf('#') + 1, saveData.indexOf('$'));
				startLives = saveData.substring(saveData.indexOf('$') + 1,	saveData.indexOf('%'));
				startLevel = saveData.substring(saveData.indexOf('%') + 1,	saveData.indexOf('^'));
				maxSpeed = saveData.substring(saveData.indexOf('^') + 1, saveData.indexOf('&'));
				minSpeed = saveData.substring(saveData.indexOf('&') + 1, saveData.indexOf('*'));
				bonusValue = saveData.substring(saveData.indexOf('*') + 1, saveData.indexOf('('));
				timeLimit = saveData.substring(saveData.indexOf('(') + 1, saveData.indexOf(')'));
				penalty = saveData.substring(saveData.indexOf(')') + 1,	saveData.indexOf('-'));
				spawnRate = saveData.substring(saveData.indexOf('-') + 1, saveData.indexOf('+'));
				colorCount = saveData.substring(saveData.indexOf('+') + 1, saveData.indexOf('['));
				soundOn = saveData.substring(saveData.indexOf('[') + 1, saveData.indexOf(']'));
				stageCount = saveData.substring(saveData.indexOf(']') + 1, saveData.indexOf('{'));
				rowCount = saveData.substring(saveData.indexOf('{') + 1, saveData.indexOf('}'));
				colCount = saveData.substring(saveData.indexOf('}') + 1, saveData.indexOf(':'));
				tileSize = saveData.substring(saveData.indexOf(':') + 1, saveData.indexOf(';'));
				borderSize = saveData.substring(saveData.indexOf(';') + 1, saveData.indexOf('<'));
				pauseKey = saveData.substring(saveData.indexOf('<') + 1, saveData.indexOf('>'));
				resumeKey = saveData.substring(saveData.indexOf('>') + 1, saveData.indexOf('?'));
				menuKey = saveData.substring(saveData.indexOf('?') + 1, saveData.indexOf('='));
				helpKey = saveData.substring(saveData.indexOf('=') + 1, saveData.indexOf('/'));
				shakeLevel = saveData.substring(saveData.indexOf('/') + 1, saveData.indexOf('|'));
				bgColor = saveData.substring(saveData.indexOf('|') + 1, saveData.indexOf('`'));
				extraA = saveData.substring(saveData.indexOf('`') + 1, saveData.indexOf('_'));
				extraB = saveData.substring(saveData.indexOf('_') + 1, saveData.indexOf('a'));
				extraC = saveData.substring(saveData.indexOf('a') + 1, saveData.indexOf('b'));
				extraD = saveData.substring(saveData.indexOf('b') + 1, saveData.indexOf('c'));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// apply the parsed settings to the game
			try {
				gameCanvas.healthEvent1Count = Integer.parseInt(gameCanvas.midlet.gridWidth);
				gameCanvas.funEvent1Count = Integer.parseInt(gameCanvas.midlet.gridHeight);
				gameCanvas.healthEvent2Count = Integer.parseInt(gameCanvas.midlet.startLives);
				gameCanvas.funEvent2Count = Integer.parseInt(gameCanvas.midlet.startLevel);
				gameCanvas.healthEvent3Count = Integer.parseInt(gameCanvas.midlet.maxSpeed);
				gameCanvas.funEvent3Count = Integer.parseInt(gameCanvas.midlet.minSpeed);
				gameCanvas.healthEvent4Count = Integer.parseInt(gameCanvas.midlet.bonusValue);
				gameCanvas.funEvent4Count = Integer.parseInt(gameCanvas.midlet.timeLimit);
				gameCanvas.friendshipEvent1Count = Integer.parseInt(gameCanvas.midlet.penalty);
				gameCanvas.friendshipEvent2Count = Integer.parseInt(gameCanvas.midlet.spawnRate);
				gameCanvas.friendshipEvent3Count = Integer.parseInt(gameCanvas.midlet.colorCount);
				gameCanvas.friendshipEvent4Count = Integer.parseInt(gameCanvas.midlet.soundOn);
				gameCanvas.energyEvent1Count = Integer.parseInt(gameCanvas.midlet.stageCount);
				gameCanvas.energyEvent2Count = Integer.parseInt(gameCanvas.midlet.rowCount);
				gameCanvas.energyEvent3Count = Integer.parseInt(gameCanvas.midlet.colCount);
				gameCanvas.energyEvent4Count = Integer.parseInt(gameCanvas.midlet.tileSize);
				gameCanvas.healthScore = Integer.parseInt(gameCanvas.midlet.borderSize);
				gameCanvas.funScore = Integer.parseInt(gameCanvas.midlet.pauseKey);
				gameCanvas.friendshipScore = Integer.parseInt(gameCanvas.midlet.resumeKey);
				gameCanvas.energyScore = Integer.parseInt(gameCanvas.midlet.menuKey);
				gameCanvas.starCount = Integer.parseInt(gameCanvas.midlet.helpKey);
				gameCanvas.midlet.menuCanvas.avatarIndex = Integer.parseInt(gameCanvas.midlet.shakeLevel);
				gameCanvas.totalEvents = Integer.parseInt(gameCanvas.midlet.extraA);
				gameCanvas.varietyBonusState = Integer.parseInt(gameCanvas.midlet.extraB);
				gameCanvas.lastChoice = Integer.parseInt(gameCanvas.midlet.extraC);
				gameCanvas.choiceStreak = Integer.parseInt(gameCanvas.midlet.extraD);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// load and apply the session data
			session.data = Session.loadData();
			session.init(session.data);

			// recreate the score form with the saved player details
			scoreForm = new SubmitScoreForm(this);
			gameCanvas.playerName = scoreForm.fields[0];
			// set up and begin the timer now...
			timer = new Timer();
			timer.schedule(tickTask, 0, 100);

			// display the menu canvas first
			display.setCurrent(menuCanvas);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void pauseApp() {
		notifyDestroyed();
	}

	protected void destroyApp(boolean unconditional) {
		// remove references to the items and help with GC
		if (menuCanvas != null)
			menuCanvas = null;
		if (gameCanvas != null)
			gameCanvas = null;
	}

	// copy the game's current values into the settings strings
	final void syncSettings() {
		gridWidth = "" + gameCanvas.healthEvent1Count;
		gridHeight = "" + gameCanvas.funEvent1Count;
		startLives = "" + gameCanvas.healthEvent2Count;
		startLevel = "" + gameCanvas.funEvent2Count;
		maxSpeed = "" + gameCanvas.healthEvent3Count;
		minSpeed = "" + gameCanvas.funEvent3Count;
		bonusValue = "" + gameCanvas.healthEvent4Count;
		timeLimit = "" + gameCanvas.funEvent4Count;
		penalty = "" + gameCanvas.friendshipEvent1Count;
		spawnRate = "" + gameCanvas.friendshipEvent2Count;
		colorCount = "" + gameCanvas.friendshipEvent3Count;
		soundOn = "" + gameCanvas.friendshipEvent4Count;
		stageCount = "" + gameCanvas.energyEvent1Count;
		rowCount = "" + gameCanvas.energyEvent2Count;
		colCount = "" + gameCanvas.energyEvent3Count;
		tileSize = "" + gameCanvas.energyEvent4Count;
		borderSize = "" + gameCanvas.healthScore;
		pauseKey = "" + gameCanvas.funScore;
		resumeKey = "" + gameCanvas.friendshipScore;
		menuKey = "" + gameCanvas.energyScore;
		helpKey = "" + gameCanvas.starCount;

		extraA = "" + gameCanvas.totalEvents;
		extraB = "" + gameCanvas.varietyBonusState;
		extraC = "" + gameCanvas.lastChoice;
		extraD = "" + gameCanvas.choiceStreak;
	}

	// save settings in the game to the phone
	final void saveSettings() {
		// setup the save string
		saveData = '~' + saveHeader + '!' + playerId + '@' + gridWidth + '#' + gridHeight + '$' + startLives + '%' + startLevel + '^' + maxSpeed + '&' + minSpeed + '*' + bonusValue + '(' + timeLimit + ')' + penalty + '-' + spawnRate + '+' + colorCount + '[' + soundOn + ']' + stageCount + '{' + rowCount + '}' + colCount + ':' + tileSize + ';' + borderSize + '<' + pauseKey + '>' + resumeKey + '?' + menuKey + '=' + helpKey + '/' + shakeLevel + '|' + bgColor + '`' + extraA + '_' + extraB + 'a' + extraC + 'b' + extraD + 'c';
		RecordStorage.writeSave(saveData);
	}
}
