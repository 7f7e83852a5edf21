/*
 * Drives the whole app through GameHost under Robolectric to check its menus, keys, sound, exit,
 * lifecycle and ads. Each test launches Start, moves the game on with frames drawn by hand, sends
 * taps in -1..1 coordinates and Back presses, then reads GameAudio's static screenState, the
 * renderer's fields and Robolectric's shadows of dialogs, intents and ad views. Each test ends
 * with host.finish(), which pauses, stops and destroys the activity so the next launch starts from
 * its own state.
 */
package com.miretor.game.daringdrivea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menus, the Back key, sound, exit, the privacy link, the app's lifecycle and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuButtonsOpenTheirScreensAndBackReturns() {
        GameHost host = GameHost.launch().toMenu();
        host.game.highScore = 42;
        // Each row is a menu button's y. The press alone sets pressedButton to the row index plus
        // 2, and the release on the same spot opens the screen at the same index: 0.5 gives button
        // 2 and screen 3, 0.3 gives 3 and 4, 0.1 gives 4 and 11.
        float[] rows = { 0.5f, 0.3f, 0.1f };
        int[] screens = { 3, 4, 11 };
        for (int i = 0; i < rows.length; i++) {
            host.send(MotionEvent.ACTION_DOWN, 0f, rows[i]);
            assertEquals(i + 2, host.game.pressedButton);
            host.send(MotionEvent.ACTION_UP, 0f, rows[i]);
            assertEquals(screens[i], GameAudio.screenState);
            // One frame is drawn on the new screen before its button at (0.8, -0.85) is tapped to
            // return to screen 0.
            host.frames(1);
            host.tap(0.8f, -0.85f);
            assertEquals(0, GameAudio.screenState);
        }

        host.race();
        // During a race, the tap at (-0.8, 0.68) pauses, and the button at y 0.5 still opens
        // screen 3; that screen's back button then returns to the pause screen 5 instead of the
        // main menu.
        host.tap(-0.8f, 0.68f);
        host.tap(0f, 0.5f);
        assertEquals(3, GameAudio.screenState);
        host.tap(0.8f, -0.85f);
        assertEquals(5, GameAudio.screenState);
        host.finish();
    }

    @Test
    public void theSoundButtonTurnsEveryClipOff() {
        GameHost host = GameHost.launch().toMenu();
        // The sound button sits at y -0.8. Taps at x -0.7 and x -0.5 both hit it, and each tap
        // flips soundEnabled, so the three taps leave it off.
        host.tap(-0.7f, -0.8f);
        assertFalse(GameAudio.soundEnabled);
        host.tap(-0.5f, -0.8f);
        assertTrue(GameAudio.soundEnabled);
        host.tap(-0.5f, -0.8f);
        assertFalse(GameAudio.soundEnabled);
        // With sound off, a shield pickup must still turn the shield on but start neither the
        // power clip nor the final background clip.
        host.race();
        host.pickUp(host.game.obstaclesE[0]);
        assertTrue(host.game.shieldOn);
        assertFalse(GameHost.playing("powerPlayer") || GameHost.playing("finalBgPlayer"));
        host.finish();
    }

    @Test
    public void exitAsksFirstThenYesEndsAndNoStays() {
        GameHost host = GameHost.launch().toMenu();
        // The Exit button at y -0.1 opens the confirmation dialog; its negative button only
        // dismisses it, leaving the activity running on screen 0.
        host.tap(0f, -0.1f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs what the click posted to the main looper before the checks read the result.
        GameHost.idle();
        assertFalse(dialog.isShowing());
        assertFalse(host.start.isFinishing());
        assertEquals(0, GameAudio.screenState);

        // Back on the main menu raises the same dialog, and this time its positive button finishes
        // the activity.
        host.back();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.idle();
        assertTrue(host.start.isFinishing());
        host.finish();
    }

    @Test
    public void privacyPolicyOpensItsPage() {
        GameHost host = GameHost.launch().toMenu();
        host.tap(0.6f, -0.8f);
        Intent intent = shadowOf(host.start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.gamestudio.example/PrivacyPolicy.html", intent.getDataString());
        host.finish();
    }

    @Test
    public void backKeyMovesBetweenScreens() {
        // Back toggles a running race between the pause screen 5 and screen 1; after a third Back
        // and a tap at y 0.3, Back lands on screen 5 again.
        GameHost host = GameHost.launch().race();
        host.back();
        assertEquals(5, GameAudio.screenState);
        host.back();
        assertEquals(1, GameAudio.screenState);
        host.back();
        host.tap(0f, 0.3f);
        host.back();
        assertEquals(5, GameAudio.screenState);

        // With gameStarted cleared, Back from screens 2, 3, 4 and 11 each goes to the main menu 0;
        // the loop sets the screen directly rather than reaching it by taps.
        GameAudio.gameStarted = false;
        int[] screens = { 2, 3, 4, 11 };
        for (int screen : screens) {
            GameAudio.screenState = screen;
            host.back();
            assertEquals(0, GameAudio.screenState);
        }
        // onKeyUp for Back reports the key as unhandled, and none of these presses may finish the
        // activity.
        assertFalse(host.start.onKeyUp(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(host.start.isFinishing());
        host.finish();
    }

    @Test
    public void pausingTheAppKeepsTheRaceAndTheHighScore() {
        GameHost host = GameHost.launch().race();
        host.game.highScore = 321;
        host.controller.pause();
        assertEquals(5, GameAudio.screenState);
        host.controller.resume();
        assertEquals(5, GameAudio.screenState);
        host.finish();

        // launch() resets gameStarted to false before building Start, so finding it true here,
        // with screen 5 and the high score 321, shows that Start restores them from what the
        // destroyed instance left behind.
        GameHost again = GameHost.launch();
        assertEquals(5, GameAudio.screenState);
        assertEquals(321, again.game.highScore);
        assertTrue(GameAudio.gameStarted);
        again.finish();
    }

    @Test
    public void destroyFreesSoundsBitmapsBannerAndTimer() {
        GameHost host = GameHost.launch().race();
        // One frame into the race the final background clip has a player; destroy must null it,
        // recycle the logo's bitmap through GameResources, detach and destroy the banner, and
        // cancel the ad timer, and a cancelled java.util.Timer throws IllegalStateException on
        // schedule.
        host.frames(1);
        assertNotNull(GameHost.player("finalBgPlayer"));
        Sprite logo = host.game.logoSprite;
        host.finish();
        assertNull(GameHost.player("finalBgPlayer"));
        assertTrue(logo.bitmap.isRecycled());
        assertNull(host.start.bannerAdView.getParent());
        assertTrue(host.start.bannerAdView.isDestroyed());
        assertThrows(IllegalStateException.class, () -> host.start.adTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0L));
    }

    @Test
    public void adsLoadRefreshAndShowOnGameOver() {
        GameHost host = GameHost.launch().toMenu();
        // The banner sits in adLayout and has loaded at least once by the time the menu shows;
        // running AdRefreshTask directly and idling adds exactly one load.
        assertEquals(host.start.adLayout, host.start.bannerAdView.getParent());
        int loads = host.start.bannerAdView.getLoadCount();
        assertTrue(loads >= 1);
        new AdRefreshTask(host.start).run();
        GameHost.idle();
        assertEquals(loads + 1, host.start.bannerAdView.getLoadCount());

        assertTrue(host.start.interstitialAd.isLoaded());
        int shown = host.start.interstitialAd.getShownCount();
        // onGameOver must show the loaded interstitial once and leave a loaded one for the next
        // game over.
        host.start.onGameOver();
        assertEquals(shown + 1, host.start.interstitialAd.getShownCount());
        assertTrue(host.start.interstitialAd.isLoaded());

        // The renderer hides the banner on screen 8 and shows it again on screen 3; the visibility
        // is read only after idle, once the UI thread has run what the frame posted.
        GameAudio.screenState = 8;
        host.game.onDrawFrame(GameHost.GL);
        GameHost.idle();
        assertEquals(View.INVISIBLE, host.start.bannerAdView.getVisibility());
        GameAudio.screenState = 3;
        host.game.onDrawFrame(GameHost.GL);
        GameHost.idle();
        assertEquals(View.VISIBLE, host.start.bannerAdView.getVisibility());
        host.finish();
    }

    @Test
    public void exitHandlerRestartsOnlyOnMessageTwo() {
        GameHost host = GameHost.launch();
        ExitHandler handler = new ExitHandler(host.start);
        // Message 1 neither starts an activity nor finishes this one; message 2 starts Start anew
        // and finishes the current instance.
        handler.handleMessage(Message.obtain(handler, 1));
        assertNull(shadowOf(host.start).getNextStartedActivity());
        assertFalse(host.start.isFinishing());
        handler.handleMessage(Message.obtain(handler, 2));
        assertEquals(Start.class.getName(),
                shadowOf(host.start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.start.isFinishing());
        host.finish();
    }

    @Test
    public void aReleaseOffThePressedButtonDoesNothing() {
        GameHost host = GameHost.launch().toMenu();
        // A press on the button at y 0.5 released over the one at y 0.3 opens neither screen, and
        // a tap at y -0.5 also leaves the menu on screen 0.
        host.touch(0f, 0.5f, 0f, 0.3f);
        assertEquals(0, GameAudio.screenState);
        host.tap(0f, -0.5f);
        assertEquals(0, GameAudio.screenState);
        host.finish();
    }

    @Test
    public void preferencesAreReadUnderTheKeysTheyAreWritten() {
        GameHost host = GameHost.launch().toMenu();
        GameRenderer game = host.game;
        // Level 1 is set up with initLevel, and after relaunch laneCount must be 4 for that level.
        game.level = 1;
        game.initLevel();
        // Each value is a distinct number, so the sums and direct checks below show whether it was
        // written on destroy and read back on creation.
        game.highScore = 77;
        GameRenderer.moves = 5;
        game.countA = 1;
        game.countB = 2;
        game.countC = 3;
        game.startPol = 4;
        game.endPol = 6;
        game.currentImage = 7;
        game.currentX = 0.25f;
        game.currentY = -0.5f;
        game.extraMoves = 8;
        game.kk = 9;
        game.laneIndexB[3] = 2;
        GameRenderer.totalPol = 11;
        GameAudio.valueSet = true;
        host.finish();

        // The statics are cleared before relaunch, so only values read from the preferences can
        // bring them back to 0.25, 5, 11 and true.
        GameAudio.valueSet = false;
        GameRenderer.moves = 0;
        GameRenderer.totalPol = 0;
        GameHost next = GameHost.launch();
        GameRenderer again = next.game;
        assertEquals(1, again.level);
        assertEquals(77, again.highScore);
        assertEquals(5, GameRenderer.moves);
        assertEquals(4, again.laneCount);
        assertEquals(1 + 2 + 3, again.countA + again.countB + again.countC);
        assertEquals(4 + 6 + 7 + 8 + 9, again.startPol + again.endPol + again.currentImage + again.extraMoves + again.kk);
        assertEquals(0.25f, again.currentX, 0f);
        assertEquals(-0.5f, again.currentY, 0f);
        assertEquals(2, again.laneIndexB[3]);
        assertEquals(11, GameRenderer.totalPol);
        assertTrue(GameAudio.valueSet);
        next.finish();
    }
}
