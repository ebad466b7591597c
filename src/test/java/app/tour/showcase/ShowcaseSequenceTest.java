/*
 * Runs a three-step sequence with id "test" in a Robolectric activity and checks pausing, skipping
 * and restoring saved progress. The step on screen is found as the ShowcaseView child of the decor
 * view.
 */
package app.tour.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The rules of a sequence: pause, skip and the restore of saved progress.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseSequenceTest {

    Activity activity;
    ShowcaseSequence sequence;
    /**
     * Built without a target, so each step reveals from the view's middle.
     */
    ShowcaseView[] steps = new ShowcaseView[3];
    /**
     * An array so that the lambda can set it.
     */
    boolean[] finished = new boolean[1];

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        sequence = new ShowcaseSequence(activity, "test");
        for (int i = 0; i < steps.length; i++) {
            steps[i] = new ShowcaseView.Builder(activity).build();
            sequence.enqueue(steps[i]);
        }
        sequence.endListener = () -> finished[0] = true;
    }

    ShowcaseView shown() {
        // One second of looper time runs the posted show and its animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowcaseView) return (ShowcaseView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aPausedSequenceWaitsUntilItIsResumed() {
        sequence.restore();
        // Paused after restore: step 0 still shows, and dismissing it saves progress 1 without
        // showing step 1 or ending the sequence.
        sequence.paused = true;
        shown().dismiss();
        assertNull(shown());
        assertFalse(finished[0]);
        assertEquals(1, new ShowcaseCounter(activity, "test").getProgress());

        sequence.paused = false;
        // Once resumed, showNext goes on with step 1.
        sequence.showNext();
        assertSame(steps[1], shown());
    }

    @Test
    public void skipEndsTheSequenceAndMarksItFinished() {
        sequence.restore();
        // Skipping step 0 shows nothing more and ends the sequence.
        shown().skip();
        assertNull(shown());
        assertTrue(finished[0]);
        assertTrue(sequence.isFinished());
    }

    @Test
    public void restoreResumesAfterTheSavedStepsAndNotOnceFinished() {
        // Two steps are saved as done, so restore begins at the third.
        new ShowcaseCounter(activity, "test").setProgress(2);
        sequence.restore();
        assertSame(steps[2], shown());
        shown().dismiss();
        assertNull(shown());
        assertTrue(sequence.isFinished());

        // With the id now saved as finished, a new sequence with that id shows nothing even though
        // a step is queued.
        ShowcaseSequence again = new ShowcaseSequence(activity, "test");
        again.enqueue(new ShowcaseView.Builder(activity).build());
        again.restore();
        assertNull(shown());
    }
}
