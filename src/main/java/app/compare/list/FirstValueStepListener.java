/*
 * Tour step listener that, as its showcase appears, writes 700 into the held row's measure input
 * as sample data; dismissal leaves the row unchanged.
 */
package app.compare.list;

import app.tour.showcase.ShowcaseListener;
import app.tour.showcase.ShowcaseView;

public class FirstValueStepListener implements ShowcaseListener {

    public final ItemAdapter.ItemViewHolder holder;

    public FirstValueStepListener(ShowcaseController presenter, ItemAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShown(ShowcaseView showcaseView) {
        holder.measureInput.setText("700");
    }

    @Override
    public void onDismiss(ShowcaseView showcaseView) {
    }
}
