package app.tour.showcase;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Manage a sequence of {@link ShowcaseView}s which will show one after another.
 * <p>
 * You can use the same {@link ShowcaseConfig} for all {@link ShowcaseView}s.
 */
public class ShowcaseSequence implements DetachedListener {

    public Queue<ShowcaseView> pending;
    public boolean trackProgress = false;
    /**
     * Steps dismissed or skipped so far, mirrored into the counter. A stored -1 marks the whole
     * sequence finished.
     */
    public int shownCount = 0;

    public ShowcaseCounter counter;

    public ShowcaseConfig config;
    public CompletionListener endListener = null;

    public Activity activity;

    /**
     * While true, showNext does nothing; showing resumes only after the flag is cleared and
     * showNext is called again.
     */
    public boolean paused;

    /**
     * Default constructor
     *
     * @param activity use this activity as a context
     */
    public ShowcaseSequence(Activity activity, String key) {
        this.activity = activity;
        this.pending = new LinkedList<>();
        this.trackProgress = true;

        this.counter = new ShowcaseCounter(this.activity, key);
    }

    /**
     * Add ShowcaseView to the queue
     */
    public ShowcaseSequence enqueue(ShowcaseView showcaseView) {
        // Config is applied at enqueue time, so setConfig must come before enqueue to affect a
        // view.
        if (config != null) {
            showcaseView.setConfig(config);
        }
        this.pending.add(showcaseView);

        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public boolean isFinished() {
        return counter.getProgress() == -1;
    }

    /**
     * Skips the {@link ShowcaseView}s already shown and shows the next one
     */
    public void restore() {

        if (trackProgress) {
            if (isFinished()) {
                return;
            }

            // Drops already-shown views from the front, so the queue must be rebuilt in the same
            // order on every run. For example, progress 2 skips the first two.
            shownCount = counter.getProgress();

            if (shownCount > 0) {
                for (int i = 0; i < shownCount; i++) {
                    pending.poll();
                }
            }
        }

        //Showing first ShowcaseView
        if (pending.size() > 0) {
            showNext();
        }
    }

    /**
     * Show next {@link ShowcaseView} in the queue if it exist. Otherwise if this {@link ShowcaseSequence}
     * is finished call {@link CompletionListener#onSequenceFinished()}
     */
    public final void showNext() {
        if (paused) {
            return;
        }

        if (pending.size() > 0 && !activity.isFinishing()) {
            ShowcaseView next = pending.remove();
            next.setDetachedListener(this);
            next.show(activity);
        } else {
            if (trackProgress) {
                counter.setProgress(-1);
            }

            if (endListener != null) {
                endListener.onSequenceFinished();
            }
        }
    }

    /**
     * A dismissal counts one step and shows the next. A skip also counts one, then clears the
     * queue so showNext ends the sequence at once. With neither flag set, nothing further happens.
     */
    public void onDetached(ShowcaseView showcaseView, boolean userDismissed, boolean skipped) {
        showcaseView.setDetachedListener(null);

        if (userDismissed) {
            if (counter != null) {
                shownCount++;
                counter.setProgress(shownCount);
            }
            showNext();
        }

        if (skipped) {
            if (counter != null) {
                shownCount++;
                counter.setProgress(shownCount);
            }
            pending.clear();
            showNext();
        }
    }

    /**
     * Notify about last {@link ShowcaseView} dismissed
     */
    public interface CompletionListener {
        void onSequenceFinished();
    }
}
