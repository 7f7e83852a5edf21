/*
 * Runs one screen of the game per OpenGL frame: onDrawFrame switches on GameAudio.screenState and
 * draws the logo, splash, menu, help, high-score, gameplay or game-over screen. For gameplay,
 * renderGame first calls updateGame, which moves coin rows, pickups and cars through the row and
 * car updaters, then tests coins, pickups and cars against the player. After that it draws the
 * backdrop, countdown, objects, crash and HUD, in an order that sets what appears on top. Almost
 * all state lives on the shared GameRenderer held in game, so positions and flags written in one
 * call are what the next call reads. Gameplay moves things only after the countdown sets
 * game.running, and a crash sends the state to game over after 60 frames.
 */
package com.miretor.game.daringdrivea;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps only a few per-screen counters itself; positions, timers and flags read and written each
 * frame sit on the GameRenderer passed in, so any other holder of that object sees the same
 * changes.
 */
public final class GameRenderer2 extends Screen {
	/**
	 * Advanced every second tick in renderGame and wrapped to 0 when it reaches 4.
	 */
	int spriteFrame;
	GameRenderer game = null;
	/**
	 * Increased once per updateGame call, so it stops changing whenever renderGame skips the
	 * update; renderGame uses its parity and multiples of 3 as frame dividers.
	 */
	int tick = 0;
	/**
	 * Counts frames spent on the logo and splash states and is reset to 0 whenever one of them
	 * hands over to the next state.
	 */
	int screenTimer = 0;
	float spawnDelay = 10.0f;
	int spareCounter = 0;
	/**
	 * Frame index 0 to 3 into the background, track and ttSprites arrays; shared by the menu
	 * background and gameplay, so the track animation carries on from the same frame.
	 */
	int animIndex = 0;
	
	boolean spawnPending = false;
	boolean wasHit = false;
	float offset = 0.01f;
	int laneCounter = 0;
	/**
	 * Increased by drawBackground and by up to two branches per updateGame call; the modulo tests
	 * on it decide how often the track animates and distance grows.
	 */
	int frameCount = 0;
	boolean enabled = false;
	/**
	 * Used only by randomBetween; the other random picks build a new Random on each call.
	 */
	Random random = new Random();

	public GameRenderer2(GameRenderer game){
		this.game = game;
	}


	/**
	 * Maps 0..screenWidth to -1..1. With screenWidth 800, x 200 gives -0.5.
	 */
	static float screenToX(float x) {
		return (x / (GameAudio.screenWidth) - 0.5f) * 2f;
	}

	/**
	 * Uniform value from f up to but not including g when f is less than g; for example f 3, g 5
	 * and nextFloat 0.25 give 3.5.
	 */
	private float randomBetween(float f, float g) {
		return random.nextFloat() * (g - f) + f;
	}

	private void drawCoinDigits(GL10 gl, int coins) {
		// Each digit steps right by the glyph width divided by 1.2, so with width 0.12 a score of
		// 42 puts 4 at x 0.67 and 2 at 0.77, always at y -0.95.
		float xScore = game.fontSprites2[0].width() / 1.2f;

		String strCoins = String.valueOf(coins);
		for (int m = 0; m < strCoins.length(); m++) {
			// Subtracting '0' turns the characters '0' to '9' into 0 to 9. A minus sign gives -3
			// and is skipped.
			int digit = strCoins.charAt(m) - '0';
			if (digit >= 0 && digit < game.fontSprites2.length) {
				game.fontSprites2[digit].draw(gl, 0.67f + m * xScore, -0.95f);
			}
		}
	}

	/**
	 * Same digit layout as the coin counter but with fontSprites1 and a caller-chosen left edge
	 * and baseline.
	 */
	private void drawCountDigits(GL10 gl, int number, float x,float y) {
		// The step is less than a full glyph width, so neighbouring digits are drawn slightly
		// closer than their sprite size.
		float xScore = game.fontSprites1[0].width() / 1.2f;
		String strNumber = String.valueOf(number);
		for (int i = 0; i < strNumber.length(); i++) {
			int digit = strNumber.charAt(i) - '0';
			if (digit >= 0 && digit < game.fontSprites1.length) {
				game.fontSprites1[digit].draw(gl, x + xScore * i, y);
			}
		}
	}
	
	// True when the point lies inside the centered box grown by the margin.
	static boolean hitsCentered(float centerX, float centerY, float halfWidth, float halfHeight,
            float pointX, float pointY, float margin) {
		// The centre terms below reduce to centerX and centerY, so dx and dy are plain distances
		// from the box centre; with half size 0.1, point x 0.15 and margin 0.1, 0.15 is within 0.2
		// and counts as a hit.
		float width = halfWidth * 2f;
		float height = halfHeight * 2f;

		float dx = Math.abs(pointX - (centerX - halfWidth + width / 2f));
		float dy = Math.abs(pointY - (height / 2f + (centerY - halfHeight)));

		return dx <= width / 2f + margin && dy <= height / 2f + margin;
	}

	private static boolean overlaps(float aX, float aY, float aW, float aH,
            float bX, float bY, float bW, float bH) {
		// Treats each x, y as a corner with the box extending in the positive direction; the
		// strict comparisons make boxes that only touch not overlap, as with a at x 0 width 0.2
		// and b at x 0.2.
		return aX + aW > bX && aY + aH > bY && bX + bW > aX && bY + bH > aY;
	}

	/**
	 * Y is flipped: 0 maps to 1 at the top and screenHeight maps to -1.
	 */
	static float screenToY(float y) {
		return (y / (GameAudio.screenHeight) - 0.5f) * -2f;
	}
	
	/**
	 * Menu-screen backdrop: animIndex moves every second call and wraps from 3 to 0, and the green
	 * set is always drawn regardless of distance.
	 */
	private void drawBackground(GL10 gl) {
		frameCount++;
		if (frameCount % 2 == 0) {
			animIndex++;
		}
		if (animIndex > 3) {
			animIndex = 0;
		}
		game.greenBgSprites[animIndex].draw(gl, 0f, 0f);
		game.trackSprites[animIndex].draw(gl, 0f, 0f);
		game.ttSprites[animIndex].draw(gl, 0f, 0f);
	}

