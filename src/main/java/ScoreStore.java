import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The top five scores, best first, kept in a record store so they survive a restart
 * 
 */
public final class ScoreStore 
{
	/**
	 * Name of the record store; its records 1 to 5 hold the five places
	 */
	static final String STORE_NAME = "TopScores";
	
	/**
	 * Name shown for a place that no game has filled yet
	 */
	static final String EMPTY_NAME = "---";
	
	AroundS3 midlet;
	
	/**
	 * Player names of the five places, best first
	 */
	String[] names = new String[5];
	
	/**
	 * Scores of the five places, best first
	 */
	int[] scores = new int[5];
	
	/**
	 * The record of the player to enter next, name::details::country::
	 */
	String record;
	
	/**
	 * The whole record of each place
	 */
	private String[] records = new String[5];

	/**
	 * Reads the five places back from the record store
	 * 
	 * @param m		The midlet, whose game holds the score to enter
	 */
	public ScoreStore(AroundS3 m)
	{
		midlet = m;
		// Every place starts empty with score 0, so the arrays are full even when the store is
		// missing, short or unreadable.
		for (int i = 0; i < 5; i++)
		{
			setPlace(i, "", 0);
		}
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try
			{
				// Record ids start at 1, so place i is record i + 1.
				for (int i = 0; i < 5 && i < store.getNumRecords(); i++)
				{
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
					setPlace(i, in.readUTF(), in.readInt());
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			System.out.println("" + e);
		}
	}

	/**
	 * Enters the player of record with the game's final score when it beats the fifth place, and
	 * stores the five places. An equal score stays behind the places that hold it already.
	 */
	public void save()
	{
		int score = midlet.gameCanvas.distance;
		// Empty places hold 0, so a score of 0 is never entered.
		if (score <= scores[4])
		{
			return;
		}
		int place = 4;
		// Shifts lower places down until one holds at least the new score. For example,
		// 900,500,300,300,100 with 400 gives 900,500,400,300,300.
		while (place > 0 && scores[place - 1] < score)
		{
			setPlace(place, records[place - 1], scores[place - 1]);
			place--;
		}
		setPlace(place, record, score);
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try
			{
				for (int i = 0; i < 5; i++)
				{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(bytes);
					out.writeUTF(records[i]);
					out.writeInt(scores[i]);
					byte[] data = bytes.toByteArray();
					// In a store with fewer than five records, the missing ones are appended in
					// place order.
					if (i < store.getNumRecords())
					{
						store.setRecord(i + 1, data, 0, data.length);
					}
					else
					{
						store.addRecord(data, 0, data.length);
					}
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			System.out.println("" + e);
		}
	}

	/**
	 * Fills one place; its name is the record up to the first separator
	 */
	private void setPlace(int i, String r, int score)
	{
		records[i] = r;
		scores[i] = score;
		int end = r.indexOf("::");
		// "Bob::x::UK::" gives "Bob". A record without "::" is its own name. An empty record shows
		// EMPTY_NAME.
		names[i] = r.length() == 0 ? EMPTY_NAME : (end < 0 ? r : r.substring(0, end));
	}

}
