/*
 * Tour step listener that, as its showcase appears, expands the held row's description and fills
 * it with the example description string resource; dismissal changes nothing on the row.
 */
package app.compare.list;

import app.tour.showcase.ShowcaseListener;
import app.tour.showcase.ShowcaseView;

import br.com.lorlaria.compare.R;

public class DescriptionStepListener implements ShowcaseListener {

    public final ItemAdapter.ItemViewHolder holder;

    public DescriptionStepListener(ShowcaseController presenter, ItemAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShown(ShowcaseView showcaseView) {
        holder.setDescriptionExpanded(true);
        holder.descriptionInput.setText(R.string.descExample);
    }

    @Override
    public void onDismiss(ShowcaseView showcaseView) {
    }
}