	/**
	 * One simulation step, run before anything is drawn in the same frame so the drawing shows
	 * this frame's positions.
	 */
	private void updateGame() {
		// Clearing the input flags on a crash keeps steering, braking and nitro from acting on the
		// wreck in later frames.
		if(game.crashed){
			game.movingRight = false;
			game.movingLeft = false;
			game.brake = false;
			game.nitro = false;
		}

			if(game.running && !game.crashed){
				GameAudio.playFinalBg(game.context);
				// Each offset is tested before the 0.06 step, so it can sit just below -2 for one
				// frame: -1.98 becomes -2.04, then resets to 2 on the next call.
				if (game.roadOffsetA < -2.0f)
					game.roadOffsetA = 2.0f;
				if (game.roadOffsetB < -2.0f)
					game.roadOffsetB = 2.0f;

				float scrollSpeed = 0.06f;
				game.roadOffsetA -= scrollSpeed;
				game.roadOffsetB -= scrollSpeed;

				// Sweeps from 5 down to -5 in steps of 0.02, about 500 frames per pass, then jumps
				// back to 5.
				if (game.cloudOffset > -5.0f) {
					game.cloudOffset -= 0.02f;
				} else {
					game.cloudOffset = 5f;
				}

				// Counts from 10 down to -10 in about 1000 frames; on wrapping it sets bonusValue
				// and bonusReady and starts over.
				if (game.sunCountdown > -10.0f) {
					game.sunCountdown -= 0.02f;
					
				} else {
					game.bonusValue = 1.5f;
					game.bonusReady = true;
					game.sunCountdown = 10.0f;
				}
				
				// BOOST
				if (game.boostMode) {
					frameCount++;
					
					if (game.boostTicks < 70.0f) {
						if (frameCount % 8 == 0) {
							game.spawnRate += 2;
							if (game.speedLevel > 1) {
								game.speedLevel--;
							}
						}
						if (game.spawnRate > 10){
							game.spawnRate = 10;
						}
						
						// frameCount is divided by spawnRate here, so it must be nonzero;
						// renderGame resets it to 1 when a boost ends and the lines above raise it
						// by 2 at a time.
						if (frameCount % game.spawnRate == 0) {
							animIndex++;
							game.distance++;
						}
						
					} else {
						
						if (frameCount % 8 == 0) {
							game.spawnRateBoost -= 2;
							if (game.speedLevel < 4) {
								game.speedLevel++;
							}
						}
						// The floor of 1 keeps the divisor on the next line from reaching zero.
						if (game.spawnRateBoost <= 0) {
							game.spawnRateBoost = 1;
						}
						if (frameCount % game.spawnRateBoost == 0) {
							animIndex++;
							game.distance++;
						}
					}
					if (animIndex > 3) {
						animIndex = 0;
					}
					
					// These slow lane, drift and spin values are rewritten every boosted frame, so
					// anything else that changes them is overwritten until the boost ends.
					game.lanesBSpeed = 0.002f;
					game.lanesBDrift = 0.0002f;
					game.lanesBSpin = 0.0007f;
					
					game.lanesCSpeed = 0.002f;
					game.lanesCDrift = 0.0002f;
					game.lanesCSpin = 0.0007f;
					
					game.lanesDSpeed = 0.002f;
					game.lanesDDrift = 0.0002f;
					game.lanesDSpin = 0.0007f;
					
					game.lanesESpeed = 0.002f;
					game.lanesEDrift = 0.0002f;
					game.lanesESpin = 0.0007f;
					
					game.speedA = 0.001f;
					game.speedB = 0.003f;
					game.drift = 0.0002f;
					game.spinA = 0.0002f;
					game.spinB = 0.00015f;
				}else {
					if (!game.nitro) {

						// In phase 1 a new speedLevel is drawn from normalSpeedLevels every frame,
						// so the needle jumps among those values.
						if (game.phase == 1) {
							game.speedLevel = game.normalSpeedLevels[new Random().nextInt(game.normalSpeedLevels.length)];
						}

						game.lanesBSpeed = 0.006f;
						game.lanesBDrift = 0.0006f;
						game.lanesBSpin = 0.001f;
						
						game.lanesCSpeed = 0.005f;
						game.lanesCDrift = 0.0005f;
						game.lanesCSpin = 0.001f;
						
						game.lanesDSpeed = 0.005f;
						game.lanesDDrift = 0.0005f;
						game.lanesDSpin = 0.001f;
						
						game.lanesESpeed = 0.005f;
						game.lanesEDrift = 0.0005f;
						game.lanesESpin = 0.001f;
						
						game.speedA = 0.005f;
						game.speedB = 0.007f;
						game.drift = 0.00037f;
						game.spinA = 0.0008f;
						game.spinB = 0.0011f;
						
						// Without boost or nitro the track frame and distance advance every second
						// frame.
						frameCount++;
						if (frameCount % 2 == 0) {
							animIndex++;
							game.distance++;
						}
						if (animIndex > 3) {
							animIndex = 0;
						}
					}
				}

				// Runs after the boost and normal block, so when nitro is set its speeds replace
				// whatever that block wrote this frame.
				if (game.nitro) {
					if (game.phase == 1) {
						game.speedLevel = game.nitroSpeedLevels[new Random().nextInt(game.nitroSpeedLevels.length)];
					}
					game.lanesBSpeed = 0.02f;
					game.lanesBDrift = 0.002f;
					game.lanesBSpin = 0.004f;
					
					game.lanesCSpeed = 0.02f;
					game.lanesCDrift = 0.002f;
					game.lanesCSpin = 0.004f;
					
					game.lanesDSpeed = 0.02f;
					game.lanesDDrift = 0.0015f;
					game.lanesDSpin = 0.004f;
					
					game.lanesESpeed = 0.02f;
					game.lanesEDrift = 0.002f;
					game.lanesESpin = 0.004f;
					
					game.speedA = 0.02f;
					game.speedB = 0.028f;
					game.drift = 0.002f;
					game.spinA = 0.003f;
					game.spinB = 0.004f;
					
					frameCount++;
					// Under nitro the test is true on every frame, so the track animates and
					// distance grows once per frame.
					if (frameCount % 1 == 0) {
						animIndex++;
						game.distance++;
					}
					if (animIndex > 3) {
						animIndex = 0;
					}

				}

				// Magnet collection: with the magnet on, coins below y 0.4 set the pull values,
				// and one that falls past -0.4 unpassed is counted. coinTaken still holds what the
				// contact loop further down left last frame, so at most one coin is added here per
				// frame and none right after a contact pickup.
				for (int i = 0; i < game.obstaclesB.length; i++) {
					
					if (game.obstaclesB[i].y < 0.4f && game.magnetOn) {
						
						game.magnetPull = 0.09f;
						game.magnetSpread = 0.04f;
						game.magnetLift = 0.009f;

						if ((game.obstaclesB[i].y < -0.4f)) {
							if (!game.passed[i]) {
								if (!game.coinTaken) {
									game.passed[i] = true;
									game.coins++;
									game.coinTaken = true;
									GameAudio.playPower(game.context);
								}
							}
						}

					}
					
				}
				// Each row updater owns one block of five coins, 0 to 4, 5 to 9 and 10 to 14, so
				// obstaclesB and passed need at least 15 entries.
				updateRowOne();
				updateRowTwo();
				updateRowThree();
				
				// The pickups and the edge cars start moving only after distance passes 200.
				if(game.distance > 200){
					updateBoostPickups();
					updateMagnets();
				}
				if(game.distance > 200){
					updateShieldPickups();
					updateCarsEdge();
				}
				
				// The middle cars move from the start of a run, unlike the pickups and edge cars.
				updateCarsMiddle();
				
				// Distance starts at 0 and grows only on animation frames, so it can hold a
				// multiple of 200 for several frames; setting the flag again while it is true
				// changes nothing.
				if(game.distance % 200 == 0){
					game.bannerVisible = true;
				}
				
				// Limits are tested before the 0.06 step, so the camera can end up to 0.06 past
				// ±0.5, for example -0.48 becomes -0.54.
				if (game.movingLeft && game.camera.x > -0.5f) {
					game.camera.x -= 0.06f;
				}

				if (game.movingRight && game.camera.x < 0.5f) {
					game.camera.x += 0.06f;
				}
				
				// Adds twice the normal scroll, so under nitro the road moves 0.18 per frame
				// instead of 0.06.
				if (game.nitro && game.camera.y < 0.85f) {
					game.roadOffsetA -= scrollSpeed * 2f;
					game.roadOffsetB -= scrollSpeed * 2f;
				}
				
				// The two layers wrap to different start heights, 6 and 3.
				if (game.scrollA < -3.0f)
					game.scrollA = 6f;
				if (game.scrollB < -3.0f)
					game.scrollB = 3f;

				game.scrollB -= 0.02f;
				game.scrollA -= 0.02f;
				
				// A boost pickup that would overlap any car after the next step is pushed up by
				// 0.05 plus its own speed, so pickups do not sit on cars; every car is sized by
				// car3Sprites[0], and the loops below do the same for magnets and shield pickups
				// with a 0.1 push.
				for (int i = 0; i < game.obstaclesA.length; i++) {
					if (overlaps(game.obstaclesA[i].x,
							game.obstaclesA[i].y + game.speedB,
							game.car3Sprites[0].width(),
							game.car3Sprites[0].height(), game.obstaclesC[0].x,
							game.obstaclesC[0].y + game.lanesCSpeed,
							game.bareCatesSprites[0].width() / 2f,
							game.bareCatesSprites[0].height())) {
						
						
							game.obstaclesC[0].y = game.obstaclesC[0].y + 0.05f + game.lanesCSpeed;
						
						
					}
				}
				
				for (int i = 0; i < game.obstaclesA.length; i++) {
					if (overlaps(game.obstaclesA[i].x,
							game.obstaclesA[i].y + game.speedB,
							game.car3Sprites[0].width(),
							game.car3Sprites[0].height(), game.obstaclesD[0].x,
							game.obstaclesD[0].y + game.lanesDSpeed,
							game.magnetSprites[0].width(),
							game.magnetSprites[0].height())) {
						
						
							game.obstaclesD[0].y = game.obstaclesD[0].y + 0.1f + game.lanesDSpeed;
						
						
					}
				}
				
				for (int i = 0; i < game.obstaclesA.length; i++) {
					if (overlaps(game.obstaclesA[i].x,
							game.obstaclesA[i].y + game.speedB,
							game.car3Sprites[0].width(),
							game.car3Sprites[0].height(), game.obstaclesE[0].x,
							game.obstaclesE[0].y + game.lanesESpeed,
							game.powerIconSprites[0].width(),
							game.powerIconSprites[0].height())) {
						
						
							game.obstaclesE[0].y = game.obstaclesE[0].y + 0.1f + game.lanesESpeed;
						
						
					}
				}
				
//////////////////// Dont allow power icon spawn on Magnet 
				
				if (overlaps(game.obstaclesD[0].x,
						game.obstaclesD[0].y + game.lanesDSpeed,
						game.magnetSprites[0].width(),
						game.magnetSprites[0].height(), game.obstaclesE[0].x,
						game.obstaclesE[0].y + game.lanesESpeed,
						game.powerIconSprites[0].width(),
						game.powerIconSprites[0].height())) {
					
					
						// Only the shield pickup is moved, so the magnet stays put; the push
						// repeats each frame until the two boxes stop overlapping.
						game.obstaclesE[0].y = game.obstaclesE[0].y + 0.1f + game.lanesESpeed;
					
					
				}
				
				
			// Cleared here so the contact loop can take one coin this frame even if the magnet
			// loop took one above.
			game.coinTaken = false;
			
			// Contact pickup tests a fixed point at the player's x and y -0.45 against each coin's
			// box grown by 0.05; once one coin is taken coinTaken skips the rest, which are picked
			// up on later frames.
			for (int i = 0; i < game.obstaclesB.length; i++) {
				if (!game.coinTaken) {
					if (!game.passed[i]) {
						if (hitsCentered(game.obstaclesB[i].x,
								game.obstaclesB[i].y,
								game.coinSprites[0].width() / 2f,
								game.coinSprites[0].height() / 2f,
								game.camera.x, -0.45f, 0.05f)) {
							
							// Marking the coin passed hides it in renderGame and stops it being
							// counted again until its row updater respawns it.
							game.passed[i] = true;
							GameAudio.playPower(game.context);
							
							if (!game.coinTaken) {
								game.coins++;
								game.coinTaken = true;
							}
						}
					}
				}
			}
			
			// CAR COLLISION
			for (int i = 0; i < game.obstaclesA.length; i++) {
				// With the shield on, only cars beyond x ±0.35 can end the run; cars spawned at
				// -0.27, 0 or 0.27 pass through until outward drift carries them past 0.35.
				if (game.shieldOn) {
					
					if (game.obstaclesA[i].x > 0.35f
							|| game.obstaclesA[i].x < -0.35f) {
						if (hitsCentered(game.obstaclesA[i].x,
								game.obstaclesA[i].y,
								game.redDhotiSprite.width() / 2f,
								game.redDhotiSprite.height() / 2f,
								game.camera.x, game.camera.y, 0.1f)) {
							
							game.crashed = true;
						}
					}
				} else {
					if (hitsCentered(game.obstaclesA[i].x, game.obstaclesA[i].y,
							game.redDhotiSprite.width() / 2f,
							game.redDhotiSprite.height() / 2f, game.camera.x,
							game.camera.y, 0.1f)) {
						
						game.crashed = true;
					}
				}
			}
			
			// Touching the boost pickup starts a boost and cancels nitro; while the boxes overlap
			// these lines run again each frame, setting spawnRateBoost back to 10.
			if (overlaps(game.camera.x, game.camera.y,
					game.redDhotiSprite.width() / 2f,
					game.redDhotiSprite.height() / 2f, game.obstaclesC[0].x,
					game.obstaclesC[0].y, game.vlcSprites[0].width() / 2f,
					game.vlcSprites[0].height() / 2f)) {
				
				game.boostActive = true;
				game.boostMode = true;
				game.nitro = false;
				game.spawnRateBoost = 10;
				GameAudio.playBarricade(game.context);
			}
			
			if (overlaps(game.camera.x, game.camera.y,
					game.redDhotiSprite.width() / 2f,
					game.redDhotiSprite.height() / 2f, game.obstaclesD[0].x,
					game.obstaclesD[0].y, game.magnetSprites[0].width() / 2f,
					game.magnetSprites[0].height() / 2f)) {
				
				// The magnet stays on for the frames counted in renderGame, which turns it off
				// after 250.
				game.magnetOn = true;
				GameAudio.playPower(game.context);
			}
			
			if (overlaps(game.camera.x, game.camera.y,
					game.redDhotiSprite.width() / 2f,
					game.redDhotiSprite.height() / 2f, game.obstaclesE[0].x,
					game.obstaclesE[0].y, game.powerIconSprites[0].width() / 2f,
					game.powerIconSprites[0].height() / 2f)) {
				
				game.shieldOn = true;
				GameAudio.playPower(game.context);
			}
			

			// Marks fall at rates set by their index: multiples of 7 drop 0.015, other multiples
			// of 3 drop 0.015, and the listed indices 0.005, with 21 matching two rules and
			// dropping 0.03. A mark matching no rule keeps its y, and any mark below -1 returns to
			// 2.
			for (int i = 0; i < game.roadMarksA.length; i++) {
				if (game.roadMarksA[i].y > -1f) {
					if (i % 7 == 0) {
						game.roadMarksA[i].y -= 0.015;
					}
					if (i % 3 == 0 && i != 0) {
						game.roadMarksA[i].y -= 0.015;
					}
					if (i == 1 || i == 2 || i == 5 | i == 4 || i == 8
							|| i == 10 || i == 11) {
						game.roadMarksA[i].y -= 0.005f;
					}
				} else {
					game.roadMarksA[i].y = 2f;

				}

			}
			}
			// Counted even on frames where the run has not started or has crashed.
			tick++;

	}

