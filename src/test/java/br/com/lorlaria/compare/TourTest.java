/*
 * Drives the guided tour by finding the current ShowcaseView among the decor view's children,
 * dismissing it, and checking what the next step shows and what the tour changes. step waits until
 * a step view is attached, and dismiss waits until that view is detached, so each call in a chain
 * reaches a fresh step. listTakesTouches tells from the RecyclerView's item touch listeners
 * whether the list is blocked. Tests that recreate the activity hold an ActivityController so they
 * can see what the tour keeps across a restart.
 */
package br.com.lorlaria.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import app.compare.list.CartItem;
import app.compare.list.ConsumeTouchListener;
import app.tour.showcase.ShowcaseView;

import c.b.a.a.TooltipView;

import com.google.android.material.internal.NavigationMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The guided tour, on a phone-sized screen where both cards are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TourTest {

    /**
     * Number of steps in the tour: dismissing STEPS - 1, that is 13, reaches the highlight step,
     * and the first test's 12 dismissals stop at the 13th step, "Add another product".
     */
    static final int STEPS = 14;

    /**
     * Only direct children of the decor view are scanned, and the first instance of the type wins;
     * a view nested deeper is not found, and null is returned.
     */
    static <T extends View> T find(MainActivity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    static ShowcaseView step(MainActivity activity) {
        AppTestSupport.waitUntil(() -> find(activity, ShowcaseView.class) != null);
        return find(activity, ShowcaseView.class);
    }

    /**
     * Dismisses the step shown by its dismiss word, or by a touch where it has none.
     */
    static void dismiss(MainActivity activity) {
        ShowcaseView step = step(activity);
        // The choice follows the step: a visible dismiss word is clicked; otherwise an ACTION_DOWN
        // at (1, 1), timed at 0, goes to the step view itself.
        if (step.dismissButton.getVisibility() == View.VISIBLE) {
            step.dismissButton.performClick();
        } else {
            step.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        // Waiting for detachment keeps the next step() call from finding this same view again
        // before the following step replaces it.
        AppTestSupport.waitUntil(() -> step.getParent() == null);
    }

    static boolean listTakesTouches(MainActivity activity) {
        // Reads RecyclerView's private field mOnItemTouchListeners by reflection. The list counts
        // as blocked when any listener is a ConsumeTouchListener, and as open when none is, an
        // empty list included.
        List<?> listeners = ReflectionHelpers.getField(activity.recyclerView, "mOnItemTouchListeners");
        for (Object listener : listeners) {
            if (listener instanceof ConsumeTouchListener) return false;
        }
        return true;
    }

    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void theFirstStartWalksTheTourAndFillsTheFirstCard() {
        MainActivity activity = AppTestSupport.start();
        ShowcaseView welcome = step(activity);
        assertTrue(welcome.contentView.getText().toString().startsWith("Welcome."));
        assertEquals("LET'S GO", welcome.dismissButton.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(0.0, activity.adapter.items.get(0).getPrice(), 0);
        assertFalse(listTakesTouches(activity));

        // Dismissing the first 12 steps lets the tour fill the first card with the sample values
        // checked below.
        for (int i = 0; i < 12; i++) dismiss(activity);

        CartItem first = activity.adapter.items.get(0);
        assertEquals(7.0, first.measure, 0);
        assertEquals(19.9, first.price, 1e-9);
        assertEquals(8, first.quantity);
        assertTrue(first.multiple);
        assertEquals("Brand X, whole grain", first.description);
        assertEquals("Add another product", step(activity).tip.bubble.getText().toString());
    }

    @Test
    public void skipEndsTheTourForGood() {
        // Built through a controller rather than AppTestSupport.start(), so the same activity can
        // be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppTestSupport.waitForStart(activity);
        ShowcaseView welcome = step(activity);
        welcome.skipButton.performClick();
        // Waiting until the tour reports finished keeps the recreate from running before the skip
        // has taken effect.
        AppTestSupport.waitUntil(() -> activity.showcaseController.initialShowcase.isFinished());

        controller.recreate();
        MainActivity again = controller.get();
        AppTestSupport.waitForStart(again);
        // Three seconds of idle main looper give any delayed tour start time to run before the
        // check that none is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(find(again, ShowcaseView.class));
        assertTrue(listTakesTouches(again));
    }

    @Test
    public void aStartAfterSomeStepsResumesAtTheNextOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppTestSupport.waitForStart(activity);
        dismiss(activity);
        dismiss(activity);

        // After two dismissals the recreated activity shows the measure tip, so tour progress
        // outlives the activity.
        controller.recreate();
        MainActivity again = controller.get();
        AppTestSupport.waitForStart(again);
        assertEquals("Type the measure of the product", step(again).tip.bubble.getText().toString());
    }

    @Test
    public void theTourEndsWithTheDeleteTipAndTheDrawerTip() {
        MainActivity activity = AppTestSupport.start();
        for (int i = 0; i < STEPS - 1; i++) dismiss(activity);
        ShowcaseView highlightStep = step(activity);
        assertEquals("Highlight the cheapest product", highlightStep.contentView.getText().toString());
        dismiss(activity);
        // Dismissing the highlight step does not end the tour, because a delete tooltip still
        // follows.
        assertFalse(activity.showcaseController.initialShowcase.isFinished());

        AppTestSupport.waitUntil(() -> find(activity, TooltipView.class) != null);
        TooltipView tip = find(activity, TooltipView.class);
        assertEquals("Swipe a card aside to delete it", tip.getText().toString());
        View firstCard = activity.recyclerView.getChildAt(0);
        int[] card = new int[2];
        firstCard.getLocationOnScreen(card);
        // The tooltip's top, measured within its parent, must be at or below the first card's
        // bottom on screen, so the tip does not cover that card.
        assertTrue(tip.getTop() >= card[1] + firstCard.getHeight());
        // While the delete tip shows, highlighting is on and highlightedItems has been set.
        assertTrue(activity.highlighting);
        assertTrue(activity.adapter.highlightedItems != null);

        // Nothing is dismissed here, so the tour finishes by itself. After that, highlighting is
        // off, the activity counts as initialized and the list takes touches again.
        AppTestSupport.waitUntil(() -> activity.showcaseController.initialShowcase.isFinished());
        assertFalse(activity.highlighting);
        assertTrue(activity.initialized);
        assertTrue(listTakesTouches(activity));
        ShowcaseView drawerTip = step(activity);
        assertEquals("Watch the tour again here", drawerTip.tip.bubble.getText().toString());
        // Child 0 of the NavigationView is its menu list, and row 1 is the row the drawer tip
        // targets; its text is checked to be Tutorial.
        View row = ((NavigationMenuView) activity.navigationView.getChildAt(0)).getChildAt(1);
        assertSame(row, drawerTip.target.view);
        assertEquals("Tutorial", text(row.findViewById(com.google.android.material.R.id.design_menu_item_text)));

        Canvas canvas = new Canvas(Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888));
        // Up to five rounds each idle the main looper for 400 ms and draw the decor view into an
        // offscreen canvas. They stop as soon as the drawer is open, so at most 2 seconds pass.
        for (int i = 0; i < 5 && !activity.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onAShortScreenTheHighlightStepShowsAndTheTourGoesOn() {
        MainActivity activity = AppTestSupport.start();
        for (int i = 0; i < STEPS - 1; i++) dismiss(activity);
        assertEquals("Highlight the cheapest product", step(activity).contentView.getText().toString());
        dismiss(activity);
        AppTestSupport.waitUntil(() -> activity.showcaseController.initialShowcase.isFinished());
    }

    @Test
    public void theDrawerReplaysTheTourSharesAndRates() {
        AppTestSupport.finishTour();
        MainActivity activity = AppTestSupport.start();

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent carrying
        // the store text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Compare prices before you buy with this app: https://play.google.com/store/apps/details?id=com.example.pricecompare",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_avaliar, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pricecompare", rate.getDataString());

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_tutorial, 0);
        // Choosing Tutorial after a finished tour makes the tour unfinished again and shows the
        // welcome step.
        assertFalse(activity.showcaseController.initialShowcase.isFinished());
        assertTrue(step(activity).contentView.getText().toString().startsWith("Welcome."));
    }
}
