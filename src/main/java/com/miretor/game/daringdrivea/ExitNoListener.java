package com.miretor.game.daringdrivea;

import android.content.DialogInterface;

/**
 * No on the exit dialog closes it, and the game goes on.
 */
final class ExitNoListener implements DialogInterface.OnClickListener {

    final Start activity;

    ExitNoListener(Start start) {
        activity = start;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
