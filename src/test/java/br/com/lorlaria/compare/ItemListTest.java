/*
 * Drives MainActivity under Robolectric with the tour marked finished and two cards on the list at
 * start. The tests check typing, unit choice, multiple packs, descriptions, adding, swiping with
 * undo, highlighting, card recycling, restart and the hiding of the add button. Helpers type digit
 * by digit, press a card's unit menu, read a view's background colour and idle the main looper so
 * that animations and posted work finish.
 */
package br.com.lorlaria.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.compare.list.CartItem;
import app.compare.list.ItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * What the item list does, for a returning user (the tour already finished).
 */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    /**
     * The highlight colour of the cheapest cards; unhighlighted cards are white.
     */
    static final int GREEN = Color.parseColor("#75E900");

    MainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.finishTour();
        // Every test here begins with the two start-up cards.
        activity = AppTestSupport.start();
    }

    ItemAdapter.ItemViewHolder card(int position) {
        // Null for a position that is not laid out.
        return (ItemAdapter.ItemViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Types digit by digit, as the keyboard does.
     */
    static void type(EditText field, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each append fires the field's text watchers once, as a key press would.
            field.append(String.valueOf(digit));
        }
        // Idling runs whatever the watchers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colour(View view) {
        // Assumes a plain ColorDrawable background; any other drawable fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    void pickCardUnit(ItemAdapter.ItemViewHolder card, int index) {
        // The end icon of the measure field's layout opens the unit popup; its listener is then
        // called with the item at index, as a tap would.
        card.measureLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
    }

    void animate() {
        // One second of looper time lets the animations of the add button and the list finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickingAUnitGivesEveryCardItAndRecomputesTheResult() {
        ItemAdapter.ItemViewHolder card = card(0);
        // 50000 becomes 500.00 and 200 becomes $2.00; unit index 1 is g, so with the spinner on
        // kg, 2.00 / 500 g shows $4.00 per kg.
        type(card.measureInput, "50000");
        type(card.priceInput, "200");
        pickCardUnit(card, 1);
        assertEquals("$4.00", card.resultView.getText().toString());

        // Spinner index 2 is L; every item takes that unit, and the result becomes 2.00 / 500 L =
        // $0.004 per L.
        activity.unitSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 2; i++) {
            assertEquals("L", activity.adapter.items.get(i).unit);
            assertEquals("L", card(i).currentUnitLabel.getText().toString());
            assertEquals("per L", card(i).resultCaption.getText().toString());
        }
        assertEquals("$0.004", card.resultView.getText().toString());
    }

    @Test
    public void enteringAnItemFormatsCentsFirstAndShowsThePricePerSelectedUnit() {
        ItemAdapter.ItemViewHolder card = card(0);
        // Digits fill from the cents, so typing 150 reads 1.50 and 125 reads $1.25.
        type(card.measureInput, "150");
        assertEquals("1.50", card.measureInput.getText().toString());
        type(card.priceInput, "125");
        assertEquals("$1.25", card.priceInput.getText().toString());
        // Deleting the digits leaves the symbol alone; typing goes on from there.
        card.priceInput.getText().delete(1, card.priceInput.length());
        // With only the symbol left, typing 300 gives $3.00.
        type(card.priceInput, "300");
        assertEquals("$3.00", card.priceInput.getText().toString());

        // Cleared so that the next digits start from empty.
        card.measureInput.setText("");
        type(card.measureInput, "50000");
        card.priceInput.setText("");
        type(card.priceInput, "200");
        pickCardUnit(card, 1);

        // The item holds the parsed numbers and the unit. The caption stays per kg, the spinner's
        // unit, and 2.00 / 500 g gives $4.00 per kg.
        CartItem item = activity.adapter.items.get(0);
        assertEquals(500.0, item.measure, 0);
        assertEquals(2.0, item.price, 0);
        assertEquals("g", item.unit);
        assertEquals("g", card.currentUnitLabel.getText().toString());
        assertEquals("per kg", card.resultCaption.getText().toString());
        assertEquals("$4.00", card.resultView.getText().toString());
    }

    @Test
    public void severalPacksCountTheQuantityAndTheTotal() {
        ItemAdapter.ItemViewHolder card = card(0);
        // Quantity is editable only in multiple mode.
        assertFalse(card.quantityInput.isEnabled());
        // Measure 1.00 and price $6.00; after the radio is pressed, the price counts for all
        // packs.
        type(card.measureInput, "100");
        type(card.priceInput, "600");
        card.multipleRadio.performClick();
        assertTrue(card.quantityInput.isEnabled());
        assertEquals("Total price", card.priceLayout.getHint().toString());

        // A click adds 1 and a long click adds 10: 1 goes to 2, then to 12.
        card.incrementButton.performClick();
        assertEquals("2", card.quantityInput.getText().toString());
        card.incrementButton.performLongClick();
        assertEquals("12", card.quantityInput.getText().toString());
        // A long click takes 10 and a click takes 1: 12 goes to 2, then to 1, kept in the item as
        // well as in the field.
        card.decrementButton.performLongClick();
        card.decrementButton.performClick();
        assertEquals(1, activity.adapter.items.get(0).quantity);
        assertEquals("1", card.quantityInput.getText().toString());
        card.incrementButton.performClick();
        card.incrementButton.performClick();

        // Three packs of 1.00 kg for $6.00: 6.00 / 3.00 = $2.00 per kg, with 3.00 kg stored as the
        // item's total.
        assertEquals("$2.00", card.resultView.getText().toString());
        assertEquals("Total: 3.00kg", card.totalView.getText().toString());
        assertEquals(3.0, activity.adapter.items.get(0).total, 0);
    }

    @Test
    public void theCollapseButtonShowsTheDescriptionWhichIsKept() {
        ItemAdapter.ItemViewHolder card = card(0);
        // The description field starts hidden, and each collapse click toggles it.
        assertEquals(View.GONE, card.descriptionLayout.getVisibility());
        card.collapseButton.performClick();
        assertEquals(View.VISIBLE, card.descriptionLayout.getVisibility());
        // The text reaches the item as soon as it is set.
        card.descriptionInput.setText("Brand A");
        assertEquals("Brand A", activity.adapter.items.get(0).description);
        card.collapseButton.performClick();
        assertEquals(View.GONE, card.descriptionLayout.getVisibility());
    }

    @Test
    public void theAddButtonAppendsABlankCard() {
        // The new card is blank, and the adapter holds the very list the activity owns.
        activity.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals(0.0, activity.adapter.items.get(2).getPrice(), 0);
        assertSame(activity.cartItems, activity.adapter.items);
    }

    @Test
    public void swipingDeletesAndUndoPutsTheItemBack() {
        // Hidden first, so the check after the swipe shows that the swipe brings it back.
        activity.addButton.hide();
        animate();
        CartItem first = activity.adapter.items.get(0);
        // The touch helper is the list's first decoration; its callback is read from the private
        // mCallback field.
        ItemTouchHelper helper = (ItemTouchHelper) activity.recyclerView.getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");

        // A left swipe on the first card removes its item at once.
        callback.onSwiped(card(0), ItemTouchHelper.LEFT);
        animate();
        assertEquals(1, activity.adapter.getItemCount());
        assertFalse(activity.adapter.items.contains(first));
        assertEquals(View.VISIBLE, activity.addButton.getVisibility());

        // The snackbar's action is the undo: the same item object returns to position 0.
        activity.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.adapter.getItemCount());
        assertSame(first, activity.adapter.items.get(0));
    }

    @Test
    public void highlightPaintsTheCheapestPricedCardAndAnEditClearsIt() {
        // Card 0 has a measure but no price; card 1 is 1.00 for $3.00.
        type(card(0).measureInput, "100");
        type(card(1).measureInput, "100");
        type(card(1).priceInput, "300");

        activity.highlightButton.performClick();
        // The repaint comes later, so the test idles until card 1 turns green, while the unpriced
        // card 0 stays white.
        AppTestSupport.waitUntil(() -> colour(card(1).itemView) == GREEN);
        assertEquals(Color.WHITE, colour(card(0).itemView));

        // An edit drops the highlight list at once, and the card is repainted white.
        type(card(0).priceInput, "500");
        assertNull(activity.adapter.highlightedItems);
        AppTestSupport.waitUntil(() -> colour(card(1).itemView) == Color.WHITE);

        // An edit before the repaint is due: the repaint finds no highlight list.
        activity.highlightButton.performClick();
        // Waits for the list, then edits before the repaint; after a second of idling, card 1 is
        // still white.
        AppTestSupport.waitUntil(() -> activity.adapter.highlightedItems != null);
        type(card(0).priceInput, "1");
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(Color.WHITE, colour(card(1).itemView));
    }

    @Test
    public void cardsWithTheSameLowestPriceAreAllHighlighted() {
        // Both cards at 1.00 for $3.00 tie, so the highlight list holds both, in list order.
        for (int i = 0; i < 2; i++) {
            type(card(i).measureInput, "100");
            type(card(i).priceInput, "300");
        }
        activity.highlightButton.performClick();
        AppTestSupport.waitUntil(() -> activity.adapter.highlightedItems != null);
        assertEquals(activity.adapter.items, activity.adapter.highlightedItems);
    }

    @Test
    public void aRecycledCardShowsItsOwnItem() {
        // Twelve items in all; item p gets measure p + 1 in multiple mode with 2 packs, so its
        // total is 2p + 2, and only item 0 has a description.
        for (int i = 0; i < 10; i++) activity.addButton.performClick();
        for (int i = 0; i < 12; i++) {
            CartItem item = activity.adapter.items.get(i);
            item.multiple = true;
            item.measure = i + 1;
            item.quantity = 2;
        }
        activity.adapter.items.get(0).description = "Brand A";
        activity.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        // Scrolling down rebinds the first card's holder, in multiple mode and with a
        // description, to a later item that has none.
        for (int i = 0; i < 30; i++) activity.recyclerView.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // Each card on screen must show its own item: position 5 reads "Total: 12.00kg" with an
        // empty description.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            ItemAdapter.ItemViewHolder card = (ItemAdapter.ItemViewHolder)
                    activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i));
            int position = card.getAdapterPosition();
            assertEquals("", card.descriptionInput.getText().toString());
            assertEquals("Total: " + (2 * position + 2) + ".00kg", card.totalView.getText().toString());
        }
    }

    @Test
    public void theListComesBackAfterARestart() {
        // A controller of its own, so that recreate can be called; the activity from setUp is not
        // used.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppTestSupport.waitForStart(activity);
        type(card(0).measureInput, "50000");
        type(card(0).priceInput, "200");
        card(0).descriptionInput.setText("Brand A");

        // Destroys and rebuilds the activity; the two items come back with their numbers and
        // description, shown formatted again.
        controller.recreate();
        activity = controller.get();
        AppTestSupport.waitForStart(activity);

        CartItem item = activity.adapter.items.get(0);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(500.0, item.measure, 0);
        assertEquals(2.0, item.price, 0);
        assertEquals("Brand A", item.description);
        assertEquals("$2.00", card(0).priceInput.getText().toString());
        assertEquals("500.00", card(0).measureInput.getText().toString());
    }

    @Test
    public void theAddButtonHidesOnScrollDownOrKeyboardAndShowsAgain() {
        // Three more cards give the list room to scroll.
        for (int i = 0; i < 3; i++) activity.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Scrolling down hides the add button, and scrolling up shows it again.
        activity.recyclerView.scrollBy(0, 100);
        animate();
        assertEquals(View.GONE, activity.addButton.getVisibility());
        activity.recyclerView.scrollBy(0, -100);
        animate();
        assertEquals(View.VISIBLE, activity.addButton.getVisibility());

        // An open keyboard is simulated by halving the display height and firing a global layout;
        // restoring the height counts as the keyboard closing.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = activity.rootLayout.getRootView().getHeight();
        display.setHeight(height / 2);
        activity.rootLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        animate();
        assertTrue(activity.keyboardOpen);
        assertEquals(View.GONE, activity.addButton.getVisibility());
        display.setHeight(height);
        activity.rootLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        animate();
        assertFalse(activity.keyboardOpen);
        assertEquals(View.VISIBLE, activity.addButton.getVisibility());
    }
}
