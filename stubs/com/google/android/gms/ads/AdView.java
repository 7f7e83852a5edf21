// Stand-in for the ad service's SDK: not the real library. An empty view the banner's size, that
// counts the requests it is given and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private int loads;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        if (!destroyed && adUnitId != null && request != null) {
            loads++;
        }
    }

    /** How many requests the banner has taken: the one at start and each refresh. */
    public int getLoadCount() {
        return loads;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
