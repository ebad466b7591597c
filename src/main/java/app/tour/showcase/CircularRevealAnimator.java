/*
 * Animates a showcase in and out with a circular reveal on its root view: show grows a circle from
 * the given center out to the view's larger side, and hide shrinks it back to zero. Both read the
 * ShowcaseView off the listener by casting it to ShowcaseView's animation-target types. Showing
 * makes the view visible and reports it shown when the animation starts; hiding makes it invisible
 * and calls onHidden when it ends.
 */
package app.tour.showcase;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Provide circular reveal animation with {@link android.view.ViewAnimationUtils}
 */
public class CircularRevealAnimator implements RevealAnimator {

    public CircularRevealAnimator() {
    }

    /**
     * createCircularReveal needs API 21; the annotation only silences lint, so callers must not
     * reach this method on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void hide(View rootView, Point center, long duration, final HideListener listener) {

        // The radius is the larger side: a 1080 by 1920 view gives 1920, shrunk to 0 around the
        // center.
        int finalRadius;
        if (rootView.getWidth() > rootView.getHeight()) {
            finalRadius = rootView.getWidth();
        } else {
            finalRadius = rootView.getHeight();
        }

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(rootView, center.x, center.y, finalRadius, 0);
        revealAnimator.setDuration(duration)
                .addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ((ShowcaseView.HideAnimationTarget) listener).showcaseView.setVisibility(View.INVISIBLE);
                        ((ShowcaseView.HideAnimationTarget) listener).showcaseView.onHidden();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                
        revealAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void show(View rootView, Point center, long duration, final ShowListener listener) {

        int finalRadius;
        if (rootView.getWidth() > rootView.getHeight()) {
            finalRadius = rootView.getWidth();
        } else {
            finalRadius = rootView.getHeight();
        }

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(rootView, center.x, center.y, 0, finalRadius);
        revealAnimator.setDuration(duration)
                .addListener(new Animator.AnimatorListener() {
                    // Visibility and the shown callback happen at the start, so listeners hear
                    // onShown while the circle is still growing.
                    @Override
                    public void onAnimationStart(Animator animator) {
                        ((ShowcaseView.ShowAnimationTarget) listener).showcaseView.setVisibility(View.VISIBLE);
                        ShowcaseView.notifyShown(((ShowcaseView.ShowAnimationTarget) listener).showcaseView);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

        revealAnimator.start();
    }
}
