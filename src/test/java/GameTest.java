/*
 * Drives the story, the throwing game and its pause menu through a Phone that boots the real
 * MIDlet with its timer stopped, so each test advances the game one update at a time with tick,
 * until and press, then reads fields of the menu and game canvases. Helpers at the bottom chain
 * together: one throw, the pause menu, then a check that the same game resumes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The story, the throwing game and its pause menu, through the real MIDlet
 */
public class GameTest
{
	/**
	 * JUnit makes a new instance for each test, so each test boots its own MIDlet, with a record
	 * store kept in memory by Phone.
	 */
	Phone phone = new Phone();
	FuguCanvas menu = phone.midlet.menu;
	GameScreen game = phone.midlet.gameCanvas;

	@Test
	public void storyPagesThenFireStartsAGame()
	{
		// Item 0 opens the story on screen 10; the test expects two DOWN presses to reach page 1
		// but a single UP to go back to page 0.
		phone.openMenuItem(0);
		assertEquals(10, menu.screen);
		assertEquals(0, menu.pageIndex);
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		assertEquals(1, menu.pageIndex);
		phone.press(Phone.UP);
		assertEquals(0, menu.pageIndex);
		phone.press(Phone.FIRE);
		// FIRE on the story hands the timer to the game (update task state 1) with all 5 throws
		// and the player at x 189.
		phone.shows(game);
		assertEquals(1, phone.midlet.updateTask.state);
		assertEquals(5, game.ammo);
		assertEquals(189, game.masterX);
	}

	@Test
	public void fiveThrowsEndWithTheScorecardAndTheSubmitScreen()
	{
		phone.startGame();
		// The player walks for 27 ticks; only the 28th tick starts the aiming.
		for (int i = 0; i < 27; i++)
		{
			phone.tick();
		}
		assertFalse("still walking", game.aiming);
		phone.tick();
		assertTrue(game.aiming);
		// The angle climbs to 90 and then swings back by 5 a tick, so one tick after 90 it reads
		// 85.
		phone.until(() -> game.angle == 90, 20);
		phone.tick();
		assertEquals("the angle swings back", 85, game.angle);
		assertEquals("no power before the angle is locked", 0, game.power);
		// The first FIRE locks the angle and starts the power, which is 4 after one tick; the
		// second FIRE throws and uses one of the five.
		phone.press(Phone.FIRE);
		phone.tick();
		assertEquals("locked", 85, game.angle);
		assertEquals(4, game.power);
		phone.until(() -> game.power == 38, 20);
		phone.press(Phone.FIRE);
		assertTrue(game.launched);
		assertEquals(4, game.ammo);
		phone.until(() -> !game.launched, 2000);
		assertTrue(game.distance > 0);
		for (int i = 0; i < 4; i++)
		{
			phone.throwAt(45, 38);
		}
		assertEquals(0, game.ammo);
		// One tick after the scorecard appears, the final score gets a tenth digit: a distance of
		// 123 with extra digit 7 becomes 1237. Screen 29 is the submit screen, and the menu takes
		// the timer back (state 0).
		phone.until(() -> game.scorecardActive, 1);
		phone.tick();
		int distance = game.distance;
		int extraDigit = game.extraDigit;
		phone.until(() -> menu.screen == 29, 60);
		phone.shows(menu);
		assertEquals(distance * 10 + extraDigit, game.distance);
		assertEquals(0, phone.midlet.updateTask.state);
		assertEquals("Start Game", menu.mainMenuItems[0]);
	}

	@Test
	public void fallIntoTheWaterPutsThePlayerBackAtTheCheckpoint()
	{
		phone.startGame();
		// A throw at angle 10 and power 22 lands in the water; after the splash, masterX plus
		// esPos is 189 again, the starting point.
		phone.aim(10, 22);
		phone.until(() -> game.splashState == 1, 300);
		phone.until(() -> !game.launched, 20);
		assertEquals(0, game.splashState);
		assertEquals(-90, game.masterX);
		assertEquals(189, game.masterX + game.esPos);
		assertFalse("walks again", game.aiming);
	}

	@Test
	public void balloonRideCarriesThePlayerAndTheDistanceOn()
	{
		phone.startGame();
		// On the balloon, ballX stays 25 left of masterX and masterX falls 4 a frame, so 30 frames
		// move it 120. The distance follows masterX: at -90 it is (144 + 90) / 6 = 39.
		phone.aim(45, 38);
		phone.until(() -> game.onBalloon, 300);
		assertEquals(game.masterX - 25, game.ballX);
		int x = game.masterX;
		int distance = game.distance;
		phone.until(() -> game.balloonFrame == 30, 40);
		assertEquals(x - 30 * 4, game.masterX);
		assertEquals((144 - game.masterX) / 6, game.distance);
		assertTrue(game.distance > distance);
		phone.until(() -> !game.onBalloon, 120);
		assertEquals(20, game.power);
		phone.until(() -> !game.launched, 500);
		assertEquals(-1322, game.masterX);
	}

