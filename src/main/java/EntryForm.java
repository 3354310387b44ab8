import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the player's name and details after a game; OK goes on to the country selection
 * 
 */
public final class EntryForm extends Form implements CommandListener
{
	AroundS3 midlet;
	
	/**
	 * Set when the score is to be sent to the global score server as well
	 */
	boolean submitGlobal;
	
	/**
	 * The country chosen on the menu canvas
	 */
	String country;
	
	/**
	 * Copies of the fields and the final score, made by readFields
	 */
	String playerName;
	String details;
	int score;
	
	TextField nameField;
	TextField detailsField;
	Command okCommand;

	/**
	 * Constructor for the EntryForm
	 * 
	 * @param m		The midlet, whose menu canvas selects the country
	 */
	public EntryForm(AroundS3 m)
	{
		super("Your details");
		midlet = m;
		// The name holds at most 12 characters and the details at most 40.
		nameField = new TextField("Name", "", 12, TextField.ANY);
		detailsField = new TextField("Details", "", 40, TextField.ANY);
		append(nameField);
		append(detailsField);
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		setCommandListener(this);
	}

	/**
	 * OK opens the country selection (menu screen 60), whose FIRE stores the record
	 */
	public void commandAction(Command c, Displayable d)
	{
		// The form itself stores nothing. The record is written only by FIRE on screen 60.
		midlet.menu.screen = 60;
		midlet.display.setCurrent(midlet.menu);
	}

	/**
	 * Copies the fields and the game's final score
	 */
	void readFields()
	{
		playerName = nameField.getString();
		details = detailsField.getString();
		// Takes the distance as it is at this call. A later change in the game is not copied here.
		score = midlet.gameCanvas.distance;
	}

}
