/*
 * Plays races end to end through GameHost and checks the renderer's fields after frames, taps and
 * tilts. Each test builds its own host in the field, and the @After method finishes it, so a
 * failed assertion still tears the activity down. Positions are written straight into the
 * renderer's camera and obstacle cells to force coins, pickups and crashes at known frames.
 */
package com.miretor.game.daringdrivea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The race: countdown, steering, coins and pickups, crash, high score, restart and pause.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    /**
     * Set by each test; tearDown calls finish on it.
     */
    private GameHost host;

    @After
    public void tearDown() {
        host.finish();
    }

    @Test
    public void startButtonCountsDownThenRaces() {
        host = GameHost.launch().toMenu();
        host.tap(0f, 0.7f);
        assertEquals(1, GameAudio.screenState);
        StringBuilder shown = new StringBuilder();
        host.framesUntil(() -> {
            // The recorder appends countdown whenever it differs from the last digit written, so a
            // run through 3, 2, 1 and 0 yields "3210" however many frames each digit lasts.
            if (shown.length() == 0 || shown.charAt(shown.length() - 1) != '0' + host.game.countdown) {
                shown.append(host.game.countdown);
            }
            return host.game.running;
        });
        assertEquals("3210", shown.toString());
        // On a cleared road, 20 frames must move gateY down and add at least 9 distance, and score
        // must equal distance plus 5 per coin: 10 distance and 2 coins give 20.
        float gate = host.game.gateY;
        host.clearRoad();
        host.frames(20);
        assertTrue(host.game.gateY < gate);
        assertTrue(host.game.distance >= 9);
        assertEquals(host.game.distance + 5 * host.game.coins, GameRenderer.score);
    }

    @Test
    public void tiltSteersTheCarOnlyWhileTheRaceRuns() {
        host = GameHost.launch().toMenu();
        host.tap(0f, 0.7f);
        // Tilt during the countdown is ignored, so x stays 0.
        host.tilt(5f);
        assertEquals(0f, host.game.camera.x, 0f);

        host.race();
        // In the race, an accelerometer x of 5 moves the car from 0 to -0.05, the opposite sign;
        // readings of -200 and 200 are held at 0.6 and -0.6.
        host.tilt(5f);
        assertEquals(-0.05f, host.game.camera.x, 1e-6f);
        host.tilt(-200f);
        assertEquals(0.6f, host.game.camera.x, 1e-6f);
        host.tilt(200f);
        assertEquals(-0.6f, host.game.camera.x, 1e-6f);

        // After the pause tap, screen 5 ignores tilt, so the car stays at -0.6.
        host.tap(-0.8f, 0.68f);
        assertEquals(5, GameAudio.screenState);
        host.tilt(-5f);
        assertEquals(-0.6f, host.game.camera.x, 1e-6f);
    }

    @Test
    public void coinsAndPickupsTurnOnTheirModesForTheirTime() {
        host = GameHost.launch().race();
        host.clearRoad();
        // Coins 5 to 9 start 0.1 apart from y 0, and all five must be taken within 200 frames.
        for (int i = 5; i < 10; i++) {
            host.game.obstaclesB[i].y = 0f + 0.1f * (i - 5);
        }
        host.frames(200);
        assertEquals(5, host.game.coins);

        GameRenderer game = host.game;
        game.distance = 201;
        host.pickUp(game.obstaclesD[0]);
        assertTrue(game.magnetOn);
        assertTrue(GameHost.playing("powerPlayer"));
        // Each pickup is moved far up the road once taken, so it is not taken again while its
        // timer runs down: magnet and shield are off after 260 frames, the boost after 160.
        game.obstaclesD[0].y = 4f;
        host.frames(260);
        assertFalse(game.magnetOn);

        host.pickUp(game.obstaclesE[0]);
        assertTrue(game.shieldOn);
        game.obstaclesE[0].y = 7f;
        host.frames(260);
        assertFalse(game.shieldOn);

        host.pickUp(game.obstaclesC[0]);
        assertTrue(game.boostActive);
        assertTrue(GameHost.playing("barricadePlayer"));
        game.obstaclesC[0].y = 5f;
        host.frames(160);
        assertFalse(game.boostActive);
    }

    /** Puts car 4 just ahead of the player's car and drives until it hits. */
    private int crash() {
        host.game.camera.x = 0f;
        host.game.obstaclesA[4].x = 0f;
        host.game.obstaclesA[4].y = -0.1f;
        // crash returns how many frames passed before the collision, read from the scene
        // renderer's tick counter.
        int frames = host.start.renderer.sceneRenderer.tick;
        host.framesUntil(() -> host.game.crashed);
        return host.start.renderer.sceneRenderer.tick - frames;
    }

    @Test
    public void aCarThatReachesThePlayerEndsTheRace() {
        host = GameHost.launch().race();
        host.clearRoad();
        int shown = host.start.interstitialAd.getShownCount();
        // A car 0.1 ahead must hit within 100 frames and start the game-over clip; the screen
        // stays 1 for 59 more frames, becomes 2 on the 60th, and within 10 frames the interstitial
        // is shown with another loaded.
        assertTrue(crash() < 100);
        assertTrue(GameHost.playing("gameOverPlayer"));
        host.frames(59);
        assertEquals(1, GameAudio.screenState);
        host.frames(1);
        assertEquals(2, GameAudio.screenState);
        host.frames(10);
        assertEquals(shown + 1, host.start.interstitialAd.getShownCount());
        assertTrue(host.start.interstitialAd.isLoaded());
    }

    @Test
    public void aBeatenHighScoreIsKeptAndAnnouncedOncePerRace() {
        host = GameHost.launch().race();
        host.clearRoad();
        // Starting from distance 100 makes the crash score at least 100; it must become the high
        // score and be stored in preferences "X" under "Moves" plus the level.
        host.game.distance = 100;
        crash();
        host.frames(61);
        int best = GameRenderer.score;
        assertTrue(best >= 100);
        assertEquals(best, host.game.highScore);
        assertEquals(best, host.start.getSharedPreferences("X", 0).getInt("Moves" + host.game.level, 0));

        // After a restart, passing the old best by one sets newHighScore within a frame; 150
        // frames later it is cleared and highScoreSaved is 1, so a beaten score is announced once
        // a race.
        host.tap(-0.8f, -0.85f);
        host.race();
        host.clearRoad();
        host.game.distance = best + 1;
        host.frames(1);
        assertTrue(host.game.newHighScore);
        host.frames(150);
        assertFalse(host.game.newHighScore);
        assertEquals(1, host.game.highScoreSaved);
    }

    @Test
    public void restartPlaysLikeTheFirstRaceAndMenuGoesBack() {
        host = GameHost.launch().race();
        host.clearRoad();
        // Shield and magnet are on, and car 4 meets the player's car at x 0.4, off the middle,
        // where the shield does not prevent a crash.
        host.game.shieldOn = true;
        host.game.magnetOn = true;
        host.game.obstaclesA[4].x = 0.4f;
        host.game.camera.x = 0.4f;
        host.game.obstaclesA[4].y = -0.3f;
        host.framesUntil(() -> host.game.crashed);
        host.frames(61);
        assertEquals(2, GameAudio.screenState);

        // Restart from the game-over screen must put every race field back to its start: countdown
        // 3, gate at -0.6, counters zero, modes off.
        host.tap(-0.8f, -0.85f);
        GameRenderer game = host.game;
        assertEquals(1, GameAudio.screenState);
        assertEquals(3, game.countdown);
        assertEquals(0, game.distance);
        assertEquals(0, game.coins);
        assertFalse(game.crashed || game.running || game.shieldOn || game.magnetOn || game.boostActive);
        assertEquals(0, game.crashTimer + game.crashSoundState + game.crashStarted + game.accidentFrame);
        assertEquals(-0.6f, game.gateY, 0f);
        host.race();
        // The new race counts distance from zero, so at most 2 has built up when it starts
        // running.
        assertTrue(game.distance <= 2);

        host.clearRoad();
        crash();
        host.frames(61);
        // The game-over screen's button at (0.8, -0.85) returns to the main menu.
        host.tap(0.8f, -0.85f);
        assertEquals(0, GameAudio.screenState);
    }

    @Test
    public void pauseAndResumeGoOnWithTheSameRace() {
        host = GameHost.launch().race();
        host.clearRoad();
        host.frames(20);
        // The pause tap freezes distance over 20 frames; a tap at y -0.5 on screen 5 resumes, and
        // 4 frames then add distance.
        host.tap(-0.8f, 0.68f);
        assertEquals(5, GameAudio.screenState);
        int distance = host.game.distance;
        host.frames(20);
        assertEquals(distance, host.game.distance);

        host.tap(0f, -0.5f);
        assertEquals(1, GameAudio.screenState);
        host.frames(4);
        assertTrue(host.game.distance > distance);

        host.tap(-0.8f, 0.68f);
        // Back on the pause screen resumes, leaving the race running on screen 1.
        host.back();
        assertEquals(1, GameAudio.screenState);
        assertTrue(host.game.running);
    }

    @Test
    public void onlyOneCoinIsTakenAFrame() {
        host = GameHost.launch().race();
        host.clearRoad();
        int coins = host.game.coins;
        // Two coins lie on the car in the same frame, yet the count rises by one a frame: 1, then
        // 2, then no more.
        for (int i = 5; i < 7; i++) {
            host.game.obstaclesB[i].x = host.game.camera.x;
            host.game.obstaclesB[i].y = -0.4f;
        }
        host.frames(1);
        assertEquals(coins + 1, host.game.coins);
        host.frames(1);
        assertEquals(coins + 2, host.game.coins);
        host.frames(1);
        assertEquals(coins + 2, host.game.coins);

        // With the magnet on, coins at x 0.8 and y -0.5 are still taken, again one a frame: two in
        // two frames.
        host.game.magnetOn = true;
        for (int i = 0; i < 2; i++) {
            host.game.obstaclesB[i].x = 0.8f;
            host.game.obstaclesB[i].y = -0.5f;
        }
        host.frames(2);
        assertEquals(coins + 4, host.game.coins);
    }

    @Test
    public void theShieldLetsOnlyCarsOutsideTheMiddleCrash() {
        host = GameHost.launch().race();
        host.clearRoad();
        // With the shield on, a car in the middle at the player's y does not crash it; at x 0.4 it
        // does.
        host.game.shieldOn = true;
        host.game.obstaclesA[4].x = 0f;
        host.game.obstaclesA[4].y = host.game.camera.y;
        host.frames(1);
        assertFalse(host.game.crashed);

        host.game.camera.x = 0.4f;
        host.game.obstaclesA[1].x = 0.4f;
        host.game.obstaclesA[1].y = host.game.camera.y;
        host.frames(1);
        assertTrue(host.game.crashed);
    }
}
