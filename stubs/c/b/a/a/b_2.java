// Stand-in for the tooltip library com.github.florent37:viewtooltip, its minified c.b.a.a.b_2:
// the Runnable that shows an a_2's tooltip view in a parent ViewGroup, beside the anchor at the
// tooltip's position, calls the display listener, and hides it (removes it, then calls the hide
// listener) after its duration when auto-hide is on and on a click when click-to-hide is on.
package c.b.a.a;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class b_2 implements Runnable {

    public final a_2 tooltip;
    public final ViewGroup parent;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public b_2(a_2 tooltip, ViewGroup parent) {
        this.tooltip = tooltip;
        this.parent = parent;
    }

    @Override
    public void run() {
        final TooltipView view = tooltip.c_4;
        final View anchor = tooltip.b;
        if (view.getParent() != null) {
            return;
        }

        // Size of the area the parent lays its children out in.
        int areaWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int areaHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        view.measure(
                areaWidth > 0
                        ? View.MeasureSpec.makeMeasureSpec(areaWidth, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // Anchor bounds relative to the parent's padded area.
        int[] anchorOnScreen = new int[2];
        int[] parentOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        parent.getLocationOnScreen(parentOnScreen);
        int left = anchorOnScreen[0] - parentOnScreen[0] - parent.getPaddingLeft();
        int top = anchorOnScreen[1] - parentOnScreen[1] - parent.getPaddingTop();
        int gap = Math.round(4 * view.getResources().getDisplayMetrics().density);

        int x;
        int y;
        switch (view.position) {
            case TOP:
                x = left + (anchor.getWidth() - width) / 2;
                y = top - height - gap;
                break;
            case LEFT:
                x = left - width - gap;
                y = top + (anchor.getHeight() - height) / 2;
                break;
            case RIGHT:
                x = left + anchor.getWidth() + gap;
                y = top + (anchor.getHeight() - height) / 2;
                break;
            case BOTTOM:
            default:
                x = left + (anchor.getWidth() - width) / 2;
                y = top + anchor.getHeight() + gap;
                break;
        }
        // Keep it inside the parent.
        if (areaWidth > 0) {
            x = Math.min(x, areaWidth - width);
        }
        if (areaHeight > 0) {
            y = Math.min(y, areaHeight - height);
        }
        x = Math.max(0, x);
        y = Math.max(0, y);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        params.leftMargin = x;
        params.topMargin = y;
        parent.addView(view, params);

        if (view.clickToHide) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
        if (view.listenerDisplay != null) {
            view.listenerDisplay.a(anchor);
        }
        if (view.autoHide) {
            view.postDelayed(hideTask, view.duration);
        }
    }

    /** Removes the tooltip view and calls the hide listener; does nothing once it is gone. */
    private void hide() {
        TooltipView view = tooltip.c_4;
        if (view.getParent() != parent) {
            return;
        }
        view.removeCallbacks(hideTask);
        view.setOnClickListener(null);
        parent.removeView(view);
        if (view.listenerHide != null) {
            view.listenerHide.a(tooltip.b);
        }
    }
}
