package app.listeners;

import android.app.Dialog;

/**
 * Holds a dialog for the click (ClickDispatcher 6) or task (UiTask 17) that dismisses it.
 */
public final class DialogHolder {
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
