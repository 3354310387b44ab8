import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The main menu system including splash screens, loading, help screens, and hi scores
 * 
 */
public final class FuguCanvas extends GameCanvas 
{
	/**
	 * The mid let reference for this canvas
	 */
	AroundS3 midlet;
	
	/**
	 * The indicator for the current screen showing
	 */
	int screen;
	
	/**
	 * Indicates if intro music is on or off
	 */
	int soundOff; 
	
	/**
	 * Indicates which item in the current menu is currently selected
	 */
	int selected;
	
	/**
	 * Used for painting the current loading progress on the splash screen
	 */
	int progress; 
	
	/**
	 * When user is entering the country, the currently viewed letter is stored here
	 */
	int letterIndex;
	
	/**
	 * When user is entering the country, the currently viewed country is stored here
	 */
	int countryIndex; 
	
	/**
	 * Scroll position of the meter, checked before scrollFlag may change
	 */
	int scrollOffset;
	
	/**
	 * Determines which direction the scroll will move, either 0 or 1
	 */
	int scrollFlag;	
	
	/**
	 * The current page in an array of text to being displayed
	 */
	int pageIndex;
	
	/**
	 * Image of logo on splash screen
	 */
	Image logoImage; 
	
	/**
	 * Intro image shown after the splash screen
	 */
	Image introImage; 
	
	/**
	 * Image drawn at the bottom of the country selection screen
	 */
	Image pressImage; 
	
	/**
	 * Background image for menus
	 */
	Image menuBackground; 
	
	/**
	 * Image used for paging (shows which direction user needs to page)
	 */
	Image arrowImage; 
	
	/**
	 * MIDI player used to play the intro music
	 */
	Player midiPlayer; 
	
	String[] dietNames = {"Cheeseburger","Roast Chicken","Pepperioni Pizza",
			  "Breakfast Cereal", "Glass of Milk", "Fried Egg", "Beef Burrito",
			  "French Fries", "Coca Cola", "Sports Drink","Beef Steak", "Apple Pie",
			  "Macaroni & Cheese", "CHOOSE DIET"};	
	
	/**
	 * These are labels for the menu items on the main menu
	 */
	String[] mainMenuItems = new String[] {"Start Game",
			                         "Instructions","Sound ON",
			                         "Top Score","Global Scorecard","About Examplesoft", "Exit"};
	
	/**
	 * These are labels for the menu items on the pause menu
	 */
	String[] pauseMenuItems = new String[] {"Continue Game",
			                         "New Game","Main menu","Exit"};
	
	/**
	 * These are labels for the menu items on the end-of-exercise menu
	 */
	String[] energyItems = new String[] {"RESTORE ENERGY","CONTINUE EXERCISE"};
	
	
	/**
	 * These are the instructions on the global scorecard screen
	 */
	String[] scorecardNotes = new String[] {"Retrieval of Global","Scorecard will depend","on carrier networks","and handset compatibility"};
	
	/**
	 * These are the lines shown on the 'about' screen
	 */	
	String[] aboutLines = new String[] {"Did you know that Fugu","is a fatal delicacy?","Now experience the same","heart pounding but yet","deliciously prepared","menu of games @","www.examplesoft.example.","What r u waiting for?","Get Hooked!"};
	String[] alphabet = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	
	/**
	 * These are the instructions for submitting your score to the global score database
	 */
	String[] submitNotes = new String[] {"Submit your score to","compete with gamers","all round the globe.","(This feature will","depend on carrier ","networks and handset","compatibility.)"};
	
	/**
	 * These are the text for a paged display on the story screen shown before a new game
	 */
	String[] introLines = new String[] {"Gone are the days when Phileas","Fogg took 80 days to go","around the world. New age","Gentleman Globetrotter - Count","Cousteau does it in minutes on","your mobile. Armed with a super","swinging springboard and the","trusted Butler by his side,","embark on a spectacular","adventure with Count Cousteau.","Reach far off lands and count","the miles you have traveled.","The further you travel, the","more you score in the game!"
			};
	
	/**
	 * These are the text used in the instruction screen
	 */
	String[] instructionLines = new String[] {
									           "Press joystick/5 to",
											   "select angle. Press",
											   "joystick/5 again to",
											   "select power."
												 
	};
	