	/**
	 * Draws one gameplay frame: update, backdrop, animation counters, countdown, coins and
	 * pickups, cars, crash, overlays, player, then HUD; later draws appear on top of earlier ones.
	 */
	private void renderGame(GL10 gl) {
		
		// When GameAudio.gameStarted is true the frame is drawn without moving anything.
		if (!GameAudio.gameStarted) {
			updateGame();
		}

		if (game.running && !game.crashed) {

			// Phase 0 ramps the needle up one step every third tick until it reaches 3, then
			// switches to phase 1, where updateGame picks the level at random.
			if (game.phase == 0 && tick % 3 == 0) {
				if (game.speedLevel < 4) {
					game.speedLevel++;
				}
				if (game.speedLevel == 3) {
					game.phase = 1;
				}
			}
			
			// Distance picks the scenery: below 3000 green, 3000 to 5999 sea, 6000 to 8999 desert,
			// from 9000 snow; ttSprites is layered only on the green and desert bands, so at 4500
			// the sea backdrop is drawn with no ttSprites layer.
			if(game.distance < 3000){
				game.greenBgSprites[animIndex].draw(gl, 0f, 0f);
			}
			else if(game.distance >= 3000 && game.distance < 6000){
				game.seaBgSprites[animIndex].draw(gl, 0f, 0f);
			}else if(game.distance >= 6000 && game.distance < 9000){
				game.desertBgSprites[animIndex].draw(gl, 0f, 0f);
			}else if(game.distance >= 9000){
				game.snowBgSprites[animIndex].draw(gl, 0f, 0f);
			}
			game.trackSprites[animIndex].draw(gl, 0f, 0f);
			if(game.distance < 3000){
				game.ttSprites[animIndex].draw(gl, 0f, 0f);
			}
			if(game.distance >= 6000 && game.distance < 9000){
				game.ttSprites[animIndex].draw(gl, 0f, 0f);
			}
		} else {
			
			if(game.distance < 3000){
				game.greenBgSprites[animIndex].draw(gl, 0f, 0f);
			}
			else if(game.distance >= 3000 && game.distance < 6000){
				game.seaBgSprites[animIndex].draw(gl, 0f, 0f);
			}else if(game.distance >= 6000 && game.distance < 9000){
				game.desertBgSprites[animIndex].draw(gl, 0f, 0f);
			}else if(game.distance >= 9000){
				game.snowBgSprites[animIndex].draw(gl, 0f, 0f);
			}
			
			// Before the start and after a crash the track stays on frame 0 while the backdrop
			// still uses animIndex.
			game.trackSprites[0].draw(gl, 0f, 0f);
			
			if(game.distance < 3000){
				game.ttSprites[animIndex].draw(gl, 0f, 0f);
			}
			if(game.distance >= 6000 && game.distance < 9000){
				game.ttSprites[animIndex].draw(gl, 0f, 0f);
			}
			
		}

		

		// Frame counters wrap at coin 7, magnet 2 and nitro 3, so those sprite arrays need at
		// least 8, 3 and 4 entries. tick only changes inside updateGame, so while updates are
		// skipped these counters either move every frame or stay put, depending on tick's parity.
		if (tick % 2 == 0) {
			spriteFrame++;
			game.coinFrame++;
			game.magnetFrame++;
			game.nitroFrame++;

			if (spriteFrame == 4) {
				spriteFrame = 0;
			}

			if (game.coinFrame > 7) {
				game.coinFrame = 0;
			}
			
			if (game.magnetFrame > 2) {
				game.magnetFrame = 0;
			}
			
			if (game.nitroFrame > 3) {
				game.nitroFrame = 0;
			}
			
		}
		
		// COUNTDOWN ANIM
		if (game.countdownIdle >= 5) {
			// Reached only after countdown has hit 0 and countdownIdle has counted 5 frames; it
			// resets the countdown fields and switches to gameplay.
			game.countdown = 0;
			game.countdownIdle = 0;
			game.countdownScale = 1.0f;
			game.countdownStep = 0;
			game.countdownSprite = 3;
			// switch to gameplay
			GameAudio.screenState = 1;
		}
		if (game.countdown <= 0) {
			game.countdownIdle++;
		}
		game.countdownTimer++;

		// countdownScale is passed as the x position of the number, so each number slides left
		// from x 1.0 by 0.15 per frame; once it is below 0.05, about seven frames in, it waits
		// more than 10 frames of countdownHold before moving again.
		if (game.countdownScale < 0.05f) {
			// If scale is already minimum, increase hold time
			game.countdownHold++;
			if (game.countdownHold > 10) {
				game.countdownScale -= 0.15f; // Scale down
				// On even timer values the frame index first climbs through countdownStep 0 to 3,
				// then countdownSprite counts down from 3; the clamps below keep both between 0
				// and 3.
				if (game.countdownTimer % 2 == 0) {
					if (game.countdownStep >= 3) {
						game.countdownSprite--;
					} else {
						game.countdownStep++;
					}
				}
			}
		} else {
			game.countdownScale -= 0.15f; // Zooming out
			if (game.countdownTimer % 2 == 0) {
				if (game.countdownStep >= 3) {
					game.countdownSprite--;
				} else {
					game.countdownStep++;
				}
			}
		}

		if (game.countdownStep > 3)
			game.countdownStep = 3;
		if (game.countdownSprite < 0)
			game.countdownSprite = 0;

		// Every 35 timer frames the animation restarts and countdown drops by one, so each number
		// is shown for 35 frames, for example 3 becomes 2 after 35 frames.
		int switchSpeed = 35;
		if (game.countdownTimer % switchSpeed == 0) {
			game.countdownHold = 0;
			game.countdownScale = 1.0f;
			game.countdownStep = 0;
			game.countdownSprite = 3;
			game.countdown--;
			game.countdownTimer = 0;
			System.out.println("ttttttttttt= " + game.countdown);
		}

		// Numbers 3, 2 and 1 each use their own sprite array, indexed up to 3, so each needs at
		// least 4 entries; nothing is drawn at 0 or below.
		if (game.countdown != 0) {
			if (game.countdown > 0) {
				System.out.println("IN IFFF= " + game.countdown);

				if (game.countdown == 3) {
					if (game.countdownStep >= 3) {
						game.anim3GameSprites[game.countdownSprite].draw(gl,
								game.countdownScale, 0f);
					} else {
						game.anim3GameSprites[game.countdownStep].draw(gl,
								game.countdownScale, 0f);
					}
				}
				if (game.countdown == 2) {
					if (game.countdownStep >= 3) {
						game.anim2GameSprites[game.countdownSprite].draw(gl,
								game.countdownScale, 0f);
					} else {
						game.anim2GameSprites[game.countdownStep].draw(gl,
								game.countdownScale, 0f);
					}
				}
				if (game.countdown == 1) {
					if (game.countdownStep >= 3) {
						game.anim1GameSprites[game.countdownSprite].draw(gl,
								game.countdownScale, 0f);
					} else {
						game.anim1GameSprites[game.countdownStep].draw(gl,
								game.countdownScale, 0f);
					}
				}

			}
		}

		// Rows one and three are drawn here under everything else; row two is drawn here only
		// without the shield, otherwise further down, above the shield overlay.
		for (int i = 0; i < 5; i++) {

			if (!game.passed[i]) {
				
				game.coinSprites[game.coinFrame].drawRotated(gl,
						game.obstaclesB[i].angle, game.obstaclesB[i].x,
						game.obstaclesB[i].y);		
				 

			}

		}
		
		if(!game.shieldOn){
		for (int i = 5; i < 10; i++) {
			
			if (!game.passed[i]) {
				
				game.coinSprites[game.coinFrame].drawRotated(gl,
						game.obstaclesB[i].angle, game.obstaclesB[i].x,
						game.obstaclesB[i].y);	
				 

			}

			}
		}
		for (int i = 10; i < 15; i++) {
			
			if (!game.passed[i]) {
				
				game.coinSprites[game.coinFrame].drawRotated(gl,
						game.obstaclesB[i].angle, game.obstaclesB[i].x,
						game.obstaclesB[i].y);
				

			}

		}
		
		// The magnet lasts until magnetTimer passes 250, and its pickup sprite is hidden while it
		// is active; with the shield on the pickup is drawn later instead.
		if (game.magnetOn) {
			game.magnetTimer++;
			if (game.magnetTimer > 250) {
				game.magnetOn = false;
				game.magnetTimer = 0;
			}
		} else {
			if(!game.shieldOn){
				for (int i = 0; i < game.obstaclesD.length; i++) {

					
						game.magnetSprites[game.magnetFrame].drawRotated(gl,
								game.obstaclesD[i].angle, game.obstaclesD[i].x,
								game.obstaclesD[i].y);
					
					}

				}
		}

		// BONUS
		
		if (game.boostActive) {
			
			// boostTicks counts frames since the pickup; every second tick the pickup slides 0.2
			// right when laneSide is 0 or left otherwise, and laneFrame steps up to at most 3.
			game.boostTicks++;
			if(game.boostTicks%2 == 0){
				game.laneFrame++;
				if(game.laneSide == 0){
					game.obstaclesC[0].x = game.obstaclesC[0].x + 0.2f;
				}
				else{
					game.obstaclesC[0].x = game.obstaclesC[0].x - 0.2f;
				}
			}
			
			if(game.laneFrame > 3){
				game.laneFrame = 3;
			}
			
			// After 151 frames every boost flag is cleared and spawnRate is set back to 1 for the
			// next boost.
			if (game.boostTicks > 150.0f) {
				game.boostTicks = 0.f;
				game.boostActive = false;
				game.boostMode = false;
				game.nitro = false;
				game.spawnRate = 1;
			}

			// laneSide chooses which sprite set is drawn, vlcSprites for 0 and bareCatesSprites
			// otherwise, the same value that set the slide direction.
			for (int i = 0; i < game.obstaclesC.length; i++) {

				if(game.laneSide == 0)
					
					game.vlcSprites[game.laneFrame].draw(gl,
							game.obstaclesC[i].x, game.obstaclesC[i].y);
				else 
					
					game.bareCatesSprites[game.laneFrame].draw(gl, game.obstaclesC[i].x, game.obstaclesC[i].y);

			}
		} else {
			if(!game.shieldOn){
				// Resetting laneFrame to 1 means the next boost animation starts from frame 1 and
				// reaches 3 after four ticks.
				game.laneFrame = 1;
				for (int i = 0; i < game.obstaclesC.length; i++) {
					if(game.laneSide == 0){
					game.vlcSprites[0].drawRotated(gl, game.obstaclesC[i].angle,
							game.obstaclesC[i].x, game.obstaclesC[i].y);
					}
					else{
						game.bareCatesSprites[0].drawRotated(gl, game.obstaclesC[i].angle,
								game.obstaclesC[i].x, game.obstaclesC[i].y);
					}

				}
			}
		}
		
		if (game.shieldOn) {
			// The shield frame flips between 0 and 1 every third frame, and the shield ends after
			// 250 frames; while it is on the shield pickup is not drawn.
			game.shieldTimer++;
			
			if(game.shieldTimer%3 == 0){
				game.shieldFrame++;
			}
			if(game.shieldFrame > 1){
				game.shieldFrame = 0;
			}
			if (game.shieldTimer > 250) {
				game.shieldTimer = 0;
				game.shieldOn = false;
			}

		} else {

			// Without the shield the pickup frame cycles 0 to 2 on every frame.
			game.powerFrame++;
			if(game.powerFrame > 2){
				game.powerFrame = 0;
			}
			for (int i =0; i < game.obstaclesE.length; i++) {

			game.powerIconSprites[game.powerFrame].drawRotated(gl, game.obstaclesE[i].angle,
					game.obstaclesE[i].x, game.obstaclesE[i].y);

			}
		}
		
		

		// CAR
		game.car5Sprites[1].drawRotated(gl, game.obstaclesA[2].angle,
				game.obstaclesA[2].x, game.obstaclesA[2].y);
		
		
		// kind is 0 to 2 from nextInt(3) at respawn, and distance picks which sprite set each kind
		// maps to; kind 1 at distance 900 draws car5Sprites[2], at 500 car3Sprites[2].
		if(game.distance > 800){
			switch (game.obstaclesA[5].kind) {
			
			case 0:
				game.car2Sprites[2].drawRotated(gl, game.obstaclesA[5].angle,
						game.obstaclesA[5].x, game.obstaclesA[5].y);
				break;
				
			case 1:
				game.car5Sprites[2].drawRotated(gl, game.obstaclesA[5].angle,
						game.obstaclesA[5].x, game.obstaclesA[5].y);
				break;

			case 2:
				game.car4Sprites[2].drawRotated(gl, game.obstaclesA[5].angle,
						game.obstaclesA[5].x, game.obstaclesA[5].y);
				break;
			}
		}
		else{
			
			switch (game.obstaclesA[5].kind) {
			
			case 0:
				game.car2Sprites[2].drawRotated(gl, game.obstaclesA[5].angle,
						game.obstaclesA[5].x, game.obstaclesA[5].y);
				break;
				
			case 1:
				game.car3Sprites[2].drawRotated(gl, game.obstaclesA[5].angle,
						game.obstaclesA[5].x, game.obstaclesA[5].y);
				break;

			case 2:
				game.car1Sprites[2].drawRotated(gl, game.obstaclesA[5].angle,
						game.obstaclesA[5].x, game.obstaclesA[5].y);
				break;
			}
			
		}
		
		// Cars 3 and 4 switch sprite sets at distance 700 instead of 800.
		if(game.distance < 700){
			switch (game.obstaclesA[3].kind) {
			
			case 0:
				game.car2Sprites[1].drawRotated(gl, game.obstaclesA[3].angle,
						game.obstaclesA[3].x, game.obstaclesA[3].y);
				break;

			case 1:
				game.car3Sprites[1].drawRotated(gl, game.obstaclesA[3].angle,
						game.obstaclesA[3].x, game.obstaclesA[3].y);
				break;
				
			case 2:
				
				game.car1Sprites[1].drawRotated(gl, game.obstaclesA[3].angle,
						game.obstaclesA[3].x, game.obstaclesA[3].y);
				break;
			}
		}
		else{

			switch (game.obstaclesA[3].kind) {
			
			case 0:
				game.car5Sprites[1].drawRotated(gl, game.obstaclesA[3].angle,
						game.obstaclesA[3].x, game.obstaclesA[3].y);
				break;

			case 1:
				game.car3Sprites[1].drawRotated(gl, game.obstaclesA[3].angle,
						game.obstaclesA[3].x, game.obstaclesA[3].y);
				break;
				
			case 2:
				game.car5Sprites[1].drawRotated(gl, game.obstaclesA[3].angle,
						game.obstaclesA[3].x, game.obstaclesA[3].y);
				break;

			}
		}
		
		if(game.distance < 700){
			switch (game.obstaclesA[4].kind) {
			
			case 0:
				game.car2Sprites[0].drawRotated(gl, game.obstaclesA[4].angle,
						game.obstaclesA[4].x, game.obstaclesA[4].y);
				break;
				
			case 1:
				game.car1Sprites[0].drawRotated(gl, game.obstaclesA[4].angle,
						game.obstaclesA[4].x, game.obstaclesA[4].y);
				break;

			case 2:
				game.car3Sprites[0].drawRotated(gl, game.obstaclesA[4].angle,
						game.obstaclesA[4].x, game.obstaclesA[4].y);
				break;
			}
		}
		else{

			switch (game.obstaclesA[4].kind) {
			
			case 0:
				game.car2Sprites[0].drawRotated(gl, game.obstaclesA[4].angle,
						game.obstaclesA[4].x, game.obstaclesA[4].y);
				break;

			case 1:
				game.car5Sprites[0].drawRotated(gl, game.obstaclesA[4].angle,
						game.obstaclesA[4].x, game.obstaclesA[4].y);
				break;
				
			case 2:
				game.car3Sprites[0].drawRotated(gl, game.obstaclesA[4].angle,
						game.obstaclesA[4].x, game.obstaclesA[4].y);
				break;

			}
			
		}

		// Car 0 draws car4Sprites[1] for every kind.
		switch (game.obstaclesA[0].kind) {
		case 0:
			
			game.car4Sprites[1].drawRotated(gl, game.obstaclesA[0].angle,
					game.obstaclesA[0].x, game.obstaclesA[0].y);

			break;
		case 1:
			game.car4Sprites[1].drawRotated(gl, game.obstaclesA[0].angle,
					game.obstaclesA[0].x, game.obstaclesA[0].y);
			
			break;
		case 2:
			game.car4Sprites[1].drawRotated(gl, game.obstaclesA[0].angle,
					game.obstaclesA[0].x, game.obstaclesA[0].y);

			break;

		}

		
		
		// Car 1 maps kinds 0, 1 and 2 to car1, car2 and car3 sprites without a distance switch.
		switch (game.obstaclesA[1].kind) {
		case 0:
			game.car1Sprites[0].drawRotated(gl, game.obstaclesA[1].angle,
					game.obstaclesA[1].x, game.obstaclesA[1].y);

			break;
		case 1:
			game.car2Sprites[0].drawRotated(gl, game.obstaclesA[1].angle,
					game.obstaclesA[1].x, game.obstaclesA[1].y);

			break;
		case 2:
			game.car3Sprites[0].drawRotated(gl, game.obstaclesA[1].angle,
					game.obstaclesA[1].x, game.obstaclesA[1].y);

			break;

		}

		
		if (game.crashed) {
			// After 60 crash frames the state switches to game over; since onDrawFrame then stops
			// calling renderGame, the activity callbacks run once unless the state is set back to
			// 1.
			game.crashTimer++;
			if(game.crashTimer > 60){
				// switch to game over
				GameAudio.screenState = 2;
				game.activity.onGameOver();
				game.activity.afterGameOver();
				
			}
			GameAudio.pausePower();
			GameAudio.pauseFinalBg();
			// crashSoundState and crashStarted keep the sound and the wreck's starting point to
			// the first crash frame; crashX and crashY then move on their own while the camera
			// stays put.
			if (game.crashSoundState == 0) {
				GameAudio.playGameOver(game.context);
				game.crashSoundState = 1;
			}

			if(game.crashStarted == 0){
				game.crashStarted = 1;
				game.crashY = game.camera.y;
				game.crashX = game.camera.x;
			}

			// speedB reaches 0.028 only from the nitro settings, and updateGame stops rewriting it
			// after a crash, so a nitro crash throws the wreck up to y 0.80 in steps of 0.07 and
			// others to 0.60 in steps of 0.04. It moves right from the left side, a little right
			// from the middle and left from the right side, and at exactly x ±0.3 it does not move
			// sideways.
			if (game.speedB >= 0.028f) {
				if (game.crashY < 0.80f && game.accidentFrame < 4) {
					game.crashY += 0.07f;
					if (game.camera.x < -0.3f) {
						game.crashX += 0.04f;
					}
					if (game.camera.x > -0.3f && game.camera.x < 0.3f) {
						game.crashX += 0.02f;
					}
					if (game.camera.x > 0.3f) {
						game.crashX -= 0.04f;
					}

				}
			} else {
				if (game.crashY < 0.60f && game.accidentFrame < 4) {
					game.crashY += 0.04f;
					if (game.camera.x < -0.3f) {
						game.crashX += 0.04f;
					}
					if (game.camera.x > -0.3f && game.camera.x < 0.3f) {
						game.crashX += 0.02f;
					}
					if (game.camera.x > 0.3f) {
						game.crashX -= 0.04f;
					}

				}
			}
			// The needle drops one level every 3 frames down to 0, and the wreck frame advances
			// every 5 frames up to 6, so carAccidentSprites needs 7 entries; movement stops once
			// the frame reaches 4, after about 20 frames.
			game.accidentTimer++;
			if (game.accidentTimer % 3 == 0) {
				if (game.speedLevel > 0){
					game.speedLevel--;
				}
			}

			if (game.accidentTimer % 5 == 0) {
				game.accidentFrame++;
			}

			if(game.accidentFrame > 6){
				game.accidentFrame = 6;
			}
			game.carAccidentSprites[game.accidentFrame].draw(gl, game.crashX,
					game.crashY);

		}
		
		// The shield overlay goes over the cars, then row two coins, magnets and boost pickups are
		// drawn again on top of it so they stay visible while shielded.
		if(game.shieldOn){
			game.proLineSprites[game.shieldFrame].draw(gl, 0.0f, 0.0f);
		}

		if (game.shieldOn) {
			for (int i = 5; i < 10; i++) {
				if (!game.passed[i]) {
					
					game.coinSprites[game.coinFrame].drawRotated(gl,
							game.obstaclesB[i].angle, game.obstaclesB[i].x,
							game.obstaclesB[i].y);
				}
				
			}

		}
		
		if(game.shieldOn){
			if(!game.magnetOn){
				for (int i = 0; i < game.obstaclesD.length; i++) {
					game.magnetSprites[game.magnetFrame].drawRotated(gl,
							game.obstaclesD[i].angle, game.obstaclesD[i].x,
							game.obstaclesD[i].y);
				}
			}
		}
		
		if(game.shieldOn){
			if(!game.boostActive){
				
				game.laneFrame = 1;
				
				for (int i = 0; i < game.obstaclesC.length; i++) {

					if(game.laneSide == 0){
						game.vlcSprites[0].drawRotated(gl, game.obstaclesC[i].angle,
								game.obstaclesC[i].x, game.obstaclesC[i].y);
					}
					else {
						game.bareCatesSprites[0].drawRotated(gl, game.obstaclesC[i].angle,
								game.obstaclesC[i].x, game.obstaclesC[i].y);
					}
					
					}
				}
		}

		// The nitro flame is drawn just under the player position and only during a live run.
		if (game.nitro && game.running && !game.crashed) {
			game.nitroSprites[game.nitroFrame].draw(gl, game.camera.x,
					game.camera.y - 0.02f);
		}
		
		// Once countdown reaches 0 the gate slides down 0.02 per frame and stops being drawn past
		// -1.6; setting running here is what lets updateGame start moving things.
		if(game.countdown <= 0){
			
			if(game.gateY > -1.6f){
				game.gateY -= 0.02f;
			game.gateOpenSprite.draw(gl, 0f, game.gateY);
			}
			game.running = true;
		}
		else{
			// During the countdown the gate waits at y -0.6 with the player drawn at the camera
			// position.
			game.gateOpenSprite.draw(gl, 0f, -0.6f);
			game.redDhotiSprite.draw(gl, game.camera.x, game.camera.y);
		}
		
		// Only index 0 draws, so the player appears once per frame whenever roadMarksA is not
		// empty; the sprite depends on camera.x, for example 0.5 picks userCar1Sprite and -0.5
		// userCar2Sprite.
		for (int i = 0; i < game.roadMarksA.length; i++) {
			
			
			 
			if(!game.crashed){
				if(i == 0 && game.running ){
					if(game.camera.x > 0.45f){
						game.userCar1Sprite.draw(gl, game.camera.x, game.camera.y);
					}
					else if(game.camera.x < -0.45f){
						game.userCar2Sprite.draw(gl, game.camera.x, game.camera.y);
					}
					else{
						game.redDhotiSprite.draw(gl, game.camera.x, game.camera.y);
						
					}
				}
			}
		}
		
		if(game.magnetOn){
			if(!game.crashed){
				
				// The magnet icon rides 0.13 above the player and shares the pickup's frame
				// counter.
				game.magnetTopSprites[game.magnetFrame].draw(gl,
				game.camera.x, game.camera.y + 0.13f);
			}
		}

		//SPEEDO
		game.speedoSprite.draw(gl, 0f ,-0.82f);
		// The clamps shown keep speedLevel between 0 and 4, so needleSprites needs 5 entries.
		// Values taken from normalSpeedLevels and nitroSpeedLevels must also fit.
		game.needleSprites[game.speedLevel].draw(gl ,0.01f, -0.91f);
		// The dot is drawn at the needle's position after the needle, so it sits on top.
		game.dotSprite.draw(gl ,0.01f, -0.91f);
		
		if(game.bannerVisible){
			
			// The banner moves 0.02 left and 0.02 up per frame; from x 1.5 it passes -1.0 after
			// about 126 frames, then resets, hides and draws a new kind, where only kind 0 (one in
			// three) uses the animated hueySprites.
			game.bannerX -= 0.02f;
			game.bannerY += 0.02f;
			if(game.bannerKind == 0){
				game.bannerFrame++;
				game.hueySprites[game.bannerFrame%4].draw(gl, game.bannerX, game.bannerY);
			}else{
				game.fiterPlainSprite.draw(gl, game.bannerX, game.bannerY);
			}
			
			if(game.bannerX < -1.0f){
				game.bannerX = 1.5f;
				game.bannerY = -0.8f;
				
				game.bannerKind = new Random().nextInt(3);
				game.bannerVisible = false;
				game.bannerFrame = 0;
			}
		}
		

		// Button value 1 draws the pause sprite through the four-argument draw, the same pressed
		// look the menus use.
		if (game.pressedButton == 1) {
			game.pauseSprite.draw(gl, 1.1f, -0.73f, 0.6f);
		} else {
			game.pauseSprite.draw(gl, -0.8f, 0.69f);
		}

		// roadMarkHits is not reset here, so it keeps adding one for each flagged mark per frame
		// until it passes 10 and clears roadMarkHit.
		if (game.roadMarkHit) {
			for (int i = 0; i < game.roadMarksA.length; i++) {
				if (game.roadMarksA[i].flag) {
					game.roadMarkHits++;
					if (game.roadMarkHits > 10) {
						game.roadMarkHit = false;
					}
				}
			}
		}

		// Each flash clears itself after its counter passes 150, about 151 frames.
		if (game.flashA) {
			game.flashACount++;
			if (game.flashACount > 150) {
				game.flashA = false;
				game.flashACount = 0;
			}
		}

		if (game.flashB) {
			game.flashBCount++;
			if (game.flashBCount > 150) {
				game.flashBCount = 0;
				game.flashB = false;
			}
		}
		
		// score is stored in a static field on GameRenderer so the game-over screen can draw it;
		// distance 1200 with 30 coins gives 1350.
		GameRenderer.score = game.distance + game.coins*5;
		drawCountDigits(gl, GameRenderer.score, -0.7f,-0.95f);
		drawCoinDigits(gl, game.coins);
		
		// highScoreSaved works as a once-per-run latch, and a stored high score of 0 never
		// triggers the banner; the banner then rises 0.02 per frame until it passes 1.2.
		if(game.highScore!=0 && GameRenderer.score>game.highScore && game.highScoreSaved==0){
			game.newHighScore = true;
			game.highScoreSaved = game.highScoreSaved+1;
		}
		
		if(game.newHighScore){
			game.newHighScoreY = game.newHighScoreY + 0.02f;
			 game.newHighscoreSprite.draw(gl, 0.0f, game.newHighScoreY);
			if(game.newHighScoreY > 1.2f){
				game.newHighScore = false;
			}
		}
		
	}

