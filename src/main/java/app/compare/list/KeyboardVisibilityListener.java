/*
 * Infers whether the soft keyboard is open by comparing the visible window frame with the root
 * view height on each layout pass, records the result on the activity and hides the add button
 * while the keyboard is open.
 */
package app.compare.list;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import br.com.lorlaria.compare.MainActivity;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public KeyboardVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.rootLayout.getRootView().getHeight();

        int keypadHeight = screenHeight - r.bottom;

        // Open means more than 15% of the height is covered, e.g. height 2000 and frame bottom
        // 1200 give 800, above 300.
        if (keypadHeight > screenHeight * 0.15) {
            if (activity.keyboardOpen)
                return;

            activity.keyboardOpen = true;
            activity.addButton.hide();
        } else {
            // keyboard is closed
            if (!activity.keyboardOpen)
                return;

            activity.keyboardOpen = false;
            activity.addButton.show();
        }
    }
}
