package lock;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * A long press on the desktop lock dialog's padlock unlocks the desktop (pref_desktop_lock_desktop
 * off) and closes the dialog.
 */
public final class PadlockLongClickListener implements View.OnLongClickListener {
    private final Context context;
    private final Dialog dialog;

    public PadlockLongClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_lock_desktop", false).apply();
        dialog.dismiss();
        return true;
    }
}
