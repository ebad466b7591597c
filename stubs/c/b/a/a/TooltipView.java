// Stand-in for the tooltip library com.github.florent37:viewtooltip, its tooltip view (the
// unnamed type of c.b.a.a.a_2.c_4 in the minified app code): a TextView drawn on a light rounded
// bubble (radius: its corner) with dark text unless a text colour is set. It keeps the settings
// that c.b.a.a.b_2 uses to show and hide it: auto-hide and duration, click-to-hide, position,
// display and hide listeners.
package c.b.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

public class TooltipView extends TextView {

    public static final int BUBBLE_COLOR = Color.WHITE;
    public static final int BORDER_COLOR = Color.LTGRAY;
    public static final int TEXT_COLOR = Color.rgb(33, 33, 33);

    public boolean autoHide = false;
    public long duration = 3000L;
    /** Corner radius of the bubble, in pixels. */
    public int corner = 16;
    public boolean clickToHide = false;
    public a_2.g position = a_2.g.BOTTOM;
    public a_2.e listenerHide;
    public a_2.d listenerDisplay;

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();

    public TooltipView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int horizontal = Math.round(12 * density);
        int vertical = Math.round(8 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setTextColor(TEXT_COLOR);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(BUBBLE_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(BORDER_COLOR);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    public void setClickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
    }

    public void setPosition(a_2.g position) {
        this.position = position;
    }

    /** Text size in the given unit (a TypedValue.COMPLEX_UNIT_* constant). */
    public void a(int unit, float size) {
        setTextSize(unit, size);
    }

    public void setListenerHide(a_2.e listenerHide) {
        this.listenerHide = listenerHide;
    }

    public void setListenerDisplay(a_2.d listenerDisplay) {
        this.listenerDisplay = listenerDisplay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = borderPaint.getStrokeWidth() / 2f;
        bubble.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(bubble, corner, corner, bubblePaint);
        canvas.drawRoundRect(bubble, corner, corner, borderPaint);
        super.onDraw(canvas);
    }
}
