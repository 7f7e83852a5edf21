/*
 * Holds game-wide static state and the game's sound players. screenState, soundEnabled and
 * gameStarted are read and changed by VortexView's touch handling. Each play method creates its
 * MediaPlayer from the given Context on first use, then starts it only if it is not already
 * playing and sound is enabled. Pause methods act only on players that exist. releaseAll stops,
 * releases and nulls every player, so the next play call builds a fresh one.
 */
package com.miretor.game.daringdrivea;

import android.content.Context;
import android.media.MediaPlayer;

public final class GameAudio {

    /**
     * Chooses the branch of VortexView.onTouchEvent that handles a touch: 0 main menu, 1 single
     * game, 5 paused menu, and 2, 3, 4, 7 and 11 for the other screens.
     */
    public static int screenState = 0;
    public static float minLimit = -0.04f;
    public static float maxLimit = 0.46f;
    private static MediaPlayer musicPlayer = null;
    /**
     * Flipped by a menu button in VortexView; play methods check it before starting, so switching
     * it off does not stop a player that is already running.
     */
    public static boolean soundEnabled = true;
    private static MediaPlayer gameOverPlayer = null;
    private static MediaPlayer powerPlayer = null;
    private static MediaPlayer loopPlayer = null;
    private static MediaPlayer finalBgPlayer = null;
    private static MediaPlayer barricadePlayer = null;
    public static float screenWidth = 0.0f;
    public static float screenHeight = 0.0f;
    public static boolean valueSet = false;
    /**
     * Set true when the in-game pause button is released; Back on screens 2, 3, 4 and 11 then goes
     * to screen 5 instead of 0.
     */
    public static boolean gameStarted = false;

    /**
     * Players are paused, not released, so a later play call resumes each one from its current
     * position.
     */
    public static void pauseAll() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }

        pauseAmbient();
        pauseGameOver();
        pausePower();
        pauseFinalBg();

        if (barricadePlayer != null) {
            barricadePlayer.pause();
        }
    }

    /**
     * Creation is also gated by soundEnabled, so with sound off no player is built and the context
     * goes unused.
     */
    public static void playPower(Context context) {
        if (soundEnabled) {
            if (powerPlayer == null) {
                powerPlayer = MediaPlayer.create(context, R.drawable.power);
            }

            // The isPlaying check keeps a repeated call from restarting a sound that is already
            // running.
            if (!powerPlayer.isPlaying() && soundEnabled) {
                powerPlayer.start();
            }
        }
    }

    public static void pausePower() {
        if (powerPlayer != null) {
            powerPlayer.pause();
        }
    }

    /**
     * Unlike playPower, this creates the player even with sound off; only start is gated.
     */
    public static void playFinalBg(Context context) {
        if (finalBgPlayer == null) {
            finalBgPlayer = MediaPlayer.create(context, R.drawable.finalbg);
        }

        if (!finalBgPlayer.isPlaying() && soundEnabled) {
            finalBgPlayer.start();
        }
    }

    public static void pauseFinalBg() {
        if (finalBgPlayer != null) {
            finalBgPlayer.pause();
        }
    }

    public static void playBarricade(Context context) {
        if (barricadePlayer == null) {
            barricadePlayer = MediaPlayer.create(context, R.drawable.barricade);
        }

        if (!barricadePlayer.isPlaying() && soundEnabled) {
            barricadePlayer.start();
            barricadePlayer.setLooping(false);
        }
    }

    public static void pauseAmbient() {
        if (loopPlayer != null) {
            loopPlayer.pause();
        }
    }

    public static void pauseGameOver() {
        if (gameOverPlayer != null) {
            gameOverPlayer.pause();
        }
    }

    public static void playGameOver(Context context) {
        if (gameOverPlayer == null) {
            gameOverPlayer = MediaPlayer.create(context, R.drawable.gameover2);
            System.out.println("*******In Play sound******" + gameOverPlayer);
        }

        if (!gameOverPlayer.isPlaying() && soundEnabled) {
            gameOverPlayer.start();
            gameOverPlayer.setLooping(false);
        }

    }

    /**
     * Each player is stopped before release, and the field is nulled so no released player is
     * reused.
     */
    public static void releaseAll() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }

        if (gameOverPlayer != null) {
            gameOverPlayer.stop();
            gameOverPlayer.release();
            gameOverPlayer = null;
        }

        if (powerPlayer != null) {
            powerPlayer.stop();
            powerPlayer.release();
            powerPlayer = null;
        }

        if (loopPlayer != null) {
            loopPlayer.stop();
            loopPlayer.release();
            loopPlayer = null;
        }

        if (finalBgPlayer != null) {
            finalBgPlayer.stop();
            finalBgPlayer.release();
            finalBgPlayer = null;
        }

        if (barricadePlayer != null) {
            barricadePlayer.stop();
            barricadePlayer.release();
            barricadePlayer = null;
        }
    }
}
