/*
 * Sleeps six seconds on the thread that runs it, then tells the main activity to finish the delete
 * tip; if interrupted, it only prints the stack trace.
 */
package app.compare.list;

public class DeleteTipDismissTask implements Runnable {

    public final DeleteTipListener listener;

    public DeleteTipDismissTask(DeleteTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(6000);
            this.listener.activity.finishDeleteTip();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