	/**
	 * Contains the list of country names, indexed by first letter
	 */
	String[][] countries;

	/**
	 * Constructor for the FuguCanvas
	 * 
	 * @param m			mid let for this game
	 */
    public FuguCanvas(AroundS3 m)
    {
        // Key events are not suppressed, so keyPressed receives every key press.
        super(false);
        
    	
    	midlet = m;
    	
    	this.countries = new String[][] 
    	{
    		{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"      },
    		{"Bahrain", "Bangladesh","Belgium", "Bolivia", "Bosnia", "Botswana","Brazil",  "Brunei",      "Bulgaria",     "other"},
    		{"Cambodia",    "Canada",        "Chile",      "China",    "Colombia",    "Croatia",     "Cuba",   "Cyprus",            "Czech Republic",    "other"},
    		{"Denmark","other"},
    		{"Ecuador","Egypt","Estonia","Ethiopia","other"},
    		{"Finland","France","other"},
    		{"Germany","Ghana","Greece","other"},
    		{"Hong Kong","Hungary","other"},
    		{"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
    		{"Jamaica","Japan","Jordan","other"},
    		{"Kazakhstan","Kenya","Kuwait","other"},
    		{"Latvia","Lebanon","Libya","Lithuania","other"},
    		{"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
    		{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
    		{"Oman","other"},
    		{"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
    		{"Qatar","other"},
    		{"Romania","Russia","other"},
    		{"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
    		{"Taiwan","Tanzania","Thailand","Turkey","other"},
    		{"Uganda","Ukraine","United Arab Emirates", "United Kingdom","United States","Uruguay","other"},
    		{"Venezuela","Vietnam","other"},
    		{"other"}, // w
    		{"other"}, // x 
    		{"Yemen","other"},
    		{"Zambia","Zimbabwe","other"}
    	};
    	
    	try 
    	{
    		// If the MIDI file cannot be loaded, midiPlayer stays null. Every later start or stop
    		// call checks for null before using it.
    		midiPlayer = Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"),"audio/midi");
    		midiPlayer.realize();
		} 
    	catch (IOException e1) 
    	{
			System.out.println(""+e1);
		} 
    	catch (MediaException e2) 
    	{
			e2.printStackTrace();
		}
    	 try 
    	 {
         	// A failed image load is ignored and the field stays null.
         	logoImage = Image.createImage("/fuguLogo.png");
         	introImage = Image.createImage("/intro.png");
    	 } 
    	 catch (Exception ex1) 
    	 {
    		
         }
     	
    	// Load the menu images after the splash images, so the logo is available first.
    	loadImages();
    }
	
	final void loadImages()
	{
		try 
		{
         	pressImage = Image.createImage("/pess.png");
         	menuBackground = Image.createImage("/menubg.png");
         	arrowImage = Image.createImage("/arrow.png");          	
    	 } 
    	 catch (Exception ex1) 
    	 {
    		
         }
	}
	
	/**
	 * Drop the menu images before the game canvas loads its own. This way both sets are never
	 * referenced by this canvas at the same time.
	 */
	private void unloadImages()
	{
		try 
		{
         	logoImage = null;
         	introImage = null;
         	pressImage = null;
         	menuBackground = null;
         	arrowImage = null; 
         }
    	 catch (Exception ex1) 
    	 {
    		
         }
	}

	/**
	 * Draws one page of text lines, with an arrow when the page is full
	 * 
	 * @param g			graphics to draw on
	 * @param items		all lines of the text
	 * @param x			x position of the lines
	 * @param y			y position of the first line
	 * @param perPage	number of lines per page
	 */
	private void drawPagedList(Graphics g,String[] items,int x,int y,int perPage)
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// The first line drawn is pageIndex * perPage. With 14 intro lines and 11 per page, page 0
		// starts at line 0 and page 1 starts at line 11.
		int off = pageIndex * perPage;
		// Clamp the count so the last page only shows what is left. For the same 14 lines, page 0
		// draws 11 and page 1 draws 3.
		int numItems = items.length - off > perPage ? perPage : (items.length-off);
		for (int i = 0; i < numItems; i++)
		{			
			TextDrawer.drawText(g, items[off],x,y + i*14, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);			
			off++;
		}
		
		// The arrow shows only on a full page. A final page that is exactly full would also get an
		// arrow.
		if (numItems == perPage)
		{
			g.drawImage(arrowImage,120, 280,Graphics.HCENTER | Graphics.VCENTER);
		}

	}
	
	/**
	 * Draws the countries for the current letter, highlighting the selected one
	 * 
	 * @param g				graphics to draw on
	 * @param x				x position of the list
	 * @param y				y position of the first country
	 * @param lineheight	space between countries
	 */
	private void drawCountries(Graphics g,int x,int y,int lineheight)
	{
		// Each letter's row has a different length, so the loop bound comes from the current row.
		for (int i = 0; i < countries[letterIndex].length; i++)
		{					
			if (i == countryIndex)
			{
				TextDrawer.drawTextSpaced(g, countries[letterIndex][i], x,y + i*lineheight, Graphics.TOP | Graphics.LEFT,0,TextDrawer.countrySelectedFont);
			} else
			{
				TextDrawer.drawTextSpaced(g, countries[letterIndex][i], x,y + i*lineheight, Graphics.TOP | Graphics.LEFT,0,TextDrawer.countryFont);
			}					
		}		
	}
	
	/**
	 * Draws a menu, highlighting the selected item
	 * 
	 * @param g			graphics to draw on
	 * @param items		menu items
	 * @param index		selected item
	 * @param y			y position of the first item
	 */
	private void drawMenu(Graphics g,String[] items,int index,int y)
	{
		// Items are spaced 20 px apart. The 2 px nudge sits inside each slot.
		for (int i = 0; i < items.length; i++)
		{					
			if (i == index)
			{
				TextDrawer.drawText(g, items[i], 120,y + i*20 + 2, Graphics.TOP | Graphics.LEFT,TextDrawer.selectedFont);
			} else
			{
				TextDrawer.drawText(g, items[i], 120,y + i*20 + 2, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);
			}					
		}		
	}
	
	private void drawInstructions(Graphics g,String[] items,int x,int y,int lineheight)
	{
		for (int i = 0; i < items.length; i++)
		{					
			TextDrawer.drawText(g, items[i],x,y + i*lineheight, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);
		}		
	}	
	
 
	/**
	 * The current state of the game display
	 * 
	 * @param g						graphics to draw on
	 */
    public final void paint(Graphics g) 
    {
    		// Some screen values only draw. Others (12, 16, 30 to 33, 40, and the quitting branch
    		// of 10) are actions that run on the next paint and then switch screen or display.
    		switch (screen)
		    {
		    	case 0:   // Loading Screen with logo	
		    		g.setColor(255,255,255);
					g.fillRect(0,0,240,300);
					// Each paint adds 5 px to the 100 px bar, so the splash lasts 20 paints. The
					// equality check below depends on 5 dividing 100 exactly.
					progress += 5;
					
					
					g.drawImage(logoImage, 120,150,Graphics.HCENTER | Graphics.VCENTER);
					
					g.setColor(255,0,0);
					g.fillRect(70,250,100,8);	
					
					g.setColor(0,0,0);									
					g.fillRect(70,250,progress,8);	
					
					
					// When the bar is full, move to the intro image and reset progress for later
					// use.
					if (progress == 100)
					{
						screen = 1;
						progress = 0;
					} 
					break;
		    	case 1:  // Intro image screen
		    		g.drawImage(introImage,0,0,Graphics.TOP|Graphics.LEFT);
		    		break;
		    	case 2:  // Main Menu	
		    		g.drawImage(menuBackground,  0, 0, Graphics.TOP | Graphics.LEFT);
		    		drawMenu(g, mainMenuItems, selected,120);    		
					break;
		    	case 3: // Pause menu
		    		g.drawImage(menuBackground,  0, 0, Graphics.TOP | Graphics.LEFT);
		    		drawMenu(g, pauseMenuItems,selected,120);    		
					break;
		    	case 10: // Story screen before the game, or straight back into a running game
		    		// A set quitting flag means a game is already running. Return to it instead of
		    		// showing the story again.
		    		if (midlet.gameCanvas.quitting)
		    		{			    							    			
		    			try
		    			{
		    				if (this.soundOff == 0 && this.midiPlayer != null)
		    				midiPlayer.stop();
		    			} 
		    			catch (Exception e)
		    			{
		    				
		    			}
		    			
		    			unloadImages();
		    			midlet.gameCanvas.loadImages();
		    			
		    			// Unpause before switching the timer to state 1, so the first game tick
		    			// runs unpaused.
		    			midlet.gameCanvas.paused = false;
		    			midlet.updateTask.state = 1;
		    			midlet.gameCanvas.quitting = false;
				    	midlet.display.setCurrent(midlet.gameCanvas);				    	
		    		}
		    		else
		    		{
		    			g.drawImage(menuBackground,  0, 0, Graphics.TOP | Graphics.LEFT);
		    			drawPagedList(g, introLines, 120, 115,11);
		    		}
		    		break;
		    	case 11: // Instructions
		    		g.drawImage(menuBackground,  0, 0, Graphics.TOP | Graphics.LEFT);
		    		drawInstructions(g, instructionLines, 120, 140, 11);
		    		break;
		    	case 12: // Toggle sound
		    		// The toggle is handled during paint. It flips soundOff, relabels main menu
		    		// entry 2, and returns to the menu.
		    		if (this.soundOff == 0)
		    		{
		    			this.soundOff = 1;
		    			// Index 2 is the sound entry in mainMenuItems. Keep it there if the menu
		    			// is reordered.
		    			mainMenuItems[2] = "Sound OFF";
		    			screen = 2;
		    			this.repaint();
		    			try
		    			{
		    				if (midiPlayer != null)
		    					this.midiPlayer.stop();
		    			}
		    			catch (Exception e)
		    			{
		    			}
		    			
		    		}
		    		else
		    		{
		    			this.soundOff = 0;
		    			mainMenuItems[2] = "Sound ON";
		    			screen = 2;
		    			this.repaint();
		    			try
		    			{
		    				if (midiPlayer != null)
		    					this.midiPlayer.start();
		    			}
		    			catch (Exception e)
		    			{
		    			}
		    		}
		    		break;	
		    	case 13:    // Hi score screen
		    		g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
		    		String[] labels = {"Top5","1","2","3","4","5"};
		    		// This assumes scoreStore holds at least five names and five scores. Row 0 is
		    		// the header.
		    		String[] names = {"Name",midlet.scoreStore.names[0],midlet.scoreStore.names[1],midlet.scoreStore.names[2],midlet.scoreStore.names[3],midlet.scoreStore.names[4]};
		    		String[] scores = {"Score",midlet.scoreStore.scores[0] + "",midlet.scoreStore.scores[1] + "",midlet.scoreStore.scores[2] + "",midlet.scoreStore.scores[3] + "",midlet.scoreStore.scores[4] + ""};
		    		// Rows are 25 px apart, and the red separator is drawn 18 px below each row's
		    		// text.
		    		for (int i =0 ; i < names.length; i++)
		    		{
		    			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.setColor(255,255,255);
						g.drawString(labels[i],67,117 + i*25,Graphics.TOP | Graphics.HCENTER);
						g.drawString(names[i],115,117 + i*25,Graphics.TOP | Graphics.HCENTER);
						g.drawString(scores[i],172,117 + i*25,Graphics.TOP | Graphics.HCENTER);
		    			g.setColor(255,0,0);
		    			g.drawLine(35,135 + i*25,200,135+i*25);
		    		}
		    		
		    		break;
		    	case 14: // Global scorecard screen
		    		g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
					drawInstructions(g, scorecardNotes, 120, 140, 14);
					TextDrawer.drawText(g, "# Back", 200, 260, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);
					TextDrawer.drawText(g, "Continue *", 50, 260, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);
		    		break;
		    	case 15:  // About menu item
		    		
					g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
					drawInstructions(g, aboutLines, 120, 120, 14);
		    		break;
		    	case 16:  // Exit application
		    		
		    		try
		    		{
		    			if (midiPlayer != null)
		    			midiPlayer.stop();
		    		}
		    		catch (Exception x)
		    		{
		    		}
	    			// destroyApp is called before notifyDestroyed, so the midlet can clean up
	    			// first.
	    			midlet.destroyApp(false);
				    midlet.notifyDestroyed();
				    
		    		break;		    	
		    	case 29:   // Submit to global score database screen
		    		g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
					drawInstructions(g, submitNotes, 120, 140, 14);
					TextDrawer.drawText(g, "# No", 200, 260, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);
					TextDrawer.drawText(g, "Yes *", 50, 260, Graphics.TOP | Graphics.LEFT,TextDrawer.plainFont);
		    		break; 
		    		
		    	case 30: // 'Continue Game' in pause menu
		    		// Screen 10 decides next paint whether to resume the running game or show the
		    		// story.
		    		screen = 10;	    			
				    break;
		    	case 31: // 'New Game' in pause menu
		    		// Clearing quitting makes screen 10 show the story instead of resuming the old
		    		// game.
		    		midlet.gameCanvas.quitting = false;
		    		screen = 10;				    				    		
				    break;
		    	case 32: // 'Main menu' in pause menu
		    		selected = 0;
		    		screen = 2;
				    break;
		    	case 33: // 'Exit' in pause menu
		    		screen = 16;				    		
				    break;
		    	case 60:  // Country selection: a row of letters and the countries for the chosen letter
		    		g.setColor(233,233,233);
					g.fillRect(0,0,240,320);
					
					TextDrawer.drawTextSpaced(g, "select your country", 120, 10, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countryFont);
					
					TextDrawer.drawTextSpaced(g, "{", 42, 30, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countryFont);
					TextDrawer.drawTextSpaced(g, "}", 199, 30, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countryFont);
					
					// Only 15 letters fit; past the 15th the row scrolls with the selection
					for (int i = 0; i < 15; i++)
					{
						if (letterIndex < 15)
						{
							if (i == letterIndex)
							{
								TextDrawer.drawTextSpaced(g, alphabet[i], 50 + i*10, 30, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countrySelectedFont);
							} else
							{		
								TextDrawer.drawTextSpaced(g, alphabet[i], 50 + i*10, 30, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countryFont);
							}
						} else
						{
							if (i == 14)
							{
								// The window starts at letterIndex - 14. For letterIndex 20, the
								// row shows alphabet[6] through alphabet[20], and 'u' is
								// highlighted at the right end.
								TextDrawer.drawTextSpaced(g, alphabet[i+(letterIndex-14)], 50 + i*10, 30, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countrySelectedFont);
							} else
							{		
								TextDrawer.drawTextSpaced(g, alphabet[i+(letterIndex-14)], 50 + i*10, 30, Graphics.TOP | Graphics.LEFT,0, TextDrawer.countryFont);
							}
						}
					}
					drawCountries(g,120,50,10);					
					
					g.drawImage(pressImage, 120,280, Graphics.HCENTER  | Graphics.TOP );

		    		break;
		    	case 40: // Start a new game
	    			
			    	try
					{	
				    	if (midiPlayer != null)
			    		{
			    			this.midiPlayer.stop();
			    		}
					}
					catch (Exception e)
					{
						
					}
	    			
			    	// The story always starts at page 0 for the next visit.
			    	pageIndex = 0;	    			
	    			unloadImages();	    			
	    			midlet.gameCanvas.paused = false;
	    			// Reset the game before loading its images and starting the timer, so the
	    			// first tick sees a fresh game.
	    			midlet.gameCanvas.reset();
	    			midlet.gameCanvas.loadImages();
	    			midlet.updateTask.state = 1;
	    			midlet.gameCanvas.quitting = false;
	    			midlet.display.setCurrent(midlet.gameCanvas);
			    	
		    		break;
		    	default:
		    		break;		    	
		    }
    }	
    
    /**
     * Called whenever a key is pressed on the device
     */
    public final void keyPressed(int i)
    {	
    try{    	
    	// Any exception during key handling is swallowed by the surrounding catch.
    	switch(this.getGameAction(i))
    	{
    		case UP:
    		case KEY_NUM2:	
    			if (screen == 2)
    			{    
    				// Menu selection wraps: moving up from item 0 goes to the last item.
    				if (selected <= 0)
    					selected += (mainMenuItems.length - 1);
    				else
    					selected--;			    
    				return;
    			}   
    			if (screen == 3)
    			{    
    				if (selected <= 0)
    					selected += (pauseMenuItems.length - 1);
    				else
    					selected--;			    
    				return;
    			}   
    			if (screen == 21)
    			{    
    				if (selected <= 0)
    					selected += (dietNames.length- 1);
    				else
    					selected--;			    
    				return;
    			}  
    			if (screen == 23)
    			{    
    				if (selected <= 0)
    					selected += (dietNames.length- 1);
    				else
    					selected--;			    
    				return;
    			} 
    			if (screen == 24)
    			{    
    				if (selected <= 0)
    					selected += (energyItems.length - 1);
    				else
    					selected--;			    
    				return;
    			}
    			if (screen == 60)
    			{
    				// Countries wrap within the current letter's row.
    				if (countryIndex <= 0)
    					countryIndex += (countries[letterIndex].length -1);
    				else
    					countryIndex--;
    				return;
    			}
    			
    			if (screen == 22)
    			{
    				// The direction flag only changes while scrollOffset is between 50 and 96
    				// inclusive. Outside that range, the key is ignored.
    				if (scrollOffset >= 50 && scrollOffset <= 96)
    				{
    					if (this.scrollFlag == 1)
    					{
    						scrollFlag = 0;		
    					}
    				}
    				return;
    			}
    			
    			if (screen == 24)
    			{
    				if (scrollOffset >= 50 && scrollOffset <= 96)
    				{
    					if (this.scrollFlag == 1)
    					{
    						scrollFlag = 0;		
    					}
    				}
    				return;
    			}	
    			
    			if (screen == 10)
    			{
    				// pageIndex only ever moves between 0 and 1, which is enough for the 14 story
    				// lines at 11 per page.
    				if (pageIndex == 1)
    					pageIndex --;
    			}
    			break;
    		case RIGHT:
    		case KEY_NUM6:
    			if (screen == 60)
    			{
    				// Letters wrap across the 26 entries shared by alphabet and countries.
    				if (letterIndex >= 25)
    					letterIndex = 0;
    				else
    					letterIndex += 1;
    				// Reset the country choice because the new letter's row may be shorter.
    				countryIndex = 0;
    				return;
    			}
    			break;
    		case DOWN:
    		case KEY_NUM8:	
    			if (screen == 2)
    			{    
    				if (selected >= (mainMenuItems.length - 1))
    					selected = 0;
    				else
    					selected++;			    
    				return;
    			}  
    			if (screen == 3)
    			{    
    				if (selected >= (pauseMenuItems.length -1))
    					selected = 0;
    				else
    					selected++;			    
    				return;
    			} 
    			if (screen == 21)
    			{    
    				if (selected >= (dietNames.length - 1))
    					selected = 0;
    				else
    					selected++;			    
    				return;
    			}   
    			if (screen == 23)
    			{    
    				if (selected >= (dietNames.length - 1))
    					selected = 0;
    				else
    					selected++;			    
    				return;
    			}  
    			if (screen == 24)
    			{    
    				if (selected >= (energyItems.length - 1))
    					selected = 0;
    				else
    					selected++;			    
    				return;
    			} 
    			if (screen == 60)
    			{
    				if (countryIndex >= (countries[letterIndex].length - 1))
    					countryIndex = 0;
    				else
    					countryIndex += 1;
    				return;
    			}
    			if (screen == 22)
    			{
    				if (scrollOffset >= 50 && scrollOffset <= 96)
    				{
    					if (this.scrollFlag == 0)
    					{
    						scrollFlag = 1;		
    					}
    				}
    				return;
    			}
    			
    			if (screen == 24)
    			{
    				if (scrollOffset >= 50 && scrollOffset <= 96)
    				{
    					if (this.scrollFlag == 0)
    					{
    						scrollFlag = 1;		
    					}
    				}
    				return;
    			}
    			
    			if (screen == 10)
    			{
    				if (pageIndex == 0)
    					pageIndex ++;
    			}
    			break;
    		case LEFT:
    		case KEY_NUM4:
    			if (screen == 60)
    			{
    				// Moving left from 'a' wraps to 'z', which is index 25.
    				if (letterIndex <= 0)
    					letterIndex += 25;
    				else
    					letterIndex -= 1;
    				countryIndex = 0;
    				return;
    			}
    			break;
    		case FIRE:
    		case KEY_NUM5:
    			this.confirmSelection();	    			
    			return;
    		default:
    			// -6 and -7 are the left and right soft keys
    			if (i == -6 && screen == 14 || i == KEY_STAR && screen ==14 )
    			{
    				// Scorecard mode 1 is set before the timer state changes, so the first
    				// scorecard tick sees it.
    				midlet.scorecardCanvas.mode = 1;
    				midlet.updateTask.state = 2;
    				midlet.display.setCurrent(midlet.scorecardCanvas);
    				return;
    			}
    			if (i == -7 && screen == 14 || i == KEY_POUND && screen ==14)
    			{
    				screen = 2;
    				return;
    			}
    			if (i == -6 && screen == 29 || i == KEY_STAR && screen ==29)
    			{
    				midlet.entryForm.submitGlobal = true;
    				midlet.display.setCurrent(midlet.entryForm);
					return;
    			}
    			if (i == -7 && screen == 29 || i == KEY_POUND && screen ==29)
    			{
    				// Only ask for details when the distance makes the top five
    				if (midlet.scoreStore.scores[0] >= midlet.gameCanvas.distance &&
	    			midlet.scoreStore.scores[1] >= midlet.gameCanvas.distance &&
	    			midlet.scoreStore.scores[2] >= midlet.gameCanvas.distance &&
	    			midlet.scoreStore.scores[3] >= midlet.gameCanvas.distance &&
	    			midlet.scoreStore.scores[4] >= midlet.gameCanvas.distance)
    				{
    					screen = 2;
    				} else
    				{
    					midlet.entryForm.submitGlobal = false;
    					midlet.display.setCurrent(midlet.entryForm);
    				}
    				
    				return;
    			}
   
    		// Any other left soft key or star press acts like fire.
    		if (i == -6 || i == KEY_STAR)		    	
    			{
    			this.confirmSelection();	    			
    			return;
    			}
    	}
    	
    	
    } catch (Exception e)
    {
    	
    }
    }
    
    /**
	 * 
	 * This is what happens after the user makes a selection from the menu
	 *
	 */
    private void confirmSelection()
    {
    	switch (screen)
    	{
    		case 1:  // intro image, go to main menu
	    		screen = 2;	    			    			
    			break;
    		case 11: // instructions, go to main menu
	    		screen = 2;	    			    			
    			break;
    		case 15: // about screen, go to main menu
	    		screen = 2;	    			    			
    			break;
    		case 13: // hiscore screen, go to main menu
	    		screen = 2;	    			    			
    			break;
    		case 2:   // click on item in main menu
    			// Main menu item i opens screen 10 + i: Start Game 10, Instructions 11, Sound 12,
    			// Top Score 13, Global Scorecard 14, About 15, Exit 16. The order of mainMenuItems
    			// must stay in step with these screen cases.
    			screen = 10 + selected;
    			break;
    		
    		case 3:    // click on item in pause menu
        		// Pause menu item i maps to screens 30 to 33 in the same way.
        		screen = 30 + selected;
    			break;
    		case 10:  // Continue from story screen into the game
	    		screen = 40;	
			    break;    		
    		case 60:  // select the current country and store the score record
    			// Read the country before the form fields, since the record below combines both.
    			midlet.entryForm.country = countries[letterIndex][countryIndex];
    			midlet.entryForm.readFields();
    			// The record has the form name::details::country:: with a trailing separator.
    			midlet.scoreStore.record = midlet.entryForm.playerName + "::" + midlet.entryForm.details + "::" + midlet.entryForm.country + "::";
    			midlet.scoreStore.save();
    			// For a global submission, the timer switches to driving the message canvas (state
    			// 3).
    			if (midlet.entryForm.submitGlobal == true)
    			{
    				midlet.updateTask.state = 3;
    				midlet.messageCanvas.showMessage(midlet.entryForm.score, midlet.entryForm.playerName);
    		    	midlet.display.setCurrent(midlet.messageCanvas);
    			} else
    			{
    				screen = 2;		
    			}
    			break;		
    		}  
    }

    /**
     * Restarts the music unless on the splash screen, then repaints
     */
	public final void resume()
	{
		// The splash screen (0) never starts the music. Every other screen restarts it on each
		// call unless sound is off.
		if (this.screen !=0)
		{
	    	try 
	    	{
				if (this.soundOff == 0 && this.midiPlayer != null)
				{
					midiPlayer.start();
				}
			} catch (Exception e) 
			{
				// Sound not supported
			} 
		}
		// The menu timer state calls this on every tick, so this repaint drives all menu animation
		// and the screen actions.
		this.repaint();
	}

}
