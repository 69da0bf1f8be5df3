package callbacks;

import android.content.DialogInterface;

/**
 * Kind 1: the desktop lock dialog went away, so the next locked action may show it again (the
 * shown flag is cleared).
 */
public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    private final boolean[] shown;
    private final int kind;

    public DismissFlagListener(boolean[] shown, int kind) {
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            shown[0] = false;
        }
    }
}
