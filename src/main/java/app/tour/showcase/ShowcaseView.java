/*
 * Draws one tour step as an overlay over the whole activity window. It paints a mask colour on an
 * offscreen layer, cuts the padded target out of it as a circle or a rectangle, and places a text
 * box and an optional tooltip bubble beside the target in onLayout. Builder and the static setters
 * configure one instance. show then adds it to the decor view after the delay and starts the
 * reveal from the target's centre. dismiss and skip each set a flag at most once and start the
 * hide animation, and onHidden removes the view and reports both flags to the detached listener.
 * onTouchEvent decides, for each press, whether the step is dismissed and whether the touch falls
 * through to the target.
 */
package app.tour.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compare.main.list.showcase.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a tour: dims the screen, leaves its target uncovered (a circle, or a rectangle) and
 * shows a title, a content text, a dismiss and a skip word and a tooltip bubble beside the target.
 */
public class ShowcaseView extends FrameLayout implements View.OnClickListener {

    /**
     * Values of textPosition: the text goes above or below the target. Any other value puts it on
     * the side of the screen with more room.
     */
    public static final int TEXT_ABOVE = 2;
    public static final int TEXT_BELOW = 3;

    /**
     * Null means no hole is cut, the reveal starts from the view's middle, and onLayout leaves the
     * text where the frame put it.
     */
    public ViewTarget target;
    /**
     * Optional; when null, the text is placed from the target area alone.
     */
    public TipView tip;
    public final LinearLayout textBox;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView dismissButton;
    public final TextView skipButton;
    /**
     * Notifications iterate a copy, so a listener may add or remove listeners during its callback
     * without a ConcurrentModificationException.
     */
    public final List<ShowcaseListener> listeners = new ArrayList<>();
    /**
     * A single slot; each setDetachedListener call replaces the previous listener.
     */
    public DetachedListener detachedListener;
    public final RevealAnimator animator = new CircularRevealAnimator();
    /**
     * Given CLEAR mode in the constructor, so shapes drawn with it make the mask layer
     * transparent.
     */
    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public long delay;
    public long animationDuration = 300L;
    /**
     * ARGB; the default alpha CC is 204 of 255, a black about 80% opaque.
     */
    public int maskColor = Color.parseColor("#CC000000");
    /**
     * Pixels added on every side of the target's bounds before the shape is derived.
     */
    public int shapePadding = 10;
    /**
     * Pixel gap between the target area and the bubble.
     */
    public int tooltipMargin = 10;
    /**
     * Defaults to 0, which matches neither TEXT_ABOVE nor TEXT_BELOW, so by default the side with
     * more room decides.
     */
    public int textPosition;
    public boolean rectangle;
    public boolean dismissOnTouch;
    public boolean dismissOnTargetTouch;
    public boolean touchableAreaDisabled;
    /**
     * dismiss and skip both return at once when either flag is set, so at most one of these two
     * becomes true.
     */
    public boolean dismissed;
    public boolean skipped;

