package app.tour.showcase;

/**
 * Listener that receives a call when {@link ShowcaseView} was detached
 */
public interface DetachedListener {
    void onDetached(ShowcaseView showcaseView, boolean userDismissed, boolean skipped);
}
