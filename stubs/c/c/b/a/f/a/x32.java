// Stand-in for the mobile ads SDK's minified entry point c.c.b.a.f.a.x32: a() gives the one
// instance, a(context, appId, listener) initialises (nothing to do offline) and calls the
// listener back, a(context) gives a RewardedVideoAd (a bf).
package c.c.b.a.f.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class x32 {

    private static final x32 INSTANCE = new x32();

    public volatile boolean initialized;

    private x32() {
    }

    /** The one instance. */
    public static x32 a() {
        return INSTANCE;
    }

    /** Initialises the SDK and calls the listener back, if any. */
    public void a(Context context, String appId, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /** A new rewarded ad, not loaded yet. */
    public RewardedVideoAd a(Context context) {
        return new bf(context);
    }
}
