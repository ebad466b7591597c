package app.tour.showcase;

import android.content.Context;

import c.b.a.a.TooltipView;

/**
 * The tooltip bubble of a showcase step, drawn by the tooltip library's view; the step places it
 * beside its target.
 */
public class TipView {

    public final TooltipView bubble;

    public TipView(Context context) {
        this.bubble = new TooltipView(context);
    }
}
