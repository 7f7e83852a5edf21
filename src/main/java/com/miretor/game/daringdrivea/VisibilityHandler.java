/*
 * Sets the banner ad view's visibility to each message's what value, so senders pass View
 * visibility constants.
 */
package com.miretor.game.daringdrivea;

import android.os.Handler;
import android.os.Message;

final class VisibilityHandler extends Handler {

    final GameRenderer game;

    VisibilityHandler(GameRenderer renderer) {
        game = renderer;
    }

    @Override
    public final void handleMessage(Message msg) {
        game.activity.bannerAdView.setVisibility(msg.what);
    }
}