    public ShowcaseView(Context context) {
        super(context);
        // A FrameLayout skips its own drawing by default; this clears that flag.
        setWillNotDraw(false);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 24 dp in pixels: at density 2.0 the text box gets 48 px at the sides and 24 px at top
        // and bottom.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);

        // Every text starts GONE from newText and appears only when setText gives it a non-empty
        // text.
        titleView = newText(context, 20, Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = newText(context, 17, Color.WHITE);
        dismissButton = newText(context, 18, Color.parseColor("#FFEB3B"));
        skipButton = newText(context, 16, Color.LTGRAY);
        // Both buttons share onClick, which tells them apart by identity.
        dismissButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(dismissButton);
        buttons.addView(skipButton);
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(padding, padding / 2, padding, padding / 2);
        textBox.addView(titleView);
        textBox.addView(contentView);
        textBox.addView(buttons);
        // Full width, with a height that wraps its content; its vertical position is set in
        // onLayout.
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static TextView newText(Context context, int sizeSp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(sizeSp);
        text.setTextColor(color);
        // Raw pixels, not scaled by density; the right padding of 32 spaces the dismiss word from
        // the skip word in their row.
        text.setPadding(0, 8, 32, 8);
        text.setVisibility(GONE);
        return text;
    }

    /**
     * Sets a text and shows its view only while the text is not empty.
     */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public static void setDelay(ShowcaseView view, long delay) {
        view.delay = delay;
    }

    public static void setContentText(ShowcaseView view, CharSequence text) {
        setText(view.contentView, text);
    }

    public static void setTitleText(ShowcaseView view, CharSequence text) {
        setText(view.titleView, text);
    }

    public static void setDismissOnTouch(ShowcaseView view, boolean dismissOnTouch) {
        view.dismissOnTouch = dismissOnTouch;
    }

    public static void setToolTip(ShowcaseView view, TipView tip) {
        view.tip = tip;
        // The bubble becomes a child of this view, so it draws above the mask, and onLayout
        // positions it with setX and setY.
        view.addView(tip.bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setShapePadding(ShowcaseView view, int padding) {
        view.shapePadding = padding;
    }

    public static void setTooltipMargin(ShowcaseView view, int margin) {
        view.tooltipMargin = margin;
    }

    /**
     * Forgets the saved progress of the sequence with this id, so it runs again from its start.
     */
    public static void resetShowcase(Context context, String id) {
        // Progress 0 means no step is done; ShowcaseCounter uses -1 for finished.
        new ShowcaseCounter(context, id).setProgress(0);
    }

    public void setConfig(ShowcaseConfig config) {
        // Only the delay is copied.
        this.delay = config.delay;
    }

    public void setTarget(ViewTarget target) {
        this.target = target;
    }

    public void addShowcaseListener(ShowcaseListener listener) {
        listeners.add(listener);
    }

    public void setDetachedListener(DetachedListener listener) {
        this.detachedListener = listener;
    }

    /**
     * After its delay, lays the step over the activity's whole window and reveals it from the
     * target once it is laid out.
     */
    public void show(final Activity activity) {
        // Runs on the main thread after delay ms, which is 0 unless set.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // An INVISIBLE view still takes part in layout, so sizes are known before the
                // reveal while nothing is seen yet.
                setVisibility(INVISIBLE);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(ShowcaseView.this);
                // Queued behind the layout pass of the newly added view, so center reads laid-out
                // bounds.
                post(new Runnable() {
                    @Override
                    public void run() {
                        animator.show(ShowcaseView.this, center(), animationDuration, new ShowAnimationTarget(ShowcaseView.this));
                    }
                });
            }
        }, delay);
    }

    public static void notifyShown(ShowcaseView view) {
        // Iterates a copy, so a listener may unregister itself inside onShown.
        for (ShowcaseListener listener : new ArrayList<>(view.listeners)) {
            listener.onShown(view);
        }
    }

    /**
     * The user moves on: the listeners hear of it, then the step hides.
     */
    public void dismiss() {
        // A second call, or a call after skip, returns here, so listeners hear once and the hide
        // runs once.
        if (dismissed || skipped) return;
        dismissed = true;
        for (ShowcaseListener listener : new ArrayList<>(listeners)) {
            // Listeners hear of the dismissal before the hide animation starts.
            listener.onDismiss(this);
        }
        animator.hide(this, center(), animationDuration, new HideAnimationTarget(this));
    }

    /**
     * The user leaves the tour: the step hides and its sequence ends.
     */
    public void skip() {
        if (dismissed || skipped) return;
        // Unlike dismiss, this tells no ShowcaseListener; the skip reaches the detached listener
        // only through the skipped flag in onHidden.
        skipped = true;
        animator.hide(this, center(), animationDuration, new HideAnimationTarget(this));
    }

    public void onHidden() {
        // Removes itself only while still attached, then reports whether the step ended by dismiss
        // or by skip.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (detachedListener != null) detachedListener.onDetached(this, dismissed, skipped);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons register this listener, so any view other than the dismiss button
        // is the skip button.
        if (view == dismissButton) dismiss();
        else skip();
    }

    /**
     * A touch dismisses the step where dismiss-on-touch is set, or on the target where
     * dismiss-on-target-touch is set. Touches on the target reach it unless its area is disabled;
     * all others stay here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press decides; every later event of a gesture is consumed here. Returning false
        // for a press makes the decor view offer it to the views beneath, which then get the rest
        // of the gesture.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
        // Event coordinates are relative to this view, the same frame that targetArea returns.
        boolean onTarget = target != null && targetArea().contains((int) event.getX(), (int) event.getY());
        // Reads as dismissOnTouch || (onTarget && dismissOnTargetTouch), since && binds tighter.
        if (dismissOnTouch || onTarget && dismissOnTargetTouch) dismiss();
        // False, which lets the press through, only for a press on the target while its area is
        // not disabled; a dismissing touch on the target can therefore also reach the target.
        return !onTarget || touchableAreaDisabled;
    }

    /**
     * The target's bounds in this view, widened by the shape padding; for a circle, the square
     * around it.
     */
    public Rect targetArea() {
        // Example: a 60x40 target at screen (100, 200), with this view at the screen origin and
        // padding 10, gives (90, 190, 170, 250). As a circle the radius is max(80, 60) / 2 = 40
        // around (130, 220), so the area becomes (90, 180, 170, 260).
        Rect area = target.getBounds();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Converts screen coordinates to this view's own, so the area matches touch and draw
        // coordinates.
        area.offset(-location[0], -location[1]);
        // Negative insets grow the rectangle outward.
        area.inset(-shapePadding, -shapePadding);
        if (!rectangle) {
            // The radius follows the longer side, so the square, and the circle drawn from its
            // width, spans that side.
            int radius = Math.max(area.width(), area.height()) / 2;
            area.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        }
        return area;
    }

    public Point center() {
        // Without a target, the reveal and the hide centre on the middle of the view.
        if (target == null) return new Point(getWidth() / 2, getHeight() / 2);
        Rect area = targetArea();
        return new Point(area.centerX(), area.centerY());
    }

    /**
     * The bubble goes on the side of the target with more room, the text where textPosition says,
     * past the bubble when both are on one side.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a target nothing is placed, and the text box stays where FrameLayout put it.
        if (target == null) return;
        Rect area = targetArea();
        int height = getHeight();
        // True when the target's centre lies in the lower half: with a height of 1000 and a centre
        // of 600 there is more room above.
        boolean roomAbove = area.centerY() > height / 2;
        // above and below track the free edge on each side, pushed outward past the bubble when it
        // sits on that side.
        int above = area.top;
        int below = area.bottom;
        if (tip != null) {
            View bubble = tip.bubble;
            // Centred on the target and clamped to the view: a width of 1080, a bubble of 300 and
            // a centre of 1000 give 850, which is clamped to 780.
            int x = Math.max(0, Math.min(area.centerX() - bubble.getWidth() / 2, getWidth() - bubble.getWidth()));
            bubble.setX(x);
            if (roomAbove) {
                // The bubble's bottom sits tooltipMargin above the target area, and the text then
                // goes above the bubble.
                above = area.top - tooltipMargin - bubble.getHeight();
                bubble.setY(above);
            } else {
                bubble.setY(below + tooltipMargin);
                below += tooltipMargin + bubble.getHeight();
            }
        }
        // Reads as TEXT_ABOVE || (not TEXT_BELOW && roomAbove).
        boolean textAbove = textPosition == TEXT_ABOVE || textPosition != TEXT_BELOW && roomAbove;
        // Above, the text's bottom meets the top of the bubble or the target; below, its top meets
        // the lower edge.
        int textY = textAbove ? above - textBox.getHeight() : below;
        // Clamped to stay on screen: a height of 1000, a box of 300 and a textY of 900 give 700. A
        // box taller than the view is pinned at 0.
        textBox.setY(Math.max(0, Math.min(textY, height - textBox.getHeight())));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer lets CLEAR erase only the mask, not the window drawn below it;
        // restoring composites the masked layer with its hole.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(maskColor);
        if (target != null) {
            Rect area = targetArea();
            if (rectangle) canvas.drawRect(area, erasePaint);
            else canvas.drawCircle(area.centerX(), area.centerY(), area.width() / 2f, erasePaint);
        }
        canvas.restoreToCount(layer);
        // Children are drawn after the layer is restored, so the text and the bubble stay on top
        // and are not erased.
        super.dispatchDraw(canvas);
    }

    public static class ShowAnimationTarget implements RevealAnimator.ShowListener {
        public final ShowcaseView showcaseView;

        public ShowAnimationTarget(ShowcaseView showcaseView) {
            this.showcaseView = showcaseView;
        }
    }

    public static class HideAnimationTarget implements RevealAnimator.HideListener {
        public final ShowcaseView showcaseView;

        public HideAnimationTarget(ShowcaseView showcaseView) {
            this.showcaseView = showcaseView;
        }
    }

    /**
     * Builds one step; textPosition is handed to the view by build.
     */
    public static class Builder {
        /**
         * The view is created at once and each setter changes it directly, so build returns that
         * same instance every time.
         */
        public final Activity activity;
        public final ShowcaseView showcaseView;
        /**
         * Copied into the view by build; stays 0 unless set on the builder.
         */
        public int textPosition;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new ShowcaseView(activity);
        }

        /**
         * The app's look: a dark teal shade over the screen.
         */
        public Builder applyDefaultStyle() {
            // Changes only the mask colour; alpha E6 is 230 of 255, about 90% opaque.
            showcaseView.maskColor = Color.parseColor("#E6003B42");
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.rectangle = true;
            return this;
        }

        public Builder setContentText(int resId) {
            // Each text setter resolves the resource through the activity and shows the view only
            // for a non-empty text.
            setText(showcaseView.contentView, activity.getString(resId));
            return this;
        }

        public Builder setDismissText(int resId) {
            setText(showcaseView.dismissButton, activity.getString(resId));
            return this;
        }

        public Builder setSkipText(int resId) {
            setText(showcaseView.skipButton, activity.getString(resId));
            return this;
        }

        public Builder setTarget(View view) {
            // Wraps the view; its bounds are read afresh at each layout, draw and touch.
            showcaseView.setTarget(new ViewTarget(view));
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            showcaseView.dismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        public Builder setTooltip(TipView tip) {
            setToolTip(showcaseView, tip);
            return this;
        }

        public Builder setTouchableAreaDisabled() {
            // The target's area then keeps its touches, so the target itself cannot be pressed
            // through the hole.
            showcaseView.touchableAreaDisabled = true;
            return this;
        }

        public ShowcaseView build() {
            showcaseView.textPosition = textPosition;
            return showcaseView;
        }
    }
}
