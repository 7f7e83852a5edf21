// Stand-in for the ad service's SDK: not the real library. It reaches no network and shows no ad;
// it only keeps the state that the game's calls change.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
