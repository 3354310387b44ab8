import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the text of every canvas. A style is a font and a colour; the text is centred on the x
 * it is given, and the anchor only sets the vertical placement.
 * 
 */
public final class TextDrawer 
{
	/**
	 * Menu and notes text, on the dark menu background
	 */
	static final int plainFont = 0;
	
	/**
	 * The selected menu item
	 */
	static final int selectedFont = 1;
	
	/**
	 * Country screen text, on light grey
	 */
	static final int countryFont = 2;
	
	/**
	 * The selected letter and country
	 */
	static final int countrySelectedFont = 3;
	
	/**
	 * The PAUSA text on the grey pause bar
	 */
	static final int pauseStyle = 4;
	
	/**
	 * Country names on the signs along the course
	 */
	static final int labelStyle = 5;
	
	/**
	 * Indexed by the style constants. Entries 0 to 5 here and in colours must stay in the order of
	 * those constants.
	 */
	private static final Font[] fonts = new Font[] {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)};
	
	private static final int[] colours = new int[] {0xFFFFFF, 0xFFCC00, 0x000000, 0xD00000, 0x000000, 0xFFFFFF};

	/**
	 * Draws a string in one piece
	 */
	static void drawText(Graphics g, String s, int x, int y, int anchor, int style)
	{
		g.setFont(fonts[style]);
		g.setColor(colours[style]);
		// The horizontal bits of the anchor are dropped. Text is always centred on x.
		g.drawString(s, x, y, Graphics.HCENTER | vertical(anchor));
	}

	/**
	 * Draws a string character by character, with spacing pixels between the characters
	 */
	static void drawTextSpaced(Graphics g, String s, int x, int y, int anchor, int spacing, int style)
	{
		drawChars(g, s, x, y, anchor, spacing, style, colours[style]);
	}

	/**
	 * Draws spaced text over a black shadow one pixel down and right, so it stands out on a picture
	 */
	static void drawTextStyled(Graphics g, String s, int x, int y, int anchor, int spacing, int style)
	{
		// The shadow goes first so the coloured text lies on top of it.
		drawChars(g, s, x + 1, y + 1, anchor, spacing, style, 0x000000);
		drawChars(g, s, x, y, anchor, spacing, style, colours[style]);
	}

	private static void drawChars(Graphics g, String s, int x, int y, int anchor, int spacing, int style, int colour)
	{
		Font font = fonts[style];
		g.setFont(font);
		g.setColor(colour);
		// Total width is the string plus the gaps between characters. For a 100 px string of 10
		// characters with spacing 3, the width is 127 and left is x - 63. An empty string draws
		// nothing.
		int left = x - (font.stringWidth(s) + spacing * (s.length() - 1)) / 2;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			g.drawChar(c, left, y, Graphics.LEFT | vertical(anchor));
			left += font.charWidth(c) + spacing;
		}
	}

	private static int vertical(int anchor)
	{
		// Keeps only the vertical bits. An anchor with none of them, such as LEFT alone, becomes
		// TOP.
		int v = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE);
		return v == 0 ? Graphics.TOP : v;
	}

}
