import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Retrieves the global scorecard from the score server and shows it; a key returns to the main menu
 * 
 */
public final class ScorecardCanvas extends Canvas implements Runnable
{
	AroundS3 midlet;
	
	/**
	 * 1 asks the next tick to retrieve the scorecard, 2 while it is retrieved, 3 once it is shown
	 */
	int mode;
	
	/**
	 * The lines on screen
	 */
	volatile String[] lines = new String[0];

	/**
	 * Constructor for the ScorecardCanvas
	 * 
	 * @param m		The midlet, whose properties name the server
	 */
	public ScorecardCanvas(AroundS3 m)
	{
		midlet = m;
	}

	/**
	 * Called by the update task
	 */
	void tick()
	{
		// Mode moves to 2 before the thread starts, so later ticks never start a second retrieval.
		if (mode == 1)
		{
			mode = 2;
			lines = new String[] {"Retrieving..."};
			new Thread(this).start();
		}
		repaint();
	}

	/**
	 * Retrieves the scorecard, off the timer's thread. The server answers name and score, separated by
	 * a tab, one line each, best first.
	 */
	public void run()
	{
		try
		{
			String[] entries = MessageCanvas.split(MessageCanvas.exchange(midlet, "/scores", null));
			String[] shown = new String[entries.length];
			for (int i = 0; i < entries.length; i++)
			{
				// A line without a tab makes substring throw. That exception lands in the catch
				// and shows FAILED.
				int tab = entries[i].indexOf('\t');
				// "Cid\t900" at index 0 becomes "1. Cid  900".
				shown[i] = (i + 1) + ". " + entries[i].substring(0, tab) + "  " + entries[i].substring(tab + 1);
			}
			lines = shown.length == 0 ? new String[] {"No scores yet"} : shown;
		}
		catch (Exception e)
		{
			lines = MessageCanvas.FAILED;
		}
		// Set after success or failure alike.
		mode = 3;
	}

	protected void paint(Graphics g)
	{
		g.setColor(16, 24, 48);
		g.fillRect(0, 0, 240, 320);
		TextDrawer.drawText(g, "Global Scorecard", 120, 40, Graphics.TOP | Graphics.LEFT, TextDrawer.selectedFont);
		String[] shown = lines;
		for (int i = 0; i < shown.length; i++)
		{
			TextDrawer.drawText(g, shown[i], 120, 80 + i * 16, Graphics.TOP | Graphics.LEFT, TextDrawer.plainFont);
		}
		TextDrawer.drawText(g, "Press any key", 120, 260, Graphics.TOP | Graphics.LEFT, TextDrawer.plainFont);
	}

	protected void keyPressed(int keyCode)
	{
		// A new retrieval needs mode 1 again.
		mode = 0;
		MessageCanvas.backToMenu(midlet);
	}

}
