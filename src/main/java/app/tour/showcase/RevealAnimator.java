/*
 * Contract for showing and hiding a root view around a point over a duration; both listener
 * interfaces are empty marker types.
 */
package app.tour.showcase;

import android.graphics.Point;
import android.view.View;

/**
 * Animator interface
 */
public interface RevealAnimator {

    void hide(View rootView, Point point, long duration, HideListener hideAnimationTarget);

    void show(View rootView, Point point, long duration, ShowListener showAnimationTarget);

    interface HideListener {

    }

    interface ShowListener {

    }
}
