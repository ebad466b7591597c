package app.tour.showcase;

/**
 * Settings shared by the steps of a sequence.
 */
public class ShowcaseConfig {

    /**
     * How long a step waits before it shows, in ms.
     */
    public long delay;
}
