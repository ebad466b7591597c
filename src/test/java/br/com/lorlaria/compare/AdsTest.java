/*
 * Checks which highlight click shows which ad, through the two click counters MainActivity keeps
 * in its preferences.
 */
package br.com.lorlaria.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import c.c.b.a.f.a.bf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void highlightClicksShowTheInterstitialAtTwentyAndTheRewardedAdAtFifty() {
        // The tour is marked finished so that no overlay takes the clicks.
        AppTestSupport.finishTour();
        MainActivity activity = AppTestSupport.start();
        for (int i = 0; i < 19; i++) activity.highlightButton.performClick();
        assertEquals(19, activity.preferences.getInt("intersticial", -1));

        // The 20th click resets the interstitial counter to 0; the reward counter, not reset,
        // reads 20.
        activity.highlightButton.performClick();
        assertEquals(0, activity.preferences.getInt("intersticial", -1));
        assertEquals(20, activity.preferences.getInt("reward", -1));
        assertTrue(activity.interstitialAd.a_5.b());

        // Set to 49, so the next click is the 50th: the reward counter resets, and the
        // interstitial counter goes from 0 to 1.
        activity.preferences.edit().putInt("reward", 49).commit();
        activity.highlightButton.performClick();
        assertEquals(1, activity.preferences.getInt("intersticial", -1));
        assertEquals(0, activity.preferences.getInt("reward", -1));
        assertTrue(((bf) activity.rewardedAd).a());
    }
}
