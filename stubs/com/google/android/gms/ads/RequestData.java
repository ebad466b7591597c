// Stand-in for the mobile ads SDK's request data (the unnamed type of AdRequest.a in the
// minified app code): what an interstitial load is given. It carries nothing, as the app sets
// no request options.
package com.google.android.gms.ads;

public class RequestData {
}
