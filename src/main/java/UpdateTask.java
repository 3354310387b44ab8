import java.util.TimerTask;

/**
 * TimerTask that drives the currently active canvas
 * 
 */
public final class UpdateTask extends TimerTask 
{
	/**
	 * The midlet for this task, used to update various canvases
	 */
	AroundS3 midlet;
	
	/**
	 * Indicator of which canvas needs to be updated
	 */
	int state;
	
	/**
	 * Constructor for new UpdateTask
	 * 
	 * @param m		The midlet for this new UpdateTask
	 */
	public UpdateTask(AroundS3 m)
	{
		midlet = m;
	}
	
	/**
	 * Called by java.util.Timer, updates the active canvas
	 */
	public final void run() 
	{
		// state picks the canvas that gets the tick: 0 menu, 1 game, 2 scorecard, 3 message. Any
		// other value does nothing.
		switch (state)
		{
			case 2:	// scorecard
				midlet.scorecardCanvas.tick();
				break;
			case 1: // game
				midlet.gameCanvas.tick();
				break;
			case 3: // message
				midlet.messageCanvas.tick();
				break;
			case 0: // menu
				midlet.menu.resume();
				break;
		}
		
	}

}
