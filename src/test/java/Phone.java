import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the real MIDlet in MicroEmulator with no display and drives it as its timer and the keys do.
 */
final class Phone
{
	/**
	 * STAR and POUND are the character codes of '*' and '#', as MIDP defines KEY_STAR and
	 * KEY_POUND.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42, POUND = 35;

	final AroundS3 midlet;

	/** Starts the MIDlet and stops its timer, so that the test runs each tick itself */
	Phone(String... hostArgs)
	{
		this(false, hostArgs);
	}

	Phone(boolean keepTimer, String... hostArgs)
	{
		// The record store lives in memory, so every Phone starts with no saved scores.
		List<String> args = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--rms", "memory"));
		args.addAll(Arrays.asList(hostArgs));
		args.add("AroundS3");
		Headless.main(args.toArray(new String[0]));
		midlet = (AroundS3) MIDletBridge.getCurrentMIDlet();
		if (!keepTimer)
		{
			// With the timer stopped, only tick runs the update task, which keeps the tests
			// repeatable.
			midlet.timer.cancel();
		}
		shows(midlet.menu);
	}

	/** One run of the update task, and the paint that it asks for */
	void tick()
	{
		midlet.updateTask.run();
		Displayable d = midlet.display.getCurrent();
		if (d instanceof Canvas)
		{
			((Canvas) d).serviceRepaints();
		}
	}

	/** Ticks until the condition holds, at most max times */
	void until(BooleanSupplier condition, int max)
	{
		for (int i = 0; i < max; i++)
		{
			if (condition.getAsBoolean())
			{
				return;
			}
			tick();
		}
		// Checked once more after the last tick, so a condition reached on exactly the max-th tick
		// still passes.
		if (!condition.getAsBoolean())
		{
			fail("not reached in " + max + " ticks");
		}
	}

	/** Waits until the host shows d: setCurrent takes effect a moment later */
	void shows(Displayable d)
	{
		for (int i = 0; i < 500 && midlet.display.getCurrent() != d; i++)
		{
			sleep(10);
		}
		assertSame(d, midlet.display.getCurrent());
	}

	/** Presses a key on the screen shown, then lets it paint */
	void press(int key)
	{
		Displayable d = midlet.display.getCurrent();
		// The key goes straight to keyPressed of the canvas shown, as no real key events arrive.
		if (d == midlet.menu)
		{
			midlet.menu.keyPressed(key);
		}
		else if (d == midlet.gameCanvas)
		{
			midlet.gameCanvas.keyPressed(key);
		}
		else if (d == midlet.messageCanvas)
		{
			midlet.messageCanvas.keyPressed(key);
		}
		else if (d == midlet.scorecardCanvas)
		{
			midlet.scorecardCanvas.keyPressed(key);
		}
		else
		{
			fail("no canvas shown: " + d);
		}
		// The tick lets the screen act on the key before the next check.
		tick();
	}

	/** From the splash, goes on to the main menu */
	void toMainMenu()
	{
		until(() -> midlet.menu.screen == 1, 30);
		press(FIRE);
	}

	/** From the splash, opens main menu item i */
	void openMenuItem(int i)
	{
		toMainMenu();
		for (int k = 0; k < i; k++)
		{
			press(DOWN);
		}
		press(FIRE);
	}

	/** From the intro screen, starts a game through the story screen */
	void startGame()
	{
		openMenuItem(0);
		press(FIRE);
		shows(midlet.gameCanvas);
	}

	/** Waits for the walk, then swings the angle and the power to the given values and throws */
	void aim(int angle, int power)
	{
		GameScreen g = midlet.gameCanvas;
		until(() -> g.aiming && g.angle == angle, 200);
		press(FIRE);
		until(() -> g.power >= power, 50);
		press(FIRE);
	}

	/** Throws, and ticks until the throw has ended */
	void throwAt(int angle, int power)
	{
		aim(angle, power);
		until(() -> !midlet.gameCanvas.launched, 2000);
	}

	/** Plays a whole game of five throws, to the submit screen */
	void playGame(int angle, int power)
	{
		startGame();
		for (int i = 0; i < 5; i++)
		{
			throwAt(angle, power);
		}
		until(() -> midlet.menu.screen == 29, 200);
		shows(midlet.menu);
	}

	/** Waits until the host has ended the MIDlet */
	void ended()
	{
		// Polls for up to 5 seconds, because the host ends the MIDlet on its own thread.
		for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
		{
			sleep(10);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
