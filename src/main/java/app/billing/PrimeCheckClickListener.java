/*
 * Shows a toast when a dialog button is pressed. With showStatus set, it reports prime_user or
 * prime_user_not and leaves the dialog open. Otherwise it shows prime_check_waiting and dismisses
 * the dialog.
 */
package app.billing;

import android.content.DialogInterface;
import android.widget.Toast;

import app.launcher.util.LauncherUtils;
import com.foldlauncher.launcher.R;

public final class PrimeCheckClickListener implements DialogInterface.OnClickListener {
    public final boolean showStatus;
    public final android.app.Activity activity;

    public PrimeCheckClickListener(android.app.Activity activity, boolean showStatus) {
        this.showStatus = showStatus;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean showStatus = this.showStatus;
        android.app.Activity activity = this.activity;
        if (showStatus) {
            // A true result from isTrialRestricted selects prime_user.
            Toast.makeText(activity, LauncherUtils.isTrialRestricted(activity) ? R.string.prime_user : R.string.prime_user_not, 0).show();
        } else {
            Toast.makeText(activity, R.string.prime_check_waiting, 0).show();
            dialog.dismiss();
        }
    }
}
