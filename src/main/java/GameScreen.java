/*
 * Runs the play screen of a distance game on a 240 by 320 GameCanvas. Each call to tick advances
 * whichever phase is active and then requests a repaint; the phases are the helper walking to the
 * spring, the angle and power swing, the launch wind-up, flight with bounces and obstacle hits, a
 * balloon ride, the splash with its checkpoint restart, and the closing scorecard. The world
 * scrolls leftward: the player's world x, masterX, drops as it travels while the scroll offset
 * esPos grows by the same amount, so world sprites are drawn at world x plus esPos and the player
 * holds its place on screen. region and esPos2 track which stretch of a looping course is in view,
 * and paint keeps some display state of its own for the digit swirl. loadImages must run before
 * paint, because releaseImages, called on the way to the menu, nulls the images paint draws.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameScreen extends GameCanvas {

	/**
	 * extraDigit is a random fifth digit shown after the four distance digits and appended to the
	 * final score. prevExtraDigit and prevDistance hold what paint drew last, so it can spot
	 * changed digits. drawUnit is the index of the first distance marker, and checkpoint picks one
	 * of four restart spots after a splash. splashState is 0 normally and 1 while the splash
	 * plays; it is 2 only briefly before the restart sets it back to 0.
	 */
	int		extraDigit, prevExtraDigit, drawUnit, esPos2, checkpoint, splashState, splashFrame, prevDistance;
	/**
	 * ballX and ballY place a balloon. During the ride they are world coordinates drawn with esPos
	 * added; on the scorecard they are plain screen coordinates. dispX and dispY are the flight
	 * displacement from originX and originY in 1/400 pixel units, and esPosStart is esPos at that
	 * same origin. tick keeps distance at (144 - masterX) / 6.
	 */
	int		balloonFrame, ballX, ballY, esPosStart, dispX, dispY, originX, originY, region, distance, scoreFrame;
	/**
	 * masterX and masterY are the player's world position and the top-left of its 22 by 22 hit
	 * box, with 195 as ground level; servantX and servantY place the helper and the spring. esPos2
	 * is the course-wrap offset, 0 or a multiple of 3696, added to every scenery, zone and
	 * checkpoint position. angleDir and powerDir are 0 rising, 1 falling and 2 locked. ammo counts
	 * the shots left out of 5.
	 */
	int		esPos, masterX, masterY, servantX, servantY, walkFrame, power, angle, powerDir, angleDir, ammo;
	/**
	 * Values computeTrajectory sets and tick uses: velX and velY are added to dispX and dispY each
	 * tick, and bounceDir 1 sends the player back to the right. riseTicks ends the climb and
	 * flightLength ends the level glide. flightTick counts ticks since the last launch, bounce or
	 * hit, and launchFrame counts wind-up frames.
	 */
	int		flightTick, velX, velY, bounceDir, riseTicks, flightLength, launchFrame;
	/**
	 * Phase flags read by tick and paint. aiming covers the swing and the wait after it, launched
	 * covers the wind-up and the flight, onBalloon covers the ride, and scorecardActive covers the
	 * closing scorecard. paused stops tick from advancing anything and makes paint draw only the
	 * pause bar.
	 */
	boolean	quitting, paused, scorecardActive, aiming, launched, onBalloon;
	Image	smallBg, smallRock, smallBus, smallCarB, smallCarR, spot;
	/**
	 * Sprites for the player (master), the helper (servant), the spring frames, the obstacles and
	 * the balloon; each one is null before loadImages and after releaseImages.
	 */
	Image	eddy, buoy, bus, carB, carR, rock, ship, balloon, distanceBg, spring1, spring3, spring4, spring5, spring6,
			master1, master2, master3, master4, master5, master6, master7, servant1, servant2, servant3, servant4,
			servant5;
	/**
	 * The three splash frames, shown in turn while splashState is 1.
	 */
	Image		q1, q2, q3;
	Image		mount1, scorecardBg, ballWhite, panel, ball, angleImage;
	Image		powerBg, powerText;
	/**
	 * Landmark and scenery images, each drawn by one of the per-country draw methods.
	 */
	Image		mexico, usa, build, france, tree2, house;
	Image		japan, tree, treeJapan, mount2, water, wall1, wall2, road, brazil;
	Image		china, india;
	Image		russiaBg, russia, board, cloud1, cloud2, cloud3, mount3, italy;
	/**
	 * The owning MIDlet; it supplies the menu, the sound setting, the update task and the display
	 * that this screen uses.
	 */
	AroundS3	midlet;
	/**
	 * Source of the random extraDigit rolled in paint.
	 */
	Random		random	= new Random();

	/**
	 * Digit images indexed by value 0 to 9, used for the top counter.
	 */
	Image[]	unitDigits		= new Image[10];
	/**
	 * Digit images for the distance marker labels.
	 */
	Image[]	distanceDigits	= new Image[10];
	/**
	 * Digit images for the scorecard.
	 */
	Image[]	scoreDigits		= new Image[10];

	/**
	 * Created in the constructor. A player left null by a failed creation is absorbed by the
	 * catch-all around every start() call.
	 */
	Player	splashPlayer;
	Player	hitPlayer;

	/**
	 * Creates and realizes both MIDI players up front; super(false) keeps key events flowing to
	 * keyPressed. No images load here, so loadImages must run before the first paint, and reset
	 * sets the starting positions.
	 */
	public GameScreen(AroundS3 midlet) {
		super(false);
		this.midlet = midlet;
		try {
			splashPlayer = Manager.createPlayer(getClass().getResourceAsStream("/splash.mid"), "audio/midi");
			splashPlayer.realize();
			hitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/hit.mid"), "audio/midi");
			hitPlayer.realize();
		} catch (IOException e) {
			System.out.println("" + e);
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts a new game at its start: the player at world 189, 195 with esPos 0, so screen x 189,
	 * the helper 20 px to the right and 2 px up, 5 shots, region 0 and no wrap offset. powerDir
	 * starts at 2, so only the angle swings until the first FIRE. scoreFrame, splashFrame, paused
	 * and quitting are left alone; the first two return to 0 themselves when their sequences end.
	 */
	public final void reset() {
		aiming = false;
		extraDigit = 0;
		prevExtraDigit = 0;
		powerDir = 2;
		scorecardActive = false;
		onBalloon = false;
		launched = false;
		splashState = 0;
		checkpoint = 0;
		balloonFrame = 0;
		masterX = 189;
		masterY = 195;
		ammo = 5;
		esPos = 0;
		servantX = masterX + 20;
		servantY = masterY - 2;
		walkFrame = 0;
		launchFrame = 0;
		riseTicks = 0;
		flightLength = 0;
		esPos2 = 0;
		drawUnit = 0;
		distance = 0;
		ballX = 0;
		angleDir = 0;
		ballY = 0;
		power = 0;
		angle = 0;
		dispX = 0;
		dispY = 0;
		originX = 189;
		originY = 195;
		flightTick = 0;
		bounceDir = 0;
		esPosStart = 0;
		region = 0;
		prevDistance = 0;
	}

	/**
	 * Loads every sprite from the JAR into the fields. One catch-all wraps all the calls, so if a
	 * load fails, every image after it stays unloaded and nothing is reported.
	 */
	final void loadImages() {

		try {
			japan = Image.createImage("/bg/japan.png");
			treeJapan = Image.createImage("/bg/treeJapan.png");
			water = Image.createImage("/bg/water.png");
			wall1 = Image.createImage("/bg/wall1.png");
			wall2 = Image.createImage("/bg/wall2.png");
			china = Image.createImage("/bg/china.png");
			india = Image.createImage("/bg/india.png");
			tree2 = Image.createImage("/bg/tree2.png");
			russiaBg = Image.createImage("/bg/russiaBg.png");
			russia = Image.createImage("/bg/russia.png");
			mount3 = Image.createImage("/bg/mount3.png");
			italy = Image.createImage("/bg/italy.png");
			france = Image.createImage("/bg/france.png");
			build = Image.createImage("/bg/build.png");
			usa = Image.createImage("/bg/usa.png");
			mexico = Image.createImage("/bg/mexico.png");
			brazil = Image.createImage("/bg/brazil.png");

			spring1 = Image.createImage("/spring1.png");
			Image.createImage("/spring2.png");
			spring3 = Image.createImage("/spring3.png");
			spring4 = Image.createImage("/spring4.png");
			spring5 = Image.createImage("/spring5.png");
			spring6 = Image.createImage("/spring6.png");

			master1 = Image.createImage("/master1.png");
			master2 = Image.createImage("/master2.png");
			master3 = Image.createImage("/master3.png");
			master4 = Image.createImage("/master4.png");
			master5 = Image.createImage("/master5.png");
			master6 = Image.createImage("/master6.png");
			master7 = Image.createImage("/master7.png");
			Image.createImage("/master8.png");
			Image.createImage("/master9.png");

			servant1 = Image.createImage("/servant1.png");
			servant2 = Image.createImage("/servant2.png");
			servant3 = Image.createImage("/servant3.png");
			servant4 = Image.createImage("/servant4.png");
			servant5 = Image.createImage("/servant5.png");

			house = Image.createImage("/bg/house.png");
			tree = Image.createImage("/bg/tree.png");
			mount1 = Image.createImage("/bg/mount1.png");
			mount2 = Image.createImage("/bg/mount2.png");
			road = Image.createImage("/bg/road.png");

			board = Image.createImage("/bg/board.png");
			cloud1 = Image.createImage("/bg/cloud1.png");
			cloud2 = Image.createImage("/bg/cloud2.png");
			cloud3 = Image.createImage("/bg/cloud3.png");
			angleImage = Image.createImage("/angle.png");
			powerBg = Image.createImage("/powerBg.png");
			powerText = Image.createImage("/powerText.png");
			// unitDigits feed the top distance counter, distanceDigits the ground markers, and
			// scoreDigits the scorecard.
			unitDigits[0] = Image.createImage("/unit/0.png");
			unitDigits[1] = Image.createImage("/unit/1.png");
			unitDigits[2] = Image.createImage("/unit/2.png");
			unitDigits[3] = Image.createImage("/unit/3.png");
			unitDigits[4] = Image.createImage("/unit/4.png");
			unitDigits[5] = Image.createImage("/unit/5.png");
			unitDigits[6] = Image.createImage("/unit/6.png");
			unitDigits[7] = Image.createImage("/unit/7.png");
			unitDigits[8] = Image.createImage("/unit/8.png");
			unitDigits[9] = Image.createImage("/unit/9.png");
			ball = Image.createImage("/unit/ball.png");
			panel = Image.createImage("/unit/panel.png");
			ballWhite = Image.createImage("/unit/ballW.png");
			eddy = Image.createImage("/unit/eddy.png");

			distanceDigits[0] = Image.createImage("/distance/0.png");
			distanceDigits[1] = Image.createImage("/distance/1.png");
			distanceDigits[2] = Image.createImage("/distance/2.png");
			distanceDigits[3] = Image.createImage("/distance/3.png");
			distanceDigits[4] = Image.createImage("/distance/4.png");
			distanceDigits[5] = Image.createImage("/distance/5.png");
			distanceDigits[6] = Image.createImage("/distance/6.png");
			distanceDigits[7] = Image.createImage("/distance/7.png");
			distanceDigits[8] = Image.createImage("/distance/8.png");
			distanceDigits[9] = Image.createImage("/distance/9.png");
			distanceBg = Image.createImage("/distance/bg.png");
			buoy = Image.createImage("/object/bouy.png");
			bus = Image.createImage("/object/bus.png");
			carB = Image.createImage("/object/carB.png");
			carR = Image.createImage("/object/carR.png");
			rock = Image.createImage("/object/rock.png");
			ship = Image.createImage("/object/ship.png");
			balloon = Image.createImage("/object/balloon.png");

			scorecardBg = Image.createImage("/scorecard/bg.png");

			scoreDigits[0] = Image.createImage("/scorecard/0.png");
			scoreDigits[1] = Image.createImage("/scorecard/1.png");
			scoreDigits[2] = Image.createImage("/scorecard/2.png");
			scoreDigits[3] = Image.createImage("/scorecard/3.png");
			scoreDigits[4] = Image.createImage("/scorecard/4.png");
			scoreDigits[5] = Image.createImage("/scorecard/5.png");
			scoreDigits[6] = Image.createImage("/scorecard/6.png");
			scoreDigits[7] = Image.createImage("/scorecard/7.png");
			scoreDigits[8] = Image.createImage("/scorecard/8.png");
			scoreDigits[9] = Image.createImage("/scorecard/9.png");

			Image.createImage("/small/board.png");
			smallRock = Image.createImage("/small/rock.png");
			smallBus = Image.createImage("/small/smallBus.png");
			smallCarB = Image.createImage("/small/smallCarB.png");
			smallCarR = Image.createImage("/small/smallCarR.png");
			smallBg = Image.createImage("/small/smallbg.png");

			spot = Image.createImage("/small/spot.png");

			q1 = Image.createImage("/q1.png");
			q2 = Image.createImage("/q2.png");
			q3 = Image.createImage("/q3.png");

		} catch (Exception e) {

		}
	}

	/**
	 * Drops the references to the images loadImages keeps, so they can be garbage collected while
	 * the menu is shown; the two Player objects are kept. loadImages has to run again before the
	 * next paint.
	 */
	private void releaseImages() {
		try {

			spring1 = null;
			spring3 = null;
			spring4 = null;
			spring5 = null;
			spring6 = null;

			master1 = null;
			master2 = null;
			master3 = null;
			master4 = null;
			master5 = null;
			master6 = null;
			master7 = null;

			servant1 = null;
			servant2 = null;
			servant3 = null;
			servant4 = null;
			servant5 = null;

			house = null;
			japan = null;
			tree = null;
			treeJapan = null;
			mount2 = null;
			mount1 = null;
			water = null;
			wall1 = null;
			wall2 = null;
			road = null;
			china = null;
			india = null;
			russiaBg = null;
			russia = null;
			board = null;
			cloud1 = null;
			cloud2 = null;
			cloud3 = null;
			tree2 = null;
			mount3 = null;
			italy = null;
			france = null;
			build = null;
			usa = null;
			mexico = null;
			brazil = null;

			angleImage = null;
			powerBg = null;
			powerText = null;
			unitDigits[0] = null;
			unitDigits[1] = null;
			unitDigits[2] = null;
			unitDigits[3] = null;
			unitDigits[4] = null;
			unitDigits[5] = null;
			unitDigits[6] = null;
			unitDigits[7] = null;
			unitDigits[8] = null;
			unitDigits[9] = null;
			ball = null;
			panel = null;
			ballWhite = null;
			eddy = null;

			distanceDigits[0] = null;
			distanceDigits[1] = null;
			distanceDigits[2] = null;
			distanceDigits[3] = null;
			distanceDigits[4] = null;
			distanceDigits[5] = null;
			distanceDigits[6] = null;
			distanceDigits[7] = null;
			distanceDigits[8] = null;
			distanceDigits[9] = null;
			distanceBg = null;
			buoy = null;
			bus = null;
			carB = null;
			carR = null;
			rock = null;
			ship = null;
			balloon = null;

			scorecardBg = null;

			scoreDigits[0] = null;
			scoreDigits[1] = null;
			scoreDigits[2] = null;
			scoreDigits[3] = null;
			scoreDigits[4] = null;
			scoreDigits[5] = null;
			scoreDigits[6] = null;
			scoreDigits[7] = null;
			scoreDigits[8] = null;
			scoreDigits[9] = null;

			smallRock = null;
			smallBus = null;
			smallCarB = null;
			smallCarR = null;
			smallBg = null;

			spot = null;

			q1 = null;
			q2 = null;
			q3 = null;

		} catch (Exception exception) {

		}
	}

	/**
	 * Draws one frame in a fixed back-to-front order: sky, parallax, region scenery, player, power
	 * and angle gauges, balloon, splash, scorecard, distance markers, ground strip, mini map, then
	 * the top panel.
	 */
	public final void paint(Graphics g) {
		// While paused, only a grey bar with the pause text is drawn. Everything below is skipped,
		// including the swirl bookkeeping, so that state is frozen until play resumes.
		if (paused) {
			g.setColor(0x9e, 0x9e, 0x9e);
			g.fillRect(5, 100, 230, 20);
			TextDrawer.drawText(g, "PAUSA", 120, 104, Graphics.TOP | Graphics.LEFT, TextDrawer.pauseStyle);
			return;
		}
		// The sky fill covers the full 240 by 320 screen, so every layer below is redrawn each
		// frame.
		g.setColor(149, 185, 255);
		g.fillRect(0, 0, 240, 320);

		// MOUNTAIN
		g.drawImage(mount2, -112 + esPos / 6 + esPos2 / 5, 140, Graphics.TOP | Graphics.LEFT);
		// Parallax: mountains move at a sixth of the scroll and clouds at a fifth, with esPos2
		// added at a fifth. At esPos 600 and esPos2 0, the mountains shift 100 px, the clouds 120
		// px, and the scenery the full 600 px.
		g.drawImage(mount1, 4 + esPos / 6 + esPos2 / 5, 138, Graphics.TOP | Graphics.LEFT);
		g.drawImage(mount2, -432 + esPos / 6 + esPos2 / 5, 140, Graphics.TOP | Graphics.LEFT);
		g.drawImage(mount1, -316 + esPos / 6 + esPos2 / 5, 138, Graphics.TOP | Graphics.LEFT);

		// CLOUDS IN SKY
		g.drawImage(cloud1, 38 + esPos / 5 + esPos2 / 5, 89, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud2, -106 + esPos / 5 + esPos2 / 5, 93, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud3, -266 + esPos / 5 + esPos2 / 5, 93, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud2, -296 + esPos / 5 + esPos2 / 5, 97, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud1, -546 + esPos / 5 + esPos2 / 5, 89, Graphics.TOP | Graphics.LEFT);

		// Each region draws its own 352 px country block and the next one to the left. Where a
		// home-ground water stretch lies between two countries, it is drawn too. Regions 0 and 1,
		// 4 and 5, and 9 and 10 draw the same content, because each pair is split at such a
		// stretch.
		switch (region) {
			case 0 :
				drawJapan(g, -112 + esPos2);

				// ground
				g.setColor(56, 157, 29);
				// 50 px fill patches close the gaps on both sides of the home-ground block at
				// -288.
				g.fillRect(-162 + esPos + esPos2, 201, 50, 50);
				g.setColor(115, 115, 115);
				g.fillRect(-288 + esPos + esPos2, 201, 50, 50);
				drawHomeGround(g, -288 + esPos2);
				drawChina(g, -640 + esPos2);
				break;

			case 1 :
				drawJapan(g, -112 + esPos2);
				g.setColor(56, 157, 29);
				g.fillRect(-162 + esPos + esPos2, 201, 50, 50);
				g.setColor(115, 115, 115);
				g.fillRect(-288 + esPos + esPos2, 201, 50, 50);
				drawHomeGround(g, -288 + esPos2);

				drawChina(g, -640 + esPos2);
				break;
			case 2 :
				drawChina(g, -640 + esPos2);

				drawIndia(g, -992 + esPos2);
				break;
			case 3 :
				drawIndia(g, -992 + esPos2);

				drawRussia(g, -1344 + esPos2);
				break;

			case 4 :
				drawRussia(g, -1344 + esPos2);

				// ground
				g.setColor(115, 115, 115);
				g.fillRect(-1394 + esPos + esPos2, 201, 50, 50);
				g.setColor(115, 115, 115);
				g.fillRect(-1520 + esPos + esPos2, 201, 50, 50);
				drawHomeGround(g, -1520 + esPos2);

				drawItaly(g, -1872 + esPos2);
				break;

			case 5 :
				drawRussia(g, -1344 + esPos2);

				// ground
				g.setColor(115, 115, 115);
				g.fillRect(-1394 + esPos + esPos2, 201, 50, 50);
				g.setColor(115, 115, 115);
				g.fillRect(-1520 + esPos + esPos2, 201, 50, 50);
				drawHomeGround(g, -1520 + esPos2);

				drawItaly(g, -1872 + esPos2);
				break;

			case 6 :
				drawItaly(g, -1872 + esPos2);

				drawFrance(g, -2224 + esPos2);
				break;
			case 7 :
				drawFrance(g, -2224 + esPos2);

				drawUsa(g, -2576 + esPos2);
				break;
			case 8 :
				drawUsa(g, -2576 + esPos2);
				drawMexico(g, -2928 + esPos2);
				break;

			case 9 :
				drawMexico(g, -2928 + esPos2);
				// ground
				g.setColor(115, 115, 115);
				g.fillRect(-2978 + esPos + esPos2, 201, 50, 50);
				g.setColor(56, 157, 29);
				g.fillRect(-3104 + esPos + esPos2, 201, 50, 50);
				drawHomeGround(g, -3104 + esPos2);
				drawBrazil(g, -3456 + esPos2);

				break;
			case 10 :
				drawMexico(g, -2928 + esPos2);
				// ground
				g.setColor(115, 115, 115);
				g.fillRect(-2978 + esPos + esPos2, 201, 50, 50);
				g.setColor(56, 157, 29);
				g.fillRect(-3104 + esPos + esPos2, 201, 50, 50);
				drawHomeGround(g, -3104 + esPos2);

				drawBrazil(g, -3456 + esPos2);

				break;
			case 11 :
				drawBrazil(g, -3456 + esPos2);

				// Region 11 draws Japan again at -3808, which is region 0's -112 moved by the 3696
				// wrap length. When updateScroll shifts esPos2, the view therefore stays the same.
				drawJapan(g, -3808 + esPos2);
				break;

		}

		// DRAW PLAYER
		if (!aiming && splashState != 1) {
			// Walk animation: every 2 frames the helper and spring step 5 px further left,
			// alternating two poses for 24 frames. Frames 24 to 27 show the two arrival poses, and
			// tick switches to aiming at 28.
			if (walkFrame < 2) {
				g.drawImage(spring1, servantX + esPos - 8, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant1, servantX + esPos - 1, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 2 && walkFrame < 4) {
				g.drawImage(spring1, servantX + esPos - 13, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant2, servantX + esPos - 6, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 4 && walkFrame < 6) {
				g.drawImage(spring1, servantX + esPos - 18, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant1, servantX + esPos - 11, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 6 && walkFrame < 8) {
				g.drawImage(spring1, servantX + esPos - 23, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant2, servantX + esPos - 16, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 8 && walkFrame < 10) {
				g.drawImage(spring1, servantX + esPos - 28, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant1, servantX + esPos - 21, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 10 && walkFrame < 12) {
				g.drawImage(spring1, servantX + esPos - 33, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant2, servantX + esPos - 26, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 12 && walkFrame < 14) {
				g.drawImage(spring1, servantX + esPos - 38, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant1, servantX + esPos - 31, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 14 && walkFrame < 16) {
				g.drawImage(spring1, servantX + esPos - 43, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant2, servantX + esPos - 36, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 16 && walkFrame < 18) {
				g.drawImage(spring1, servantX + esPos - 48, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant1, servantX + esPos - 41, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 18 && walkFrame < 20) {
				g.drawImage(spring1, servantX + esPos - 53, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant2, servantX + esPos - 46, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 20 && walkFrame < 22) {
				g.drawImage(spring1, servantX + esPos - 58, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant1, servantX + esPos - 51, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 22 && walkFrame < 24) {
				g.drawImage(spring1, servantX + esPos - 63, servantY + 9, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant2, servantX + esPos - 56, servantY, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 24 && walkFrame < 26) {
				g.drawImage(servant3, servantX + esPos - 56, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 9, Graphics.TOP | Graphics.LEFT);
			} else if (walkFrame >= 26 && walkFrame < 28) {
				g.drawImage(servant4, servantX + esPos - 56, servantY + 8, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 17, Graphics.TOP | Graphics.LEFT);
			}
		}

		if (aiming && !launched) {
			// BACKGROUND
			g.drawImage(powerBg, masterX + 20 + esPos, 169, Graphics.TOP | Graphics.LEFT);

			// POWER BAR
			g.setColor(255, 61, 62);
			// The bar grows upward from a fixed bottom edge at 223, from y 220 - power with height
			// 3 + power; for example, power 50 fills y 170 to 223.
			g.fillRect(masterX + 21 + esPos, 220 - power, 10, 3 + power);

			// The angle wedge below reuses the red set for the bar. fillArc starts at 180 degrees,
			// pointing left, and the negative sweep turns clockwise by angle degrees, so 90 fills
			// the upper-left quarter of a 116 px circle. Nothing is filled at angle 0.
			g.drawImage(powerText, masterX + 22 + esPos, 174, Graphics.TOP | Graphics.LEFT);
			// PAINT ANGLE
			if (angle != 0)
				g.fillArc(masterX - 80 + esPos, 163, 116, 116, 180, -angle);
			g.drawImage(angleImage, masterX - 82 + esPos, 164, Graphics.TOP | Graphics.LEFT);
			// PAINT SERVANT
			g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
		}

		// The ride balloon is placed in world coordinates with esPos added, unlike the scorecard
		// balloon further down.
		if (onBalloon) {
			g.drawImage(balloon, ballX + esPos, ballY, Graphics.TOP | Graphics.LEFT);

		}

		if (launched && !onBalloon && splashState != 1) {

			// Wind-up poses change every 3 frames of launchFrame, in step with the position
			// changes tick makes at frames 3, 6, 9, 12 and 15. During frames 6 to 11 the player
			// sprite is lifted by power / 2.
			if (launchFrame < 3) {

				g.drawImage(master1, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 3 && launchFrame < 6) {

				g.drawImage(master2, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 6 && launchFrame < 9) {

				g.drawImage(master3, masterX + esPos, masterY - power / 2, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 9 && launchFrame < 12) {

				g.drawImage(master3, masterX + esPos, masterY - power / 2, Graphics.TOP | Graphics.LEFT);
				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 12 && launchFrame < 15) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
				g.drawImage(master3, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 15 && launchFrame < 18) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring3, servantX + esPos - 52, servantY + 10, Graphics.TOP | Graphics.LEFT);
				g.drawImage(master4, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 18 && launchFrame < 19) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring3, servantX + esPos - 52, servantY + 10, Graphics.TOP | Graphics.LEFT);
				g.drawImage(master5, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 19 && launchFrame < 20) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring4, servantX + esPos - 55, servantY + 23, Graphics.TOP | Graphics.LEFT);
				g.drawImage(master6, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 20 && launchFrame < 23) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring5, servantX + esPos - 55, servantY + 19, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 23 && launchFrame < 26) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring4, servantX + esPos - 55, servantY + 23, Graphics.TOP | Graphics.LEFT);
			} else if (launchFrame >= 26 && launchFrame < 29) {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(spring6, servantX + esPos - 54, servantY + 19, Graphics.TOP | Graphics.LEFT);
			} else {

				g.drawImage(servant5, servantX + esPos - 55, servantY, Graphics.TOP | Graphics.LEFT);

				g.drawImage(spring1, servantX + esPos - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
			}

			// From frame 18 on, master7 is drawn on top of the pose chosen above, until the flight
			// code puts the player on the balloon.
			if (launchFrame >= 18 && onBalloon != true && splashState != 1)

				g.drawImage(master7, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
		} else if (onBalloon == false && splashState != 1) {

			// Standing pose for every state that is not launched, the ride or the splash,
			// including walking, aiming and the scorecard.
			g.drawImage(master1, masterX + esPos, masterY, Graphics.TOP | Graphics.LEFT);
		}

		// SPLASH ANIMATION
		if (splashState == 1) {
			// Three splash frames of 3 ticks each cover splashFrame 0 to 8; tick restarts at 9.
			// The player is hidden meanwhile, because every player branch above requires
			// splashState != 1.
			if (splashFrame < 3) {
				g.drawImage(q1, masterX - 44 + esPos, 183, Graphics.TOP | Graphics.LEFT);
			} else if (splashFrame >= 3 && splashFrame < 6) {
				g.drawImage(q2, masterX - 48 + esPos, 189, Graphics.TOP | Graphics.LEFT);
			} else if (splashFrame >= 6 && splashFrame < 9) {
				g.drawImage(q3, masterX - 26 + esPos, 171, Graphics.TOP | Graphics.LEFT);
			}
		}

		// SCORECARD
		if (scorecardActive) {
			// Scorecard: distance is zero-padded to four places from ballX - 20 to ballX + 55,
			// followed by extraDigit at ballX + 80. This is the same value tick stores as distance
			// * 10 + extraDigit; for example, distance 347 with extraDigit 2 shows 0 3 4 7 2. A
			// distance outside 0 to 9999 draws no digits.
			g.drawImage(balloon, ballX, ballY, Graphics.TOP | Graphics.LEFT);

			g.drawImage(scorecardBg, ballX - 34, ballY + 113, Graphics.TOP | Graphics.LEFT);

			if (distance >= 0 && distance < 10) {
				g.drawImage(scoreDigits[0], ballX - 20, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[0], ballX + 5, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[0], ballX + 30, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[distance], ballX + 55, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[extraDigit], ballX + 80, ballY + 132, Graphics.TOP | Graphics.LEFT);

			} else if (distance >= 10 && distance < 100) {

				String distanceText = String.valueOf(distance);
				g.drawImage(scoreDigits[0], ballX - 20, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[0], ballX + 5, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(0, 1))], ballX + 30, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(1))], ballX + 55, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[extraDigit], ballX + 80, ballY + 132, Graphics.TOP | Graphics.LEFT);

			} else if (distance >= 100 && distance < 1000) {

				String distanceText = String.valueOf(distance);
				g.drawImage(scoreDigits[0], ballX - 20, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(0, 1))], ballX + 5, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(1, 2))], ballX + 30, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(2))], ballX + 55, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[extraDigit], ballX + 80, ballY + 132, Graphics.TOP | Graphics.LEFT);

			} else if (distance >= 1000 && distance < 10000) {
				String distanceText = String.valueOf(distance);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(0, 1))], ballX - 20, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(1, 2))], ballX + 5, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(2, 3))], ballX + 30, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[Integer.parseInt(distanceText.substring(3))], ballX + 55, ballY + 132, Graphics.TOP | Graphics.LEFT);
				g.drawImage(scoreDigits[extraDigit], ballX + 80, ballY + 132, Graphics.TOP | Graphics.LEFT);
			}
		}

		// distance markers
		for (int i = 0; i < 13; i++) {
			// Thirteen ground markers 300 px apart. For index k = i + drawUnit, x is 144 - 300k +
			// esPos and the label is 500k. Since distance is (144 - masterX) / 6, a player at
			// marker k has distance 50k, which shows with its extra digit as 500k plus that digit.
			// For example, k = 2 sits at world x -456 and reads 1000, where distance is 100.
			g.drawImage(distanceBg, 144 - (i + drawUnit) * 300 + esPos, 237, Graphics.TOP | Graphics.LEFT);
			int mark = 500 * (i + drawUnit);
			if (mark == 0) {
				g.drawImage(distanceDigits[0], 144 + 14 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
			} else {
				if (mark == 500) {
					g.drawImage(distanceDigits[5], 152 - i * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
					g.drawImage(distanceDigits[0], 157 - i * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
					g.drawImage(distanceDigits[0], 162 - i * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
				} else {
					// Four-digit labels are split with String.valueOf and substring and drawn 5 px
					// apart from x 150.
					if (mark >= 1000 && mark < 10000) {
						String markText = String.valueOf(mark);

						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(0, 1))],
								150 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(1, 2))],
								155 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(2, 3))],
								160 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(3))],
								165 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
					} else {
						String markText = String.valueOf(mark);

						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(0, 1))],
								148 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(1, 2))],
								153 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(2, 3))],
								158 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(3, 4))],
								163 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
						g.drawImage(distanceDigits[Integer.parseInt(markText.substring(3, 5))],
								168 - (i + drawUnit) * 300 + esPos, 243, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}

		// ground
		g.setColor(0, 0, 0);
		// Fixed strips in screen coordinates: a black ground line at 251, the sea band from 255 to
		// 281, and a green band from 288 to 300 behind the mini map.
		g.fillRect(0, 251, 240, 4);
		// sea
		g.setColor(149, 185, 255);
		g.fillRect(0, 255, 240, 26);

		g.setColor(56, 157, 29);
		g.fillRect(0, 288, 240, 12);

		// mini map background
		g.drawImage(smallBg, 0, 278, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallBg, 73, 278, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallBg, 146, 278, Graphics.TOP | Graphics.LEFT);

		g.setColor(78, 173, 205);
		// Mini map: course features are scaled to a third of the scroll, esPos / 3 + esPos2 / 3,
		// with blue strips alternating with grey ones. The player spot uses masterX / 3 + esPos /
		// 3, so it stays nearly fixed while masterX + esPos is constant, as during flight. Its
		// height is masterY / 6, so ground level 195 puts it at 284.
		g.fillRect(4 + (esPos / 3 + esPos2 / 3), 288, 58, 12);
		g.setColor(115, 115, 115);
		g.fillRect(-348 + (esPos / 3 + esPos2 / 3), 288, 352, 12);
		g.setColor(78, 173, 205);
		g.fillRect(-406 + (esPos / 3 + esPos2 / 3), 288, 58, 12);

		g.setColor(115, 115, 115);
		g.fillRect(-641 + (esPos / 3 + esPos2 / 3), 288, 234, 12);
		g.setColor(78, 173, 205);
		g.fillRect(-758 + (esPos / 3 + esPos2 / 3), 288, 117, 12);
		g.setColor(115, 115, 115);
		g.fillRect(-876 + (esPos / 3 + esPos2 / 3), 288, 117, 12);
		g.setColor(78, 173, 205);
		g.fillRect(-934 + (esPos / 3 + esPos2 / 3), 288, 58, 12);

		// player marker on the mini map
		g.drawImage(spot, 100 + masterX / 3 + esPos / 3, 252 + masterY / 6, Graphics.TOP | Graphics.LEFT);

		g.drawImage(smallRock, 90 + (esPos / 3 + esPos2 / 3), 288, Graphics.TOP | Graphics.LEFT);

		g.drawImage(smallCarR, -36 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallCarR, -96 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);

		g.drawImage(smallBus, -180 + (esPos / 3 + esPos2 / 3), 280, Graphics.TOP | Graphics.LEFT);

		g.drawImage(smallCarB, -271 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallCarR, -331 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallCarB, -447 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallBus, -507 + (esPos / 3 + esPos2 / 3), 280, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallCarB, -591 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallCarB, -799 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);
		g.drawImage(smallCarR, -859 + (esPos / 3 + esPos2 / 3), 283, Graphics.TOP | Graphics.LEFT);

		// PAINT ball
		g.drawImage(panel, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Shot indicator: the first 5 - ammo slots are drawn white and the rest solid. With ammo
		// 3, the slots at 166 and 176 are white and those at 186, 196 and 206 are solid.
		for (int i = 5 - ammo; i < 5; i++)
			g.drawImage(ball, 166 + i * 10, 9, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < 5 - ammo; i++)
			g.drawImage(ballWhite, 166 + i * 10, 9, Graphics.TOP | Graphics.LEFT);

		// digits that changed since the last frame are drawn as a swirl
		int thousands = -1;
		int hundreds = -1;
		int tens = -1;
		int units = -1;
		int prevThousands = -1;
		int prevHundreds = -1;
		int prevTens = -1;
		int prevUnits = 0;
		// Each place is cut out of the decimal text of distance. A place the number does not reach
		// stays -1 and is drawn as 0; for example, 347 gives thousands -1, hundreds 3, tens 4 and
		// units 7, and a negative distance shows all zeros.
		if (distance >= 0 && distance < 10) {
			units = distance;
		} else {
			if (distance >= 10 && distance < 100) {

				String distanceText = String.valueOf(distance);
				tens = Integer.parseInt(distanceText.substring(0, 1));
				units = Integer.parseInt(distanceText.substring(1));
			} else {
				if (distance >= 100 && distance < 1000) {

					String distanceText = String.valueOf(distance);
					hundreds = Integer.parseInt(distanceText.substring(0, 1));
					tens = Integer.parseInt(distanceText.substring(1, 2));
					units = Integer.parseInt(distanceText.substring(2));
				} else {
					if (distance >= 1000 && distance < 10000) {

						String distanceText = String.valueOf(distance);
						thousands = Integer.parseInt(distanceText.substring(0, 1));
						hundreds = Integer.parseInt(distanceText.substring(1, 2));
						tens = Integer.parseInt(distanceText.substring(2, 3));
						units = Integer.parseInt(distanceText.substring(3));
					}
				}
			}
		}

		// The previous painted value is split the same way for the comparison below.
		if (prevDistance >= 0 && prevDistance < 10) {
			prevUnits = prevDistance;
		} else {
			if (prevDistance >= 10 && prevDistance < 100) {

				String distanceText = String.valueOf(prevDistance);
				prevTens = Integer.parseInt(distanceText.substring(0, 1));
				prevUnits = Integer.parseInt(distanceText.substring(1));
			} else {
				if (prevDistance >= 100 && prevDistance < 1000) {

					String distanceText = String.valueOf(prevDistance);
					prevHundreds = Integer.parseInt(distanceText.substring(0, 1));
					prevTens = Integer.parseInt(distanceText.substring(1, 2));
					prevUnits = Integer.parseInt(distanceText.substring(2));
				} else {
					if (prevDistance >= 1000 && prevDistance < 10000) {

						String distanceText = String.valueOf(prevDistance);
						prevThousands = Integer.parseInt(distanceText.substring(0, 1));
						prevHundreds = Integer.parseInt(distanceText.substring(1, 2));
						prevTens = Integer.parseInt(distanceText.substring(2, 3));
						prevUnits = Integer.parseInt(distanceText.substring(3));
					}
				}
			}
		}

		// A place shows its digit when it matches the same place of the previous painted frame.
		// When it changed, the eddy sprite is drawn 2 px up and left instead; going from 46 to 47,
		// for example, keeps the 4 and swirls the units.
		if (thousands == -1) {
			g.drawImage(unitDigits[0], 51, 10, Graphics.TOP | Graphics.LEFT);
		} else {
			if (thousands == prevThousands) {
				g.drawImage(unitDigits[thousands], 51, 10, Graphics.TOP | Graphics.LEFT);

			} else {
				g.drawImage(eddy, 49, 8, Graphics.TOP | Graphics.LEFT);

			}
		}

		if (hundreds == -1) {
			g.drawImage(unitDigits[0], 61, 10, Graphics.TOP | Graphics.LEFT);
		} else {
			if (hundreds == prevHundreds) {
				g.drawImage(unitDigits[hundreds], 61, 10, Graphics.TOP | Graphics.LEFT);

			} else {
				g.drawImage(eddy, 59, 8, Graphics.TOP | Graphics.LEFT);

			}
		}

		if (tens == -1) {
			g.drawImage(unitDigits[0], 71, 10, Graphics.TOP | Graphics.LEFT);
		} else {
			if (tens == prevTens)
				g.drawImage(unitDigits[tens], 71, 10, Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(eddy, 69, 8, Graphics.TOP | Graphics.LEFT);
		}

		if (units == -1) {
			g.drawImage(unitDigits[0], 81, 10, Graphics.TOP | Graphics.LEFT);
		} else {
			if (units == prevUnits)
				g.drawImage(unitDigits[units], 81, 10, Graphics.TOP | Graphics.LEFT);
			else {
				g.drawImage(eddy, 79, 8, Graphics.TOP | Graphics.LEFT);
				// A change in the units re-rolls extraDigit. Math.abs of nextInt() % 10 keeps the
				// value in 0 to 9 for the digit arrays. If the roll repeats the old value, no
				// swirl shows for it.
				if (extraDigit == prevExtraDigit)
					extraDigit = Math.abs(random.nextInt() % 10);
			}
		}
		// prevExtraDigit catches up in the same frame that swirls, so a new extra digit swirls for
		// one painted frame and then shows normally.
		if (extraDigit != prevExtraDigit) {
			g.drawImage(eddy, 89, 8, Graphics.TOP | Graphics.LEFT);
			prevExtraDigit = extraDigit;
		} else
			g.drawImage(unitDigits[extraDigit], 91, 10, Graphics.TOP | Graphics.LEFT);

		// The leftmost place, at x 41, always shows 0.
		g.drawImage(unitDigits[0], 41, 10, Graphics.TOP | Graphics.LEFT);
		// paint itself advances prevDistance, so the swirl compares against the last painted
		// frame, not the last tick. A second paint before the next tick already shows the plain
		// digits.
		prevDistance = distance;

		g.setColor(0, 0, 0);
		// Black strip over the bottom 20 px, drawn last.
		g.fillRect(0, 300, 240, 20);
	}

	/**
	 * Fills a country's 352 px ground block at y 201. Style 0 is plain grass; any other style is
	 * grey with five road tiles 66 px apart, starting 22 px in. xOffset is the block's world x
	 * already shifted by esPos2, and esPos is added here as for all world sprites.
	 */
	private void drawTerrain(Graphics g, int xOffset, int style) {
		if (style == 0) {
			g.setColor(56, 157, 29);
			g.fillRect(xOffset + esPos, 201, 352, 50);
		} else {
			g.setColor(115, 115, 115);
			g.fillRect(xOffset + esPos, 201, 352, 50);
			for (int segment = 0; segment < 5; segment++) {
				g.drawImage(road, 22 + segment * 66 + xOffset + esPos, 201, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	// Derives the flight velocity and timing from the current angle and power.
	private void computeTrajectory() {
		// Base factors are at most 100. Above 45 degrees, velX loses 11 per 5 degrees; below 45,
		// velY does. So 90 degrees gives velX 1 and 0 degrees gives velY 1.
		if (angle > 45) {
			velX = 100 - 11 * (angle - 45) / 5;
			velY = 100;
		} else if (angle < 45) {
			velX = 100;
			velY = 100 - 11 * (45 - angle) / 5;
		} else {
			velX = 100;
			velY = 100;
		}
		// Both factors are scaled by power, with the vertical one capped at power 32. For example,
		// 60 degrees and power 40 give velX 67 × 40 = 2680 and velY 100 × 32 = 3200, that is 6.7
		// and 8 px per tick at the 1/400 scale. bounceDir 1 negates velX, so dispX shrinks,
		// masterX grows, and the player travels back to the right.
		if (bounceDir == 0) {

			velX *= power;
			velY = velY * (power > 32 ? 32 : power);
		} else if (bounceDir == 1) {

			velX = -velX * power;
			velY = velY * (power > 32 ? 32 : power);
		}

		// Stronger shots climb and glide for longer. Power 30 gives riseTicks 16 and flightLength
		// 32; since flightTick counts from 1, the climb lasts 15 ticks and the glide 16. Power 5
		// or less returns before setting them and leaves the previous values, but the velocities
		// were still scaled above, so power 0 means zero speed.
		if (power > 45) {
			riseTicks = 24;
			flightLength = 52;
		} else if (power > 35) {
			riseTicks = 20;
			flightLength = 44;
		} else if (power > 25) {
			riseTicks = 16;
			flightLength = 32;
		} else if (power > 15) {
			riseTicks = 12;
			flightLength = 24;
		} else if (power > 5) {
			riseTicks = 8;
			flightLength = 12;
		} else {
			return;
		}
	}

	// Tests the obstacles and water traps of the visible regions.
	private void checkZones() {
		// Called every flight tick. The tests per region cover obstacles and water near the blocks
		// that region draws, at the same world offsets the draw methods use; for example,
		// checkTargetHit(1, -410) is the car drawChina places at 230 + (-640). Water counts only
		// on the ground, at masterY 195, with splashState 0. It starts the splash and records
		// which checkpoint to restart from.
		switch (region) {
			case 0 :
				checkTargetHit(0, -32 + esPos2, 208);
				// The water range -254 to -176 lies inside the ten water tiles drawHomeGround
				// paints from -268 for its block at -288.
				if (masterX > -254 + esPos2 && masterX < -176 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 0;
				}
				break;
			case 1 :
				if (masterX > -254 + esPos2 && masterX < -176 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 0;
				}
				checkTargetHit(1, -410 + esPos2, 199);
				checkTargetHit(1, -590 + esPos2, 199);
				break;
			case 2 :
				checkTargetHit(1, -410 + esPos2, 199);
				checkTargetHit(1, -590 + esPos2, 199);
				checkTargetHit(2, -842 + esPos2, 189);
				break;

			case 3 :
				checkTargetHit(2, -842 + esPos2, 189);
				checkTargetHit(1, -1114 + esPos2, 199);
				checkTargetHit(1, -1294 + esPos2, 199);
				break;
			case 4 :
				checkTargetHit(1, -1114 + esPos2, 199);
				checkTargetHit(1, -1294 + esPos2, 199);
				if (masterX > -1486 + esPos2 && masterX < -1418 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 1;
				}
				break;
			case 5 :
				if (masterX > -1486 + esPos2 && masterX < -1418 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 1;
				}
				checkTargetHit(1, -1642 + esPos2, 199);
				checkTargetHit(2, -1822 + esPos2, 189);
				break;
			case 6 :
				checkTargetHit(1, -1642 + esPos2, 199);
				checkTargetHit(2, -1822 + esPos2, 189);
				checkTargetHit(1, -2074 + esPos2, 199);
				break;
			case 7 :
				checkTargetHit(1, -2074 + esPos2, 199);
				checkTargetHit(3, -2346 + esPos2, 189);
				checkTargetHit(4, -2496 + esPos2, 199);
				// This range lies inside the 29 water tiles drawUsa paints from -2560.
				if (masterX > -2546 + esPos2 && masterX < -2254 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 2;
				}
				break;
			case 8 :
				if (masterX > -2546 + esPos2 && masterX < -2254 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 2;
				}
				checkTargetHit(1, -2698 + esPos2, 199);
				checkTargetHit(1, -2878 + esPos2, 199);
				break;
			case 9 :
				checkTargetHit(1, -2698 + esPos2, 199);
				checkTargetHit(1, -2878 + esPos2, 199);
				if (masterX > -3070 + esPos2 && masterX < -2992 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 3;
				}
				break;

			case 10 :
				if (masterX > -3070 + esPos2 && masterX < -2992 + esPos2 && masterY == 195 && splashState == 0) {
					splashState = 1;
					checkpoint = 3;
				}
				break;
			case 11 :
				checkTargetHit(0, -3728 + esPos2, 208);
				break;

		}

	}

	/**
	 * Checks whether the player collides with an obstacle of the given kind at
	 * the given position; on impact the flight is restarted, usually with
	 * reduced power.
	 */
	private void checkTargetHit(int kind, int objX, int objY) {
		// kind picks the box size, matching the sprite drawn at the same spot: 0 is 29 by 16 (the
		// rock), 1 is 53 by 25 (the cars), 2 is 73 by 34 (the bus), 3 is 57 by 31 (the ship) and 4
		// is 31 by 35 (the buoy). The player is the 22 by 22 box at masterX, masterY, and only the
		// first matching branch in each kind acts.
		switch (kind) {
			case 0 :
				// A rock hit keeps the direction of travel. flightTick 0 restarts the arc with
				// originY at the current height. Power loses a tenth, at least 1, and anything
				// under 5 is raised to 6, so computeTrajectory still sets riseTicks 8 and
				// flightLength 12. For example, power 40 becomes 36 and power 5 becomes 6.
				if (masterX >= objX && masterX <= objX + 29 && masterY + 22 >= objY && masterY + 22 <= objY + 16) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					// Sound plays only when the menu's soundOff is 0. The catch-all also swallows
					// a start() on a player the constructor could not create.
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (masterX + 22 >= objX && masterX + 22 <= objX + 29 && masterY + 13 >= objY
						&& masterY + 22 <= objY + 16) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (masterX >= objX && masterX + 22 <= objX + 22 && masterY >= objY
						&& masterY + 22 < objY + 16) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				}
				break;
			case 1 :
				if (objY <= masterY + 22 && objY + 25 >= masterY + 22 && objX + 53 >= masterX
						&& objX + 53 <= masterX + 22) {
					// Car branches: a hit with the car's right edge inside the player's span sets
					// bounceDir 1 and sends the player back to the right. A hit with the car's
					// left edge inside it sets 0, and the player keeps going left.
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 25 >= masterY && objX + 53 >= masterX
						&& objX + 53 <= masterX + 22) {
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY + 22 && objY + 25 >= masterY + 22 && objX >= masterX
						&& objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 25 >= masterY && objX >= masterX && objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 53 >= masterX + 22 && objY >= masterY
						&& objY <= masterY + 22) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 53 >= masterX && objY >= masterY && objY <= masterY + 22) {
					// Top contact picks the direction by comparing the player's left edge with the
					// car's middle, objX + 26.
					if (masterX > objX + 26)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (masterX >= objX && masterX + 22 <= objX + 53 && masterY >= objY
						&& masterY + 22 < objY + 25) {
					if (masterX > objX + 26)
						bounceDir = 1;
					else
						bounceDir = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 53 >= masterX + 22 && objY + 25 >= masterY
						&& objY + 25 <= masterY + 22) {
					// Contact with the car's bottom edge restarts the arc without reducing power.
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 53 >= masterX && objY + 25 >= masterY
						&& objY + 25 <= masterY + 22) {
					if (masterX > objX + 26)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				}
				break;

			case 2 :
				if (objY <= masterY + 22 && objY + 34 >= masterY + 22 && objX + 73 >= masterX
						&& objX + 73 <= masterX + 22) {
					// The bus uses the car's branch layout with its larger box; the middle used
					// for top contact is objX + 36.
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 34 >= masterY && objX + 73 >= masterX
						&& objX + 73 <= masterX + 22) {
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY + 22 && objY + 34 >= masterY + 22 && objX >= masterX
						&& objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 34 >= masterY && objX >= masterX && objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 73 >= masterX + 22 && objY >= masterY
						&& objY <= masterY + 22) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 73 >= masterX && objY >= masterY && objY <= masterY + 22) {
					if (masterX > objX + 36)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (masterX >= objX && masterX + 22 <= objX + 73 && masterY >= objY
						&& masterY + 22 < objY + 34) {
					if (masterX > objX + 36)
						bounceDir = 1;
					else
						bounceDir = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 73 >= masterX + 22 && objY + 34 >= masterY
						&& objY + 34 <= masterY + 22) {
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 73 >= masterX && objY + 34 >= masterY
						&& objY + 34 <= masterY + 22) {
					if (masterX > objX + 36)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				}
				break;
			case 3 :
				if (objY <= masterY + 22 && objY + 31 >= masterY + 22 && objX + 57 >= masterX
						&& objX + 57 <= masterX + 22) {
					// The ship uses the same layout with its own box, and its middle is objX + 28.
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 31 >= masterY && objX + 57 >= masterX
						&& objX + 57 <= masterX + 22) {
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY + 22 && objY + 31 >= masterY + 22 && objX >= masterX
						&& objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 31 >= masterY && objX >= masterX && objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 57 >= masterX + 22 && objY >= masterY
						&& objY <= masterY + 22) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 57 >= masterX && objY >= masterY && objY <= masterY + 22) {
					if (masterX > objX + 28)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (masterX >= objX && masterX + 22 <= objX + 57 && masterY >= objY
						&& masterY + 22 < objY + 31) {
					if (masterX > objX + 28)
						bounceDir = 1;
					else
						bounceDir = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 57 >= masterX + 22 && objY + 31 >= masterY
						&& objY + 31 <= masterY + 22) {
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 57 >= masterX && objY + 31 >= masterY
						&& objY + 31 <= masterY + 22) {
					if (masterX > objX + 28)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				}
				break;

			case 4 :
				if (objY <= masterY + 22 && objY + 35 >= masterY + 22 && objX + 31 >= masterX
						&& objX + 31 <= masterX + 22) {
					// The buoy uses the same layout with its own box, and its middle is objX + 15.
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 35 >= masterY && objX + 31 >= masterX
						&& objX + 31 <= masterX + 22) {
					bounceDir = 1;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY + 22 && objY + 35 >= masterY + 22 && objX >= masterX
						&& objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objY <= masterY && objY + 35 >= masterY && objX >= masterX && objX <= masterX + 22) {
					bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 31 >= masterX + 22 && objY >= masterY
						&& objY <= masterY + 22) {
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 31 >= masterX && objY >= masterY && objY <= masterY + 22) {
					if (masterX > objX + 15)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (masterX >= objX && masterX + 22 <= objX + 31 && masterY >= objY
						&& masterY + 22 < objY + 35) {
					if (masterX > objX + 15)
						bounceDir = 1;
					else
						bounceDir = 0;
					int step = power / 10;
					if (step == 0)
						step = 1;
					power = power - step;
					if (power < 5) {
						power = 6;
					}
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX + 22 && objX + 31 >= masterX + 22 && objY + 35 >= masterY
						&& objY + 35 <= masterY + 22) {
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				} else if (objX <= masterX && objX + 31 >= masterX && objY + 35 >= masterY
						&& objY + 35 <= masterY + 22) {
					if (masterX > objX + 15)
						bounceDir = 1;
					else
						bounceDir = 0;
					flightTick = 0;
					originY = masterY;
					computeTrajectory();
					try {
						if (midlet.menu.soundOff == 0)
							hitPlayer.start();
					} catch (Exception e) {
					}
				}
				break;

		}
	}

	/**
	 * Draws one 352 px block at world x xOffset: the grass ground first, then the landmark,
	 * houses, trees, the sign board with the country name at +315, and a foreground tree. The rock
	 * at +80, 208 is the box checkZones tests as kind 0.
	 */
	private void drawJapan(Graphics g, int xOffset) {
		drawTerrain(g, xOffset, 0);
		g.drawImage(japan, 77 + xOffset + esPos, 115, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 0 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 96 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 129 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);

		g.drawImage(treeJapan, 5 + xOffset + esPos, 149, Graphics.TOP | Graphics.LEFT);
		g.drawImage(treeJapan, 83 + xOffset + esPos, 149, Graphics.TOP | Graphics.LEFT);
		g.drawImage(treeJapan, 167 + xOffset + esPos, 149, Graphics.TOP | Graphics.LEFT);
		g.drawImage(treeJapan, 247 + xOffset + esPos, 149, Graphics.TOP | Graphics.LEFT);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		g.drawImage(rock, 80 + xOffset + esPos, 208, Graphics.TOP | Graphics.LEFT);

		// WELCOME TEXT
		TextDrawer.drawTextStyled(g, "JAPAN", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The cars at +50 and +230 are the ones checkZones tests at -590 and -410 for the block at
	 * -640.
	 */
	private void drawChina(Graphics g, int xOffset) {
		drawTerrain(g, xOffset, 1);
		g.drawImage(tree, 9 + xOffset + esPos, 156, Graphics.TOP | Graphics.LEFT);
		g.drawImage(china, 75 + xOffset + esPos, 143, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 0 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		g.drawImage(carR, 230 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		g.drawImage(carR, 50 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		// WELCOME TEXT
		TextDrawer.drawTextStyled(g, "CHINA", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The bus at +150 is the one checkZones tests at -842 for the block at -992.
	 */
	private void drawIndia(Graphics g, int xOffset) {
		drawTerrain(g, xOffset, 1);
		g.drawImage(tree, 5 + xOffset + esPos, 158, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(india, 95 + xOffset + esPos, 117, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree2, 40 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree2, 260 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		g.drawImage(bus, 150 + xOffset + esPos, 189, Graphics.TOP | Graphics.LEFT);
		// WELCOME TEXT
		TextDrawer.drawTextStyled(g, "INDIA", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The background pieces go before drawTerrain, so the ground lies on top wherever they
	 * overlap. The cars at +50 and +230 are tested at -1294 and -1114.
	 */
	private void drawRussia(Graphics g, int xOffset) {
		g.drawImage(house, xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(russiaBg, 22 + xOffset + esPos, 132, Graphics.TOP | Graphics.LEFT);
		g.drawImage(russiaBg, 133 + xOffset + esPos, 131, Graphics.TOP | Graphics.LEFT);
		g.drawImage(russia, 101 + xOffset + esPos, 77, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree, 9 + xOffset + esPos, 176, Graphics.TOP | Graphics.LEFT);

		drawTerrain(g, xOffset, 1);
		g.drawImage(carB, 230 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		g.drawImage(carR, 50 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);

		// WELCOME TEXT
		TextDrawer.drawTextStyled(g, "RUSSIA", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The bus at +50 and the car at +230 match the boxes tested at -1822 and -1642.
	 */
	private void drawItaly(Graphics g, int xOffset) {
		g.drawImage(mount3, xOffset + esPos, 135, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(italy, 110 + xOffset + esPos, 126, Graphics.TOP | Graphics.LEFT);

		drawTerrain(g, xOffset, 1);
		g.drawImage(tree2, 40 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree2, 260 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(carB, 230 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		g.drawImage(bus, 50 + xOffset + esPos, 189, Graphics.TOP | Graphics.LEFT);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		TextDrawer.drawTextStyled(g, "italy", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The car at +150 is the one tested at -2074.
	 */
	private void drawFrance(Graphics g, int xOffset) {
		g.drawImage(tree, 8 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree, 0 + xOffset + esPos, 167, Graphics.TOP | Graphics.LEFT);
		g.drawImage(france, 127 + xOffset + esPos, 51, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 20 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);

		drawTerrain(g, xOffset, 1);

		g.drawImage(carB, 150 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);

		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		TextDrawer.drawTextStyled(g, "france", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Grey base, 29 water tiles 11 px apart from +16, walls at both ends, and the ship and buoy
	 * tested at -2346 and -2496. This is the only country block drawn without a board or name.
	 */
	private void drawUsa(Graphics g, int xOffset) {
		g.drawImage(build, 17 + xOffset + esPos, 132, Graphics.TOP | Graphics.LEFT);
		g.drawImage(build, 178 + xOffset + esPos, 132, Graphics.TOP | Graphics.LEFT);
		g.drawImage(usa, 157 + xOffset + esPos, 93, Graphics.TOP | Graphics.LEFT);
		g.setColor(115, 115, 115);
		g.fillRect(xOffset + esPos, 201, 352, 50);
		// water
		for (int tile = 0; tile < 29; tile++) {
			g.drawImage(water, 16 + xOffset + esPos + tile * 11, 201, Graphics.TOP | Graphics.LEFT);
		}
		g.drawImage(wall1, xOffset + esPos, 201, Graphics.TOP | Graphics.LEFT);
		g.drawImage(wall2, 316 + xOffset + esPos, 201, Graphics.TOP | Graphics.LEFT);

		g.drawImage(ship, 230 + xOffset + esPos, 189, Graphics.TOP | Graphics.LEFT);
		g.drawImage(buoy, 80 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * The cars at +50 and +230 are the ones tested at -2878 and -2698.
	 */
	private void drawMexico(Graphics g, int xOffset) {
		g.drawImage(mount3, xOffset + esPos, 145, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 0 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(mexico, 106 + xOffset + esPos, 132, Graphics.TOP | Graphics.LEFT);

		drawTerrain(g, xOffset, 1);
		g.drawImage(tree2, 40 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree2, 260 + xOffset + esPos, 148, Graphics.TOP | Graphics.LEFT);
		g.drawImage(carB, 230 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		g.drawImage(carR, 50 + xOffset + esPos, 199, Graphics.TOP | Graphics.LEFT);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		TextDrawer.drawTextStyled(g, "mexico", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Grass ground like Japan, drawn after the houses. This block has no obstacle of its own;
	 * region 11 tests the rock of the Japan copy drawn next to it.
	 */
	private void drawBrazil(Graphics g, int xOffset) {
		g.drawImage(mount3, xOffset + esPos, 143, Graphics.TOP | Graphics.LEFT);
		g.drawImage(tree, 8 + xOffset + esPos, 149, Graphics.TOP | Graphics.LEFT);
		g.drawImage(brazil, 88 + xOffset + esPos, 91, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 0 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);

		g.drawImage(house, 96 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);

		g.drawImage(house, 129 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 240 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		drawTerrain(g, xOffset, 0);
		g.drawImage(board, 290 + xOffset + esPos, 155, Graphics.TOP | Graphics.LEFT);
		TextDrawer.drawTextStyled(g, "brazil", 315 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.labelStyle);
		g.drawImage(tree, 4 + xOffset + esPos, 219, Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Water stretch between two countries: ten 11 px tiles from +20, walls at +11 and +118, and
	 * two houses. The splash ranges in checkZones and tick lie over these tiles.
	 */
	private void drawHomeGround(Graphics g, int xOffset) {
		// WATER
		for (int tile = 0; tile < 10; tile++) {

			g.drawImage(water, 20 + xOffset + esPos + tile * 11, 201, Graphics.TOP | Graphics.LEFT);
		}

		g.drawImage(wall1, 11 + xOffset + esPos, 201, Graphics.TOP | Graphics.LEFT);
		g.drawImage(wall2, 118 + xOffset + esPos, 201, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 64 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
		g.drawImage(house, 0 + xOffset + esPos, 172, Graphics.TOP | Graphics.LEFT);
	}

	public final void keyPressed(int keyCode) {
		// getGameAction maps the raw key code to a game action. Only FIRE during aiming changes
		// play; the direction cases return without effect.
		switch (getGameAction(keyCode)) {
			case UP :
			case KEY_NUM2 :
				return;
			case LEFT :
			case KEY_NUM4 :
				return;
			case RIGHT :
			case KEY_NUM6 :
				return;
			case DOWN :
			case KEY_NUM8 :
				return;
			case FIRE :
			case KEY_NUM5 :
				if (aiming && !launched) {
					// first press locks the angle, second press locks the power and launches
					if (angleDir != 2) {
						angleDir = 2;
						// Setting powerDir to 0 starts the power swing, from 0, because landing,
						// the checkpoint restart and reset all leave power at 0.
						powerDir = 0;
						return;
					}
					if (powerDir != 2) {
						// Second press: the shot is spent, power is frozen, and computeTrajectory
						// turns the chosen angle and power into velocities and timing before tick
						// runs the wind-up. Further presses do nothing while launched.
						ammo--;
						powerDir = 2;
						launched = true;
						flightTick = 0;
						computeTrajectory();
						return;
					}
				}
				break;
			default :
				// keyCode -6 or the star key leaves for the menu. The game stays paused with its
				// state untouched, its images are released before the menu loads its own, and the
				// menu opens screen 3 with Continue Game as the first item.
				if (keyCode == -6 || keyCode == KEY_STAR) {
					// back to the menu
					paused = true;
					quitting = true;
					releaseImages();
					midlet.menu.loadImages();
					midlet.menu.selected = 0;
					midlet.menu.mainMenuItems[0] = "Continue Game";
					midlet.menu.screen = 3;
					midlet.updateTask.state = 0;
					midlet.display.setCurrent(midlet.menu);
					return;
				}
				// keyCode -7 or the pound key toggles pause. repaint shows the change at once,
				// because tick does nothing while paused except request a repaint.
				if (keyCode == -7 || keyCode == KEY_POUND) {
					paused = !(paused);
					repaint();
				}
				break;
		}
	}

	/**
	 * Moves region by at most one step per call, when esPos crosses a block boundary shifted by
	 * esPos2. The forward thresholds are 288, 640, 992, 1344, 1520, 1872, 2224, 2576, 2928, 3104,
	 * 3456 and 3808, and dropping below the lower one returns to the previous region. tick calls
	 * it after each movement step, so paint and checkZones work on the blocks around the player.
	 */
	private void updateScroll() {
		switch (region) {
			case 0 :
				if (esPos > 288 - esPos2)
					region = 1;
				else if (esPos < 112 - esPos2 && esPos2 != 0) {
					// wrap around to the end of the course
					region = 11;
					// Backward wrap, possible only once a forward wrap has made esPos2 nonzero.
					// With esPos2 at -3696, region 0 begins at esPos 3808; dropping below that
					// sets esPos2 back to 0, where region 11 also ends at 3808.
					esPos2 += 3696;
					drawUnit -= 13;
				}
				break;

			case 1 :
				if (esPos > 640 - esPos2)
					region = 2;
				else if (esPos < 288 - esPos2)
					region = 0;
				break;
			case 2 :
				if (esPos > 992 - esPos2)
					region = 3;
				else if (esPos < 640 - esPos2)
					region = 1;
				break;
			case 3 :
				if (esPos > 1344 - esPos2)
					region = 4;
				else if (esPos < 992 - esPos2)
					region = 2;
				break;
			case 4 :
				if (esPos > 1520 - esPos2)
					region = 5;
				else if (esPos < 1344 - esPos2)
					region = 3;
				break;
			case 5 :
				if (esPos > 1872 - esPos2)
					region = 6;
				else if (esPos < 1520 - esPos2)
					region = 4;
				break;
			case 6 :
				if (esPos > 2224 - esPos2)
					region = 7;
				else if (esPos < 1872 - esPos2)
					region = 5;
				break;
			case 7 :
				if (esPos > 2576 - esPos2)
					region = 8;
				else if (esPos < 2224 - esPos2)
					region = 6;
				break;
			case 8 :
				if (esPos > 2928 - esPos2)
					region = 9;
				else if (esPos < 2576 - esPos2)
					region = 7;
				break;
			case 9 :
				if (esPos > 3104 - esPos2)
					region = 10;
				else if (esPos < 2928 - esPos2)
					region = 8;
				break;
			case 10 :
				if (esPos > 3456 - esPos2)
					region = 11;
				else if (esPos < 3104 - esPos2)
					region = 9;
				break;
			case 11 :
				if (esPos > 3808 - esPos2) {
					// wrap around to the start of the course
					region = 0;
					// Forward wrap: 3696 is 3808 - 112, the gap between the Japan copy at the end
					// and the one at the start, so region 0 draws the same view. drawUnit moves on
					// by the 13 markers paint draws at a time.
					esPos2 -= 3696;
					drawUnit += 13;
				}

				else if (esPos < 3456 - esPos2)
					region = 10;

			// Region 11 has no break and falls into this default, which only breaks.
			default :
				break;
		}
	}

	/**
	 * One game step. The checks run as a chain, so only one phase acts per call: scorecard,
	 * walking, balloon ride, splash, aiming swing, or launch and flight. repaint is requested on
	 * every call, paused or not.
	 */
	public final void tick() {
		if (!paused) {

			if (scorecardActive) {
				// balloon carrying the scorecard flies across the screen
				scoreFrame++;
				// Scorecard path from ballX 242, ballY -50: 31 frames of 5 px to the left, with
				// vertical moves netting 20 px down, end at 87, -30. The balloon then hangs there
				// until frame 52.
				if (scoreFrame < 5) {
					ballX -= 5;
					ballY += 5;
				} else if (scoreFrame >= 5 && scoreFrame < 10) {
					ballX -= 5;
				} else if (scoreFrame >= 10 && scoreFrame < 15) {
					ballX -= 5;
					ballY -= 5;
				} else if (scoreFrame >= 15 && scoreFrame < 20) {
					ballX -= 5;
				} else if (scoreFrame >= 20 && scoreFrame < 25) {
					ballX -= 5;
					ballY += 5;
				} else if (scoreFrame >= 25 && scoreFrame < 32) {
					ballX -= 5;
				}
				// At frame 52 the displayed extra digit is appended to make the final score;
				// distance 347 with extraDigit 2 gives 3472. The game then pauses, frees its
				// images, and hands the display to menu screen 29 with Start Game as the first
				// item.
				if (scoreFrame == 52) {
					paused = true;
					distance = distance * 10 + extraDigit;
					scoreFrame = 0;
					releaseImages();
					midlet.menu.loadImages();
					midlet.menu.selected = 0;
					midlet.menu.mainMenuItems[0] = "Start Game";
					midlet.menu.screen = 29;
					midlet.updateTask.state = 0;
					midlet.display.setCurrent(midlet.menu);
				}
			} else {
				// Walking lasts 28 ticks before aiming begins; paint derives the helper's pose and
				// offset from walkFrame.
				if (!aiming && splashState != 1) {
					walkFrame++;
					if (walkFrame == 28) {
						aiming = true;
						walkFrame = 0;
					}
				} else if (onBalloon) {
					// Scripted ride of 130 ticks, stepping in 1/400 units, 4 × 400 per step. Ticks
					// 1 to 17 sink 6 px each; after that, level stretches alternate with bobbing
					// stretches in which only even ticks move, five steps of 6 px. Over the ride
					// the player covers 109 steps, 436 px, and ends 102 px lower. ballX falls by 4
					// as esPos rises by 4, so the balloon keeps its place on screen.
					balloonFrame++;

					if (balloonFrame < 18) {
						dispY -= 6 * 400;
						dispX += 4 * 400;
						ballX -= 4;
						ballY += 6;
						// Position is rebuilt from the accumulated displacement each tick, so the
						// division by 400 does not pile up rounding.
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 18 && balloonFrame < 30) {
						dispX += 4 * 400;
						ballX -= 4;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 30 && balloonFrame < 40 && balloonFrame % 2 == 0) {
						dispY += 6 * 400;
						dispX += 4 * 400;
						ballX -= 4;
						ballY -= 6;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 40 && balloonFrame < 55) {
						dispX += 4 * 400;
						ballX -= 4;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 55 && balloonFrame < 65 && balloonFrame % 2 == 0) {
						dispY -= 6 * 400;
						dispX += 4 * 400;
						ballX -= 4;
						ballY += 6;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 65 && balloonFrame < 80) {
						dispX += 4 * 400;
						ballX -= 4;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 80 && balloonFrame < 90 && balloonFrame % 2 == 0) {
						dispY += 6 * 400;
						dispX += 4 * 400;
						ballX -= 4;
						ballY -= 6;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 90 && balloonFrame < 105) {
						dispX += 4 * 400;
						ballX -= 4;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 105 && balloonFrame < 115 && balloonFrame % 2 == 0) {
						dispY -= 6 * 400;
						dispX += 4 * 400;
						ballX -= 4;
						ballY += 6;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame >= 115 && balloonFrame < 130) {
						dispX += 4 * 400;
						ballX -= 4;
						masterY = originY - dispY / 400;
						masterX = originX - dispX / 400;
						esPos = esPosStart + dispX / 400;
						updateScroll();
						distance = (144 - masterX) / 6;
					} else if (balloonFrame == 130) {
						onBalloon = false;
						bounceDir = 0;
						flightTick = flightLength;
						angle = 70;
						power = 20;

						computeTrajectory();
					}
				} else if (splashState == 1) {
					// The splash plays its sound on the first tick and restarts play at tick 9,
					// after the three 3-tick frames paint shows.
					splashFrame++;
					if (splashFrame == 1) {
						try {
							if (midlet.menu.soundOff == 0)
								splashPlayer.start();
						} catch (Exception e) {
						}
					} else if (splashFrame == 9) {
						splashState = 2;
						splashFrame = 0;

						// restart from the checkpoint before the water
						switch (checkpoint) {
							// Every checkpoint puts the player back before its water with masterX
							// + esPos equal to 189, the same screen spot reset uses: -90 + 279,
							// -1322 + 1511, -2179 + 2368 and -2906 + 3095. splashState returns to
							// 0 in every case.
							case 0 :
								aiming = false;
								launched = false;
								angleDir = 0;
								dispX = 0;
								dispY = 0;
								power = 0;
								angle = 0;
								bounceDir = 0;
								walkFrame = 0;
								launchFrame = 0;
								region = 0;
								originX = masterX = -90 + esPos2;
								masterY = 195;
								originY = 195;
								esPosStart = esPos = 279 - esPos2;
								servantX = masterX + 20;
								servantY = masterY - 2;
								splashState = 0;
								// ammo was already decremented at launch, so 0 here means this
								// splash ended the last shot and the scorecard balloon enters from
								// off screen.
								if (ammo == 0) {
									ballX = 242;
									ballY = -50;
									scorecardActive = true;
								}
								break;
							case 1 :
								aiming = false;
								launched = false;
								angleDir = 0;
								dispX = 0;
								dispY = 0;
								power = 0;
								angle = 0;
								bounceDir = 0;
								walkFrame = 0;
								launchFrame = 0;
								region = 4;
								originX = masterX = -1322 + esPos2;
								masterY = 195;
								originY = 195;
								esPosStart = esPos = 1511 - esPos2;
								servantX = masterX + 20;
								servantY = masterY - 2;
								splashState = 0;
								if (ammo == 0) {
									ballX = 242;
									ballY = -50;
									scorecardActive = true;
								}
								break;

							case 2 :
								aiming = false;
								launched = false;
								angleDir = 0;
								dispX = 0;
								dispY = 0;
								power = 0;
								angle = 0;
								bounceDir = 0;
								walkFrame = 0;
								launchFrame = 0;
								region = 7;
								originX = masterX = -2179 + esPos2;
								masterY = 195;
								originY = 195;
								esPosStart = esPos = 2368 - esPos2;
								servantX = masterX + 20;
								servantY = masterY - 2;
								splashState = 0;
								if (ammo == 0) {
									ballX = 242;
									ballY = -50;
									scorecardActive = true;
								}
								break;

							case 3 :
								aiming = false;
								launched = false;
								angleDir = 0;
								dispX = 0;
								dispY = 0;
								power = 0;
								angle = 0;
								bounceDir = 0;
								walkFrame = 0;
								launchFrame = 0;
								region = 9;
								originX = masterX = -2906 + esPos2;
								masterY = 195;
								originY = 195;
								esPosStart = esPos = 3095 - esPos2;
								servantX = masterX + 20;
								servantY = masterY - 2;
								splashState = 0;
								if (ammo == 0) {
									ballX = 242;
									ballY = -50;
									scorecardActive = true;
								}
								break;

						}

					}

				} else if (aiming && !launched && !onBalloon && splashState != 1) {
					// swing the angle and the power bar back and forth
					if (angleDir == 0) {
						// The angle steps by 5 per tick and turns at 90 and 0, climbing 5, 10 and
						// so on until 90 > 85 flips angleDir. Power steps by 2 and turns at 50 and
						// 0. Direction 2 from keyPressed freezes either one.
						angle += 5;
						if (angle > 85) {
							angleDir = 1;
						}
					} else if (angleDir == 1) {
						angle -= 5;
						if (angle < 5) {
							angleDir = 0;
						}
					}
					if (powerDir == 0) {
						power += 2;
						if (power > 48) {
							powerDir = 1;
						}
					} else if (powerDir == 1) {
						power -= 2;
						if (power < 2) {
							powerDir = 0;
						}
					}
				} else if (launched && !onBalloon && splashState != 1) {
					// Wind-up: the player dips 6 px at frame 3 and moves up and left at frames 6,
					// 9 and 12. At frame 15, origin and scroll both shift by 40, so masterX +
					// esPos returns to its value from before the wind-up, while the flight origin
					// moves 40 px along and 3 px up.
					launchFrame++;
					if (launchFrame == 3) {
						masterY = originY + 6;
					} else if (launchFrame == 6) {
						masterX = originX - 20;
						masterY = originY - 20;
					} else if (launchFrame == 9) {
						masterX = originX - 25;
						masterY = originY - 15;
					} else if (launchFrame == 12) {
						masterX = originX - 35;
						masterY = originY - 10;
					} else if (launchFrame == 15) {

						try {
							if (midlet.menu.soundOff == 0)
								hitPlayer.start();

						} catch (Exception e) {
						}
						originX = masterX = originX - 40;
						originY = masterY = originY - 3;
						esPosStart = esPos = esPosStart + 40;
					}

					// Flight starts at frame 17 with the hit sound. From then on every tick tests
					// the zones before moving.
					if (launchFrame >= 17) {
						if (launchFrame == 17) {
							try {
								if (midlet.menu.soundOff == 0)
									hitPlayer.start();

							} catch (Exception e) {
							}
						}
						checkZones();
						flightTick++;
						// Power above 5 flies the three-part arc; lower power only slides along
						// the ground at velX.
						if (power > 5) {
							if (flightTick < riseTicks) {
								// rising
								dispX += velX;
								dispY += velY;
								// Horizontal position and scroll follow dispX only while masterX
								// is below 159; dispX keeps accumulating either way.
								if (masterX < 159) {
									masterX = originX - dispX / 400;
									esPos = esPosStart + dispX / 400;
								}

								updateScroll();
								masterY = originY - dispY / 400;
								if (masterY >= 195)
									masterY = 195;
								// Java division truncates toward zero, so the starting masterX of
								// 189 gives distance -7, which the top counter shows as zeros.
								distance = (144 - masterX) / 6;

							} else if (flightTick >= riseTicks && flightTick < flightLength) {
								// gliding at the top
								dispX += velX;
								if (masterX < 159) {
									masterX = originX - dispX / 400;
									esPos = esPosStart + dispX / 400;
								}
								updateScroll();
								distance = (144 - masterX) / 6;
							} else if (flightTick >= flightLength && masterY < 195) {
								// falling
								dispX += velX;
								// Falling mirrors the climb: dispY shrinks by velY until the clamp
								// at 195 is reached.
								dispY -= velY;

								if (masterX < 159) {
									masterX = originX - dispX / 400;
									esPos = esPosStart + dispX / 400;
								}
								updateScroll();

								masterY = originY - dispY / 400;
								if (masterY >= 195)
									masterY = 195;
								distance = (144 - masterX) / 6;

							}
						} else {
							// Ground slide for power 5 or less. masterY is pinned to 195, so the
							// bounce or landing check below runs in this same tick.
							dispX += velX;
							if (masterX < 159) {
								masterX = originX - dispX / 400;
								esPos = esPosStart + dispX / 400;
							}

							updateScroll();

							masterY = 195;
							distance = (144 - masterX) / 6;
						}

						// Rising above y 40 starts the ride, with the balloon 25 px left of and 95
						// px above the player. From the usual launch height 192, 45 degrees at
						// power 46 climbs 8 px per tick and reaches 32 on the 20th climbing tick.
						// Power 40 climbs only 19 ticks and peaks at exactly 40, so it gets no
						// ride.
						if (masterY < 40) {
							onBalloon = true;
							balloonFrame = 0;
							ballX = masterX - 25;
							ballY = masterY - 95;
						}

						// On touching ground with power left, the player bounces with 8 less
						// power; for example, 30, 22, 14 and 6 bounce and leave 0, each bounce
						// restarting the arc from the same origin. At power 0 the shot ends.
						if (masterY == 195) {

							if (power != 0) {
								// bounce
								power -= 8;
								if (power < 0) {
									power = 0;
								}
								flightTick = 0;

								computeTrajectory();

								try {
									if (midlet.menu.soundOff == 0)
										hitPlayer.start();

								} catch (Exception e) {

								}

							} else {
								// landed: snap out of ditches or fall into water
								if (masterX > -254 + esPos2 && masterX < -90 + esPos2) {
									// Landing between -254 and -176 is in the water and starts the
									// splash. Landing between -176 and -90, between the water and
									// the checkpoint, snaps the player to -90 with esPos 279,
									// screen x 189.
									if (masterX > -254 + esPos2 && masterX < -176 + esPos2) {
										splashState = 1;
										checkpoint = 0;
									} else {
										region = 0;
										masterX = -90 + esPos2;
										masterY = 195;
										esPos = 279 - esPos2;
										splashState = 0;
									}

								}

								else if (masterX > -357 + esPos2
										&& masterX < -302 + esPos2) {
									// Most snap strips start at the right edge of an obstacle box
									// tested in checkZones and run 55 px; a landing inside one
									// moves the player to the strip's right end. For example, the
									// car at -410 ends at -357, so a landing at -330 is moved to
									// -302 with esPos 491.
									masterX = -302 + esPos2;
									masterY = 195;
									esPos = 491 - esPos2;
								}

								else if (masterX > -537 + esPos2
										&& masterX < -482 + esPos2) {
									masterX = -482 + esPos2;
									masterY = 195;
									esPos = 676 - esPos2;
								}

								else if (masterX > -769 + esPos2
										&& masterX < -714 + esPos2) {
									masterX = -714 + esPos2;
									masterY = 195;
									esPos = 883 - esPos2;
								}

								else if (masterX > -1061 + esPos2
										&& masterX < -1006 + esPos2) {
									masterX = -1006 + esPos2;
									masterY = 195;
									esPos = 1175 - esPos2;
								}

								else if (masterX > -1241 + esPos2
										&& masterX < -1186 + esPos2) {
									masterX = -1186 + esPos2;
									masterY = 195;
									esPos = 1355 - esPos2;
								}

								else if (masterX > -1486 + esPos2
										&& masterX < -1322 + esPos2) {
									// The same split of water and near side for the home ground
									// between Russia and Italy, with checkpoint 1 at -1322.
									if (masterX > -1486 + esPos2
											&& masterX < -1418 + esPos2) {
										splashState = 1;
										checkpoint = 1;
									} else {
										region = 4;
										masterX = -1322 + esPos2;
										masterY = 195;
										esPos = 1511 - esPos2;
										splashState = 0;
									}
								}

								else if (masterX > -1589 + esPos2
										&& masterX < -1534 + esPos2) {
									masterX = -1534 + esPos2;
									masterY = 195;
									esPos = 1703 - esPos2;
								}

								else if (masterX > -1749 + esPos2
										&& masterX < -1694 + esPos2) {
									masterX = -1694 + esPos2;
									masterY = 195;
									esPos = 1863 - esPos2;
								}

								else if (masterX > -2021 + esPos2
										&& masterX < -1966 + esPos2) {
									masterX = -1966 + esPos2;
									masterY = 195;
									esPos = 2135 - esPos2;
								}

								else if (masterX > -2546 + esPos2
										&& masterX < -2179 + esPos2) {
									// The same split over the water tiles drawUsa paints, with
									// checkpoint 2 at -2179.
									if (masterX > -2546 + esPos2
											&& masterX < -2254 + esPos2) {
										splashState = 1;
										checkpoint = 2;
									} else {
										region = 7;
										masterX = -2179 + esPos2;
										masterY = 195;
										esPos = 2368 - esPos2;
										splashState = 0;
									}
								}

								else if (masterX > -2645 + esPos2
										&& masterX < -2590 + esPos2) {
									masterX = -2590 + esPos2;
									masterY = 195;
									esPos = 2759 - esPos2;
								}

								else if (masterX > -2829 + esPos2
										&& masterX < -2770 + esPos2) {
									masterX = -2770 + esPos2;
									masterY = 195;
									esPos = 2939 - esPos2;
								}

								else if (masterX > -3070 + esPos2
										&& masterX < -2906 + esPos2) {
									// The same split for the home ground between Mexico and
									// Brazil, with checkpoint 3 at -2906.
									if (masterX > -3070 + esPos2
											&& masterX < -2992 + esPos2) {
										splashState = 1;
										checkpoint = 3;
									} else {
										region = 9;
										masterX = -2906 + esPos2;
										masterY = 195;
										esPos = 3095 - esPos2;
										splashState = 0;
									}
								} else {
									// Any other landing spot only plays the hit sound.
									try {
										if (midlet.menu.soundOff == 0)

											hitPlayer.start();

									} catch (Exception e) {
									}
								}
								// Every landing ends the shot the same way: back to the walking
								// phase from the new spot, with origin and scroll base taken from
								// the final position and all motion cleared. With no shots left,
								// the scorecard balloon enters from 242, -50.
								aiming = false;
								launched = false;
								angleDir = 0;
								originX = masterX;
								originY = 195;
								esPosStart = esPos;
								servantX = masterX + 20;
								servantY = masterY - 2;

								dispX = 0;
								dispY = 0;
								power = 0;
								angle = 0;
								bounceDir = 0;
								walkFrame = 0;
								launchFrame = 0;
								if (ammo == 0) {

									ballX = 242;
									ballY = -50;
									scorecardActive = true;
								}

							}
						}
					}
				}

			}

		}
		repaint();
	}

}
