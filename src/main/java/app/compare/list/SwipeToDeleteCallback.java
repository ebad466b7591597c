/*
 * Defines the swipe gesture for list cards: either direction, no dragging, and a swipe completes
 * only past 70% of the width. While a card moves, it paints a red strip over the uncovered area
 * with a delete icon centred vertically and kept at the edge the card leaves. Concrete subclasses
 * supply onSwiped, which decides what a completed swipe does.
 */
package app.compare.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lorlaria.compare.R;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    public Context context;
    public ColorDrawable background;
    /**
     * The fill colour of the strip shown behind a card while it is swiped.
     */
    public final int deleteColor = Color.parseColor("#b80f0a");
    public int iconWidth;
    public int iconHeight;
    public Paint clearPaint;
    public Drawable deleteIcon;


    public SwipeToDeleteCallback(Context context) {
        this.context = context;
        this.background = new ColorDrawable();
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon = AppCompatResources.getDrawable(context, R.drawable.ic_delete_white_36dp);
        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                     RecyclerView.ViewHolder target) {
        // Returning false means a card is never moved to another position.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // swipe left or right, no dragging
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A card must travel 70% of its width before the swipe counts; released earlier, it
        // returns to place.
        return 0.7f;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                  boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();

        // A zero offset with no finger down means the card is back at rest, so only the card is
        // drawn and no strip or icon.
        boolean isCancelled = dX == 0 && !isCurrentlyActive;

        if (isCancelled) {
            canvas.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(),
                    itemView.getBottom(), clearPaint);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        boolean isSwipingToRight = dX > 0;

        background.setColor(deleteColor);

        // The icon is centred vertically, and the same gap is used as the side margin, e.g. item
        // height 200 and icon 96 give a gap of 52.
        int iconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
        int iconMargin = (itemHeight - iconHeight) / 2;
        int iconBottom = iconTop + iconHeight;

        int iconLeft;
        int iconRight;

        if (isSwipingToRight) {

            // Swiping right, the strip runs from the card's left edge to the offset and the icon
            // sits at the left.
            background.setBounds(itemView.getLeft(), itemView.getTop(),
                    itemView.getLeft() + ((int) dX),
                    itemView.getBottom());

            iconLeft = itemView.getLeft() + iconMargin;
            iconRight = itemView.getLeft() + iconMargin + iconWidth;

        } else {

            // Swiping left, dX is negative, so the strip starts dX pixels in from the right edge
            // and the icon sits at the right.
            background.setBounds(itemView.getRight() + ((int) dX),
                    itemView.getTop(), itemView.getRight(), itemView.getBottom());

            iconLeft = itemView.getRight() - iconMargin - iconWidth;
            iconRight = itemView.getRight() - iconMargin;

        }
        deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

        background.draw(canvas);
        deleteIcon.draw(canvas);
        // The card is drawn again after the strip and icon, so it stays on top of them.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
