package app.tour.showcase;

/**
 * Listener that receive callbacks of {@link ShowcaseView}'s events.
 */
public interface ShowcaseListener {

    /**
     * Called when the ShowcaseView is shown; tutorial steps fill in sample values here.
     */
    void onShown(ShowcaseView showcaseView);

    /**
     * Called when {@link ShowcaseView} is dismissed
     */
    void onDismiss(ShowcaseView showcaseView);
}