	/**
	 * Shield pickups fall to -3.4 before respawning, much lower than coins, which stretches the
	 * gap between them; each respawns at x 0 with y between 7 and 8, and spins only once below
	 * 2.8.
	 */
	private void updateShieldPickups() {
		
		for (int i = 0; i < game.obstaclesE.length; i++) {

			if (game.obstaclesE[i].y > -3.4) {

				game.obstaclesE[i].y -= game.lanesESpeed;

				game.obstaclesE[i].flag = 0.0f;
				
				if (game.obstaclesE[i].y < 2.8f) {
					game.obstaclesE[i].angle += game.lanesESpin;
					
				}
			} 
			
			else {

				game.obstaclesE[i].angle = 0.4f;

				game.obstaclesE[i].y = randomBetween(7.0f, 8.0f);
				game.obstaclesE[i].x = 0.0f;

			}

		}
	}

	/**
	 * Magnets respawn in a random lane from laneXs at y 4 to 5; once below 2.6, a magnet outside
	 * ±0.26 drifts further outward each frame.
	 */
	private void updateMagnets() {
		
		for (int i = 0; i < game.obstaclesD.length; i++) {

			if (game.obstaclesD[i].y > -3.4) {

				game.obstaclesD[i].y -= game.lanesDSpeed;

				game.obstaclesD[i].flag = 0.0f;
				
				if (game.obstaclesD[i].y < 2.6f) {
					game.obstaclesD[i].angle += game.lanesDSpin;
					
					if (game.obstaclesD[i].x < -0.26f) {
						game.obstaclesD[i].x -= game.lanesDDrift;
					}
					
					if (game.obstaclesD[i].x > 0.26f) {
						game.obstaclesD[i].x += game.lanesDDrift;
					}
				}
			} 
			
			else {

				game.obstaclesD[i].angle = 0.4f;

				game.obstaclesD[i].y = randomBetween(4.0f, 5.0f);
				game.obstaclesD[i].x = game.laneXs[new Random().nextInt(game.laneXs.length)];

			}

		}
	}

