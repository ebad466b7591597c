package app.compare.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tour.showcase.ShowcaseListener;
import app.tour.showcase.ShowcaseView;

public class TutorialStepListener implements ShowcaseListener {

    public final ShowcaseController presenter;
    public final RecyclerView recyclerView;
    public final View view;

    public TutorialStepListener(ShowcaseController presenter, RecyclerView recyclerView, View view) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public void onShown(ShowcaseView showcaseView) {
        // Fills the second row (layout position 1) with sample values; skipped when the list has
        // fewer than two items or that row is not laid out, as on a short screen.
        if (presenter.adapter.getItemCount() >= 2) {
            ItemAdapter.ItemViewHolder itemHolder = (ItemAdapter.ItemViewHolder) recyclerView.findViewHolderForLayoutPosition(1);
            if (itemHolder != null) {
                itemHolder.measureInput.setText("400");
                itemHolder.quantityInput.setText("4");
                itemHolder.priceInput.setText("549");
                itemHolder.multipleRadio.setChecked(true);
            }
        }
        // While paused, the initial sequence shows no further step until the flag is cleared.
        presenter.initialShowcase.paused = true;
    }

    @Override
    public void onDismiss(ShowcaseView showcaseView) {
        view.performClick();
        // After dismissal, waits 2 seconds on a separate thread, then, on the main thread,
        // releases touches on the list and shows the delete tip.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.removeOnItemTouchListener(presenter.touchListener);
                        presenter.showDeleteTip(recyclerView);
                    }
                });
            }
        });
        thread.start();

    }
}
