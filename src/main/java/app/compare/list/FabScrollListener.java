package app.compare.list;

import androidx.recyclerview.widget.RecyclerView;

import br.com.lorlaria.compare.MainActivity;

public class FabScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public FabScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // On upward scroll, calls f() when the button is hidden and the keyboard is closed. On
        // downward scroll, calls b() only when the list holds more than two items.
        if (dy < 0 && !activity.fab.isShown() && !activity.keyboardOpen)
            activity.fab.f();
        else if (dy > 0 && activity.fab.isShown() && activity.adapter.getItemCount() > 2)
            activity.fab.b();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
