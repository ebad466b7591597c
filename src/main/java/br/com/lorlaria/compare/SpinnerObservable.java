package br.com.lorlaria.compare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import app.compare.list.MeasureUnits;
import app.compare.list.SelectionObservable;
import app.compare.list.UnitsListener;
import app.compare.main.list.UnitsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The unit spinner: every registered UnitsListener is refreshed when the user picks a unit.
 */
public class SpinnerObservable extends AppCompatSpinner implements SelectionObservable, AdapterView.OnItemSelectedListener {

    public final List<UnitsListener> listeners = new ArrayList<>();

    public SpinnerObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(this);
    }

    @Override
    public void addListener(UnitsListener listener) {
        listeners.add(listener);
    }

    /**
     * Abbreviation of the picked unit; the first unit while no adapter is set yet.
     */
    public String getSelection() {
        UnitsAdapter adapter = (UnitsAdapter) getAdapter();
        if (adapter == null) return MeasureUnits.instance.kilogram;
        return adapter.units[getSelectedItemPosition()];
    }

    /**
     * The units that convert with the selection.
     */
    public String[] getCurrentUnits() {
        return MeasureUnits.instance.unitGroups.get(getSelection());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        for (UnitsListener listener : listeners) {
            listener.refreshUnits();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
