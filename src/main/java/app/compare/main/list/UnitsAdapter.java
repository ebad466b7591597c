package app.compare.main.list;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of the unit spinner: shows each unit's text ("Kilogram (kg)") and keeps its
 * abbreviation ("kg") at the same position.
 */
public class UnitsAdapter extends ArrayAdapter<String> {

    public final String[] units;

    public UnitsAdapter(Context context, int resource, String[] texts, String[] units) {
        super(context, resource, texts);
        this.units = units;
    }
}
