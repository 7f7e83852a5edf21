/*
 * Builds the game's sprites from asset images and holds the race state that GameRenderer2 reads
 * and changes, while serving as the GLSurfaceView renderer and the tilt listener. The constructor
 * starts tilt input, then init loads every sprite, the obstacle layout and saved preferences, and
 * only then is GameRenderer2 built around this object. Each onDrawFrame clears the buffers, hands
 * drawing to GameRenderer2, asks a handler to toggle the activity's bannerAdView according to
 * GameAudio.screenState, and paces frames at least 50 ms apart. initLevel sizes the lane slots for
 * a level, and reset restores per-race fields and obstacle positions on objects built during
 * loading. Tilt moves the camera sideways only on screen state 1 while a race is running.
 */
package com.miretor.game.daringdrivea;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Loads the game's sprites, keeps the game state and drives the per-frame drawing.
public final class GameRenderer implements GLSurfaceView.Renderer, TiltListener {

	public GameRenderer(Context context) {
		// Listening starts before init runs, so tilt events can arrive while loading is still
		// under way; onTilt only touches camera when screen state 1 and running both hold.
		if (TiltSensor.isAvailable()) {
			TiltSensor.startListening(this);
		}

		this.context = context;
		// The context must be a Start, or this cast throws ClassCastException; activity is read on
		// every frame for its bannerAdView.
		activity = ((Start) context);
		init();
		// sceneRenderer is final and assigned only here, after init, so nothing called from init
		// can use it, and GameRenderer2 receives a renderer whose loading has already ended.
		sceneRenderer = new GameRenderer2(this);
	}

	// =========================================================================
	// === UTILITY METHOD ======================================================
	// =========================================================================

	/***
	 * Generate random float value with given range
	 * 
	 * @param min
	 *            specifies min value
	 * @param max
	 *            specifies max value
	 * @return random value between min and max
	 */
	private float randomRange(float min, float max) {
		// nextFloat lies in [0, 1), so the result lies in [min, max): for min 3, max 5 and a draw
		// of 0.25 it returns 0.25 * 2 + 3 = 3.5. With min above max the result falls in (max, min]
		// instead.
		return (this.random.nextFloat() * (max - min)) + min;
	}

	// =========================================================================
	// === INIT LOAD ALL THE IMAGES AND RESOURCES ==============================
	// =========================================================================

	Random random;
	Sprite redBullSprites[];
	Sprite car1Sprites[];
	Sprite car2Sprites[];
	Sprite car3Sprites[];
	Sprite car4Sprites[];
	Sprite car5Sprites[];
	Sprite userCar1Sprite;
	Sprite userCar2Sprite;
	Sprite blackBullSprites[];
	Sprite dotSprite;

	Sprite logoSprite;
	Sprite splashSprite;
	Sprite backgroundImage;
	Sprite backgroundSprites[];
	Sprite gateOpenSprite;
	Sprite button1Sprite;
	Sprite textNormalSprite;
	Sprite textSelectSprite;
	Sprite newHighscoreSprite;
	Sprite helpButton;
	Sprite menuButton;
	Sprite aboutButton;
	Sprite exitButton;
	Sprite restartButton;
	Sprite highButton;
	Sprite highScoreButton;
	Sprite soundOnButton;
	Sprite soundOffButton;
	Sprite startButton;
	Sprite backButton;
	Sprite aboutText;
	Sprite helpText;
	Sprite fontSprites1[];
	Sprite fontSprites2[];

	Sprite magnetSprites[];
	Sprite magnetTopSprites[];

	Sprite redDhotiSprite;
	Sprite fiterPlainSprite;
	Sprite pauseSprite;
	Sprite trackSprites[];
	Sprite greenBgSprites[];
	Sprite ttSprites[];
	Sprite seaBgSprites[];
	Sprite desertBgSprites[];
	Sprite snowBgSprites[];
	Sprite nitroSprites[];
	Sprite coinSprites[];

	Sprite vlcSprites[];
	Sprite hueySprites[];
	Sprite bareCatesSprites[];

	Sprite speedoSprite;
	Sprite[] anim1GameSprites;
	Sprite[] anim2GameSprites;
	Sprite[] anim3GameSprites;
	Sprite[] anim1Sprites;
	Sprite[] anim2Sprites;
	Sprite[] anim3Sprites;
	Sprite[] powerIconSprites;
	Sprite carAccidentSprites[];
	Sprite needleSprites[];
	Sprite scoreSprite;
	Sprite privacyPolicy0Sprite;
	Sprite privacyPolicy1Sprite;
	Sprite[] proLineSprites;
	Placeholder particles[];

	/**
	 * Load sprites for menu.
	 */
	private void loadMenuSprites() {
		// These read the same asset paths as the anim*GameSprites arrays in loadGameSprites, but
		// build separate Sprite objects with their own bitmaps.
		anim1Sprites = new Sprite[4];
		for (int i = 0; i < anim1Sprites.length; i++) {
			anim1Sprites[i] = loadSprite("1/anim" + i + ".png");
		}

		anim2Sprites = new Sprite[4];
		for (int i = 0; i < anim2Sprites.length; i++) {
			anim2Sprites[i] = loadSprite("2/anim" + i + ".png");
		}
		anim3Sprites = new Sprite[4];
		for (int i = 0; i < anim3Sprites.length; i++) {
			anim3Sprites[i] = loadSprite("3/anim" + i + ".png");
		}
		backgroundImage = loadSprite("bg0.jpg");
		pauseSprite = loadSprite("pause.png");
		scoreSprite = loadSprite("score.png");
		privacyPolicy0Sprite = loadSprite("PrivacyPolicy0.png");
		privacyPolicy1Sprite = loadSprite("PrivacyPolicy1.png");

	}