	/**
	 * Boost pickups respawn at y 5 to 6 in a random lane, and the same respawn chooses laneSide,
	 * which decides both the sprite set and the slide direction during a boost.
	 */
	private void updateBoostPickups() {

		for (int i = 0; i < game.obstaclesC.length; i++) {

			if (game.obstaclesC[i].y > -1.4) {

				game.obstaclesC[i].y -= game.lanesCSpeed;

				game.obstaclesC[i].flag = 0.0f;
				
				if (game.obstaclesC[i].y < 2.6f) {
					game.obstaclesC[i].angle += game.lanesCSpin;
					
					if (game.obstaclesC[i].x < -0.26f) {
						game.obstaclesC[i].x -= game.lanesCDrift;
					}
					
					if (game.obstaclesC[i].x > 0.26f) {
						game.obstaclesC[i].x += game.lanesCDrift;
					}
				}
			} 
			
			else {

				game.obstaclesC[i].angle = 0.4f;

				game.obstaclesC[i].y = randomBetween(5.0f, 6.0f);
				game.obstaclesC[i].x = game.laneXs[new Random().nextInt(game.laneXs.length)];
				game.laneSide = new Random().nextInt(2);

			}

		}

	}

	/**
	 * Row one is a column of five coins at x -0.3. Without the magnet they drift left; with it,
	 * coins below 0.4 fall an extra magnetPull and shift right by nothing, one spread or two
	 * spreads as the camera sits left, middle or right, which pulls them toward the player.
	 */
	private void updateRowOne(){
		for (int i = 0; i < 5; i++) {

			if (game.obstaclesB[i].y > -1.4) {

				game.obstaclesB[i].y -= game.lanesBSpeed;

				game.obstaclesB[i].flag = 0.0f;

				if (game.obstaclesB[i].y < 2.6f) {
					game.obstaclesB[i].angle += game.lanesBSpin;
					if (game.magnetOn && game.obstaclesB[i].y < 0.4f) {
						game.obstaclesB[i].y = game.obstaclesB[i].y - game.magnetPull;
						if (game.camera.x < -0.2f) {
							game.obstaclesB[i].x = game.obstaclesB[i].x;
						} else if (game.camera.x > -0.2f && game.camera.x < 0.2f) {
							game.obstaclesB[i].x = game.obstaclesB[i].x + game.magnetSpread;
						} else {
							game.obstaclesB[i].x = game.obstaclesB[i].x + 2 * game.magnetSpread;
						}
					} else {
						game.obstaclesB[i].x = game.obstaclesB[i].x - game.lanesBDrift;
					}
				}
			} 
			else {

				game.obstaclesB[i].angle = 0.4f;
				
				// Coin 0 picks a random height and each later coin sits 0.1 above the one before;
				// coin 1 usually respawns a few frames after coin 0, so it takes coin 0's new
				// height plus 0.1, for example 4.2 gives 4.3.
				if (i == 0) {
					
					game.obstaclesB[i].y = randomBetween(3.0f, 5.0f);
				} else {
					game.obstaclesB[i].y = game.obstaclesB[i - 1].y + 0.1f;
				}
				game.obstaclesB[i].x = -0.3f;
				game.passed[i] = false;

			}

		}
	}

