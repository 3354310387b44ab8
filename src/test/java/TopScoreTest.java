/*
 * Drives the game's MIDlet through a simulated phone to check the top-five table: pound on the
 * submit screen opens the entry form only for a score beating the fifth, the form leads to a
 * country selection whose letter row wraps and scrolls, and the chosen record is saved best first.
 * The toCountrySelection helper is the shared path from the submit screen to that selection.
 * highlightedPlace reads the painted screen back as pixels to find the red letter. One test saves
 * to a file-backed record store and rereads it in a new phone after the first is destroyed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The top five kept on the phone: the form, the country selection and the record store
 */
public class TopScoreTest
{
	/** From the submit screen, # and the form's OK: the country selection */
	private static void toCountrySelection(Phone phone, String name)
	{
		// Pound must open the form with global submission off; OK must then return to the menu on
		// screen 60.
		phone.press(Phone.POUND);
		phone.shows(phone.midlet.entryForm);
		assertFalse(phone.midlet.entryForm.submitGlobal);
		phone.midlet.entryForm.nameField.setString(name);
		phone.midlet.entryForm.detailsField.setString("by the sea");
		phone.midlet.entryForm.commandAction(phone.midlet.entryForm.okCommand, phone.midlet.entryForm);
		phone.shows(phone.midlet.menu);
		assertEquals(60, phone.midlet.menu.screen);
	}

	@Test
	public void poundOpensTheFormOnlyForAScoreThatBeatsTheFifth()
	{
		Phone phone = new Phone();
		phone.playGame(45, 38);
		// Every stored score now equals the one just played, so it only ties the fifth and pound
		// must leave screen 2 showing.
		Arrays.fill(phone.midlet.scoreStore.scores, phone.midlet.gameCanvas.distance);
		phone.press(Phone.POUND);
		assertEquals("an equal score does not enter", 2, phone.midlet.menu.screen);
		assertEquals(phone.midlet.menu, phone.midlet.display.getCurrent());
		// Zeroing the fifth score lets a positive distance beat it; the two FIREs must bring back
		// the game canvas for another game.
		phone.midlet.scoreStore.scores[4] = 0;
		phone.press(Phone.FIRE);
		phone.press(Phone.FIRE);
		phone.shows(phone.midlet.gameCanvas);
		for (int i = 0; i < 5; i++)
		{
			phone.throwAt(45, 38);
		}
		// Waits for screen 29, with 200 as the bound.
		phone.until(() -> phone.midlet.menu.screen == 29, 200);
		toCountrySelection(phone, "Ann");
	}

	/** Which of the 15 letter places shows the selected letter, in red */
	private static int highlightedPlace(FuguCanvas menu)
	{
		Image image = Image.createImage(240, 320);
		menu.paint(image.getGraphics());
		// A 150 by 14 strip from (45, 30) holds the 15 places, each 10 pixels wide.
		int[] rgb = new int[150 * 14];
		image.getRGB(rgb, 0, 150, 45, 30, 150, 14);
		for (int i = 0; i < rgb.length; i++)
		{
			// Strong red with little green marks the highlight; a first match in column 93 gives
			// place 9.
			if ((rgb[i] & 0xFF0000) > 0x800000 && (rgb[i] & 0xFF00) < 0x4000)
			{
				return (i % 150) / 10;
			}
		}
		// -1 when no pixel in the strip is highlighted.
		return -1;
	}

	@Test
	public void countrySelectionWrapsScrollsAndStoresTheRecord()
	{
		Phone phone = new Phone();
		FuguCanvas menu = phone.midlet.menu;
		phone.playGame(45, 38);
		int score = phone.midlet.gameCanvas.distance;
		toCountrySelection(phone, "Ann");
		// LEFT from the first letter wraps to the last, drawn in the final place 14; RIGHT then
		// wraps back to index 0.
		phone.press(Phone.LEFT);
		assertEquals("z", menu.alphabet[menu.letterIndex]);
		assertEquals(14, highlightedPlace(menu));
		phone.press(Phone.RIGHT);
		assertEquals(0, menu.letterIndex);
		assertEquals(0, highlightedPlace(menu));
		// Sixteen RIGHTs reach index 16, beyond the 15 places, so the row must scroll and keep the
		// letter at place 14.
		for (int i = 0; i < 16; i++)
		{
			phone.press(Phone.RIGHT);
		}
		assertEquals("q", menu.alphabet[menu.letterIndex]);
		assertEquals("the row scrolls", 14, highlightedPlace(menu));
		for (int i = 0; i < 7; i++)
		{
			phone.press(Phone.LEFT);
		}
		assertEquals("j", menu.alphabet[menu.letterIndex]);
		assertEquals(9, highlightedPlace(menu));
		phone.press(Phone.UP);
		assertEquals("other", menu.countries[menu.letterIndex][menu.countryIndex]);
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		assertEquals("Japan", menu.countries[menu.letterIndex][menu.countryIndex]);
		phone.press(Phone.FIRE);
		assertEquals(2, menu.screen);
		// The record joins name, details and country, each followed by "::".
		assertEquals("Ann::by the sea::Japan::", phone.midlet.scoreStore.record);
		assertEquals("Ann", phone.midlet.scoreStore.names[0]);
		assertEquals(score, phone.midlet.scoreStore.scores[0]);
		assertEquals(score, phone.midlet.entryForm.score);
	}

	@Test
	public void topFiveStayBestFirstInTheRecordStore()
	{
		Phone phone = new Phone();
		ScoreStore store = phone.midlet.scoreStore;
		assertArrayEquals(new String[] {"---", "---", "---", "---", "---"}, store.names);
		// Seven saves compete for five places: the two 50s keep their save order (P1 before P3),
		// and 10 and 5 drop out.
		int[] played = {30, 50, 10, 50, 20, 40, 5};
		for (int i = 0; i < played.length; i++)
		{
			store.record = "P" + i + "::details::Peru::";
			phone.midlet.gameCanvas.distance = played[i];
			store.save();
		}
		// A new ScoreStore on the same midlet supplies the names and scores checked below.
		ScoreStore reread = new ScoreStore(phone.midlet);
		assertArrayEquals(new String[] {"P1", "P3", "P5", "P0", "P4"}, reread.names);
		assertArrayEquals(new int[] {50, 50, 40, 30, 20}, reread.scores);
	}

	@Test
	public void topScoreShowsTheNewPlayerAfterARestart()
	{
		// Clearing the emulator folder in the home directory empties the file store, which the
		// "---" and 0 in second place rely on.
		deleteAll(new File(System.getProperty("user.home"), ".microemulator"));
		Phone phone = new Phone("--rms", "file");
		phone.playGame(45, 38);
		int score = phone.midlet.gameCanvas.distance;
		toCountrySelection(phone, "Bea");
		phone.press(Phone.FIRE);
		phone.midlet.notifyDestroyed();

		// A second phone on the same file store must see the record saved before the first was
		// destroyed.
		Phone again = new Phone("--rms", "file");
		again.openMenuItem(3);
		assertEquals(13, again.midlet.menu.screen);
		assertEquals("Bea", again.midlet.scoreStore.names[0]);
		assertEquals(score, again.midlet.scoreStore.scores[0]);
		assertEquals("---", again.midlet.scoreStore.names[1]);
		assertEquals(0, again.midlet.scoreStore.scores[1]);
		assertTrue(score > 0);
	}

	private static void deleteAll(File f)
	{
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// delete's result is ignored.
		File[] inside = f.listFiles();
		if (inside != null)
		{
			for (File g : inside)
			{
				deleteAll(g);
			}
		}
		f.delete();
	}
}
