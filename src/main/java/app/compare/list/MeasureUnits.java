/*
 * Defines the unit codes used for measures, grouped by dimension, with a scale factor per unit and
 * localized labels. A shared static instance exists; the constructor fills both maps keyed by
 * code, and getLabels builds a new map from string resources on each call.
 */
package app.compare.list;

import android.content.Context;

import br.com.lorlaria.compare.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureUnits {

    public String kilogram = "kg";
    public String gram = "g";
    public String liter = "L";
    public String milliliter = "ml";
    public String meter = "m";
    public String centimeter = "cm";
    public String unit = "un";
    /**
     * Field initializers run top to bottom, so the code strings must stay declared above these
     * arrays or the arrays would hold nulls.
     */
    public String[] massUnits = {kilogram, gram};
    public String[] volumeUnits = {liter, milliliter};
    public String[] lengthUnits = {meter, centimeter};
    public String[] countUnits = {unit};

    public static MeasureUnits instance = new MeasureUnits();

    /**
     * Each unit maps to its whole dimension, so kg and g share the same mass array; insertion
     * order is kg, g, L, ml, m, cm, un.
     */
    public final Map<String, String[]> unitGroups;
    /**
     * Units of this kind in one of the group's first unit: g is 1000 since 1 kg = 1000 g, cm is
     * 100, and each first unit is 1.
     */
    public final Map<String, Integer> unitFactors;

    public MeasureUnits() {
        unitFactors = new HashMap<>();

        unitFactors.put(kilogram, 1);
        unitFactors.put(gram, 1000);
        unitFactors.put(liter, 1);
        unitFactors.put(milliliter, 1000);
        unitFactors.put(meter, 1);
        unitFactors.put(centimeter, 100);
        unitFactors.put(unit, 1);

        unitGroups = new LinkedHashMap<>();
        unitGroups.put(kilogram, massUnits);
        unitGroups.put(gram, massUnits);
        unitGroups.put(liter, volumeUnits);
        unitGroups.put(milliliter, volumeUnits);
        unitGroups.put(meter, lengthUnits);
        unitGroups.put(centimeter, lengthUnits);
        unitGroups.put(unit, countUnits);
    }

    //Get appropriate language label for each unit
    public Map<String, String> getLabels(Context context) {
        Map<String, String> unitLabels = new LinkedHashMap<>();
        unitLabels.put(kilogram, context.getString(R.string.kilo));
        unitLabels.put(gram, context.getString(R.string.grama));
        unitLabels.put(liter, context.getString(R.string.litro));
        unitLabels.put(milliliter, context.getString(R.string.mililitro));
        unitLabels.put(meter, context.getString(R.string.metro));
        unitLabels.put(centimeter, context.getString(R.string.centimetro));
        unitLabels.put(unit, context.getString(R.string.unidade));
        return unitLabels;
    }
}