	/**
	 * Row two sits at x 0 and does not drift without the magnet; with it, coins shift left or
	 * right toward a camera beyond ±0.2, and stay put when it is in the middle.
	 */
	private void updateRowTwo(){
		for (int i = 5; i < 10; i++) {

			if (game.obstaclesB[i].y > -1.4) {

				game.obstaclesB[i].y -= game.lanesBSpeed;

				game.obstaclesB[i].flag = 0.0f;
				
				if(game.obstaclesB[i].y < 2.6f){
					game.obstaclesB[i].angle += game.lanesBSpin;
				if (game.magnetOn) {
					if (game.obstaclesB[i].y < 0.4f) {
						game.obstaclesB[i].y = game.obstaclesB[i].y - game.magnetPull;
						if (game.camera.x < -0.2f) {
							game.obstaclesB[i].x = game.obstaclesB[i].x
									- game.magnetSpread;
						} else if (game.camera.x > -0.2f
								&& game.camera.x < 0.2f) {
							game.obstaclesB[i].x = game.obstaclesB[i].x;
						} else {
							game.obstaclesB[i].x = game.obstaclesB[i].x
									+ game.magnetSpread;
						}

					}
				} 
			}
			} else {

				game.obstaclesB[i].angle = 0.4f;
				
				
				// Row two restarts higher than row one, between 5 and 8, so the rows arrive at
				// different times.
				if (i == 5) {
					game.obstaclesB[i].y = randomBetween(5.0f, 8.0f);
				} else {
					game.obstaclesB[i].y = game.obstaclesB[i - 1].y + 0.1f;
				}
				game.obstaclesB[i].x = 0.0f;
				game.passed[i] = false;

			}

		}
	}

