/*
 * Tour step listener that, as its showcase appears, writes 1990 into the held row's price input as
 * sample data; dismissal leaves the row unchanged.
 */
package app.compare.list;

import app.tour.showcase.ShowcaseListener;
import app.tour.showcase.ShowcaseView;

public class ThirdValueStepListener implements ShowcaseListener {

    public final ItemAdapter.ItemViewHolder holder;

    public ThirdValueStepListener(ShowcaseController presenter, ItemAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShown(ShowcaseView showcaseView) {
        holder.priceInput.setText("1990");
    }

    @Override
    public void onDismiss(ShowcaseView showcaseView) {
    }
}
