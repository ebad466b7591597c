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
        // On upward scroll, shows the button when it is hidden and the keyboard is closed. On
        // downward scroll, hides it only when the list holds more than two items.
        if (dy < 0 && !activity.addButton.isShown() && !activity.keyboardOpen)
            activity.addButton.show();
        else if (dy > 0 && activity.addButton.isShown() && activity.adapter.getItemCount() > 2)
            activity.addButton.hide();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
