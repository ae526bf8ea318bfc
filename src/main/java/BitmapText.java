import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Small text of the name-entry keyboard and the country picker; a style is
 * the colour the text is drawn in.
 */
final class BitmapText {
	// white, on the black keys
	static final int lightStyle = 0xffffff;

	// the highlighted item on green
	static final int highlightStyle = 0xc00000;

	// the other items on green
	static final int plainStyle = 0x000000;

	private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private BitmapText() {
	}

	static void drawText(Graphics g, String text, int x, int y, int spacing, int style) {
		drawAnchoredText(g, text, x, y, Graphics.LEFT | Graphics.TOP, spacing, style);
	}

	static void drawAnchoredText(Graphics g, String text, int x, int y, int anchor, int spacing, int style) {
		g.setFont(font);
		g.setColor(style);
		g.drawString(text, x, y, anchor);
	}
}
