// Stand-in for the ad service's SDK: not the real library. The banner's size.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
