import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text in the colours of a palette. The .fnt file names the
 * MIDP font that the text is drawn with: lines "face=", "style=" and "size=".
 */
final class ImageFont {
	private Font font;

	private int[][] palette;

	private int style;

	private ImageFont(Font font, int[][] palette) {
		this.font = font;
		this.palette = palette;
	}

	// read the font description and build the font for the palette
	static ImageFont loadFont(String path, int[][] palette) throws IOException {
		InputStream is = ImageFont.class.getResourceAsStream(path);
		if (is == null) {
			throw new IOException("no font " + path);
		}
		StringBuffer text = new StringBuffer();
		int ch;
		while ((ch = is.read()) != -1) {
			text.append((char) ch);
		}
		is.close();

		String description = text.toString();
		String faceName = valueOf(description, "face");
		int face = Font.FACE_SYSTEM;
		if (faceName.equals("monospace")) {
			face = Font.FACE_MONOSPACE;
		} else if (faceName.equals("proportional")) {
			face = Font.FACE_PROPORTIONAL;
		}
		int fontStyle = Font.STYLE_PLAIN;
		if (valueOf(description, "style").equals("bold")) {
			fontStyle = Font.STYLE_BOLD;
		}
		String sizeName = valueOf(description, "size");
		int size = Font.SIZE_SMALL;
		if (sizeName.equals("medium")) {
			size = Font.SIZE_MEDIUM;
		} else if (sizeName.equals("large")) {
			size = Font.SIZE_LARGE;
		}
		return new ImageFont(Font.getFont(face, fontStyle, size), palette);
	}

	// the value of a "key=value" line, or "" when there is none
	private static String valueOf(String description, String key) {
		int start = description.indexOf(key + "=");
		if (start == -1) {
			return "";
		}
		start += key.length() + 1;
		int end = description.indexOf('\n', start);
		if (end == -1) {
			end = description.length();
		}
		return description.substring(start, end).trim();
	}

	// pick the palette row the text is drawn in
	void setStyle(int style) {
		this.style = style;
	}

	void drawString(Graphics g, String text, int x, int y, int anchor) {
		g.setFont(font);
		g.setColor(palette[style][0]);
		g.drawString(text, x, y, anchor);
	}

	void drawText(Graphics g, String text, int x, int y, int anchor) {
		drawString(g, text, x, y, anchor);
	}
}
