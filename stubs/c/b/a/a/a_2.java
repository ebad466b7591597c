// Stand-in for the tooltip library com.github.florent37:viewtooltip, its minified tooltip
// c.b.a.a.a_2: built from an a_2.f (holding the Activity) and the anchor View. Fields: a, the
// root view to attach to (left null: the caller then uses the window's decor view), b, the
// anchor, c_4, the tooltip view. Nested: d, the display listener; e, the hide listener; f, the
// factory holding the Activity; g, the position beside the anchor. c.b.a.a.b_2 shows it.
package c.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class a_2 {

    /** Root view to attach the tooltip to; null, so the caller picks the decor view. */
    public View a;
    /** The anchor the tooltip points at. */
    public final View b;
    /** The tooltip view, made with the Activity's context. */
    public final TooltipView c_4;

    public a_2(f factory, View anchor) {
        this.b = anchor;
        Context context = factory != null && factory.a != null ? factory.a : anchor.getContext();
        this.c_4 = new TooltipView(context);
    }

    /** Display listener: called with the anchor once the tooltip is shown. */
    public interface d {
        void a(View view);
    }

    /** Hide listener: called with the anchor once the tooltip is hidden; does nothing by default. */
    public interface e {
        default void a(View view) {
        }
    }

    /** Holds the Activity the tooltip is made for. */
    public static class f {
        public final Activity a;

        public f(Activity activity) {
            this.a = activity;
        }
    }

    /** Where the tooltip goes, beside its anchor. */
    public enum g {
        LEFT, RIGHT, TOP, BOTTOM
    }
}