	/**
	 * Row three sits at x 0.3 and drifts right without the magnet; with it, coins shift left by
	 * two spreads, one spread or nothing as the camera sits left, middle or right.
	 */
	private void updateRowThree(){
		for (int i = 10; i < 15; i++) {

			if (game.obstaclesB[i].y > -1.4) {

				game.obstaclesB[i].y -= game.lanesBSpeed;

				game.obstaclesB[i].flag = 0.0f;
				
				if(game.obstaclesB[i].y < 2.6f){
					game.obstaclesB[i].angle += game.lanesBSpin;
				if (game.magnetOn && game.obstaclesB[i].y < 0.4f) {
					game.obstaclesB[i].y = game.obstaclesB[i].y - game.magnetPull;
					if (game.camera.x < -0.2f) {
						game.obstaclesB[i].x = game.obstaclesB[i].x
								- 2 * game.magnetSpread;
					} else if (game.camera.x > -0.2f
							&& game.camera.x < 0.2f) {
						game.obstaclesB[i].x = game.obstaclesB[i].x
								- game.magnetSpread;
					} else {
						game.obstaclesB[i].x = game.obstaclesB[i].x;
					}
				} else {
					game.obstaclesB[i].x = game.obstaclesB[i].x + game.lanesBDrift;
				}
				}
			} else {

				game.obstaclesB[i].angle = 0.4f;
				

				if (i == 10) {
					game.obstaclesB[i].y = randomBetween(8.0f, 11.0f);
				} else {
					game.obstaclesB[i].y = game.obstaclesB[i - 1].y + 0.1f;

				}
				game.obstaclesB[i].x = 0.3f;
				game.passed[i] = false;

			}

		}
	}
	
	/**
	 * Cars 3 and 5 fall at speedA and car 4 at speedB; below 2.8 they spin, and cars outside ±0.26
	 * drift outward. Respawn puts each back in its own lane, -0.27, 0 or 0.27, at y 3 to 5 with a
	 * new kind.
	 */
	private void updateCarsMiddle() {
		for (int i = 3; i < 6; i++) {

			if (game.obstaclesA[i].y > -1.4) {
				switch (i) {
				case 3:
					game.obstaclesA[i].y -= game.speedA;
					break;
				case 4:
					game.obstaclesA[i].y -= game.speedB;
					break;
				case 5:
					game.obstaclesA[i].y -= game.speedA;
					break;
				}

				game.obstaclesA[i].flag = 0.0f;

				if (game.obstaclesA[i].y < 2.8) {
					switch (i) {
					case 3:
						game.obstaclesA[i].angle += game.spinA;
						break;
					case 4:
						game.obstaclesA[i].angle += game.spinB;
						break;
					case 5:
						game.obstaclesA[i].angle += game.spinA;
						break;
					}
					if (game.obstaclesA[i].x < -0.26f) {
						game.obstaclesA[i].x -= game.drift;
					}
					if (game.obstaclesA[i].x > 0.26f) {
						game.obstaclesA[i].x += game.drift;
					}

				}

			}
			else {
				spawnPending = false;
				
				game.obstaclesA[i].angle = 0.4f;

				game.obstaclesA[i].y = randomBetween(3.0f, 5.0f);
				game.obstaclesA[i].kind = new Random().nextInt(3);

				if (i == 3) {
					game.obstaclesA[i].x = -0.27f;
				}
				if (i == 4) {
					game.obstaclesA[i].x = 0.0f;
				}
				if (i == 5) {
					game.obstaclesA[i].x = 0.27f;
				}

			}
		}
	}

