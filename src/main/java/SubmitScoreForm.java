import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * A form allowing users to enter their name and email for a high score.
 */
final class SubmitScoreForm extends Form implements CommandListener {
	/** OK command. */
	private Command okCommand;

	/** Cancel command. */
	private Command cancelCommand;

	/** Main midlet instance. */
	private Lohas game;

	String scoreString;

	private String scoreRecord;

	private String tempName;

	String playerName;

	String playerEmail;

	String playerCountry;

	private String remaining;

	/**
	 * Filled by splitting scoreData on "::": slot 0 is the name, 1 the email, 2 the country.
	 * Anything after the last "::" is not stored.
	 */
	String[] fields = new String[4];

	private int tempScore;

	private int swapCount;

	TextField nameField;

	private TextField emailField;

	/**
	 * Creates an instance of this class.
	 * 
	 * @param game
	 *            MIDlet for this application
	 */
	SubmitScoreForm(Lohas game) {
		super("Submit Your Score");
		this.game = game;
		okCommand = new Command("OK", Command.SCREEN, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);

		nameField = new TextField("*Your name:", "", 20, TextField.ANY);
		emailField = new TextField("*Email:", "", 30, TextField.ANY);

		// retrieve Player Name and email if a previous entry
		if (game.scoreData != null && game.scoreData != "") {
			
			// split scoreData into fields[]
			remaining = game.scoreData;
			// For example, "Ann::a@b::null::lv3" gives "Ann", "a@b" and "null". "lv3" has no
			// trailing "::", so fields[3] stays null. At most four slots are filled.
			int index = 0;
			while (remaining.indexOf("::") != -1 && index < fields.length) {
				fields[index] = remaining.substring(0, remaining.indexOf("::"));
				remaining = remaining.substring(remaining.indexOf("::") + 2);
				index++;
			}

			// update name and email fields with previous entries
			nameField.setString(fields[0]);
			emailField.setString(fields[1]);
		}

		addCommand(okCommand);
		addCommand(cancelCommand);
		append(nameField);
		append(emailField);
		setCommandListener(this);
	}

	/**
	 * OK needs both fields non-empty and returns to the menu with resultCode 99999. Cancel returns
	 * to the menu with 2.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			// check to see if full data has been entered
			if (nameField.getString().length() != 0 && emailField.getString().length() != 0) {
				// store form info...
				playerName = nameField.getString();
				playerEmail = emailField.getString();

				// display main menu
				Lohas.resultCode = 99999;
				game.display.setCurrent(game.menuCanvas);
			} else {
				// Setting an Alert as current returns to this form once it is dismissed, so the
				// entries are kept.
				Alert dialog = new Alert("");
				
				// create a message string
				dialog.setString("Please fill the fields marked with '*'");
				
				// mark it as an information alert
				dialog.setType(AlertType.INFO);
				
				// keep the alert on show until the user actions it
				dialog.setTimeout(Alert.FOREVER);
				
				// set the alert to display when Display.setCurrent() called
				game.display.setCurrent(dialog);
			}
		} else if (c == cancelCommand) {
			Lohas.resultCode = 2;
			game.display.setCurrent(game.menuCanvas);
		}
	}

	// sort the scores, update the high scores list and
	// submit the data using the ScoreSubmitter
	public final void submitScore() {
		// store form info...
		playerName = nameField.getString();
		playerEmail = emailField.getString();
		fields[0] = nameField.getString();
		fields[1] = emailField.getString();

		// sort the score
		for (int i = 0; i < game.menuCanvas.topScores.length; i++) {
			swapCount = 0;

			// After pass i the last i slots are settled, and a pass with no swap ends the sort.
			for (int j = 0; j < game.menuCanvas.topScores.length - i - 1; j++) {
				
				if (game.menuCanvas.topScores[j] < game.menuCanvas.topScores[j + 1]) {
					tempScore = game.menuCanvas.topScores[j];
					tempName = game.menuCanvas.topNames[j];
					game.menuCanvas.topScores[j] = game.menuCanvas.topScores[j + 1];
					game.menuCanvas.topNames[j] = game.menuCanvas.topNames[j + 1];
					game.menuCanvas.topScores[j + 1] = tempScore;
					game.menuCanvas.topNames[j + 1] = tempName;
					swapCount++;
				}
			}

			if (swapCount == 0) {
				break;
			}
		}

		// set up the score records for saving to client phone
		scoreRecord = game.menuCanvas.topNames[0] + '@' + game.menuCanvas.topScores[0] + '/' + game.menuCanvas.topNames[1] + '*' + game.menuCanvas.topScores[1] + '~' + game.menuCanvas.topNames[2] + '^' + game.menuCanvas.topScores[2] + '(' + game.menuCanvas.topNames[3] + ')' + game.menuCanvas.topScores[3] + '!' + game.menuCanvas.topNames[4] + '#' + game.menuCanvas.topScores[4] + '%' + game.menuCanvas.topNames[5] + '&' + game.menuCanvas.topScores[5];
		// The record above reads slots 0 to 5, so both arrays need at least six entries. While
		// playerCountry is unset, it is written as the text null.
		game.scoreData = playerName + "::" + playerEmail + "::" + playerCountry + "::lv" + game.menuCanvas.parseStage;

		// add the player details to the scoreRecord
		scoreRecord = scoreRecord + '$' + game.scoreData;

		// submit the score
		ScoreSubmitter.submit(scoreRecord);
	}
}
