/*
 * Shows a list of CartItem cards that the user grows with the floating button, shrinks by swiping
 * (with a snackbar undo) and compares with the highlight button, which marks the items sharing the
 * first nonzero total of a sorted copy. onCreate wires the views and then spreads setup over an
 * AsyncTask and plain threads, which hand view work back to the main thread through handler or
 * runOnUiThread. AdapterLoadTask builds and attaches the adapter and then calls showTutorial,
 * which queues a guided tour whose delete tip replays a synthetic swipe through startHighlight and
 * stopHighlight. Activity-private preferences hold two click counters that onClick raises and the
 * ad callbacks set back to zero. The item list and the chosen unit survive recreation under the
 * keys "itemList" and "unit".
 */
package br.com.lorlaria.compare;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.list.CartItem;
import app.compare.list.CheckStepListener;
import app.compare.list.ConsumeTouchListener;
import app.compare.list.DescriptionStepListener;
import app.compare.list.FabScrollListener;
import app.compare.list.FirstValueStepListener;
import app.compare.list.ItemAdapter;
import app.compare.list.KeyboardVisibilityListener;
import app.compare.list.MeasureUnits;
import app.compare.list.SecondValueStepListener;
import app.compare.list.ShowcaseController;
import app.compare.list.SwipeToDeleteCallback;
import app.compare.list.TutorialStepListener;
import app.compare.list.ThirdValueStepListener;
import app.compare.main.list.UnitsAdapter;
import app.tour.showcase.ShowcaseView;
import app.tour.showcase.TipView;
import app.compare.main.list.showcase.target.ViewTarget;

