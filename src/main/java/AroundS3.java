import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates every screen once and drives the active one with a timer
 * 
 */
public final class AroundS3 extends MIDlet
{
	/**
	 * Milliseconds between two runs of the update task
	 */
	static final int TICK_MILLIS = 100;
	
	/**
	 * Name of the MIDlet property (JAD attribute) that holds the global score server's address
	 */
	static final String SERVER_PROPERTY = "Score-Server-URL";
	
	Display display;
	FuguCanvas menu;
	GameScreen gameCanvas;
	ScorecardCanvas scorecardCanvas;
	MessageCanvas messageCanvas;
	EntryForm entryForm;
	ScoreStore scoreStore;
	UpdateTask updateTask;
	
	/**
	 * Runs the update task
	 */
	Timer timer;
	
	/**
	 * Creates the screens on the first start, starts the timer and shows the splash of the menu canvas
	 */
	protected void startApp()
	{
		// startApp runs again after a pause. The screens and the timer are made only on the first
		// call, so a resume keeps the game as it was and never schedules a second timer.
		if (display != null)
		{
			return;
		}
		display = Display.getDisplay(this);
		menu = new FuguCanvas(this);
		gameCanvas = new GameScreen(this);
		scorecardCanvas = new ScorecardCanvas(this);
		messageCanvas = new MessageCanvas(this);
		entryForm = new EntryForm(this);
		scoreStore = new ScoreStore(this);
		updateTask = new UpdateTask(this);
		// The canvases draw the whole 240x320 screen
		menu.setFullScreenMode(true);
		gameCanvas.setFullScreenMode(true);
		scorecardCanvas.setFullScreenMode(true);
		messageCanvas.setFullScreenMode(true);
		timer = new Timer();
		// The first run of the update task is immediate, then one every 100 ms.
		timer.schedule(updateTask, 0, TICK_MILLIS);
		display.setCurrent(menu);
	}

	protected void pauseApp()
	{
	}

	/**
	 * Stops the timer. FuguCanvas calls this before notifyDestroyed, and the host may call it again.
	 */
	public void destroyApp(boolean unconditional)
	{
		// The timer is null if the host destroys the MIDlet before startApp has run.
		if (timer != null)
		{
			timer.cancel();
		}
	}

}
