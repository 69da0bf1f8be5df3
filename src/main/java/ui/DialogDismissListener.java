package ui;

import android.content.DialogInterface;

import com.norlatra.launcher.LauncherBroadcastReceiver;
import com.welrovan.lib.theme.ThemeOnlineView;

/**
 * Kind 0: the "theme ready, apply it?" dialog of the online theme list went away (applied or not):
 * the downloaded theme no longer waits, so the next download asks again.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final Object target;
    private final int kind;

    public DialogDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            ((ThemeOnlineView) ((LauncherBroadcastReceiver) target).target).downloadedTheme = null;
        }
    }
}