	@Test
	public void obstacleThrowsThePlayerBackWithLessPowerAndASound()
	{
		phone.startGame();
		// Angle 5 and power 26 hit an obstacle; before holds the power of the tick before the
		// bounce. The loss is a tenth but at least 1: 26 drops to 24, 5 to 4.
		phone.aim(5, 26);
		assertNotEquals(Player.STARTED, game.hitPlayer.getState());
		int before = game.power;
		for (int i = 0; i < 300 && game.bounceDir == 0; i++)
		{
			before = game.power;
			phone.tick();
		}
		assertEquals("a tenth of the power is lost", before - Math.max(1, before / 10), game.power);
		assertEquals(Player.STARTED, game.hitPlayer.getState());
	}

	@Test
	public void gameSoundsFollowTheSoundSetting()
	{
		// Item 2 turns the sound off; two UP presses go back to item 0, then FIRE opens the story
		// and FIRE starts the game. Neither the hit sound nor the menu music may start.
		phone.openMenuItem(2);
		phone.tick();
		assertEquals(1, menu.soundOff);
		phone.press(Phone.UP);
		phone.press(Phone.UP);
		phone.press(Phone.FIRE);
		phone.press(Phone.FIRE);
		phone.shows(game);
		phone.aim(5, 26);
		phone.until(() -> game.bounceDir == 1, 300);
		assertNotEquals(Player.STARTED, game.hitPlayer.getState());
		assertNotEquals(Player.STARTED, menu.midiPlayer.getState());
	}

	@Test
	public void poundPausesAndResumes()
	{
		phone.startGame();
		phone.tick();
		// While paused, ticks leave walkFrame alone; the tick that press runs after the second
		// POUND advances it by one.
		phone.press(Phone.POUND);
		assertTrue(game.paused);
		int walked = game.walkFrame;
		phone.tick();
		phone.tick();
		assertEquals(walked, game.walkFrame);
		phone.press(Phone.POUND);
		assertFalse(game.paused);
		assertEquals(walked + 1, game.walkFrame);
	}

	/** Plays one throw, then leaves for the pause menu and picks item i */
	private void oneThrowThenPauseMenuItem(int item)
	{
		phone.startGame();
		phone.throwAt(45, 38);
		pauseMenuItem(item);
	}

	/** Leaves the game for the pause menu and picks item i */
	private void pauseMenuItem(int item)
	{
		// STAR leaves the game for the pause menu on screen 3, marks the game as quitting and
		// gives the timer to the menu.
		phone.press(Phone.STAR);
		phone.shows(menu);
		assertEquals(3, menu.screen);
		assertTrue(game.quitting);
		assertEquals(0, phone.midlet.updateTask.state);
		for (int i = 0; i < item; i++)
		{
			phone.press(Phone.DOWN);
		}
		phone.press(Phone.FIRE);
	}

	private void backInTheSameGame()
	{
		// Within 3 ticks the game has the timer again, with the 4 throws and the masterX of -1322
		// that one throw at 45 and 38 leaves.
		phone.until(() -> phone.midlet.updateTask.state == 1, 3);
		phone.shows(game);
		assertFalse(game.paused);
		assertFalse(game.quitting);
		assertEquals(4, game.ammo);
		assertEquals(-1322, game.masterX);
	}

	@Test
	public void continueGameReturnsToTheSameGame()
	{
		oneThrowThenPauseMenuItem(0);
		backInTheSameGame();
	}

	@Test
	public void newGameShowsTheStoryAndStartsAFreshGameEvenAfterTheCourseWrapped()
	{
		phone.startGame();
		// These four throws carry the course far enough to move esPos2 to -3696 and drawUnit to
		// 13; New Game (item 1) must reset both to 0.
		phone.throwAt(5, 50);
		phone.throwAt(5, 50);
		phone.throwAt(50, 42);
		phone.throwAt(5, 50);
		assertEquals(-3696, game.esPos2);
		assertEquals(13, game.drawUnit);
		pauseMenuItem(1);
		phone.tick();
		assertEquals(10, menu.screen);
		assertFalse(game.quitting);
		phone.press(Phone.FIRE);
		phone.shows(game);
		assertEquals(5, game.ammo);
		assertEquals(189, game.masterX);
		assertEquals(0, game.esPos2);
		assertEquals("the distance markers start over", 0, game.drawUnit);
	}

	@Test
	public void mainMenuOffersContinueGame()
	{
		// Item 2 leaves for the main menu, whose first item now reads Continue Game and resumes
		// the game.
		oneThrowThenPauseMenuItem(2);
		assertEquals(2, menu.screen);
		assertEquals("Continue Game", menu.mainMenuItems[0]);
		phone.press(Phone.FIRE);
		backInTheSameGame();
	}

	@Test
	public void exitEndsTheMidlet()
	{
		oneThrowThenPauseMenuItem(3);
		// Item 3 is Exit; the test runs the update task once by hand before waiting for the host
		// to end the MIDlet.
		phone.midlet.updateTask.run();
		phone.ended();
	}
}
