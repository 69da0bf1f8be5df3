package lock;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the desktop lock dialog by itself after a few seconds, if it is still showing.
 */
public final class DialogAutoCloseThread extends Thread {
    private static final long SHOW_MILLIS = 3000L;
    private final Dialog dialog;

    public DialogAutoCloseThread(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SHOW_MILLIS);
        } catch (InterruptedException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
