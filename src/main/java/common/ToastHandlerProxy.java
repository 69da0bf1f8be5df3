package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a toast's own handler (AppUtil.hookToastHandler, kind 1): each message goes to the
 * toast's handler, and a window token that has gone away while the toast waited (the system
 * throws BadTokenException) no longer crashes the app.
 */
public class ToastHandlerProxy extends Handler {
    public final int kind;
    /** The toast's own handler. */
    public Handler delegate;

    public ToastHandlerProxy(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (delegate != null) {
            delegate.handleMessage(msg);
        }
    }
}
