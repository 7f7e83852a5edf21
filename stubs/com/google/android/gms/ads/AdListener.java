// Stand-in for the ad service's SDK: not the real library. Told when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
