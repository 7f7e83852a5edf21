package com.miretor.game.daringdrivea;

/**
 * Loads the interstitial with the activity's interstitialRequest; run on the UI thread.
 */
final class PrepareInterstitialTask implements Runnable {

    final Start activity;

    PrepareInterstitialTask(Start start) {
        activity = start;
    }

    @Override
    public final void run() {
        activity.interstitialAd.loadAd(activity.interstitialRequest);
    }
}
