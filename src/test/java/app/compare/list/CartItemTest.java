/*
 * Checks CartItem's price maths with the real MeasureUnits factors: conversion inside a group,
 * packs in multiple mode, the zero guard and the ranking by base-unit price.
 */
package app.compare.list;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CartItemTest {

    /**
     * quantity stays 1 and multiple stays false.
     */
    static CartItem item(double measure, String unit, double price) {
        CartItem item = new CartItem();
        item.measure = measure;
        item.unit = unit;
        item.price = price;
        return item;
    }

    @Test
    public void theUnitPriceConvertsWithinItsGroup() {
        // 500 g for 2.00 is 0.004 per g; scaled by the g and kg factors, that is 4.00 per kg.
        assertEquals(4.0, item(500, "g", 2).getUnitPriceIn("kg"), 1e-9);
        assertEquals(0.004, item(500, "g", 2).getUnitPriceIn("g"), 1e-9);
        assertEquals(0.002, item(2, "kg", 4).getUnitPriceIn("g"), 1e-9);
        assertEquals(4.0, item(250, "ml", 1).getUnitPriceIn("L"), 1e-9);
        assertEquals(2.0, item(50, "cm", 1).getUnitPriceIn("m"), 1e-9);
        assertEquals(0.5, item(6, "un", 3).getUnitPriceIn("un"), 1e-9);
    }

    @Test
    public void inMultipleModeThePriceCoversAllPacks() {
        CartItem packs = item(0.5, "kg", 10);
        packs.quantity = 4;
        // Single mode ignores quantity: 10 / 0.5 = 20.
        assertEquals(20.0, packs.getUnitPrice(), 1e-9);
        packs.multiple = true;
        // Multiple mode divides by all the packs: 10 / (0.5 × 4) = 5.
        assertEquals(5.0, packs.getUnitPrice(), 1e-9);
        assertEquals(5.0, packs.getTotal(), 1e-9);
    }

    @Test
    public void aMissingPriceOrMeasureGivesZero() {
        assertEquals(0.0, item(0, "kg", 3).getUnitPrice(), 0);
        assertEquals(0.0, item(2, "kg", 0).getUnitPrice(), 0);
        assertEquals(0.0, item(0, "g", 3).getTotal(), 0);
        // A zero price returns before the null unit is looked up.
        assertEquals(0.0, item(2, null, 0).getTotal(), 0);
    }

    @Test
    public void itemsRankByThePriceOfTheirGroupsBaseUnit() {
        CartItem grams = item(500, "g", 2);
        CartItem kilo = item(1, "kg", 3);
        CartItem millilitres = item(1000, "ml", 3.5);
        List<CartItem> items = new ArrayList<>(Arrays.asList(grams, millilitres, kilo));
        Collections.sort(items);
        // Base-unit prices: kilo is 3.00 per kg, millilitres 3.50 per L, grams 4.00 per kg.
        assertEquals(Arrays.asList(kilo, millilitres, grams), items);
        assertEquals(4.0, grams.getTotal(), 1e-9);
    }
}
