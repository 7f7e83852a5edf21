package com.miretor.game.daringdrivea;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the host's part for the tests: the device's accelerometer and media, the GL thread that
 * calls the renderer each frame, and the finger on the screen.
 */
final class GameHost {

    /** A GL10 that does nothing, as Robolectric draws nothing. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

    final ActivityController<Start> controller;
    final Start start;
    final GameRenderer game;
    final VortexView view;

    private GameHost(ActivityController<Start> controller) {
        this.controller = controller;
        start = controller.get();
        game = start.renderer;
        view = (VortexView) start.findViewById(R.id.vortexview);
    }

    /** Starts the game as Android does, on a device with an accelerometer and playable sounds. */
    static GameHost launch() {
        // A new process: the statics that a test before may have changed start as Java sets them.
        GameAudio.soundEnabled = true;
        GameAudio.gameStarted = false;
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class);
        SensorManager sensors = (SensorManager) controller.get()
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        return new GameHost(controller.setup());
    }

    /** Draws n frames as the GL thread does, without GameRenderer's 50 ms pacing. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.sceneRenderer.onDrawFrame(GL);
        }
        idle();
    }

    /** Runs what the frames posted to the UI thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws frames until the condition holds; fails after 2000. */
    void framesUntil(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 2000) {
                throw new AssertionError("still waiting after 2000 frames");
            }
            frames(1);
        }
    }

    /** From the logo through the splash to the main menu. */
    GameHost toMenu() {
        framesUntil(() -> GameAudio.screenState == 0);
        return this;
    }

    /** From the main menu's Start button (unless a race is counting down) until the race runs. */
    GameHost race() {
        if (GameAudio.screenState != 1) {
            toMenu();
            tap(0f, 0.7f);
        }
        framesUntil(() -> game.running);
        return this;
    }

    /** Tilts the device: the accelerometer reports x. */
    void tilt(float x) {
        SensorManager sensors = (SensorManager) start.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] { x, 0f, 9.8f }).build());
    }

    /** GameAudio's player for a clip, by its field's name. */
    static MediaPlayer player(String name) {
        try {
            Field field = GameAudio.class.getDeclaredField(name);
            field.setAccessible(true);
            return (MediaPlayer) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether GameAudio's clip is playing now. */
    static boolean playing(String name) {
        return player(name) != null && player(name).isPlaying();
    }

    /** Presses the device's Back key. */
    void back() {
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Sends every car far up the road, so nothing crashes for a few hundred frames. */
    void clearRoad() {
        for (Cell car : game.obstaclesA) {
            car.y = 10f;
        }
    }

    /** Puts a pickup (or coin) on the player's car on a clear road, and draws the frame. */
    void pickUp(Cell pickup) {
        clearRoad();
        pickup.x = game.camera.x;
        pickup.y = game.camera.y;
        frames(1);
    }

    /** Presses at (x, y) in the game's -1..1 coordinates, and releases at (releaseX, releaseY). */
    void touch(float x, float y, float releaseX, float releaseY) {
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, releaseX, releaseY);
    }

    void tap(float x, float y) {
        touch(x, y, x, y);
    }

    void send(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (x / 2f + 0.5f) * GameAudio.screenWidth, (0.5f - y / 2f) * GameAudio.screenHeight, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Ends the app as Android does, so the next test starts from nothing. */
    void finish() {
        controller.pause().stop().destroy();
        idle();
    }
}
