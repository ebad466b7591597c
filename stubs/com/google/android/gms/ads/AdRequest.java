// Stand-in for the mobile ads SDK's AdRequest (com.google.android.gms:play-services-ads):
// an ad request built with new AdRequest.Builder().build(). Its field a is the request data
// that InterstitialAd.a_5.a(...) takes. No network: nothing is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    /** The request data handed to the interstitial loader. */
    public final RequestData a;

    AdRequest(RequestData data) {
        this.a = data;
    }

    /** Builds an AdRequest; the app sets no options. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(new RequestData());
        }
    }
}
