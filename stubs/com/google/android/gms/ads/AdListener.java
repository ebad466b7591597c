// Stand-in for the mobile ads SDK's AdListener: the interstitial's callbacks. Only a(), "the
// ad was closed", is used by the app; it does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the shown ad was closed. */
    public void a() {
    }
}
