// Stand-in for the mobile ads SDK's interstitial loader (the unnamed type of InterstitialAd.a_5
// in the minified app code): a(request) loads, b() says whether an ad is loaded, c() shows it.
// Showing closes the ad at once through the AdListener's a(); afterwards it is no longer loaded.
package com.google.android.gms.ads;

public class InterstitialLoader {

    public final InterstitialAd ad;
    public volatile boolean loaded;
    public volatile RequestData request;

    public InterstitialLoader(InterstitialAd ad) {
        this.ad = ad;
    }

    /** Loads an ad for the request: it is loaded from now on, until shown. */
    public void a(RequestData request) {
        this.request = request;
        this.loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once; does nothing when no ad is loaded. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener listener = ad.adListener;
        if (listener != null) {
            listener.a();
        }
    }
}
