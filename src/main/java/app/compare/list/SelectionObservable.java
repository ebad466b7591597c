/*
 * Lets UnitsListener objects register for changes.
 */
package app.compare.list;

public interface SelectionObservable {
    void addListener(UnitsListener listener);
}
