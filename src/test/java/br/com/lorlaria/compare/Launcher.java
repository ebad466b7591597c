/*
 * Starts the main activity through AppTestSupport.start() and prints, one line each, the toolbar
 * title, every unit the spinner offers, each card the list has laid out, and the two buttons. The
 * only assertion is that an activity came back.
 */
package br.com.lorlaria.compare;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.compare.list.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what its first screen shows. Run it with
 * mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        MainActivity activity = AppTestSupport.start();
        assertNotNull(activity);
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.print("Units:");
        for (int i = 0; i < activity.unitSpinner.getCount(); i++) {
            System.out.print(" [" + activity.unitSpinner.getItemAtPosition(i) + "]");
        }
        System.out.println();
        RecyclerView list = activity.recyclerView;
        // getChildCount() counts laid-out child views, not adapter items, so cards outside the
        // screen are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is cast to ItemAdapter.ItemViewHolder, so a holder of another type would
            // throw ClassCastException here.
            ItemAdapter.ItemViewHolder card = (ItemAdapter.ItemViewHolder) list.getChildViewHolder(list.getChildAt(i));
            System.out.println("Card " + (i + 1) + ": measure [" + text(card.measureInput) + " " + card.currentUnitLabel.getText()
                    + "] " + card.priceLayout.getHint() + " [" + text(card.priceInput) + "] quantity [" + text(card.quantityInput)
                    + "] " + card.resultCaption.getText() + ": " + card.resultView.getText());
        }
        System.out.println("Buttons: [" + activity.highlightButton.getText() + "] [" + activity.addButton.getContentDescription() + "]");
    }

    /**
     * getText() gives a CharSequence, and toString() turns it into a String for the printed lines.
     */
    public static String text(TextView view) {
        return view.getText().toString();
    }
}
