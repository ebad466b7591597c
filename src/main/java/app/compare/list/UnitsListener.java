package app.compare.list;

/**
 * Told when the comparison unit chosen in the spinner changes.
 */
public interface UnitsListener {
    void refreshUnits();
}
