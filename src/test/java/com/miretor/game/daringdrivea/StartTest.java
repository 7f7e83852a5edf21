/*
 * Steps the launched game one frame at a time until screen state 0 is reached, noting each new
 * state as it appears. It then checks that the states came in the order 12, 8, 0, and that the
 * banner stays hidden on repeated frames until one more frame is drawn after the menu state.
 */
package com.miretor.game.daringdrivea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game starts as Android starts it: logo, splash, then the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsThroughLogoAndSplashToTheMenu() {
        GameHost host = GameHost.launch();
        assertEquals(12, GameAudio.screenState);

        int[] seen = new int[3];
        int step = 0;
        seen[0] = GameAudio.screenState;
        for (int frame = 0; GameAudio.screenState != 0; frame++) {
            // Bounds the loop, so a screen that never advances fails the test instead of hanging
            // it.
            assertTrue("still waiting for the menu after 2000 frames", frame < 2000);
            host.game.onDrawFrame(GameHost.GL);
            GameHost.idle();
            // Only a change of state is stored; going from 12 to 8 puts 8 in seen[1].
            if (GameAudio.screenState != seen[step]) {
                seen[++step] = GameAudio.screenState;
            } else if (GameAudio.screenState != 0) {
                assertEquals(View.INVISIBLE, host.start.bannerAdView.getVisibility());
            }
        }
        assertEquals(8, seen[1]);
        assertEquals(0, seen[2]);

        // Reaching state 0 does not show the banner; that takes this extra frame.
        host.game.onDrawFrame(GameHost.GL);
        GameHost.idle();
        assertEquals(View.VISIBLE, host.start.bannerAdView.getVisibility());
        host.finish();
    }
}
