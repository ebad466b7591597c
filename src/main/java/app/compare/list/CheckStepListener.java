/*
 * Tour step listener that acts only when its showcase is dismissed, filling the held row as a
 * multi-pack example by checking the multiple option and setting the quantity to 8.
 */
package app.compare.list;

import app.tour.showcase.ShowcaseListener;
import app.tour.showcase.ShowcaseView;

public class CheckStepListener implements ShowcaseListener {

    public final ItemAdapter.ItemViewHolder holder;

    public CheckStepListener(ShowcaseController presenter, ItemAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShown(ShowcaseView showcaseView) {
    }

    @Override
    public void onDismiss(ShowcaseView showcaseView) {
        holder.multipleRadio.setChecked(true);
        holder.quantityInput.setText("8");
    }
}
