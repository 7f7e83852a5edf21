/*
 * Hosts the game. onCreate builds a full-screen view driven by a GameRenderer, adds a banner ad
 * with a timer task that runs every 10 seconds, and prepares and shows an interstitial. Static
 * GameAudio fields hold the screen state that the renderer, key handling and lifecycle methods
 * share. The back key moves that state between numbered screens. onPause saves renderer and
 * GameAudio fields in the preferences file "X", and onResume reads them back, using current values
 * as defaults.
 */
package com.miretor.game.daringdrivea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class Start
  extends Activity
{
  /**
   * Built on the first loadInterstitial call while ads are enabled, then kept for later calls.
   */
  AdRequest interstitialRequest;
  /**
   * Created in onCreate; onPause and onResume read and write its fields directly, so they depend
   * on onCreate having run.
   */
  GameRenderer renderer = null;
  /**
   * Gates both loadInterstitial and showInterstitial; no shown code changes it.
   */
  private boolean adsEnabled = true;
  AdView bannerAdView = null;
  InterstitialAd interstitialAd;
  boolean stateFlag;
  LinearLayout adLayout;
  AdRequest bannerRequest;
  /**
   * Runs the refresh task on its own background thread, not the UI thread, until onDestroy cancels
   * it.
   */
  Timer adTimer;
  /**
   * Static, and set at the start of each onCreate.
   */
  private static Context appContext;

  /**
   * Returns the activity stored by the most recent onCreate, or null if onCreate has not run yet.
   */
  public static Context getContext()
  {
        return appContext;
  }

  @Override
  public void onDestroy()
  {
        Log.d(getClass().getName(), "************onDestroy***********");
        GameAudio.releaseAll();
        GameResources.release();
        // Dropping the reference means a later loadInterstitial builds a new InterstitialAd and
        // listener.
        interstitialAd = null;
        // Relies on adLayout, bannerAdView and adTimer from onCreate; the banner is detached before it
        // is destroyed.
        adLayout.removeView(bannerAdView);
        bannerAdView.destroy();
        // Cancelling stops any further runs of the refresh task after the activity is gone.
        adTimer.cancel();
        super.onDestroy();
  }

  /**
   * Does nothing when ads are disabled. The ad and its listener are created only while
   * interstitialAd is null. Preparation is posted with runOnUiThread, so callers need not be on
   * the UI thread.
   */
  final void loadInterstitial()
  {
        if (adsEnabled)
        {
    if (interstitialAd == null)
    {
    interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
      interstitialAd.setAdListener(new InterstitialAdListener(this));
      }
          if (interstitialRequest == null)
            interstitialRequest = new AdRequest.Builder().build();
          runOnUiThread(new PrepareInterstitialTask(this));
    }
  }

  /**
   * Posts ShowInterstitialTask to the UI thread, or does nothing when ads are disabled.
   */
  final void showInterstitial()
  {
      if (adsEnabled)
      runOnUiThread(new ShowInterstitialTask(this));
  }

  // Called by renderGame on the GL thread, once, when a crash ends the race.
  final void onGameOver()
  {
      showInterstitial();
  }

  /**
   * Reloads through loadInterstitial, which reuses the existing ad object and request.
   */
  final void afterGameOver()
  {
      loadInterstitial();
  }

  /**
   * Reached from onKeyDown when back is pressed at screen state 0. ExitYesListener and
   * ExitNoListener handle the two buttons and receive this activity.
   */
  final void showExitDialog()
  {
      new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("Do you want to Exit?").setPositiveButton("Yes", new ExitYesListener(this)).setNegativeButton("No", new ExitNoListener(this)).show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
        // Set first, so getContext already returns this activity while the rest of onCreate runs.
        appContext = this;
        // Applies only until onResume, which replaces it with the saved "screen" value if one
        // exists.
        GameAudio.screenState = 12;
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game);
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // Screen size in pixels is stored in GameAudio before the renderer is constructed.
        GameAudio.screenWidth = windowManager.getDefaultDisplay().getWidth();
        GameAudio.screenHeight = windowManager.getDefaultDisplay().getHeight();
        this.renderer = new GameRenderer(this);
        VortexView vortexView = (VortexView)findViewById(R.id.vortexview);
        // The same renderer serves as the view's GL renderer and as its game field.
        vortexView.setRenderer(this.renderer);
        vortexView.game = this.renderer;
        vortexView.setKeepScreenOn(true);
        GameAudio.gameStarted = false;
        this.bannerAdView = new AdView(this);
        this.bannerAdView.setAdSize(AdSize.BANNER);
        this.bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.adLayout = ((LinearLayout)findViewById(R.id.addgame));
        this.adLayout.addView(this.bannerAdView);
        this.bannerRequest = new AdRequest.Builder().build();
        this.bannerAdView.loadAd(this.bannerRequest);
        AdRefreshTask refreshTask = new AdRefreshTask(this);
        this.adTimer = new Timer();
        // The first run is immediate, then the task repeats every 10000 ms: at 0 s, 10 s, 20 s and
        // so on.
        this.adTimer.scheduleAtFixedRate(refreshTask, 0L, 10000L);
        // onCreate runs on the UI thread, so runOnUiThread executes both tasks at once, preparing
        // the interstitial before showing it.
        loadInterstitial();
        showInterstitial();
    }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
        // Only the back key is handled here. Every case of the switch returns, so the final super
        // call is reached only for other keys. Transitions: 0 opens the exit dialog, 2 goes to 0,
        // 1 goes to 5, 5 goes to 1, and 3, 4 and 11 go to 5 if a game has started, else to 0. Any
        // other state, such as 12, falls to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        switch (GameAudio.screenState)
        {
        default:
        return super.onKeyDown(keyCode, event);
        case 2:
        GameAudio.screenState = 0;
        return false;
        case 5:
        GameAudio.screenState = 1;
        GameAudio.gameStarted = false;
        // An even toggleCount, such as 0 or 2, is forced to the odd value 3, toggleTime restarts
        // at 0 and toggleFlag is set. An odd count is left unchanged.
        if (this.renderer.toggleCount % 2 == 0)
        {
          this.renderer.toggleCount = 3;
          this.renderer.toggleFlag = true;
          this.renderer.toggleTime = 0.0F;
        }
        return false;
        case 1:
        GameAudio.gameStarted = true;
        // Audio is paused before the state changes, and gameStarted set to true lets states 3, 4
        // and 11 later return to 5.
        GameAudio.pauseAll();
        GameAudio.screenState = 5;
        return false;
        case 4:
        if (GameAudio.gameStarted)
        {
          GameAudio.screenState = 5;
          return false;
        }
        GameAudio.screenState = 0;
        return false;
        case 3:
        if (GameAudio.gameStarted)
        {
          GameAudio.screenState = 5;
          return false;
        }
        GameAudio.screenState = 0;
        return false;
        case 0:
        showExitDialog();
        return false;
        case 11:
        if (GameAudio.gameStarted)
        {
          GameAudio.screenState = 5;
          return false;
        }
        GameAudio.screenState = 0;
        return false;
        }
        return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
        // Consuming the back key-up without calling super keeps the default back handling from
        // running, so onKeyDown alone decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        return false;
        return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPause()
  {
        // A game left at state 1 is saved as state 5 with "Pause" true, so it comes back at state
        // 5 rather than 1.
        if (GameAudio.screenState == 1)
        {
          GameAudio.screenState = 5;
          GameAudio.gameStarted = true;
        }
        GameRenderer game = this.renderer;
        System.out.println("************In Pauseeeeeee********");
        // Keys must match those read in onResume, including the space in "Total Pol".
        SharedPreferences.Editor editor = game.context.getSharedPreferences("X", Context.MODE_PRIVATE).edit();
        editor.putInt("screen", GameAudio.screenState);
        if (GameAudio.screenState == 1)
          GameAudio.screenState = 5;
        editor.putBoolean("setValue", GameAudio.valueSet);
        editor.putBoolean("Pause", GameAudio.gameStarted);
        editor.putInt("mLevel", game.level);
        editor.putInt("mHScore", game.highScore);
        editor.putInt("Move", GameRenderer.moves);
        editor.putInt("TotalImage", game.laneCount);
        editor.putInt("Pol1", game.countA);
        editor.putInt("Pol2", game.countB);
        editor.putInt("Pol3", game.countC);
        editor.putInt("Startpol", game.startPol);
        editor.putInt("Endpol", game.endPol);
        editor.putInt("CurrentImage", game.currentImage);
        editor.putFloat("CurrentX", game.currentX);
        editor.putFloat("CurrentY", game.currentY);
        editor.putInt("ExtraMove", game.extraMoves);
        editor.putInt("KK", game.kk);
        // Three keys are written per lane by appending the index. For lane 2 these are "ImgNo12",
        // "ImgNo22" and "ImgNo32". laneCount must not exceed the length of any of the three
        // arrays.
        for (int i = 0; i < game.laneCount; i++)
        {
          editor.putInt("ImgNo1" + i, game.laneIndexA[i]);
          editor.putInt("ImgNo2" + i, game.laneIndexB[i]);
          editor.putInt("ImgNo3" + i, game.laneIndexC[i]);
        }
        editor.putInt("Total Pol", GameRenderer.totalPol);
        Log.d(String.valueOf(GameAudio.gameStarted), "Pause Value issssssssssssssssss");
        // commit writes to disk before it returns, so the data is saved before audio pauses and
        // super.onPause runs.
        editor.commit();
        System.out.println("Outtttttttttttttttttt        Pauseeeeeee");
        GameAudio.pauseAll();
        super.onPause();
  }

  @Override
  public void onResume()
  {
        // Each read uses the current in-memory value as its default, so on a first launch with
        // nothing saved every field keeps its value.
        GameRenderer game = this.renderer;
        Log.d("In Resume", "****** In Resume ******");
        SharedPreferences preferences = game.context.getSharedPreferences("X", Context.MODE_PRIVATE);
        GameAudio.screenState = preferences.getInt("screen", GameAudio.screenState);
        // The level is restored before initLevel, so initLevel works on the saved level. Any field
        // that initLevel sets and that is read below is then overwritten by its saved value.
        game.level = preferences.getInt("mLevel", game.level);
        if (GameAudio.screenState == 1)
          game.initLevel();
        GameAudio.valueSet = preferences.getBoolean("setValue", GameAudio.valueSet);
        GameRenderer.moves = preferences.getInt("Move", GameRenderer.moves);
        game.kk = preferences.getInt("KK", game.kk);
        GameAudio.gameStarted = preferences.getBoolean("Pause", GameAudio.gameStarted);
        game.highScore = preferences.getInt("mHScore", game.highScore);
        // laneCount is restored before the loop, so the loop reads exactly as many lanes as
        // onPause wrote.
        game.laneCount = preferences.getInt("TotalImage", game.laneCount);
        game.countA = preferences.getInt("Pol1", game.countA);
        game.countB = preferences.getInt("Pol2", game.countB);
        game.countC = preferences.getInt("Pol3", game.countC);
        game.extraMoves = preferences.getInt("ExtraMove", game.extraMoves);
        game.startPol = preferences.getInt("Startpol", game.startPol);
        game.endPol = preferences.getInt("Endpol", game.endPol);
        game.currentImage = preferences.getInt("CurrentImage", game.currentImage);
        game.currentX = preferences.getFloat("CurrentX", game.currentX);
        game.currentY = preferences.getFloat("CurrentY", game.currentY);
        game.kk = preferences.getInt("KK", game.kk);
        Log.d(String.valueOf(GameAudio.gameStarted), "Pause Value issssssssssssssssss");
        for (int i = 0; i < game.laneCount; i++)
        {
          Log.d("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", " ------------   " + i);
          game.laneIndexA[i] = preferences.getInt("ImgNo1" + i, game.laneIndexA[i]);
          game.laneIndexB[i] = preferences.getInt("ImgNo2" + i, game.laneIndexB[i]);
          game.laneIndexC[i] = preferences.getInt("ImgNo3" + i, game.laneIndexC[i]);
        }
        // The key contains a space and must match the one written in onPause.
        GameRenderer.totalPol = preferences.getInt("Total Pol", GameRenderer.totalPol);
        Log.d("Outttttttttt  Resume", "****** Outttttttttt   Resume ******");
        super.onResume();
  }
}
