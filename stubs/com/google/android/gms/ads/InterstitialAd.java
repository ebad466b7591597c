// Stand-in for the mobile ads SDK's InterstitialAd: a full-screen ad with an ad unit id and an
// AdListener. Its field a_5 loads (a), reports loaded (b) and shows (c) the ad; nothing is
// fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public final Context context;
    public volatile String adUnitId;
    public volatile AdListener adListener;

    /** Loads, reports and shows this interstitial. */
    public final InterstitialLoader a_5;

    public InterstitialAd(Context context) {
        this.context = context;
        this.a_5 = new InterstitialLoader(this);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
