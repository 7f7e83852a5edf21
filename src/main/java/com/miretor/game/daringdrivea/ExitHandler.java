package com.miretor.game.daringdrivea;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * On message code 2, relaunches Start and finishes the current one; other codes go only to the
 * base Handler.
 */
final class ExitHandler extends Handler {

    final Start activity;

    ExitHandler(Start start) {
        activity = start;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Intent intent = new Intent(activity, Start.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
        super.handleMessage(msg);
    }
}
