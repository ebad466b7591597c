// Stand-in for the mobile ads SDK's OnInitializationCompleteListener: called back once the SDK
// (here x32.a().a(context, appId, listener)) has initialised.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
