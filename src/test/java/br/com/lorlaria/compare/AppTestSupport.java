/*
 * Test helpers that mark the tour finished, start MainActivity and poll until its lists, spinner
 * and both ads are ready, idling the main looper between checks.
 */
package br.com.lorlaria.compare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import c.c.b.a.f.a.bf;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the launcher does and waits, idling the main looper, for the work its
 * start-up threads and tasks hand back.
 */
public final class AppTestSupport {

    /**
     * Marks the tour as done, as it is for a returning user.
     */
    public static void finishTour() {
        // Both sequence ids are saved as -1, the finished mark, so neither tour runs; commit
        // writes at once, before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("showcase_progress", Context.MODE_PRIVATE)
                .edit().putInt("Initial_show_case", -1).putInt("afterMain", -1).commit();
    }

    public static MainActivity start() {
        // setup runs create, start and resume, and the first layout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForStart(activity);
        return activity;
    }

    public static void waitForStart(MainActivity activity) {
        // Ready once both adapters are set, a card is laid out, and both ad objects exist and pass
        // their checks.
        waitUntil(() -> activity.recyclerView.getAdapter() != null && activity.unitSpinner.getAdapter() != null
                && activity.recyclerView.getChildCount() > 0 && activity.interstitialAd != null
                && activity.interstitialAd.a_5.b() && activity.interstitialAd.adListener != null
                && activity.rewardedAd != null && ((bf) activity.rewardedAd).a());
    }

    public static void waitUntil(BooleanSupplier condition) {
        // A 20-second wall-clock limit; past it, the test fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Looper time lets posted work run, while the real sleep lets background threads
            // finish and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle drains anything the last round queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
