/*
 * Lets the player send a score to the score server and shows the server's answer. TickTask calls
 * send() once status is 1 and this form is shown. send() adds a three-step gauge and runs run() on
 * a new thread. run() builds a GET query from playerName, the email and country on
 * midlet.scoreForm, and score, then appends the reply text. Back clears the form and returns to
 * the menu canvas.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Sends the player's score to the score server and shows its answer.
 */
final class HighScoreView extends Form implements CommandListener, Runnable {
	/** Main midlet instance. */
	Lohas midlet;

	int score;

	// 1 waiting to be sent, 2 sending, 3 sent, 4 failed
	int status;

	// steps done: connected, answered, answer read
	int progress;

	String playerName;

	private Gauge progressGauge;

	private Command backCommand;

	HighScoreView(Lohas midlet) {
		super("Submit Your Score");
		this.midlet = midlet;
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	// send the score in a thread of its own
	final void send() {
		// Set before the thread starts, so the next tick, which sends only while status is 1, does
		// not start a second submission.
		status = 2;
		// The maximum of 3 matches the three setProgress steps in run().
		progressGauge = new Gauge("Progress", false, 3, progress);
		append(progressGauge);
		new Thread(this).start();
	}

	private void setProgress(int progress) {
		this.progress = progress;
		progressGauge.setValue(progress);
	}

	public final void run() {
		HttpConnection httpConn = null;
		InputStream inputStream = null;
		try {
			String requestUrl = "http://www.acmegames.example/backend/submitscore.asp?game=CentralPark&name=" + GameCanvas.encodeQueryValue(playerName) + "&email=" + GameCanvas.encodeQueryValue(midlet.scoreForm.playerEmail) + "&country=" + GameCanvas.encodeQueryValue(midlet.scoreForm.playerCountry) + "&score=" + score;
			httpConn = (HttpConnection) Connector.open(requestUrl);
			setProgress(1);
			// A non-200 answer is thrown so that the catch below shows it and sets status 4.
			if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new Exception("server answered " + httpConn.getResponseCode());
			}
			setProgress(2);
			inputStream = httpConn.openInputStream();
			StringBuffer answer = new StringBuffer();
			int ch;
			// Each byte becomes one char, so the answer is not decoded as UTF-8.
			while ((ch = inputStream.read()) != -1) {
				answer.append((char) ch);
			}
			setProgress(3);
			append(answer.toString());
			status = 3;
		} catch (Exception e) {
			append("Submission failed: " + e);
			status = 4;
		} finally {
			// Errors while closing are ignored, so status keeps the value set above.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpConn != null) {
					httpConn.close();
				}
			} catch (Exception closeError) {
			}
		}
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// Removes the gauge and the answer text. Status 0 stops TickTask from sending again.
			deleteAll();
			status = 0;
			Lohas.resultCode = 2;
			midlet.display.setCurrent(midlet.menuCanvas);
		}
	}
}
