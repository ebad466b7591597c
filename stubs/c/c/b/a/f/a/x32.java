// Stand-in for the mobile ads SDK's minified entry point c.c.b.a.f.a.x32: a() gives the one
// instance, a(context, appId, listener) has nothing to initialise offline and calls the
// listener back, a(context) gives a RewardedVideoAd (a bf).
package c.c.b.a.f.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class x32 {

    private static final x32 INSTANCE = new x32();

    private x32() {
    }

    /** The one instance. */
    public static x32 a() {
        return INSTANCE;
    }

    /** Calls the listener back, if any: there is nothing to initialise. */
    public void a(Context context, String appId, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /** A new rewarded ad, not loaded yet. */
    public RewardedVideoAd a(Context context) {
        return new bf(context);
    }
}
