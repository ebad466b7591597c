// Stand-in for the mobile ads SDK's RewardedVideoAd: the rewarded ad as the app holds it. The
// app casts it to c.c.b.a.f.a.bf, the stand-in that loads and shows it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
