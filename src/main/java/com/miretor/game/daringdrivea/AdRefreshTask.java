package com.miretor.game.daringdrivea;

import java.util.TimerTask;

/**
 * Reloads the banner with the activity's bannerRequest, on the UI thread.
 */
final class AdRefreshTask extends TimerTask {

    final Start activity;

    AdRefreshTask(Start start) {
        activity = start;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.bannerAdView.loadAd(activity.bannerRequest);
            }
        });
    }
}
