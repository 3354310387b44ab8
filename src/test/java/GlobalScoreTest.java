/*
 * Checks sending a score and reading the global scorecard over HTTP against the server started by
 * ScoreServer on a free local port. Each phone learns the address from a temporary JAD file, which
 * MessageCanvas.exchange reads back as the Score-Server-URL property. Helpers play a game to the
 * submit screen, open the scorecard and go back to the main menu; the last test points the phone
 * at a port with no listener.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The global score submission and scorecard, against the stand-in server of stubs/ on a free local port
 */
public class GlobalScoreTest
{
	HttpServer server;

	/**
	 * Stops the server after each test without delay; it stays null in the test that never starts
	 * one.
	 */
	@After
	public void stopServer()
	{
		if (server != null)
		{
			server.stop(0);
		}
	}

	/** Boots the phone with the server's address in its JAD properties */
	private static Phone phoneFor(int port) throws IOException
	{
		Path jad = Files.createTempFile("AroundS3", ".jad");
		// The JAD needs a MIDlet-1 line to name the MIDlet, and its Score-Server-URL line is the
		// property the MIDlet reads.
		Files.write(jad, ("MIDlet-1: AroundS3,,AroundS3\nScore-Server-URL: http://localhost:" + port + "\n").getBytes(StandardCharsets.UTF_8));
		return new Phone("--propertiesjad", jad.toString());
	}

	private Phone phoneWithServer() throws IOException
	{
		// Port 0 lets the system pick a free port, read back from the server's address.
		server = ScoreServer.start(0);
		return phoneFor(server.getAddress().getPort());
	}

	/**
	 * Talks to the server directly, without the phone: with a body the connection sends a POST,
	 * with none a GET, as exchange does.
	 */
	private String ask(String path, String body) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + path).openConnection();
		if (body != null)
		{
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream())
			{
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** After a game: * at the submit screen, the form, the country; returns the final score */
	private static int submitAfterAGame(Phone phone, String name)
	{
		// STAR on the submit screen opens the form with submitGlobal set. The form has no key
		// handling, so OK is sent with a direct commandAction call; FIRE on the country screen
		// then stores the record and starts the sending.
		phone.playGame(45, 38);
		phone.press(Phone.STAR);
		EntryForm form = phone.midlet.entryForm;
		phone.shows(form);
		assertTrue(form.submitGlobal);
		form.nameField.setString(name);
		form.commandAction(form.okCommand, form);
		phone.shows(phone.midlet.menu);
		phone.press(Phone.FIRE);
		phone.shows(phone.midlet.messageCanvas);
		assertEquals(3, phone.midlet.updateTask.state);
		return phone.midlet.gameCanvas.distance;
	}

	/** * on the Global Scorecard notes; waits until the scorecard shows what came back */
	private static ScorecardCanvas continueToTheScorecard(Phone phone)
	{
		// The loop must tick, as only the scorecard's tick starts the fetch thread; it waits up to
		// about 5 seconds for mode 3.
		phone.press(Phone.STAR);
		ScorecardCanvas scorecard = phone.midlet.scorecardCanvas;
		phone.shows(scorecard);
		for (int i = 0; i < 500 && scorecard.mode != 3; i++)
		{
			phone.tick();
			Phone.sleep(10);
		}
		return scorecard;
	}

	private static void keyReturnsToTheMainMenu(Phone phone)
	{
		// Any key leaves; FIRE stands for it.
		phone.press(Phone.FIRE);
		phone.shows(phone.midlet.menu);
		assertEquals(2, phone.midlet.menu.screen);
		assertEquals(0, phone.midlet.updateTask.state);
	}

	@Test
	public void starSendsTheScoreAndShowsTheAnswer() throws IOException
	{
		Phone phone = phoneWithServer();
		int score = submitAfterAGame(phone, "Bob");
		MessageCanvas message = phone.midlet.messageCanvas;
		// Sending runs on its own thread, so this waits until the first line no longer reads
		// Sending.
		for (int i = 0; i < 500 && message.lines[0].startsWith("Sending"); i++)
		{
			Phone.sleep(10);
		}
		assertEquals("Score sent!", message.lines[0]);
		assertEquals("Bob " + score, message.lines[1]);
		assertEquals("Bob", phone.midlet.scoreStore.names[0]);
		// The server now holds one tab-separated line, and the score was kept on the phone as the
		// first place as well.
		assertEquals("Bob\t" + score + "\n", ask("/scores", null));
		keyReturnsToTheMainMenu(phone);
	}

	@Test
	public void scorecardListsWhatTheServerHoldsBestFirst() throws IOException
	{
		Phone phone = phoneWithServer();
		// Ann and Dee tie at 300; the scorecard must keep them in the order they were sent, behind
		// Cid's 900.
		ask("/submit", "300\nAnn\n");
		ask("/submit", "900\nCid\n");
		ask("/submit", "300\nDee\n");
		// Item 4 is the notes screen 14; POUND returns to the main menu, and FIRE opens the notes
		// again, from which STAR goes on to the scorecard.
		phone.openMenuItem(4);
		assertEquals(14, phone.midlet.menu.screen);
		phone.press(Phone.POUND);
		assertEquals(2, phone.midlet.menu.screen);
		phone.press(Phone.FIRE);
		ScorecardCanvas scorecard = continueToTheScorecard(phone);
		assertArrayEquals(new String[] {"1. Cid  900", "2. Ann  300", "3. Dee  300"}, scorecard.lines);
		keyReturnsToTheMainMenu(phone);
		assertEquals(0, scorecard.mode);
	}

	@Test
	public void withNoServerBothScreensSayItCouldNotBeReached() throws IOException
	{
		int port;
		// Closing the socket frees a port that nothing listens on, so both exchanges fail.
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		Phone phone = phoneFor(port);
		submitAfterAGame(phone, "Eve");
		MessageCanvas message = phone.midlet.messageCanvas;
		// The loop compares by reference, since a failure assigns the FAILED array itself.
		for (int i = 0; i < 500 && message.lines != MessageCanvas.FAILED; i++)
		{
			Phone.sleep(10);
		}
		assertArrayEquals(MessageCanvas.FAILED, message.lines);
		// The score is stored on the phone before the sending, so a failed send keeps it there.
		assertEquals("still kept on the phone", "Eve", phone.midlet.scoreStore.names[0]);
		keyReturnsToTheMainMenu(phone);

		for (int i = 0; i < 4; i++)
		{
			phone.press(Phone.DOWN);
		}
		phone.press(Phone.FIRE);
		ScorecardCanvas scorecard = continueToTheScorecard(phone);
		assertArrayEquals(MessageCanvas.FAILED, scorecard.lines);
		keyReturnsToTheMainMenu(phone);
	}
}
