package app.compare.list;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

// Intercepts touches on the RecyclerView
public class ConsumeTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    public ConsumeTouchListener(ShowcaseController presenter) {
    }

    /**
     * Returning true intercepts every touch, so list rows ignore input while this listener stays
     * registered.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        //This class consume all touch events
        return true;
    }
}
