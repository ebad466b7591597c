/*
 * Builds two tour sequences that share one config and keep their progress under their own keys:
 * the initial one made in the constructor and a one-step follow-up made by showMainTutorial.
 * showMainTutorial also replaces the initial sequence's end listener, so it must run before that
 * sequence finishes for the drawer, follow-up and list release to happen. showDeleteTip anchors a
 * tooltip on the first visible row. The activity must be a MainActivity, since both paths cast it.
 */
package app.compare.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tour.showcase.ShowcaseConfig;
import app.tour.showcase.ShowcaseSequence;
import app.tour.showcase.ShowcaseView;
import app.tour.showcase.TipView;

import br.com.lorlaria.compare.MainActivity;
import br.com.lorlaria.compare.R;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

/**
 * Builds and drives the tutorial for the item list: the initial walkthrough, the follow-up
 * tip on the menu's tutorial item and the delete tooltip.
 */
public class ShowcaseController {

    /**
     * TutorialStepListener sets its paused flag, which makes showNext return without advancing.
     */
    public ShowcaseSequence initialShowcase;
    public ShowcaseSequence mainShowcase;
    /**
     * Shared by both sequences; its 500 delay reaches a view only if the config is set on the
     * sequence before that view is enqueued.
     */
    public ShowcaseConfig showcaseConfig;

    /**
     * Removed from the RecyclerView by the initial tour's end listener and by TutorialStepListener
     * before it shows the delete tip.
     */
    public RecyclerView.SimpleOnItemTouchListener touchListener;

    public Activity activity;

    public ItemAdapter adapter;

    public ShowcaseController(Activity activity, ItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;

        // The key is handed to ShowcaseCounter, so this sequence's progress is kept apart from
        // that of the "afterMain" sequence.
        this.initialShowcase = new ShowcaseSequence(this.activity, "Initial_show_case");
        this.showcaseConfig = new ShowcaseConfig();
        showcaseConfig.delay = 500L;
        initialShowcase.setConfig(showcaseConfig);
    }

    public void showDeleteTip(RecyclerView recyclerView) {
        try {
            // Requires a LinearLayoutManager; any other manager throws ClassCastException, which
            // the NullPointerException catch does not handle.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //noinspection ConstantConditions
            int position = layoutManager.findFirstVisibleItemPosition();
            // On an empty list the position is NO_POSITION (-1), no holder is found, and reading
            // itemView throws the caught NullPointerException, so no tip appears.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
            //noinspection ConstantConditions
            View view = holder.itemView;

            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.prepareDeleteTip();

            Context context = mainActivity;
            Activity act = null;
            // MainActivity is itself an Activity, which is a ContextWrapper, so this loop stops on
            // its first pass with act set to mainActivity.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    act = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            c.b.a.a.a_2.f factory = new c.b.a.a.a_2.f(act);
            c.b.a.a.a_2 delete_tooltip = new c.b.a.a.a_2(factory, view);
            // Auto-hide with duration 10000, corner 30, hide on click, bottom placement and 20 sp
            // text are all set before either listener is attached.
            delete_tooltip.c_4.setAutoHide(true);
            delete_tooltip.c_4.setDuration(10000);
            delete_tooltip.c_4.setCorner(30);

            c.b.a.a.a_2.e listener_hide = new c.b.a.a.a_2.e() {};
            delete_tooltip.c_4.setClickToHide(true);
            delete_tooltip.c_4.setPosition(c.b.a.a.a_2.g.BOTTOM);
            delete_tooltip.c_4.a(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            delete_tooltip.c_4.setText(R.string.tip_delete_item);
            delete_tooltip.c_4.setListenerHide(listener_hide);

            // Its a(View) starts the thread that finishes the tip six seconds later.
            DeleteTipListener listener_display = new DeleteTipListener(this, mainActivity);

            delete_tooltip.c_4.setListenerDisplay(listener_display);

            // Attach the tooltip to the anchor's root or to the activity's decor view
            Context tooltipContext = delete_tooltip.c_4.getContext();
            // Attaching is scheduled only when the tooltip's context is an Activity; otherwise the
            // tooltip is configured but never posted.
            if (tooltipContext != null && tooltipContext instanceof Activity) {
                View rootView = delete_tooltip.a;
                ViewGroup parent = rootView != null ? (ViewGroup) rootView
                        : (ViewGroup) ((Activity) tooltipContext).getWindow().getDecorView();
                // The attach step is posted with a 100 ms delay instead of running at once.
                delete_tooltip.b.postDelayed(new c.b.a.a.b_2(delete_tooltip, parent), 100L);
            }
        } catch (NullPointerException e) {
            Log.e("#CreateDeleteItem", e.getMessage());
        }

    }

    /**
     * Builds the follow-up step targeting the view at index 1 of the drawer's menu list, which is
     * child 0 of the NavigationView, and arms the initial tour's end listener.
     */
    public void showMainTutorial(final DrawerLayout drawer, NavigationView navigationView, final RecyclerView recyclerView) {
        NavigationMenuView navMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        final View tutorialItem = navMenuView.getChildAt(1);
        mainShowcase = new ShowcaseSequence(this.activity, "afterMain");
        // Set before enqueue so the tutorial step picks up the shared 500 delay.
        mainShowcase.setConfig(showcaseConfig);
        TipView tutorialTip = new TipView(this.activity);
        tutorialTip.bubble.setCorner(30);
        tutorialTip.bubble.setTextColor(Color.parseColor("#007686"));
        tutorialTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        tutorialTip.bubble.setText(R.string.tip_tutorial);
        ShowcaseView tutorialShowcase = new ShowcaseView.Builder(this.activity)
                .setTarget(tutorialItem)
                .setDismissOnTargetTouch(true)
                .setTooltip(tutorialTip)
                .withRectangleShape()
                .setTouchableAreaDisabled()
                .build();
        mainShowcase.enqueue(tutorialShowcase);

        // Runs when the initial tour ends. mainShowcase is assigned before this listener, so the
        // null check only guards a missing drawer. restore() returns at once if the tutorial
        // item's step already finished. Touches on the list are released last.
        initialShowcase.endListener = new ShowcaseSequence.CompletionListener() {
            @Override
            public void onSequenceFinished() {
                if (mainShowcase != null && drawer != null) {
                    // The drawer opens only while the follow-up is unfinished, since its target
                    // sits in the drawer's menu.
                    if (!mainShowcase.isFinished()) {
                        drawer.openDrawer(GravityCompat.START);
                    }
                    mainShowcase.restore();
                    ((MainActivity) activity).onInitialShowcaseFinished();
                    recyclerView.removeOnItemTouchListener(touchListener);
                }
            }
        };
    }
}
