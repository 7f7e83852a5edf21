package com.miretor.game.daringdrivea;

import android.content.DialogInterface;

/**
 * Yes on the exit dialog ends the game.
 */
final class ExitYesListener implements DialogInterface.OnClickListener {

    final Start activity;

    ExitYesListener(Start start) {
        activity = start;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
