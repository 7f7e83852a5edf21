package com.miretor.game.daringdrivea;

/**
 * Shows the interstitial if one is loaded; run on the UI thread.
 */
final class ShowInterstitialTask implements Runnable {

    final Start activity;

    ShowInterstitialTask(Start start) {
        activity = start;
    }

    @Override
    public final void run() {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
