// Stand-in for the mobile ads SDK's minified rewarded ad c.c.b.a.f.a.bf (the RewardedVideoAd the
// app casts to): a(listener) sets the listener, a(adUnitId, request) loads, a() says whether an
// ad is loaded, b() shows it: the listener gets the reward (a(ye)) then the close (E()), and the
// ad is no longer loaded. Nothing is fetched or drawn.
package c.c.b.a.f.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class bf implements RewardedVideoAd {

    /** Type and amount of the reward a show gives. */
    public static final String REWARD_TYPE = "reward";
    public static final int REWARD_AMOUNT = 1;

    public final Context context;
    public volatile RewardedVideoAdListener listener;
    public volatile String adUnitId;
    public volatile AdRequest request;
    public volatile boolean loaded;

    public bf(Context context) {
        this.context = context;
    }

    /** Sets the listener of the ad's callbacks. */
    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the ad unit: it is loaded from now on, until shown. */
    public void a(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
        this.loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad: rewards, then closes. Does nothing when no ad is loaded. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.a(new ye(REWARD_TYPE, REWARD_AMOUNT));
            l.E();
        }
    }
}
