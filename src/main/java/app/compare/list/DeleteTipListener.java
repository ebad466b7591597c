/*
 * Display listener for the delete tooltip; each call to a(View) starts a new thread running
 * DeleteTipDismissTask, so the activity finishes the tip six seconds later.
 */
package app.compare.list;

import android.view.View;

import br.com.lorlaria.compare.MainActivity;

public class DeleteTipListener implements c.b.a.a.a_2.d {

    public final MainActivity activity;

    public DeleteTipListener(ShowcaseController presenter, MainActivity activity) {
        this.activity = activity;
    }

    public void a(final View anchorView) {
        new Thread(new DeleteTipDismissTask(this)).start();
    }
}
