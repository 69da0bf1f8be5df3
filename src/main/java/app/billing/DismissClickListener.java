/*
 * Closes the dialog it is attached to for every action code. Code 2 also adds one to the shared
 * Launcher.dismissCount before dismissing. Codes 3 to 9 read a static field of a launcher,
 * settings or theme class into a local that is never used, then dismiss. Codes 0 and 1, and any
 * code outside 0 to 9, simply dismiss. No branch uses the which argument, so every button of the
 * dialog behaves the same for a given code.
 */
package app.billing;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.GmailUnreadPreFragment;
import com.norlatra.launcher.setting.fragment.NotificationPreFragment;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.norlatra.launcher.setting.sub.IconListPreference;
import com.norlatra.launcher.setting.sub.IconListPreference2;
import com.norlatra.launcher.setting.sub.MaterialListPreference;
import com.welrovan.lib.theme.ThemeOnlineView;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
            case 1:
                dialog.dismiss();
                break;
            case 2:
                // Launcher.dismissCount is the only state this listener changes. Each click with
                // code 2 raises it by exactly one.
                Launcher.dismissCount++;
                dialog.dismiss();
                break;
            case 3:
                BitmapDrawable bitmapDrawable = Launcher.bitmapDrawable;
                dialog.dismiss();
                break;
            case 4:
                int requestState = GmailUnreadPreFragment.requestState;
                dialog.dismiss();
                break;
            case 5:
                CheckBoxPreference preference = NotificationPreFragment.missedCallPref;
                dialog.dismiss();
                break;
            case 6:
                int iconIndex = IconListPreference.NO_VALUE;
                dialog.dismiss();
                break;
            case 7:
                int iconIndex2 = IconListPreference2.NO_VALUE;
                dialog.dismiss();
                break;
            case 8:
                int materialIndex = MaterialListPreference.NO_VALUE;
                dialog.dismiss();
                break;
            case 9:
                int themeIndex = ThemeOnlineView.selectedIndex;
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
