/*
 * Covers the splash, main menu navigation with wrapping, the plain items, the sound toggle,
 * leaving the MIDlet, and the horizontal centring of TextDrawer, all on the real MIDlet booted by
 * Phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The start, the main menu and its plain items, through the real MIDlet
 */
public class MenuTest
{
	@Test
	public void timerFillsTheSplashBarThenFireOpensTheMainMenu()
	{
		// Keeping the timer lets the splash bar fill in real time; progress is sampled every 10 ms
		// and the largest value kept.
		Phone phone = new Phone(true);
		FuguCanvas menu = phone.midlet.menu;
		int seen = 0;
		for (int i = 0; i < 500 && menu.screen == 0; i++)
		{
			seen = Math.max(seen, menu.progress);
			Phone.sleep(10);
		}
		assertEquals("intro screen", 1, menu.screen);
		assertTrue("the bar filled up to " + seen, seen >= 50);
		assertEquals(0, menu.progress);
		// The timer is cancelled once the intro shows, so only the test's own presses and ticks
		// change the menu.
		phone.midlet.timer.cancel();
		phone.press(Phone.FIRE);
		assertEquals(2, menu.screen);
	}

	@Test
	public void selectionWrapsAtBothEnds()
	{
		Phone phone = new Phone();
		phone.toMainMenu();
		FuguCanvas menu = phone.midlet.menu;
		// Selection wraps: UP from item 0 reaches item 6 and DOWN from 6 gives 0; three more DOWNs
		// select item 3, Top Score.
		phone.press(Phone.UP);
		assertEquals(6, menu.selected);
		phone.press(Phone.DOWN);
		assertEquals(0, menu.selected);
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals("Top Score", 13, menu.screen);
	}

	@Test
	public void instructionsAndAboutReturnToTheMainMenu()
	{
		Phone phone = new Phone();
		FuguCanvas menu = phone.midlet.menu;
		phone.openMenuItem(1);
		assertEquals(11, menu.screen);
		phone.press(Phone.FIRE);
		assertEquals(2, menu.screen);
		// Four DOWNs from item 1 select item 5, About, on screen 15.
		for (int i = 0; i < 4; i++)
		{
			phone.press(Phone.DOWN);
		}
		phone.press(Phone.FIRE);
		assertEquals(15, menu.screen);
		phone.press(Phone.FIRE);
		assertEquals(2, menu.screen);
	}

	@Test
	public void soundItemFlipsTheLabelAndTheMusic()
	{
		Phone phone = new Phone();
		FuguCanvas menu = phone.midlet.menu;
		phone.toMainMenu();
		// Menu music plays on the main menu; item 2 flips the label and soundOff and leaves the
		// player PREFETCHED, and a second FIRE restores all three.
		assertEquals(Player.STARTED, menu.midiPlayer.getState());
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		phone.tick();
		assertEquals("Sound OFF", menu.mainMenuItems[2]);
		assertEquals(1, menu.soundOff);
		assertEquals(2, menu.screen);
		assertEquals(Player.PREFETCHED, menu.midiPlayer.getState());
		phone.press(Phone.FIRE);
		phone.tick();
		assertEquals("Sound ON", menu.mainMenuItems[2]);
		assertEquals(0, menu.soundOff);
		assertEquals(Player.STARTED, menu.midiPlayer.getState());
	}

	@Test
	public void exitEndsTheMidletAndStopsItsTimer()
	{
		// The timer is kept so the test can see it stop: a cancelled java.util.Timer throws
		// IllegalStateException from schedule.
		Phone phone = new Phone(true);
		phone.toMainMenu();
		phone.press(Phone.UP);
		// UP wraps to Exit; keyPressed is called directly because press would run a tick on the
		// ending MIDlet.
		phone.midlet.menu.keyPressed(Phone.FIRE);
		phone.ended();
		try
		{
			phone.midlet.timer.schedule(new TimerTask()
			{
				public void run()
				{
				}
			}, 0);
			fail("the timer still runs");
		}
		catch (IllegalStateException stopped)
		{
		}
	}

	@Test
	public void textIsCentredOnX()
	{
		// Booting a phone gives the LCDUI classes a host; a new mutable image starts white.
		new Phone();
		Image image = Image.createImage(240, 40);
		Graphics g = image.getGraphics();
		TextDrawer.drawText(g, "Global Scorecard", 120, 2, Graphics.TOP | Graphics.LEFT, TextDrawer.countryFont);
		TextDrawer.drawTextSpaced(g, "select your country", 120, 20, Graphics.TOP | Graphics.LEFT, 3, TextDrawer.countrySelectedFont);
		for (int row = 0; row < 2; row++)
		{
			int[] rgb = new int[240 * 18];
			image.getRGB(rgb, 0, 240, 0, row * 18, 240, 18);
			int left = 240, right = -1;
			for (int i = 0; i < rgb.length; i++)
			{
				if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF)
				{
					left = Math.min(left, i % 240);
					right = Math.max(right, i % 240);
				}
			}
			// Each 18-pixel row must hold drawing wider than 40 pixels whose left and right edges
			// add up to within 6 of 240, e.g. 60 and 182, despite the LEFT anchor.
			assertTrue("row " + row + " drawn from " + left + " to " + right, right > left + 40 && Math.abs(left + right - 240) <= 6);
		}
	}
}