import c.c.b.a.f.a.bf;
import c.c.b.a.f.a.x32;
import c.c.b.a.f.a.ye;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{

    /**
     * Created in onCreate on the main thread, so every Runnable posted to it runs there; the
     * worker threads below use it to hand view work back to that thread.
     */
    public Handler handler;


    /**
     * Set to true only by onInitialShowcaseFinished; nothing in this class sets it back to false.
     */
    public boolean initialized = false;

    public RecyclerView recyclerView;
    public FloatingActionButton addButton;
    /**
     * Filled by onCreate with two blank items or restored from saved state, handed to the adapter
     * by AdapterLoadTask, replaced by resetItems and written out by onSaveInstanceState.
     */
    public ArrayList<CartItem> cartItems;
    /**
     * Assigned on AdapterLoadTask's background thread, so it stays null until that task's
     * doInBackground has run.
     */
    public ItemAdapter adapter;
    public Button highlightButton;
    public ConstraintLayout rootLayout;
    /**
     * Loop condition of the replay thread that startHighlight starts; stopHighlight clears it, and
     * the thread leaves its loop after its current two-second sleep.
     */
    public boolean highlighting;
    public boolean keyboardOpen;
    public Snackbar snackbar;
    public NavigationView navigationView ;
    public DrawerLayout drawerLayout;
    /**
     * Activity-private preferences holding the "intersticial" and "reward" click counters that
     * onClick reads and raises.
     */
    public SharedPreferences preferences;
    /**
     * Shared MeasureUnits instance whose labels fill the unit spinner's rows.
     */
    public MeasureUnits units = MeasureUnits.instance;

    /**
     * Works out which items to highlight off the main thread, using a snapshot of the adapter's
     * list, and hands the result back to the adapter on the main thread.
     */
    public static class HighlightTask extends AsyncTask<Void, Void, List>{

        /**
         * Weak so a pending task does not keep a finished activity alive; both phases skip their
         * work when the activity is gone or finishing.
         */
        public WeakReference<MainActivity> activityRef;
        public List<CartItem> items;

        public HighlightTask(MainActivity context){
            this.activityRef = new WeakReference<>(context);
            // Copied here, on the main thread that adds and removes items.
            this.items = new ArrayList<>(context.adapter.items);
        }

        /**
         * Sorts the snapshot with CartItem's own ordering, drops each item whose total is 0, then
         * returns the first remaining item plus every item right after it with the same total.
         * Example: remaining totals 3.5, 3.5, 4.0 give a list of the first two items. Returns null
         * when the activity is gone or finishing, or when no item has a nonzero total.
         */
        @Override
        public List doInBackground(Void... params) {
            MainActivity mainActivity = this.activityRef.get();
            if(mainActivity != null && !mainActivity.isFinishing()){
                Collections.sort(items);

                // An iterator is used so zero-total items can be removed while walking the list
                // without a ConcurrentModificationException.
                Iterator<CartItem> iterator = items.iterator();
                while(iterator.hasNext()){
                    CartItem item = iterator.next();
                    if (item.getTotal() == 0) iterator.remove();
                }

                if (!items.isEmpty()) {
                    CartItem cheapestItem = items.get(0);

                    List<CartItem> highlightedItems = new ArrayList<>();
                    highlightedItems.add(cheapestItem);

                    // Stops at the first total that differs from the first item's, so only the
                    // leading run of equal totals is collected.
                    for (int i = 1; i < items.size(); i++) {
                        if (items.get(i).getTotal() != cheapestItem.getTotal()) break;
                        highlightedItems.add(items.get(i));
                    }

                    return highlightedItems;
                }
            }

            return null;
        }

        /**
         * Runs on the main thread. The adapter's highlight list is always replaced, set to null
         * when nothing qualifies; only a non-null result marks an undo as pending, scrolls to the
         * first highlighted item and highlights the visible cards.
         */
        @Override
        public void onPostExecute(List highlightedItems) {
            // Handle cases where highlightedItems is null

            MainActivity mainActivity = this.activityRef.get();
            if(mainActivity != null && !mainActivity.isFinishing()){
                mainActivity.adapter.highlightedItems = highlightedItems;


                if(highlightedItems != null && highlightedItems.get(0) != null) {
                    mainActivity.adapter.setUndoPending(true);


                    // The position is looked up in the adapter's live list, not in the sorted
                    // snapshot, because the snapshot's order differs from what the list shows;
                    // lastIndexOf matches by equals.
                    int position = mainActivity.adapter.items.lastIndexOf(highlightedItems.get(0));

                    mainActivity.recyclerView.smoothScrollToPosition(position);
                    mainActivity.adapter.highlightVisibleItems();
                }
            }
        }
    }
    /**
     * Replaces the list with two blank items and redraws every card; showTutorial calls this so
     * the tour starts from a fresh pair. After it, cartItems and adapter.items are the same new
     * list.
     */
    public void resetItems(){
        cartItems = new ArrayList<>();
        cartItems.add(new CartItem());
        cartItems.add(new CartItem());

        adapter.items = cartItems;
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up views and listeners, picks the item list, then starts the background work: adapter
     * load, keyboard listener, spinner units, ad setup and the swipe helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the views inflated below
        // use it.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        setTitle(R.string.app_name);
        setContentView(R.layout.activity_main);

        // Toolbar ou ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rootLayout = findViewById(R.id.constraintLayout);
        unitSpinner = findViewById(R.id.spinner);


        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle ties the toolbar's navigation button to the drawer; syncState brings its icon
        // in line with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawerLayout, toolbar, R.string.open, R.string.close);
        toggle.syncState();


        handler = new Handler();

        // Floating Action Button Config
        addButton = findViewById(R.id.fab);
        // Appends a blank CartItem to the adapter's own list and notifies one insertion at the new
        // last index; before AdapterLoadTask has attached an adapter, the tap does nothing.
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(recyclerView != null && recyclerView.getAdapter() != null) {
                    // Adiciona item e aviso ao adapter

                    ItemAdapter adapter = (ItemAdapter) recyclerView.getAdapter();

                    adapter.items.add(new CartItem());
                    int startPos = adapter.getItemCount()-1;
                    adapter.notifyItemRangeInserted(startPos,1);
                }
            }
        });

        // Adapter config
            if (savedInstanceState == null) {
                // A fresh start shows two blank items, the least needed for a comparison.
                cartItems = new ArrayList<>();
                cartItems.add(new CartItem());
                cartItems.add(new CartItem());
            } else {
                // The keys match those written in onSaveInstanceState; savedUnit is applied later,
                // once the spinner has its adapter.
                cartItems = savedInstanceState.getParcelableArrayList("itemList");
                savedUnit = savedInstanceState.getString("unit");
            }

        // Floating Touch Button
        highlightButton = findViewById(R.id.button_highlight);
        highlightButton.setOnClickListener(this);


        // RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        // Started only after cartItems is set, because the task hands that list to the new
        // adapter.
        new AdapterLoadTask(this).execute();

        // Keyboard appearing listener, added on the main thread once the layout is in place
        handler.post(new Runnable() {
            // Posted rather than called directly so the content view is in place before the
            // listener is attached to its tree observer.
            @Override
            public void run() {
                attachLayoutListener(MainActivity.this);
            }
        });


        // Define spinner adapter
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = MainActivity.this;
                // Each map entry becomes one spinner row: the key is kept as the unit
                // abbreviation, and the row text is the value followed by the key in parentheses.
                // Both arrays share the index i, so row i's text and abbreviation stay paired, in
                // the map's iteration order.
                Map<String, String> unitsMap = activity.units.getLabels(activity);
                String unitAbbrs[] = new String[unitsMap.size()];
                String unitTexts[] = new String[unitsMap.size()];

                int i = 0;
                for (Map.Entry<String, String> entry : unitsMap.entrySet()){
                    unitAbbrs[i] = entry.getKey();
                    unitTexts[i] = entry.getValue() + " (" + entry.getKey() + ")";
                    i++;
                }

                final UnitsAdapter spinnerAdapter = new UnitsAdapter(
                        activity,
                       android.R.layout.simple_dropdown_item_1line,
                        unitTexts,
                        unitAbbrs
                );

                // The spinner is a view: its adapter is set on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.unitSpinner.setAdapter(spinnerAdapter);
                        // Arrays.asList(...).indexOf returns -1 when the saved abbreviation is not
                        // among the current units.
                        if (savedUnit != null)
                            activity.unitSpinner.setSelection(Arrays.asList(unitAbbrs).indexOf(savedUnit));
                    }
                });
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The application context is used for the ad objects so they do not hold a
                // reference to this activity.
                Context context = MainActivity.this.getApplicationContext();

                // Inicializa o sdk de anuncios
                x32.a().a(
                        context,
                        null,
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                                // Do nothing
                            }
                        }
                );

                adView = findViewById(R.id.adView);
                final AdRequest adRequest = new AdRequest.Builder().build();

                interstitialAd = new InterstitialAd(MainActivity.this.getApplicationContext());
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                rewardedAd = x32.a().a(MainActivity.this.getApplicationContext());

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.a_5.a(new AdRequest.Builder().build().a);
                    }
                });

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void a() {
                        interstitialAd.a_5.a(new AdRequest.Builder().build().a);

                        // Sets the click counter that onClick raises back to 0 whenever this
                        // callback runs.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("intersticial", 0); // value to store
                        editor.apply();
                    }
                });

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((bf) rewardedAd).a(new RewardedVideoAdListener() {
                            @Override public void u() {};
                            @Override public void v() {};
                            @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {};
                            @Override public void j() {};
                            @Override public void k() {};
                            @Override public void B() {};
                            @Override public void a(ye reward) {
                                // Sets the reward click counter that onClick raises back to 0
                                // whenever this callback runs.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("reward", 0); // value to store
                                editor.apply();
                            }
                            @Override public void E() {
                                ((bf) rewardedAd).a("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
                            };
                        });

                        ((bf) rewardedAd).a("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());

                    }
                });


                // The banner request built above is loaded through handler on the main thread,
                // since adView is a view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adView.loadAd(adRequest);
                    }
                });
            }
        }).start();

        // Swipe Gesture definition
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The helper is built on this worker thread and only attached on the main thread,
                // where the RecyclerView may be touched.
                final ItemTouchHelper customTouchHelper = createTouchHelper();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        customTouchHelper.attachToRecyclerView(recyclerView);
                    }
                });
            }
        }).start();


        // Shared preferences
        preferences = this.getPreferences(Context.MODE_PRIVATE);

    }

    /**
     * Takes the first child of the content frame, the root of the inflated layout, keeps it in
     * contentView and registers a KeyboardVisibilityListener on its tree observer; the isAlive
     * check avoids adding to an observer that can no longer be used.
     */
    public static void attachLayoutListener(MainActivity activity) {
        activity.contentView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        if (activity.contentView.getViewTreeObserver().isAlive()) {
            activity.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(activity));
        }
    }

    /**
     * Builds the swipe handler: a swiped card leaves the list at once, and a long snackbar offers
     * to put the same item back at the same position.
     */
    public final ItemTouchHelper createTouchHelper() {
        SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(MainActivity.this) {

            // Removes the swiped item and offers to undo the removal
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The item is captured before removal so the undo action can reinsert the very
                // same object at its old index.
                final int position = viewHolder.getAdapterPosition();
                final CartItem item = MainActivity.this.adapter.items.get(position);

                adapter.items.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);

                snackbar = Snackbar
                        .make(rootLayout, getString(R.string.itemRemovido) , Snackbar.LENGTH_LONG); // <- definir o texto do Snackbar
                        snackbar.setAction(getString(R.string.desfazer), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action is cleared first so a second tap on the snackbar cannot
                        // insert the item twice.
                        snackbar.setAction("", null);

                        adapter.items.add(position, item);

                        item.marker = null;
                        adapter.notifyItemRangeInserted(position, 1);

                        MainActivity.this.recyclerView.scrollToPosition(position);

                        // After the reinsert an undo is marked as pending and the adapter's
                        // highlights are reset.
                        adapter.setUndoPending(true);
                        adapter.resetHighlights();
                    }
                });

                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
                snackbar.show();

                // Whenever two or fewer items remain after a removal, the add button is shown.
                if(MainActivity.this.adapter.getItemCount() <= 2){
                    addButton.show();
                }
            }
        };
        return new ItemTouchHelper(swipeHandler);
    }

    /**
     * Click handler for the highlight button: starts a HighlightTask, raises both click counters
     * in preferences and, at their thresholds, acts on one of the ad objects. Example: a stored
     * "intersticial" of 19 becomes 20 and meets the first check; the reward branch is only tried
     * when the first check fails, so at most one branch runs per click. Any exception in the block
     * is caught and ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            new HighlightTask(this).execute();


            // Recupera o valor do contador do sharedpreferences
            int clicksSinceLastAd = preferences.getInt("intersticial", 0);

            // Recupera o valor do reward do sharedpreferences
            int clicksSinceLastReward = preferences.getInt("reward", 0);

            // Incrementa o valor do contador e salva de volta no SharedPreferences
            SharedPreferences.Editor editor = preferences.edit();
            // Pre-increment, so both the stored values and the values compared below are the new
            // counts.
            editor.putInt("intersticial", ++clicksSinceLastAd); // value to store
            editor.putInt("reward", ++clicksSinceLastReward); // value to store
            editor.apply();

            if (clicksSinceLastAd >= 20 && interstitialAd.a_5.b()){
                interstitialAd.a_5.c();

            } else if (clicksSinceLastReward >= 50  && ((bf) rewardedAd).a()){
                ((bf) rewardedAd).b();
            }
        } catch (Exception e) {

        }
    }

    /**
     * On its first call it scrolls to the first visible card and builds the tap events from that
     * card's view; later calls reuse those events and their screen coordinates. It then starts a
     * thread that, every two seconds while highlighting is true, posts one replay: after 100 ms
     * per event (500 ms for five), DOWN and the MOVEs are dispatched together and UP follows 100
     * ms later.
     */
    public void startHighlight() {
        if (touchEvents == null) {
            int initialPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            recyclerView.smoothScrollToPosition(initialPosition);

            // findViewHolderForLayoutPosition returns null when that position has no laid-out
            // holder, and its itemView is read directly below.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(initialPosition);
            touchEvents = createTapEvents(viewHolder.itemView);
        }

        highlighting = true;
        long delay = 100L * touchEvents.length;


        new Thread(new Runnable() {

            @Override
            public void run() {
                while (highlighting){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    // Dispatches every event but the last, that is DOWN and the
                                    // three MOVEs; the closing UP is sent separately after a
                                    // further 100 ms.
                                    for (int i = 0; i < touchEvents.length-1; i++) {
                                        dispatchTouchEvent(touchEvents[i]);
                                    }
                                }
                            });

                            // Release
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchTouchEvent(touchEvents[(touchEvents.length-1)]);
                                }
                            }, 100L);

                        }
                    }, delay);

                    try {
                        // The two-second sleep sets the interval between replays and how long it
                        // takes the loop to notice that highlighting was cleared.
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

    /**
     * Only clears the flag; a replay already posted to handler still runs.
     */
    public void stopHighlight(){
        highlighting = false;
    }

    /**
     * The tutorial whose delete tip runs; finishDeleteTip resumes its initial sequence.
     */
    public ShowcaseController showcaseController;

    /**
     * Called right before the delete tip shows: replays the swipe gesture on the first visible
     * card while the tip explains it.
     */
    public void prepareDeleteTip() {
        startHighlight();
    }

    /**
     * Called off the main thread when the delete tip's time is up: ends the swipe replay and lets
     * the initial sequence, paused at its highlight step, go on to its end.
     */
    public void finishDeleteTip() {
        // Posted to handler so stopping the replay, unpausing the initial sequence and showing its
        // next step all happen on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopHighlight();
                showcaseController.initialShowcase.paused = false;
                showcaseController.initialShowcase.showNext();
            }
        });
    }

    /**
     * The initial tour is over: the app counts as initialized.
     */
    public void onInitialShowcaseFinished() {
        initialized = true;
    }

    /**
     * Unit selector whose getSelection gives the abbreviation saved by onSaveInstanceState; it is
     * also passed to the ItemAdapter.
     */
    public SpinnerObservable unitSpinner;

    /**
     * The unit that onSaveInstanceState kept, selected again once the spinner has its units.
     */
    public String savedUnit;


    /**
     * Static accessor that AdapterLoadTask uses to hand the spinner to the new ItemAdapter.
     */
    public static SpinnerObservable getUnitSpinner(MainActivity activity){
        return activity.unitSpinner;
    }

    /**
     * Built once by startHighlight from the first visible card: index 0 is DOWN, 1 to 3 are MOVE
     * and 4 is UP.
     */
    public MotionEvent[] touchEvents;

    /**
     * Builds a synthetic horizontal swipe in screen coordinates, every event at the view's
     * vertical centre and moving right from its horizontal centre. For a 300 px wide view maxWidth
     * is 100 and xVariation starts at 33; it doubles after each MOVE, so each MOVE lies further
     * right than the one before.
     */
    public MotionEvent[] createTapEvents(View itemView) {
        // Definir lista de eventos de toques
        // [ACTION_DOWN, ACTION_MOVE contínuos e ACTION_UP ao final]
        MotionEvent[] taps = new MotionEvent[5];


        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // get touch event center
        float x1 = x + (float) itemView.getWidth() / 2;
        float y1 = y + (float) itemView.getHeight() / 2;


        int maxWidth =itemView.getWidth()/3;
        int xVariation = maxWidth/3;

        // Criar lista de eventos com ACTION_DOWN, tres ACTION_MOVE e ACTION_UP ao final
        taps[0] =
                MotionEvent.obtain(
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        x1,
                        y1,
                        0
                );

        for (int i = 0; i < 3; i++){
            taps[i+1] =
                    MotionEvent.obtain(
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            MotionEvent.ACTION_MOVE,
                            (x1+xVariation),
                            y1,
                            0
                    );

            xVariation+= xVariation;
        }

        // The UP x coordinate is maxWidth to the right of x1. For a 300 px view it is x1 + 100.
        taps[taps.length-1] =
                MotionEvent.obtain(
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        MotionEvent.ACTION_UP,
                        x1 + maxWidth,
                        y1,
                        0
                );
        return taps;
    }

    /**
     * Ends the swipe replay loop when the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        stopHighlight();
    }

    /**
     * Writes the item list and the selected unit abbreviation under the keys onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("itemList", cartItems);
        outState.putString("unit", unitSpinner.getSelection()); // Save units selected
    }


    /**
     * Creates a ShowcaseController and keeps it in showcaseController for finishDeleteTip. It
     * returns early only when the initial sequence is finished and a main sequence exists and is
     * finished too. Otherwise, once the list has laid out, it queues the initial tour if that tour
     * is unfinished and then always asks the controller for the main tutorial.
     */
    public final void showTutorial() {

        ShowcaseController showcaseController = new ShowcaseController(this, this.adapter);
        this.showcaseController = showcaseController;

        // Não mostrar tutorial se ele ja tiver sido completado anteriormente
        if(showcaseController.initialShowcase.isFinished()
           && (showcaseController.mainShowcase != null && showcaseController.mainShowcase.isFinished()) ) return;


        // Posted to the list so the holder of its first card can be found after layout.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if(!showcaseController.initialShowcase.isFinished()) {
                    // Welcome step
                    ShowcaseView.Builder welcomeStep = new ShowcaseView.Builder(showcaseController.activity);
                    welcomeStep.applyDefaultStyle();
                    // The welcome step waits 1000 ms before appearing and is anchored to the
                    // banner ad view.
                    ShowcaseView.setDelay(welcomeStep.showcaseView, 1000L);
                    welcomeStep.setTarget(adView);
                    String welcomeText = showcaseController.activity.getString(R.string.welcome) + ".\n\n" + showcaseController.activity.getString(R.string.aboutTutorial);
                    ShowcaseView.setContentText(welcomeStep.showcaseView, welcomeText);
                    ShowcaseView.setDismissOnTouch(welcomeStep.showcaseView, true);
                    welcomeStep.setDismissText(R.string.letsGo);
                    welcomeStep.setSkipText(R.string.skip);
                    welcomeStep.textPosition = ShowcaseView.TEXT_ABOVE;
                    showcaseController.initialShowcase.enqueue(welcomeStep.build());

                    // Unit spinner step
                    ShowcaseView.Builder spinnerStep = new ShowcaseView.Builder(showcaseController.activity);
                    spinnerStep.setSkipText(R.string.skip);
                    spinnerStep.showcaseView.setTarget(new ViewTarget(MainActivity.this.unitSpinner));
                    ShowcaseView.setDismissOnTouch(spinnerStep.showcaseView, true);
                    spinnerStep.applyDefaultStyle();
                    spinnerStep.setDismissText(R.string.got_it);
                    spinnerStep.setContentText(R.string.tip_spinner);
                    showcaseController.initialShowcase.enqueue(spinnerStep.build());

                    // All steps that point at parts of a card need the holder at layout position
                    // 0; when it is null they are left out, and the tour goes from the spinner
                    // step straight to the add button step.
                    ItemAdapter.ItemViewHolder viewHolder = (ItemAdapter.ItemViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(0);

                    if(viewHolder != null){
                        // Measure step
                        TipView measureTip = new TipView(showcaseController.activity);
                        measureTip.bubble.setCorner(30);
                        measureTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                        measureTip.bubble.setTextColor(Color.parseColor("#007686"));
                        measureTip.bubble.setText(R.string.tip_medida);
                        ShowcaseView.Builder measureStep = new ShowcaseView.Builder(showcaseController.activity);
                        measureStep.showcaseView.setTarget(new ViewTarget(viewHolder.measureLayout));
                        ShowcaseView.setToolTip(measureStep.showcaseView, measureTip);
                        measureStep.withRectangleShape();
                        measureStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(measureStep.showcaseView, true);
                        ShowcaseView measureView = measureStep.build();
                        measureView.addShowcaseListener(new FirstValueStepListener(showcaseController, viewHolder));
                        showcaseController.initialShowcase.enqueue(measureView);

                        // Scale step
                        TipView scaleTip = new TipView(showcaseController.activity);
                        scaleTip.bubble.setCorner(30);
                        scaleTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                        scaleTip.bubble.setTextColor(Color.parseColor("#007686"));
                        scaleTip.bubble.setText(R.string.tip_escala);
                        ShowcaseView.Builder scaleStep = new ShowcaseView.Builder(showcaseController.activity);
                        scaleStep.showcaseView.setTarget(new ViewTarget(viewHolder.measureLayout));
                        ShowcaseView.setToolTip(scaleStep.showcaseView, scaleTip);
                        scaleStep.withRectangleShape();
                        scaleStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(scaleStep.showcaseView, true);
                        showcaseController.initialShowcase.enqueue(scaleStep.build());

                        // Price step
                        TipView priceTip = new TipView(showcaseController.activity);
                        priceTip.bubble.setCorner(30);
                        priceTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                        priceTip.bubble.setTextColor(Color.parseColor("#007686"));
                        priceTip.bubble.setText(R.string.tip_preco);
                        ShowcaseView.Builder priceStep = new ShowcaseView.Builder(showcaseController.activity);
                        priceStep.showcaseView.setTarget(new ViewTarget(viewHolder.priceLayout));
                        ShowcaseView.setToolTip(priceStep.showcaseView, priceTip);
                        priceStep.withRectangleShape();
                        priceStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(priceStep.showcaseView, true);
                        ShowcaseView priceView = priceStep.build();
                        priceView.addShowcaseListener(new SecondValueStepListener(showcaseController, viewHolder));
                        showcaseController.initialShowcase.enqueue(priceView);

                        // Description step
                        ShowcaseView.Builder descriptionStep = new ShowcaseView.Builder(showcaseController.activity);
                        descriptionStep.applyDefaultStyle();
                        descriptionStep.withRectangleShape();
                        descriptionStep.setContentText(R.string.tip_descricao);
                        descriptionStep.setDismissText(R.string.got_it);
                        descriptionStep.setSkipText(R.string.skip);
                        ShowcaseView.setDismissOnTouch(descriptionStep.showcaseView, true);
                        descriptionStep.showcaseView.setTarget(new ViewTarget(viewHolder.descriptionLayout));
                        ShowcaseView descriptionView = descriptionStep.build();
                        descriptionView.addShowcaseListener(new DescriptionStepListener(showcaseController, viewHolder));

                        TipView collapseTip = new TipView(showcaseController.activity);
                        collapseTip.bubble.setCorner(30);
                        collapseTip.bubble.setTextColor(Color.parseColor("#007686"));
                        collapseTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                        collapseTip.bubble.setText(R.string.tip_descricao2);
                        ShowcaseView.Builder collapseStep = new ShowcaseView.Builder(showcaseController.activity);
                        collapseStep.applyDefaultStyle();
                        collapseStep.withRectangleShape();
                        collapseStep.setDismissText(R.string.got_it);
                        collapseStep.setSkipText(R.string.skip);
                        ShowcaseView.setDismissOnTouch(collapseStep.showcaseView, true);
                        collapseStep.showcaseView.setTarget(new ViewTarget(viewHolder.collapseButton));
                        ShowcaseView.setToolTip(collapseStep.showcaseView, collapseTip);
                        ShowcaseView collapseView = collapseStep.build();
                        // The collapse step is queued before the description step
                        showcaseController.initialShowcase.enqueue(collapseView);
                        showcaseController.initialShowcase.enqueue(descriptionView);

                        // Result step
                        String resultText = viewHolder.resultCaption.getText().toString();
                        ShowcaseView.Builder resultStep = new ShowcaseView.Builder(showcaseController.activity);
                        resultStep.showcaseView.setTarget(new ViewTarget(viewHolder.resultView));
                        resultStep.setDismissText(R.string.got_it);
                        String resultTip = String.format(showcaseController.activity.getString(R.string.tip_Resultado), resultText);
                        ShowcaseView.setTitleText(resultStep.showcaseView, resultTip);
                        resultStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(resultStep.showcaseView, true);
                        resultStep.textPosition = ShowcaseView.TEXT_BELOW;
                        showcaseController.initialShowcase.enqueue(resultStep.build());

                        // Radio group step
                        ShowcaseView.Builder radioStep = new ShowcaseView.Builder(showcaseController.activity);
                        radioStep.setSkipText(R.string.skip);
                        radioStep.showcaseView.setTarget(new ViewTarget(viewHolder.radioGroup));
                        radioStep.setDismissText(R.string.got_it);
                        radioStep.setContentText(R.string.tip_radioGroup);
                        radioStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(radioStep.showcaseView, true);
                        radioStep.withRectangleShape();
                        ShowcaseView radioView = radioStep.build();
                        radioView.addShowcaseListener(new CheckStepListener(showcaseController, viewHolder));
                        showcaseController.initialShowcase.enqueue(radioView);

                        // Quantity step
                        ShowcaseView.Builder quantityStep = new ShowcaseView.Builder(showcaseController.activity);
                        quantityStep.setSkipText(R.string.skip);
                        quantityStep.showcaseView.setTarget(new ViewTarget(viewHolder.quantityLayout));
                        quantityStep.setDismissText(R.string.got_it);
                        quantityStep.setContentText(R.string.tip_qnt);
                        quantityStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(quantityStep.showcaseView, true);
                        quantityStep.withRectangleShape();
                        showcaseController.initialShowcase.enqueue(quantityStep.build());

                        // Multiple price step
                        ShowcaseView.Builder multiplePriceStep = new ShowcaseView.Builder(showcaseController.activity);
                        multiplePriceStep.showcaseView.setTarget(new ViewTarget(viewHolder.priceLayout));
                        multiplePriceStep.setContentText(R.string.tip_preco_multiplo);
                        multiplePriceStep.setDismissText(R.string.got_it);
                        multiplePriceStep.setSkipText(R.string.skip);
                        multiplePriceStep.withRectangleShape();
                        ShowcaseView.setDismissOnTouch(multiplePriceStep.showcaseView, true);
                        multiplePriceStep.applyDefaultStyle();
                        ShowcaseView multiplePriceView = multiplePriceStep.build();
                        multiplePriceView.addShowcaseListener(new ThirdValueStepListener(showcaseController, viewHolder));
                        showcaseController.initialShowcase.enqueue(multiplePriceView);

                        // Total step
                        TipView totalTip = new TipView(showcaseController.activity);
                        totalTip.bubble.setCorner(30);
                        totalTip.bubble.setTextColor(Color.parseColor("#007686"));
                        totalTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                        totalTip.bubble.setText(R.string.tip_total);
                        ShowcaseView.Builder totalStep = new ShowcaseView.Builder(showcaseController.activity);
                        totalStep.showcaseView.setTarget(new ViewTarget(viewHolder.totalView));
                        ShowcaseView.setToolTip(totalStep.showcaseView, totalTip);
                        totalStep.withRectangleShape();
                        totalStep.applyDefaultStyle();
                        ShowcaseView.setDismissOnTouch(totalStep.showcaseView, true);
                        showcaseController.initialShowcase.enqueue(totalStep.build());
                    }

                    // Add button step
                    TipView addTip = new TipView(showcaseController.activity);
                    addTip.bubble.setCorner(30);
                    addTip.bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
                    addTip.bubble.setTextColor(Color.parseColor("#007686"));
                    addTip.bubble.setText(R.string.toolTip_addItem);
                    ShowcaseView.Builder addStep = new ShowcaseView.Builder(showcaseController.activity);
                    addStep.showcaseView.setTarget(new ViewTarget(MainActivity.this.addButton));
                    ShowcaseView.setToolTip(addStep.showcaseView, addTip);
                    ShowcaseView.setShapePadding(addStep.showcaseView, 30);
                    ShowcaseView.setTooltipMargin(addStep.showcaseView, 50);
                    addStep.applyDefaultStyle();
                    ShowcaseView.setDismissOnTouch(addStep.showcaseView, true);
                    showcaseController.initialShowcase.enqueue(addStep.build());

                    // Highlight button step
                    ShowcaseView.Builder highlightStep = new ShowcaseView.Builder(showcaseController.activity);
                    highlightStep.showcaseView.setTarget(new ViewTarget(highlightButton));
                    highlightStep.setContentText(R.string.tip_destacar);
                    highlightStep.setDismissText(R.string.got_it);
                    highlightStep.applyDefaultStyle();
                    ShowcaseView.setDismissOnTouch(highlightStep.showcaseView, true);
                    ShowcaseView highlightView = highlightStep.build();
                    // The last step queued here gets a TutorialStepListener holding the list and
                    // the highlight button.
                    highlightView.addShowcaseListener(new TutorialStepListener(showcaseController, recyclerView, highlightButton));
                    showcaseController.initialShowcase.enqueue(highlightView);

                    // Start the sequence on a fresh list and block touches on it meanwhile
                    resetItems();
                    // resetItems runs before restore, so the tutorial works on two blank items and
                    // replaces the current list. A ConsumeTouchListener is then attached to block
                    // direct touches on the list while the sequence runs.
                    showcaseController.initialShowcase.restore();
                    showcaseController.touchListener = new ConsumeTouchListener(showcaseController);
                    recyclerView.addOnItemTouchListener(showcaseController.touchListener);
                }

                // Runs whether or not the initial steps were queued; the drawer, its menu view and
                // the list are passed for that tutorial.
                showcaseController.showMainTutorial(MainActivity.this.drawerLayout, MainActivity.this.navigationView, MainActivity.this.recyclerView);
            }
        });
    }



    /**
     * Builds the ItemAdapter in a background task, attaches it on the main thread and then starts
     * the tutorial.
     */
    public static class AdapterLoadTask extends AsyncTask<Void, Void, ItemAdapter>{

        public WeakReference<MainActivity> activityRef;

        public AdapterLoadTask(MainActivity context){
            this.activityRef = new WeakReference<>(context);
        }

        /**
         * Fixed size, the layout manager and the FabScrollListener are posted to the main thread,
         * while the adapter itself is built on this thread from cartItems and stored in
         * mainActivity.adapter before being returned; null comes back when the activity is gone or
         * finishing.
         */
        @Override
        public ItemAdapter doInBackground(Void... params) {
            ItemAdapter adapter = null;
            MainActivity mainActivity = this.activityRef.get();
            if(mainActivity != null && !mainActivity.isFinishing()){
                // The list is a view: it is set up on the main thread, ahead of onPostExecute.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.recyclerView.setHasFixedSize(true);
                        mainActivity.recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));
                        mainActivity.recyclerView.addOnScrollListener(new FabScrollListener(mainActivity));
                    }
                });

                mainActivity.adapter = new ItemAdapter(mainActivity.cartItems, mainActivity.getApplicationContext(), MainActivity.getUnitSpinner(mainActivity));
                adapter = mainActivity.adapter;
            }

            return adapter;
        }

        /**
         * The adapter is attached before showTutorial runs, because the tour looks up the holder
         * at position 0 and resets the adapter's items.
         */
        @Override
        public void onPostExecute(ItemAdapter adapter) {
            // Handle cases where adapter is null

            if(adapter != null) {
                activityRef.get().recyclerView.setAdapter(adapter);
                activityRef.get().showTutorial();
            }
        }
    }

    /**
     * Root of the inflated layout, set by attachLayoutListener and watched by the keyboard
     * listener.
     */
    public View contentView;

    public AdView adView;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedAd;

    /**
     * Returns false, which tells NavigationView not to show the tapped item as selected; the
     * drawer is closed for every item, known or not.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        Intent intent;
        switch(id){
            // Sends the share text through the system chooser, so the user picks the receiving app
            // each time.
            case R.id.nav_share:
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.contarAumAmigo) + " https://play.google.com/store/apps/details?id=com.example.pricecompare");
            intent.setType("text/plain");
            intent = Intent.createChooser(intent,  this.getString(R.string.shareWith));
            startActivity(intent);
            break;

            // Opens the app's store page with ACTION_VIEW.
            case R.id.nav_avaliar:
                String url = "https://play.google.com/store/apps/details?id=com.example.pricecompare";
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                startActivity(intent);
                break;

            case R.id.nav_tutorial:
                // The showcase stored under this id is reset before showTutorial runs its finished
                // checks again.
                String uniqueID = "Initial_show_case";
                ShowcaseView.resetShowcase(this, uniqueID);
                this.showTutorial();
                break;

        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }
}
