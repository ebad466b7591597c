// Stand-in for the mobile ads SDK's RewardedVideoAdListener: the rewarded ad's callbacks under
// the minified letters MainActivity overrides. a(ye) gives the reward and E() says the ad was
// closed; the others (u, v, j, k, B, onRewardedVideoAdFailedToLoad) are not called by the
// stand-in.
package com.google.android.gms.ads.reward;

import c.c.b.a.f.a.ye;

public interface RewardedVideoAdListener {
    void u();

    void v();

    void j();

    void k();

    void B();

    /** The user earned the reward. */
    void a(ye reward);

    /** The ad was closed. */
    void E();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
