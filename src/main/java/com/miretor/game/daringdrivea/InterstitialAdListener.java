package com.miretor.game.daringdrivea;

import com.google.android.gms.ads.AdListener;

/**
 * When the interstitial closes, the next one is loaded.
 */
final class InterstitialAdListener extends AdListener {

    final Start activity;

    InterstitialAdListener(Start start) {
        activity = start;
    }

    @Override
    public final void onAdClosed() {
        activity.loadInterstitial();
    }
}
