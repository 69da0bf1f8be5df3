/*
 * Handles a dialog button by type code, with target and data cast to the types that code expects.
 * Type 0 starts a purchase through the BillingManager in data unless the activity is trial
 * restricted. Type 1 turns the swipe-down gesture on in a static flag and in preferences, then
 * checks the preference box. Type 2 asks a GmailUnreadPreFragment for the permissions in data. Any
 * other type applies the color chosen in a ColorPickerLayout to a PaletteHost. The color branch
 * never dismisses the dialog, and type 0 leaves it open when it only shows a toast.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerLayout;
import com.android.colorpicker.ui.ColorPickerPalette;
import com.norlatra.launcher.Workspace;
import com.norlatra.launcher.setting.fragment.DesktopPreFragment;
import com.norlatra.launcher.setting.fragment.GmailUnreadPreFragment;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.foldlauncher.launcher.R;
import app.launcher.util.LauncherUtils;
import palette.PaletteHost;
import prefs.PrefEditorHelper;

public final class MultiDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public MultiDialogClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                Activity activity = (Activity) this.target;
                // When isTrialRestricted is true, a prime_user toast is shown and no purchase
                // starts.
                if (LauncherUtils.isTrialRestricted(activity)) {
                    Toast.makeText(activity, R.string.prime_user, 0).show();
                    return;
                } else {
                    BillingManager billingManager = (BillingManager) this.data;
                    PurchaseDetailsTask task = new PurchaseDetailsTask(billingManager);
                    if (billingManager.ready) {
                        task.run();
                    } else {
                        billingManager.startServiceConnection(task);
                    }
                    dialog.dismiss();
                    return;
                }
            case 1:
                int desktopState = DesktopPreFragment.requestState;
                // Sets both the static Workspace flag and the stored "1" value, so the running
                // workspace and the saved setting agree.
                Workspace.mSwipeGestureOn = true;
                Context context = (Context) this.target;
                PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "pref_guesture_swipe_down", "1");
                ((CheckBoxPreference) this.data).setChecked(true);
                dialog.dismiss();
                return;
            case 2:
                int gmailState = GmailUnreadPreFragment.requestState;
                ((GmailUnreadPreFragment) this.target).requestPermissions((String[]) this.data, 2001);
                dialog.dismiss();
                return;
            default:
                PaletteHost host = (PaletteHost) this.target;
                ColorPickerLayout layout = (ColorPickerLayout) this.data;
                // Nothing happens when the picker's color already equals selectedColor. For
                // example, if selectedColor is 0xFF0000FF and the picker shows 0xFF00FF00,
                // selectedColor becomes 0xFF00FF00, the palette is redrawn with it and updateColor
                // is called.
                if (layout.colorPickerView.currentColor() != host.selectedColor) {
                    int color = layout.colorPickerView.currentColor();
                    if (host.selectedColor != color) {
                        host.selectedColor = color;
                        ColorPickerPalette palette = host.palette;
                        // The redraw is skipped when palette or colors is null, but updateColor
                        // still runs.
                        if (palette != null && host.colors != null) {
                            palette.drawPalette(color, host.colors);
                        }
                    }
                    host.updateColor(layout.colorPickerView.currentColor());
                    return;
                }
                return;
        }
    }
}
