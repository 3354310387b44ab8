import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Sends a score to the global score server and shows what came back; a key returns to the main menu
 * 
 */
public final class MessageCanvas extends Canvas implements Runnable
{
	/**
	 * Shown when the server gives no answer
	 */
	static final String[] FAILED = new String[] {"The score server", "could not be reached."};
	
	AroundS3 midlet;
	
	/**
	 * The lines on screen
	 */
	volatile String[] lines = new String[0];
	
	/**
	 * The body of the submission: the score on the first line, the name on the second
	 */
	String submission;

	/**
	 * Constructor for the MessageCanvas
	 * 
	 * @param m		The midlet, whose properties name the server
	 */
	public MessageCanvas(AroundS3 m)
	{
		midlet = m;
	}

	/**
	 * Starts sending the score and the player's name
	 */
	void showMessage(int score, String playerName)
	{
		// For example, score 1234 and name Bob give the body "1234\nBob\n".
		submission = score + "\n" + playerName + "\n";
		lines = new String[] {"Sending your score..."};
		// One new thread per submission, because the HTTP exchange blocks until the server
		// answers.
		new Thread(this).start();
	}

	/**
	 * Sends the submission, off the timer's thread
	 */
	public void run()
	{
		try
		{
			lines = split(exchange(midlet, "/submit", submission));
		}
		catch (Exception e)
		{
			lines = FAILED;
		}
	}

	/**
	 * Called by the update task
	 */
	void tick()
	{
		repaint();
	}

	protected void paint(Graphics g)
	{
		g.setColor(16, 24, 48);
		g.fillRect(0, 0, 240, 320);
		// The reference is read once, so a swap during the loop cannot mix two answers.
		String[] shown = lines;
		for (int i = 0; i < shown.length; i++)
		{
			TextDrawer.drawText(g, shown[i], 120, 100 + i * 16, Graphics.TOP | Graphics.LEFT, TextDrawer.plainFont);
		}
		TextDrawer.drawText(g, "Press any key", 120, 260, Graphics.TOP | Graphics.LEFT, TextDrawer.plainFont);
	}

	protected void keyPressed(int keyCode)
	{
		backToMenu(midlet);
	}

	/**
	 * Shows the main menu and gives the timer back to it
	 */
	static void backToMenu(AroundS3 midlet)
	{
		midlet.menu.screen = 2;
		midlet.updateTask.state = 0;
		midlet.display.setCurrent(midlet.menu);
	}

	/**
	 * Asks the global score server, whose address is a MIDlet property, with a POST when there is a
	 * body and a GET when there is none
	 * 
	 * @return	the text of the answer
	 */
	static String exchange(AroundS3 midlet, String path, String body) throws IOException
	{
		String server = midlet.getAppProperty(AroundS3.SERVER_PROPERTY);
		// Without the JAD attribute no connection is attempted.
		if (server == null)
		{
			throw new IOException("no " + AroundS3.SERVER_PROPERTY);
		}
		HttpConnection c = (HttpConnection) Connector.open(server + path);
		try
		{
			if (body != null)
			{
				byte[] data = body.getBytes("UTF-8");
				c.setRequestMethod(HttpConnection.POST);
				c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
				OutputStream out = c.openOutputStream();
				out.write(data);
				out.close();
			}
			// Only 200 counts as an answer. The status is checked before the body is read.
			if (c.getResponseCode() != HttpConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + c.getResponseCode());
			}
			InputStream in = c.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
			{
				bytes.write(b);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		}
		finally
		{
			// Closes the connection on every path, including an error status or a failed read.
			c.close();
		}
	}

	/**
	 * Splits a text into its lines
	 */
	static String[] split(String text)
	{
		Vector found = new Vector();
		int start = 0;
		// Empty text gives no lines. A trailing newline adds no empty last line. "a\n\nb" gives
		// "a", "" and "b".
		while (start < text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
			{
				end = text.length();
			}
			found.addElement(text.substring(start, end));
			start = end + 1;
		}
		String[] result = new String[found.size()];
		found.copyInto(result);
		return result;
	}

}
