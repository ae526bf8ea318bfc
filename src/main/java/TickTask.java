import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

/**
 * Run by the timer every 100 ms: repaints the canvas that is shown, whose
 * paint() moves the game on, and starts a score submission that is shown.
 */
final class TickTask extends TimerTask {
	private Lohas midlet;

	TickTask(Lohas midlet) {
		this.midlet = midlet;
	}

	public void run() {
		Displayable shown = midlet.display.getCurrent();
		if (shown == null) {
			return;
		}
		if (shown == midlet.menuCanvas) {
			midlet.menuCanvas.repaintAll();
		} else if (shown == midlet.gameCanvas) {
			midlet.gameCanvas.repaint();
		} else if (shown == midlet.highScoreView && midlet.highScoreView.status == 1) {
			midlet.highScoreView.send();
		}
	}
}