	/**
	 * Sizes the sprite as a fraction of a 480 x 800 reference screen, so a 120 x 200 bitmap gives
	 * 0.25 by 0.25. A null bitmap throws inside the try, and the method returns null with no log
	 * line.
	 */
	private static Sprite createSprite(Bitmap bitmap) {
		Sprite sprite = null;
		try {
			sprite = new Sprite(bitmap.getWidth() / 480.0F,
					bitmap.getHeight() / 800.0F);
			sprite.setBitmap(bitmap);

		} catch (Exception e) {
		}

		return sprite;
	}

	/**
	 * Uses the same sizing as createSprite but reads the image through loadBitmap. A missing or
	 * undecodable asset leaves bitmap null, getWidth throws, and the caller gets null after a
	 * debug log line.
	 */
	private Sprite loadSprite(String fileName) {
		Bitmap bitmap = loadBitmap(fileName);
		Sprite sprite = null;

		try {
			sprite = new Sprite(bitmap.getWidth() / 480.0F,
					bitmap.getHeight() / 800.0F);
			sprite.setBitmap(bitmap);
		} catch (Exception e) {
			Log.d(getClass().getName() + "   ---  ", e.toString());
		}

		return sprite;
	}

	/**
	 * Any failure to open or decode yields null rather than an exception.
	 * BitmapFactory.decodeStream also returns null for data it cannot decode, so callers must
	 * handle null either way.
	 */
	private Bitmap loadBitmap(String fileName) {
		Bitmap bitmap = null;

		try {
			InputStream inputStream;
			inputStream = context.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * This is a field initializer, so it exists before the constructor body runs. onDrawFrame
	 * posts message codes 4 and 0 to it from the GL thread.
	 */
	private Handler uiHandler = new VisibilityHandler(this);

	/**
	 * Loads all sprites and the saved moves.
	 */
	private void init() {
		this.random = new Random();
		timer = 0;
		// One try covers every step. A throw in any loader also leaves moveHistory, particles and
		// the font sprites null, and nothing is logged.
		try {
			int maxMoves = 5;
			// loadGameSprites runs before loadMenuSprites, so backgroundImage ends as bg0.jpg, not
			// logo.jpg.
			loadGameSprites();
			loadMenuSprites();
			// Five slots, the same count as the Moves0 to Moves4 keys read below.
			this.moveHistory = new int[maxMoves];
			// Each slot gets its own Placeholder, so no entry is null once this loop ends.
			this.particles = new Placeholder[120];
			for (int i = 0; i < particles.length; i++) {
				this.particles[i] = new Placeholder();
			}
			loadFontSprites();
			// 12 is one of the two screen states (8 and 12) for which onDrawFrame sends message 4
			// while the banner is visible.
			GameAudio.screenState = 12;

			SharedPreferences saved = context.getSharedPreferences("X", Context.MODE_PRIVATE);
			for (int z = 0; z < 5; z++) {
				// Each pass overwrites savedMoves, so it ends with the value stored under Moves4,
				// or 0 when that key is absent.
				savedMoves = saved.getInt("Moves" + z, 0);
			}
		} catch (Exception e) {

		}
	}

	// =========================================================================
	// === INIT GAME ===========================================================
	// =========================================================================

	/**
	 * Load sprites for game and set up the starting positions.
	 */
	private void loadGameSprites() {

		this.speedoSprite = loadSprite("speedo1.png");

		this.powerIconSprites = new Sprite[3];
		for (int i = 0; i < powerIconSprites.length; i++) {
			this.powerIconSprites[i] = loadSprite("powerIcon" + i + ".png");
		}
		this.dotSprite = loadSprite("dot.png");

		anim1GameSprites = new Sprite[4];
		for (int i = 0; i < anim1GameSprites.length; i++) {
			anim1GameSprites[i] = loadSprite("1/anim" + i + ".png");
		}
		anim2GameSprites = new Sprite[4];
		for (int i = 0; i < anim2GameSprites.length; i++) {
			anim2GameSprites[i] = loadSprite("2/anim" + i + ".png");
		}
		anim3GameSprites = new Sprite[4];
		for (int i = 0; i < anim3GameSprites.length; i++) {
			anim3GameSprites[i] = loadSprite("3/anim" + i + ".png");
		}
		this.proLineSprites = new Sprite[2];
		for (int i = 0; i < proLineSprites.length; i++) {
			this.proLineSprites[i] = loadSprite("pro line" + i + ".png");
		}
		this.nitroSprites = new Sprite[4];
		for (int i = 0; i < nitroSprites.length; i++) {
			this.nitroSprites[i] = loadSprite("nitro" + i + ".png");
		}

		this.magnetSprites = new Sprite[3];
		for (int i = 0; i < magnetSprites.length; i++) {
			this.magnetSprites[i] = loadSprite("magnet" + i + ".png");
		}
		magnetTopSprites = new Sprite[3];
		for (int i = 0; i < magnetTopSprites.length; i++) {
			magnetTopSprites[i] = loadSprite("magnetTop" + i + ".png");
		}

		this.carAccidentSprites = new Sprite[7];
		Bitmap cAcci = loadBitmap("carAcci.png");
		for (int i = 0; i < this.carAccidentSprites.length; i++) {
			// Frame i of the 7-frame strip starts at width*i/7 and is width/7 wide; multiplying
			// before dividing keeps every start inside the strip. A 700 px strip gives frames 100
			// px wide, frame 3 starting at 300. If the asset is missing, cAcci is null and the
			// NullPointerException leaves loadGameSprites, is swallowed in init, and every later step
			// of init is skipped.
			this.carAccidentSprites[i] = createSprite(Bitmap.createBitmap(cAcci,
					((cAcci.getWidth() * i) / 7), 0, (cAcci.getWidth() / 7), cAcci
							.getHeight(), null, true));

		}

		// The strip is sliced the same way as the accident frames, here into 8 frames, so a 400 px
		// strip gives 50 px frames.
		this.coinSprites = new Sprite[8];
		Bitmap cCoin = loadBitmap("coin.png");
		for (int i = 0; i < this.coinSprites.length; i++) {
			this.coinSprites[i] = createSprite(Bitmap.createBitmap(cCoin,
					((cCoin.getWidth() * i) / 8), 0, (cCoin.getWidth() / 8),
					cCoin.getHeight(), null, true));

		}

		this.needleSprites = new Sprite[9];
		Bitmap cNeedle = loadBitmap("niddle.png");
		// With 9 frames the integer division drops remainders. A 910 px strip gives 101 px frames,
		// and frame 8 starts at 910 * 8 / 9 = 808 and ends at 908, still inside the strip.
		for (int i = 0; i < this.needleSprites.length; i++) {
			this.needleSprites[i] = createSprite(Bitmap.createBitmap(cNeedle,
					((cNeedle.getWidth() * i) / 9), 0,
					(cNeedle.getWidth() / 9), cNeedle.getHeight(), null, true));

		}

		this.vlcSprites = new Sprite[4];
		Bitmap vlc = loadBitmap("vlc2.png");
		for (int i = 0; i < this.vlcSprites.length; i++) {
			this.vlcSprites[i] = createSprite(Bitmap.createBitmap(vlc,
					((vlc.getWidth() * i) / 4), 0, (vlc.getWidth() / 4), vlc
							.getHeight(), null, true));

		}

		// The slice count always equals the array length, here 5.
		this.hueySprites = new Sprite[5];
		Bitmap huey = loadBitmap("Huey.png");
		for (int i = 0; i < this.hueySprites.length; i++) {
			this.hueySprites[i] = createSprite(Bitmap.createBitmap(huey,
					((huey.getWidth() * i) / 5), 0, (huey.getWidth() / 5), huey
							.getHeight(), null, true));

		}

		this.bareCatesSprites = new Sprite[4];
		Bitmap bareCates = loadBitmap("barecates.png");
		for (int i = 0; i < this.bareCatesSprites.length; i++) {
			this.bareCatesSprites[i] = createSprite(Bitmap.createBitmap(
					bareCates, ((bareCates.getWidth() * i) / 4), 0,
					(bareCates.getWidth() / 4), bareCates.getHeight(), null,
					true));

		}

		this.backgroundImage = loadSprite("logo.jpg");
		this.logoSprite = loadSprite("logo.jpg");
		this.splashSprite = loadSprite("splash.jpg");
		this.menuBackground = loadSprite("menubg.png");
		this.aboutText = loadSprite("abouttxt.png");
		this.helpText = loadSprite("helptxt.png");

		camera = new Camera();
		this.roadMarksA = new Position[10];
		// Element 0 is rewritten on every pass, always to (0, 2). Marks 1 to 4 step 0.3 left and
		// 0.8 up from the previous mark, reaching (-1.2, 5.2). Marks 5 to 9 take the x of marks 0
		// to 4 shifted 0.3 right and keep climbing 0.8, so mark 5 is (0.3, 6.0) and mark 9 is
		// (-0.9, 9.2).
		for (int i = 0; i < roadMarksA.length; i++) {
			roadMarksA[i] = new Position();
			roadMarksA[0].x = 0;
			roadMarksA[0].y = 2;
			if (i < 5 && i != 0) {
				roadMarksA[i].x = roadMarksA[i - 1].x - 0.3f;
				roadMarksA[i].y = roadMarksA[i - 1].y + 0.8f;
			}
			if (i < 10 && i > 4 && i != 0) {
				roadMarksA[i].x = roadMarksA[i - 5].x + 0.3f;
				roadMarksA[i].y = roadMarksA[i - 1].y + 0.8f;
			}

		}
		this.roadMarksB = new Position[10];
		// Only element 0 gets coordinates, (0.45, 2); the other nine keep what a new Position
		// starts with, and reset does not touch roadMarksB.
		for (int i = 0; i < roadMarksB.length; i++) {
			roadMarksB[i] = new Position();
			roadMarksB[0].x = 0.45f;
			roadMarksB[0].y = 2;

		}
		camera.x = 0;
		camera.y = -0.45f;

		// passed has the same length, 15, as obstaclesB, and reset clears it the same way.
		for (int i = 0; i < passed.length; i++) {
			passed[i] = false;
		}

		this.obstaclesE = new Cell[1];
		for (int i = 0; i < obstaclesE.length; i++) {
			obstaclesE[i] = new Cell();
			obstaclesE[i].angle = 0.4f;
			obstaclesE[i].y = randomRange(7.0f, 8.0f);
			obstaclesE[i].x = 0.0f;
		}
		this.obstaclesD = new Cell[1];
		for (int i = 0; i < obstaclesD.length; i++) {
			obstaclesD[i] = new Cell();
			obstaclesD[i].angle = 0.4f;
			obstaclesD[i].y = randomRange(3.0f, 4.0f);
			// laneXs is declared further down, but field initializers run before the constructor
			// body, so it already holds -0.27, 0 and 0.27 here. Each pick uses a fresh Random.
			obstaclesD[i].x = laneXs[new Random().nextInt(laneXs.length)];
		}
		this.obstaclesC = new Cell[1];
		for (int i = 0; i < obstaclesC.length; i++) {
			obstaclesC[i] = new Cell();
			obstaclesC[i].angle = 0.4f;
			obstaclesC[i].y = randomRange(5.0f, 6.0f);
			obstaclesC[i].x = laneXs[new Random().nextInt(laneXs.length)];
			// laneSide ends as 0 or 1.
			laneSide = new Random().nextInt(2);
		}

		// These are three columns of five cells, at x -0.30, 0 and 0.3. The first cell of each
		// column gets a random y (3 to 5, 5 to 8, 8 to 11), and the next four sit 0.1 apart above
		// it, so a start of 4.0 gives 4.0, 4.1, 4.2, 4.3 and 4.4.
		this.obstaclesB = new Cell[15];
		for (int i = 0; i < obstaclesB.length; i++) {
			obstaclesB[i] = new Cell();
			obstaclesB[i].angle = 0.4f;

			switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				obstaclesB[i].x = -(0.30f);

				if (i == 0) {
					obstaclesB[i].y = randomRange(3.0f, 5.0f);
				} else {
					obstaclesB[i].y = obstaclesB[i - 1].y + 0.1f;
				}
				break;

			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				obstaclesB[i].x = 0;
				if (i == 5) {
					obstaclesB[i].y = randomRange(5.0f, 8.0f);
				} else {
					obstaclesB[i].y = obstaclesB[i - 1].y + 0.1f;
				}
				break;

			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				obstaclesB[i].x = 0.3f;
				if (i == 10) {
					obstaclesB[i].y = randomRange(8, 11);
				} else {
					obstaclesB[i].y = obstaclesB[i - 1].y + 0.1f;
				}
				break;
			}
		}
		this.obstaclesA = new Cell[6];
		for (int i = 0; i < obstaclesA.length; i++) {
			obstaclesA[i] = new Cell();
			obstaclesA[i].angle = 0.4f;

			// kind is 0, 1 or 2.
			obstaclesA[i].kind = new Random().nextInt(3);
			switch (i) {
			case 0:
				obstaclesA[i].x = -(0.27f);
				obstaclesA[i].y = randomRange(6.0f, 8.0f);
				break;

			case 1:
				obstaclesA[i].x = 0;
				obstaclesA[i].y = randomRange(6.0f, 8.0f);
				break;
			case 3:
				obstaclesA[i].y = randomRange(3.0f, 5.0f);
				obstaclesA[i].x = -(0.27f);
				break;
			case 4:
				obstaclesA[i].x = 0;
				obstaclesA[i].y = randomRange(3.0f, 5.0f);
				break;
			case 5:
				obstaclesA[i].x = (0.27f);
				obstaclesA[i].y = randomRange(3.0f, 5.0f);
				break;
			// Index 2 has no case here and lands in this default, so its y comes from 8 to 10 and
			// its x stays as a new Cell holds it. reset gives index 2 an explicit x of -0.27 and a
			// y from 8 to 9.
			default:
				obstaclesA[i].y = randomRange(8.0f, 10.0f);
			}
		}

		this.backgroundSprites = new Sprite[4];
		for (int i = 0; i < this.backgroundSprites.length; i++) {
			this.backgroundSprites[i] = loadSprite("bg" + i + ".jpg");

		}
		this.userCar1Sprite = loadSprite("user_car1.png");
		this.userCar2Sprite = loadSprite("user_car2.png");
		this.car2Sprites = new Sprite[4];
		for (int i = 0; i < car2Sprites.length; i++) {
			this.car2Sprites[i] = loadSprite("car2_" + i + ".png");
		}
		this.car1Sprites = new Sprite[4];
		for (int i = 0; i < car1Sprites.length; i++) {
			this.car1Sprites[i] = loadSprite("car1_" + i + ".png");
		}
		this.car3Sprites = new Sprite[4];
		for (int i = 0; i < car3Sprites.length; i++) {
			this.car3Sprites[i] = loadSprite("car3_" + i + ".png");
		}
		this.car4Sprites = new Sprite[4];
		for (int i = 0; i < car4Sprites.length; i++) {
			this.car4Sprites[i] = loadSprite("car4_" + i + ".png");
		}
		this.car5Sprites = new Sprite[4];
		for (int i = 0; i < car5Sprites.length; i++) {
			this.car5Sprites[i] = loadSprite("car5_" + i + ".png");
		}
		this.redBullSprites = new Sprite[4];
		// File numbers run 1 to 4 while slots run 0 to 3, so "Red bull1.png" lands in slot 0.
		for (int i = 1; i < this.redBullSprites.length + 1; i++) {
			this.redBullSprites[i - 1] = loadSprite("Red bull" + i + ".png");
		}
		this.blackBullSprites = new Sprite[4];
		for (int i = 1; i < this.blackBullSprites.length + 1; i++) {
			this.blackBullSprites[i - 1] = loadSprite("black bull" + i
					+ ".png");
		}
		this.redDhotiSprite = loadSprite("Red Dhoti1.png");
		this.gateOpenSprite = loadSprite("gate_open0.png");
		this.fiterPlainSprite = loadSprite("fiter plain.png");

		this.trackSprites = new Sprite[4];
		for (int i = 0; i < trackSprites.length; i++) {
			this.trackSprites[i] = loadSprite("track" + i + ".png");
		}
		this.greenBgSprites = new Sprite[4];
		for (int i = 0; i < greenBgSprites.length; i++) {
			this.greenBgSprites[i] = loadSprite("greenbg" + i + ".jpg");
		}
		this.ttSprites = new Sprite[4];
		for (int i = 0; i < ttSprites.length; i++) {
			this.ttSprites[i] = loadSprite("tt" + i + ".png");
		}
		this.seaBgSprites = new Sprite[4];
		for (int i = 0; i < seaBgSprites.length; i++) {
			this.seaBgSprites[i] = loadSprite("seabg" + i + ".png");
		}
		this.desertBgSprites = new Sprite[4];
		for (int i = 0; i < desertBgSprites.length; i++) {
			this.desertBgSprites[i] = loadSprite("desert/desertbg" + i
					+ ".png");
		}
		this.snowBgSprites = new Sprite[4];
		for (int i = 0; i < snowBgSprites.length; i++) {
			this.snowBgSprites[i] = loadSprite("snow/snowbg" + i + ".png");
		}
		this.button1Sprite = loadSprite("button1.png");
		this.textNormalSprite = loadSprite("text_normal.png");
		this.textSelectSprite = loadSprite("text_select.png");
		this.newHighscoreSprite = loadSprite("new_highscore.png");
		this.helpButton = loadSprite("help.png");
		this.menuButton = loadSprite("manu.png");
		this.aboutButton = loadSprite("aboutus1.png");
		this.exitButton = loadSprite("exit.png");
		this.restartButton = loadSprite("restart.png");
		this.highButton = loadSprite("high.png");
		this.highScoreButton = loadSprite("high score.png");
		this.soundOffButton = loadSprite("sound_of_s.png");
		this.soundOnButton = loadSprite("soundon.png");
		this.startButton = loadSprite("start.png");
		this.backButton = loadSprite("back.png");

	}

	/**
	 * fontSprites1 is cut from fontstrip2.png and fontSprites2 from fontstrip1.png, each into 10
	 * equal frames. For a 300 px strip the frames are 30 px wide, and frame 7 starts at 210.
	 */
	private void loadFontSprites() {
		this.fontSprites1 = new Sprite[10];
		Bitmap fontStrip1 = loadBitmap("fontstrip2.png");
		for (int i = 0; i < this.fontSprites1.length; i++) {
			this.fontSprites1[i] = createSprite(Bitmap.createBitmap(fontStrip1,
					((fontStrip1.getWidth() * i) / 10), 0, (fontStrip1
							.getWidth() / 10), fontStrip1.getHeight(), null,
					true));
		}

		this.fontSprites2 = new Sprite[10];
		Bitmap fontStrip2 = loadBitmap("fontstrip1.png");
		for (int i = 0; i < this.fontSprites2.length; i++) {
			this.fontSprites2[i] = createSprite(Bitmap.createBitmap(fontStrip2,
					((fontStrip2.getWidth() * i) / 10), 0, (fontStrip2
							.getWidth() / 10), fontStrip2.getHeight(), null,
					true));
		}
	}

	// =========================================================================
	// === VARIABLES AND PARAMETERS ============================================
	// =========================================================================

	final GameRenderer2 sceneRenderer;

	float tiltX;
	Sprite menuBackground;
	Position[] roadMarksA;
	int frameTick = 0;
	int laneStep = 0;
	int lanesLimit;
	int spawnIndex = 0;
	Camera camera;
	Position[] roadMarksB;
	/**
	 * These lane x positions feed the random picks for obstaclesC and obstaclesD; obstaclesA
	 * writes the same three values directly.
	 */
	float[] laneXs = { -0.27f, 0f, 0.27f };
	Cell[] obstaclesA;
	Cell[] obstaclesB;
	Cell[] obstaclesC;
	Cell[] obstaclesD;
	Cell[] obstaclesE;
	Context context;
	int k;
	float startPosY = -2;
	float snowY = 0;
	float snowY1 = 0;
	int rotateClock = 0, menuState = 0;
	boolean timeTone = false, gameOverTone = true;
	float speedTarget = -1;
	float roadOffsetA = 2.0f, roadOffsetB = 2.0f, scaleC = 2.0f, scaleD = 1.0f;
	boolean fuelMode = false;
	float countdownScale = 1;
	float lastTilt = -1;
	float gateY = -0.6f;
	float carScale = 2.0f;
	int magnetCount, nitroCount, proLineCount, magnetTopCount,
			booleanLeft, booleanDown;
	int k2Default;
	float startingX, endingX, startingY;
	float distanceY;
	float angle;
	float fuelInit;
	float camLookY;
	float carRot;
	float menuTouch;
	float perentageOfGame;
	float fuelCounter;
	float speederSide, speederTop;
	float rB = 0;
	float rB2 = 0;
	float p_rotation = 0;
	float moveIncrease = 0;
	float carMove = 0.0f;

	int currentLap, level;
	float speedoCounter = 0;
	float soundLeft = 0;
	float soundRight = 0;
	float cloudOffset = 5F;
	boolean resume = true;
	boolean isDead = false;
	boolean isWon = false;
	Random randomA = new Random();
	boolean bonusShown = false;
	Random randomB = new Random();
	int[] moveHistory;
	int savedMoves;

	Start activity = null;
	int timer = 0;
	boolean[] passed = new boolean[15];
	float rowXs[] = new float[8];
	float rowYs[] = new float[8];
	float rowScales[] = new float[8];
	float rowSpeeds[] = new float[8];
	float rowAlphas[] = new float[8];
	float rowTimes[] = new float[8];
	/**
	 * Each lane array has 8 slots, and initLevel fills only the first activeLanes of them, at most
	 * 7.
	 */
	int[] laneIndexA = new int[8];
	int[] laneIndexB = new int[8];
	int[] laneIndexC = new int[8];
	/**
	 * score and moves are static, so every instance shares them and reset leaves them alone;
	 * initLevel sets both to 0.
	 */
	static int score = 0;
	static int moves = 0;

	int countA = 0;
	int countB = 0;
	int lastLane = -1;
	int spawnRate = 1;
	int spawnStep = 1;

	int xCounter = 0;
	int yCounter = 0;
	int zCounter = 0;

	int fillA = 0;
	int fillB = 0;
	int fillC = 0;
	int fillD = 0;
	int fillE = 0;
	int totalCount = 0;
	boolean isLoaded = false;

	float scrollA = 6;
	float scrollB = 3;
	float lanePosC = 6;
	float sunCountdown = 10;
	float bannerX = 1.5f;
	int pendingA = 0;
	int pendingB = 0;
	int pendingC = 0;

	int[] normalSpeedLevels = { 2, 3, 4 };
	int[] nitroSpeedLevels = { 6, 7, 8 };

	int maxRows = 3;
	int rowStep = 1;
	int rowLimit = 10;

	boolean ramming, powerActive, nitroOn;
	boolean magnetOn, exploded;
	boolean finalRun, frozen, shieldOn, crashed, bonusShown2;
	boolean proLineRaise, proLineFall;
	boolean bonusDone;

	boolean boostDown, movementBoost, moveBool, proLineStart, rotationDera;

	int frameIndex = 0;
	float offsetX = 0;
	float offsetY = 0;
	int fuelState = 1;
	boolean boolVlc = false;

	float distanceMoved;
	int laneSide = 1;
	int laneCount, activeLanes;
	int lapTemp;
	int slotMask = 2;
	float turnRate, travelDist, boostTimer, gapX;
	float wheelAngle = 0;
	float wheelSpeed = 0;
	int tapState = 0;

	float lastX, lastY;

	int counterA, counterB, counterC, counterD, counterE, counterF,
			counterG, counterH, counterI, counterJ, counterK;

	float carXa, carYa, carXb, carYb, carXc, carYc, carXd, carYd, carXe,
			carYe, carXf, carYf, carXg, carYg, carXh, carYh, carXi, carYi,
			carXj, carYj;

	boolean running;
	int boolIn = 1;
	int boolOut = 1;
	public int countdown = 3;

	// The race, as GameRenderer2 plays it: reset() puts each of these back to its start value.
	int countdownSprite = 3, countdownStep = 0, countdownIdle = 0, countdownHold = 0,
			countdownTimer = 0;
	int distance = 0, coins = 0, speedLevel = 0, phase = 0;
	int crashTimer = 0, crashSoundState = 0, crashStarted = 0, accidentFrame = 0,
			accidentTimer = 0;
	float crashX, crashY;
	boolean boostActive = false, boostMode = false, nitro = false;
	float boostTicks = 0;
	int spawnRateBoost, magnetTimer = 0, shieldTimer = 0;
	int highScoreSaved = 0;
	boolean newHighScore = false;
	float newHighScoreY = -1.2f;
	boolean bannerVisible = false;
	float bannerY = -0.8f;
	int bannerKind, bannerFrame;
	// The best score, kept across races and saved by Start as "mHScore".
	int highScore = 0;

	// Set each frame before they are read.
	float lanesBSpeed, lanesBDrift, lanesBSpin, lanesCSpeed, lanesCDrift, lanesCSpin,
			lanesDSpeed, lanesDDrift, lanesDSpin, lanesESpeed, lanesEDrift, lanesESpin;
	float speedA, speedB, drift, spinA, spinB;
	float magnetPull, magnetSpread, magnetLift;
	float bonusValue;
	boolean bonusReady, coinTaken, movingLeft, movingRight, brake;
	int coinFrame, magnetFrame, nitroFrame, laneFrame, shieldFrame, powerFrame;
	boolean roadMarkHit, flashA, flashB;
	int roadMarkHits, flashACount, flashBCount;

	// The button under the finger, which GameRenderer2 draws pressed.
	int pressedButton = 0;
	// Opening a screen from the menu, or resuming, restarts this sequence when toggleCount is even.
	int toggleCount = 0;
	boolean toggleFlag = false;
	float toggleTime = 0;

	// The lane drag that VortexView handles: nothing in this game picks an item up, so it stays
	// inert, with selectedIndex and dragSource at -1 as after a release.
	int dragSource = -1, dropTarget = 1, selectedIndex = -1, selectedSlot, pendingAction;
	float savedX, savedY, tempX, tempY;
	float[] laneXA, laneYA, laneXB, laneYB, laneXC, laneYC;
	boolean moved, touching, holding, dragging, isGameOver, isPaused;
	int countC = 0;
	// Saved and restored by Start only.
	int startPol, endPol, currentImage, extraMoves, kk;
	float currentX, currentY;
	static int totalPol;

	/**
	 * Sets the number of active lanes for the current level and resets the
	 * lane slots.
	 */
	final void initLevel() {
		// Levels 0 to 4 map to 3 to 7 active lanes. Any other level keeps the previous
		// activeLanes, which is 0 before the first valid level.
		laneCount = 0;
		score = 0;
		moves = 0;
		if (level == 0) {
			activeLanes = 3;
		}
		if (level == 1) {
			activeLanes = 4;
		}
		if (level == 2) {
			activeLanes = 5;
		}
		if (level == 3) {
			activeLanes = 6;
		}
		if (level == 4) {
			activeLanes = 7;
		}
		laneCount = activeLanes;
		// Each active lane starts in laneIndexA at its own index, with its B and C entries set to
		// -1; slots from activeLanes upward keep their old values.
		for (int i = 0; i < activeLanes; i++) {
			laneIndexA[i] = i;
			laneIndexB[i] = -1;
			laneIndexC[i] = -1;
		}
		sharedState3 = 0;
		slotMask = 2;
		// slotMask ends as 2 to the power activeLanes. For 3 lanes it doubles from 2 to 4 to 8,
		// and lanesLimit becomes 8 - 1 + 30 = 37. With 0 lanes the loop does not run, slotMask
		// stays 2, and lanesLimit is 31.
		for (int i = 1; i <= activeLanes - 1; i++) {
			slotMask *= 2;
		}
		lanesLimit = slotMask - 1 + 30;
		sharedState3 = 0;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		// Depth testing is on from onSurfaceCreated, so the depth buffer must be cleared too, or
		// last frame's depth values could reject this frame's sprites.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Resets the modelview matrix, which onSurfaceChanged leaves active, so GameRenderer2
		// starts every frame from identity.
		gl.glLoadIdentity();

		sceneRenderer.onDrawFrame(gl);
		// Screens 8 and 12 send 4 only while the view is VISIBLE, and every other screen sends 0
		// only while it is INVISIBLE. The test reads the current visibility, so the same message
		// repeats each frame until the handler changes it, and a GONE view matches neither test.
		if (activity.bannerAdView != null) {
			if (GameAudio.screenState == 8 || GameAudio.screenState == 12) {
				if (activity.bannerAdView.getVisibility() == View.VISIBLE) {
					try {
						uiHandler.sendEmptyMessage(4);
					} catch (Exception e) {

					}
				}

			} else {

				if (activity.bannerAdView.getVisibility() == View.INVISIBLE) {
					try {
						uiHandler.sendEmptyMessage(0);
					} catch (Exception e) {

					}
				}

			}
		}
		// keep at least 50 ms between frames
		long diff = System.currentTimeMillis() - lastFrameTime;
		// For example, if the previous frame ended at 1000 ms and this one gets here at 1030, diff
		// is 30 and the thread sleeps 20 ms, while a 60 ms frame does not sleep. This caps drawing
		// near 20 frames a second.
		if (diff < 50) {
			try {
				Thread.sleep(50 - diff);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The time is taken after the sleep, so the next diff covers that whole next call,
		// GameRenderer2's drawing included.
		lastFrameTime = System.currentTimeMillis();
	}

	/**
	 * It starts at 0, so the first frame's diff is huge and that frame never sleeps.
	 */
	long lastFrameTime;

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d(getClass().getName(),
				"=---------------------------------onSurfaceChanged=---------------------------------");

		// Both matrices are identity, so drawing coordinates map straight to normalized device
		// coordinates, -1 to 1 on each axis across the full viewport, whatever its pixel size.
		// MODELVIEW is left active for drawing.
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0, 0, 0, 0);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// With LEQUAL, a sprite at the same depth as one drawn earlier still passes, so same-depth
		// sprites overlap in draw order.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		// Fully transparent pixels fail this test and write neither color nor depth, so they do
		// not hide anything drawn behind them afterwards.
		gl.glAlphaFunc(GL10.GL_GREATER, 0);

		Log.d(getClass().getName(),
				"************************************onSurfaceCreated************************************");

	}

	/**
	 * These statics are shared by every instance. initLevel zeroes sharedState3, reset zeroes
	 * sharedState2, and this class never assigns sharedState1.
	 */
	static int sharedState1;
	static int sharedState2 = 0;
	static int sharedState3 = 0;

	/**
	 * Resets the game state for a new run.
	 */
	final void reset() {
		booleanDown = 0;
		magnetTopCount = 0;
		this.scrollB = 3;
		this.scrollA = 6f;
		rotationDera = false;
		booleanLeft = 0;
		proLineStart = false;
		cloudOffset = 5F;
		// reset reuses the obstacle arrays and Cells made in loadGameSprites, so it needs
		// loadGameSprites to have finished; only roadMarksA gets new Position objects.
		movementBoost = false;
		moveBool = false;
		this.sunCountdown = 10;
		this.bannerX = 1.5f;
		boostDown = false;
		gateY = -0.6f;
		this.pendingA = 0;
		this.pendingB = 0;
		this.pendingC = 0;
		countdown = 3;
		running = false;
		nitroCount = 0;
		proLineCount = 0;
		// Restores the same camera start as loadGameSprites.
		camera.x = 0.0f;
		camera.y = -0.45f;
		magnetCount = 0;

		for (int i = 0; i < roadMarksA.length; i++) {
			roadMarksA[i] = new Position();
			roadMarksA[0].x = 0;
			roadMarksA[0].y = 2;
			if (i < 5 && i != 0) {
				roadMarksA[i].x = roadMarksA[i - 1].x - 0.3f;
				roadMarksA[i].y = roadMarksA[i - 1].y + 0.8f;
			}
			if (i < 10 && i > 4 && i != 0) {
				roadMarksA[i].x = roadMarksA[i - 5].x + 0.3f;
				roadMarksA[i].y = roadMarksA[i - 1].y + 0.8f;
			}

		}

		for (int i = 0; i < obstaclesE.length; i++) {
			obstaclesE[i].angle = 0.4f;
			obstaclesE[i].y = randomRange(7.0f, 8.0f);
			obstaclesE[i].x = 0.0f;
		}

		for (int i = 0; i < obstaclesD.length; i++) {
			obstaclesD[i].angle = 0.4f;
			obstaclesD[i].y = randomRange(3.0f, 4.0f);
			obstaclesD[i].x = laneXs[new Random().nextInt(laneXs.length)];
		}

		for (int i = 0; i < obstaclesC.length; i++) {
			obstaclesC[i].angle = 0.4f;
			obstaclesC[i].y = randomRange(5.0f, 6.0f);
			obstaclesC[i].x = laneXs[new Random().nextInt(laneXs.length)];
			laneSide = new Random().nextInt(2);
		}

		for (int i = 0; i < passed.length; i++) {
			passed[i] = false;
		}

		for (int i = 0; i < obstaclesB.length; i++) {
			obstaclesB[i].angle = 0.4f;
			switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				obstaclesB[i].x = -(0.30f);

				if (i == 0) {
					obstaclesB[i].y = randomRange(3.0f, 5.0f);
				} else {
					obstaclesB[i].y = obstaclesB[i - 1].y + 0.1f;
				}
				break;

			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				obstaclesB[i].x = 0;
				if (i == 5) {
					obstaclesB[i].y = randomRange(5.0f, 8.0f);
				} else {
					obstaclesB[i].y = obstaclesB[i - 1].y + 0.1f;
				}
				break;

			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				obstaclesB[i].x = 0.3f;
				if (i == 10) {
					obstaclesB[i].y = randomRange(8, 11);
				} else {
					obstaclesB[i].y = obstaclesB[i - 1].y + 0.1f;
				}
				break;
			}
		}

		// The ranges match loading for every array except this one, where cells 0 and 1 now draw y
		// from 5 to 8 instead of 6 to 8.
		for (int i = 0; i < obstaclesA.length; i++) {
			obstaclesA[i].angle = 0.4f;

			obstaclesA[i].kind = new Random().nextInt(3);
			switch (i) {
			case 0:
				obstaclesA[i].x = -(0.27f);
				obstaclesA[i].y = randomRange(5.0f, 8.0f);
				break;

			case 1:
				obstaclesA[i].x = 0;
				obstaclesA[i].y = randomRange(5.0f, 8.0f);
				break;
			case 2:
				obstaclesA[i].x = -(0.27f);
				obstaclesA[i].y = randomRange(8.0f, 9.0f);
				break;
			case 3:
				obstaclesA[i].x = -(0.27f);
				obstaclesA[i].y = randomRange(3.0f, 5.0f);
				break;
			case 4:
				obstaclesA[i].x = 0;
				obstaclesA[i].y = randomRange(3.0f, 5.0f);
				break;
			case 5:
				obstaclesA[i].x = (0.27f);
				obstaclesA[i].y = randomRange(3.0f, 5.0f);
				break;
			// All six cells, indexes 0 to 5, have their own case, so this default is not reached.
			default:
				obstaclesA[i].y = randomRange(9.0f, 11.0f);
			}
		}

		yCounter = 0;
		zCounter = 0;
		frameIndex = 0;
		fuelMode = false;
		speedTarget = -1;
		roadOffsetA = 2.0F;
		roadOffsetB = 2.0F;
		scaleC = 2.0F;
		isWon = false;
		isDead = false;
		// Because it is static, clearing it here also clears it for any other instance.
		sharedState2 = 0;
		fillE = 0;
		countdownScale = 1;
		lastTilt = -1;
		tapState = 0;
		distanceMoved = 0;
		fillA = 0;
		fillB = 0;
		fillC = 0;
		fillD = 0;
		countA = 0;
		countB = 0;
		spawnIndex = 0;
		totalCount = 0;

		carXa = 0;
		carYa = 0;
		carXb = 0;
		carYb = 0;
		carXc = 0;
		carYc = 0;
		carXd = 0;
		carYd = 0;
		carXe = 0;
		carYe = 0;
		carXf = 0;
		carYf = 0;
		carXg = 0;
		carYg = 0;
		carXh = 0;
		carYh = 0;
		carXi = 0;
		carYi = 0;
		carXj = 0;
		carYj = 0;

		counterA = 0;
		counterB = 0;
		counterC = 0;
		counterD = 0;
		counterE = 0;
		counterF = 0;
		counterG = 0;
		counterH = 0;
		counterI = 0;
		counterJ = 0;
		counterK = 0;

		startPosY = -2;
		lastY = -2;
		lastX = -2;

		ramming = false;
		powerActive = false;
		nitroOn = false;
		magnetOn = false;
		exploded = false;
		finalRun = false;
		frozen = false;
		shieldOn = false;
		crashed = false;
		bonusShown2 = false;
		proLineRaise = false;
		proLineFall = false;
		bonusDone = false;

		countdownSprite = 3;
		countdownStep = 0;
		countdownIdle = 0;
		countdownHold = 0;
		countdownTimer = 0;
		distance = 0;
		coins = 0;
		speedLevel = 0;
		phase = 0;
		crashTimer = 0;
		crashSoundState = 0;
		crashStarted = 0;
		accidentFrame = 0;
		accidentTimer = 0;
		boostActive = false;
		boostMode = false;
		nitro = false;
		boostTicks = 0;
		spawnRate = 1;
		magnetTimer = 0;
		shieldTimer = 0;
		// Only the per-race high-score flags are cleared here; highScore itself is kept.
		highScoreSaved = 0;
		newHighScore = false;
		newHighScoreY = -1.2f;
		bannerVisible = false;
		bannerY = -0.8f;
	}

	@Override
	public final void onTilt(float amount) {

		// tiltX is stored on every call, on any screen, so it always holds the latest reading.
		tiltX = amount;

		if (GameAudio.screenState != 1) {

			return;
		}

		if (running) {
			if (!frozen) {
				// The camera moves opposite to the reading, by 1% of it, and is clamped to [-0.6,
				// 0.6]. From camera.x 0.58, a reading of 5 gives 0.53, and a reading of -10 gives
				// 0.68, which is clamped to 0.6.
				camera.x -= (amount * 0.01f);
				if (camera.x < -0.6f) {
					camera.x = -0.6f;
				}
				if (camera.x > 0.6f) {
					camera.x = 0.6f;
				}
			}
		}
	}
}