	/**
	 * Cars 0 and 1 behave like the middle cars until they drop below y 0.8, then cut across on
	 * every second laneCounter value: car 0 moves right 0.05 at a time and snaps to x 0 once past
	 * -0.1 while car 4 is above 1.0, and car 1 moves right to 0.6 while car 5 is above 1.0.
	 */
	private void updateCarsEdge(){
		
		for (int i = 0; i < 2; i++) {

			if (game.obstaclesA[i].y > -1.4f) {

				switch (i) {
				case 0:
					game.obstaclesA[i].y -= game.speedA;
					
					break;
				case 1:
					game.obstaclesA[i].y -= game.speedB;
					
					break;

				}

				game.obstaclesA[i].flag = 0.0f;

				if (game.obstaclesA[i].y < 2.8f) {
					switch (i) {
					case 0:
						game.obstaclesA[i].angle += game.spinA;
						break;
					case 1:
						game.obstaclesA[i].angle += game.spinB;
						break;

					}

					if (game.obstaclesA[i].y < 0.8f) {
						// Both cars bump the same counter, so when both are below 0.8 in one frame
						// the counter goes up by two, car 1 always gets the even value and car 0
						// the odd one.
						laneCounter++;

						if (laneCounter % 2 == 0) {
							switch (i) {
							
							case 0:
								if (game.obstaclesA[4].y > 1.0f) {
									if (game.obstaclesA[i].x > -0.1) {
										game.obstaclesA[i].x = 0f;
										game.obstaclesA[i].y -= 0.002f;
									} else {
										game.obstaclesA[i].x += 0.05f;
									}
								}
								break;
							case 1:
								if (game.obstaclesA[5].y > 1.0f) {
									if (game.obstaclesA[i].x < 0.6f) {
										game.obstaclesA[i].x += 0.05f;
									}
								}
								break;
							}
						}
					} else {
						if (game.obstaclesA[i].x < -0.26f) {
							game.obstaclesA[i].x -= game.drift;
						}
						if (game.obstaclesA[i].x > 0.26f) {
							game.obstaclesA[i].x += game.drift;
						}
					}

				}

			} else {

				spawnPending = false;
				laneCounter = 0;
				game.obstaclesA[i].angle = 0.4f;

				switch (i) {
				case 0:
					// Placing the car at -2.5 leaves it below the -1.4 respawn line, so it is
					// retried next frame; the edge car waits this way until the middle car in the
					// same lane, 3 for car 0 and 4 for car 1, has gone below y 0.
					if (game.obstaclesA[3].y < 0) {
						game.obstaclesA[0].y = randomBetween(6.0f, 8.0f);
					} else {
						game.obstaclesA[0].y = -2.5f;
					}

					break;
				case 1:
					
					if (game.obstaclesA[4].y < 0f) {
						game.obstaclesA[1].y = randomBetween(6.0f, 8.0f);
					} else {
						game.obstaclesA[1].y = -2.5f;
					}
					
					break;

				}

				game.obstaclesA[i].kind = new Random().nextInt(3);

				if (i == 0) {
					
					game.obstaclesA[0].x = -0.27f;
					 
				}
				if (i == 1) {
					game.obstaclesA[1].x = 0.0f;
				}

			}

		}

	}
	
	
	/**
	 * Called once per GL frame; states not listed in the switch draw nothing.
	 */
	@Override
	public final void onDrawFrame(GL10 gl) {
		
		System.out.println("Game Screen"+GameAudio.screenState);

		switch (GameAudio.screenState) {
		
		// animated home screen
		case 5:
			
		// home screen
		case 0:
		
			drawBackground(gl);
			
			game.textNormalSprite.draw(gl, 0f,0.7f);
			game.textNormalSprite.draw(gl, 0f,0.5f);
			game.textNormalSprite.draw(gl, 0f,0.3f);
			game.textNormalSprite.draw(gl, 0f,0.1f);
			game.textNormalSprite.draw(gl, 0f,-0.1f);
			
			// Highlights for buttons 1 to 5 are drawn at each button's y before the buttons, so
			// the buttons draw over them; value 8 draws privacyPolicy1Sprite where
			// privacyPolicy0Sprite is drawn next.
			switch(game.pressedButton){
				case 1: game.textSelectSprite.draw(gl, 0f,0.7f); 
						break;
				case 2: game.textSelectSprite.draw(gl, 0f,0.5f); 
						break;
				case 3: game.textSelectSprite.draw(gl, 0f,0.3f); 
						break;
				case 4: game.textSelectSprite.draw(gl, 0f,0.1f); 
						break;
				case 5: game.textSelectSprite.draw(gl, 0f,-0.1f); 
						break;
				case  8: game.privacyPolicy1Sprite.draw(gl, 0.6f, -0.8f); 
						break;
					
			
			}			
			
			game.startButton.draw(gl, 0f,0.7f);
			game.highButton.draw(gl, 0f,0.5f);
			game.helpButton.draw(gl, 0f,0.3f);
			game.aboutButton.draw(gl, 0f,0.1f);
			game.exitButton.draw(gl, 0f,-0.1f);
			
			game.privacyPolicy0Sprite.draw(gl, 0.6f, -0.8f);
			
			// Button value 6 draws the sound button with the four-argument draw used for pressed
			// buttons.
			if (game.pressedButton == 6) {
				if (GameAudio.soundEnabled) {
					game.soundOnButton.draw(gl, 1.1f, -0.6f, -0.7f);
				} 
				else {
					game.soundOffButton.draw(gl, 1.1f, -0.6f, -0.7f);
				}
			} 
			else {
				if (GameAudio.soundEnabled) {
					game.soundOnButton.draw(gl, -0.7f, -0.8f);
				} 
				else {
					game.soundOffButton.draw(gl, -0.7f, -0.8f);
				}
			}
			
			// State 5 shares the home screen and only adds button1Sprite.
			if(GameAudio.screenState == 5){
				if (game.pressedButton == 7) {
					game.button1Sprite.draw(gl, 1.1f, 0f, -0.4f);
				} else {
					game.button1Sprite.draw(gl, 0f, -0.5f);
				}
			}
			
			break;
		// gameplay
		case 1:
			renderGame(gl);
			break;
		// game over
		case 2:
			
			// The high score is saved only when beaten, and commit writes synchronously under
			// "Moves" followed by the level.
			if(game.highScore < GameRenderer.score){
				// highScore is updated before writing, so the game-over frames that follow find
				// nothing new to save.
				game.highScore = GameRenderer.score;
				//saving highscore value
				
				SharedPreferences prefs = game.context.getSharedPreferences("X",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editors = prefs.edit();
				editors.putInt("Moves" + game.level, game.highScore);
				editors.commit();
			}
			
			game.greenBgSprites[0].draw(gl, 0f, 0f);
			game.trackSprites[0].draw(gl, 0f, 0f);
			game.ttSprites[0].draw(gl, 0f, 0f);
			
			game.scoreSprite.draw(gl, 0f,0.1f);
			
			game.menuButton.draw(gl, 0.8f ,-0.85f);
			game.restartButton.draw(gl, -0.8f ,-0.85f);
			
			if(game.pressedButton == 1 ){
				game.menuButton.draw(gl, 1.1f ,0.73f, -0.78f);
			}
			
			if(game.pressedButton == 2 ){
				game.restartButton.draw(gl, 1.1f ,-0.73f, -0.78f);
			}
			
			// Centres the score: text width is digit count times half a glyph width, so 4 digits
			// with width 0.1 give 0.2 and a left edge at -0.1.
			float textWidth = String.valueOf(GameRenderer.score).length() * game.fontSprites1[0].width() / 2;
			drawCountDigits(gl, GameRenderer.score, 0f-(textWidth/2f),0f);
			break;
		// high score screen
		case 3:
			drawBackground(gl);

			game.highScoreButton.draw(gl, 0f,0f);
			game.backButton.draw(gl, 0.8f ,-0.85f);
			
			SharedPreferences prefs = game.context.getSharedPreferences("X",
					Context.MODE_PRIVATE);
			
			// The high score is read from game.highScore, centred the same way as the game-over
			// score.
			float scoreWidth = String.valueOf(game.highScore).length() * game.fontSprites1[0].width() / 2;
			drawCountDigits(gl, game.highScore, 0f-(scoreWidth/2f),-0.1f);
			
			if(game.pressedButton == 1 ){
				game.backButton.draw(gl, 1.1f ,0.72f, -0.78f);
			}
			
			break;
		// help and about screens
		case 4:
		case 11:
			
			drawBackground(gl);

			// States 4 and 11 share this screen and differ only in which text is drawn.
			if(GameAudio.screenState == 11) game.aboutText.draw(gl, 0f,0f); 
				else game.helpText.draw(gl, 0f,0f); 
			
			game.backButton.draw(gl, 0.8f ,-0.85f);
						
			if(game.pressedButton == 1 ){
				game.backButton.draw(gl, 1.1f ,0.72f, -0.78f);
			}
			
			break;
		case 7:
			game.splashSprite.draw(gl);

			game.helpText.draw(gl, 0f,0f);

			break;
		// splash shown before returning to the home screen
		case 8:
			// After 101 splash frames the state moves to the home screen.
			screenTimer++;
			game.splashSprite.draw(gl);
			if(screenTimer > 100){
				GameAudio.screenState = 0;
				screenTimer = 0;
			}
			break;

		// logo screen
		case 12:	
			screenTimer++;
		Log.e("logo", "logo");

		game.logoSprite.draw(gl, 0f, 0f);
		
			// The logo holds for 351 frames, then hands over to the splash state 8, which leads on
			// to the home screen.
			if(screenTimer > 350){
			   GameAudio.screenState = 8;
				screenTimer = 0;
			}
			
			break;
		}
	}

	
}
