package app.compare.main.list.showcase.target;

import android.graphics.Rect;
import android.view.View;

/**
 * A view a showcase step points at.
 */
public class ViewTarget {

    public final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    /**
     * Where the view is on screen and how big, read when asked so a moved view is found again.
     */
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
