/*
 * Checks the first screen after AppTestSupport.finishTour() and start(): the toolbar title, two
 * card views in the list, a blank price and measure on the two items, and the spinner's seven
 * units in order.
 */
package br.com.lorlaria.compare;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startsWithTitleTwoBlankCardsAndTheSevenUnits() {
        AppTestSupport.finishTour();
        MainActivity activity = AppTestSupport.start();

        assertEquals("Price Comparer", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, activity.recyclerView.getChildCount());
        // A delta of 0 makes these exact comparisons with 0.0.
        assertEquals(0.0, activity.adapter.items.get(0).getPrice(), 0);
        assertEquals(0.0, activity.adapter.items.get(1).getMeasure(), 0);
        String[] units = {"Kilogram (kg)", "Gram (g)", "Liter (L)", "Milliliter (ml)", "Meter (m)", "Centimeter (cm)", "Unit (un)"};
        assertEquals(units.length, activity.unitSpinner.getCount());
        // Each position is compared, so the order of the units matters as well as their count.
        for (int i = 0; i < units.length; i++) {
            assertEquals(units[i], activity.unitSpinner.getItemAtPosition(i));
        }
    }
}
