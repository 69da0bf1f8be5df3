/*
 * Dispatches a dialog button press to one of several unrelated actions, chosen by the action code
 * passed at construction, with target cast to the type that code expects. Code 0 starts a purchase
 * through BillingManager, connecting first when the manager is not ready. Code 1 calls
 * Launcher.confirm(true), and code 3 clears a FontScanner's running flag. Code 4 applies a
 * ThemeOnlineView's theme: it broadcasts the apply request, stores the theme names in preferences
 * and hands a wallpaper path to a background task. Codes 2, 5 and any other value open system
 * settings screens.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.DesktopPreFragment;
import com.norlatra.launcher.LauncherBroadcastReceiver;
import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeOnlineView;
import app.dispatch.TaskRunnable;
import app.storage.IconStore;
import app.icons.DensityUtils;
import app.ui.task.MessageFormatter;
import calendar.util.AppUtil;
import font.FontScanner;
import logging.ErrorLogger;
import notification.PolicyAccessPrompt;
import permission.WriteSettingsPrompt;
import prefs.PrefEditorHelper;
import theme.ThemeItem;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 5 falls to the notification policy
     * access branch.
     */
    public final int action;
    /**
     * The runtime type of this object must match the branch chosen by action. It is cast without a
     * check, so a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public ActionDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                BillingManager billingManager = (BillingManager) this.target;
                PurchaseDetailsTask task = new PurchaseDetailsTask(billingManager);
                // A ready manager runs the task at once. Otherwise the task goes to
                // startServiceConnection as the runnable for that connection attempt.
                if (billingManager.ready) {
                    task.run();
                } else {
                    billingManager.startServiceConnection(task);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                BitmapDrawable bitmapDrawable = Launcher.bitmapDrawable;
                Launcher launcher = (Launcher) this.target;
                launcher.confirm(true);
                dialogInterface.dismiss();
                return;
            case 2:
                int requestState = DesktopPreFragment.requestState;
                DesktopPreFragment desktopPreFragment = (DesktopPreFragment) this.target;
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                desktopPreFragment.startActivity(intent);
                dialogInterface.dismiss();
                return;
            case 3:
                FontScanner fontScanner = (FontScanner) this.target;
                fontScanner.running = false;
                dialogInterface.dismiss();
                return;
            case 4:
                // Here the target is a LauncherBroadcastReceiver, and its own target field must
                // hold the ThemeOnlineView.
                ThemeOnlineView themeOnlineView = (ThemeOnlineView) ((LauncherBroadcastReceiver) this.target).target;
                ThemeItem themeItem = themeOnlineView.themeItem;
                String packageName = themeItem.packageName;
                // Drops the first 19 characters of the package name to get the theme file name.
                // For a 25-character name this keeps the last 6. A name shorter than 19 characters
                // throws StringIndexOutOfBoundsException.
                String substring = packageName.substring(19);
                Intent intent2 = new Intent("ACTION_APPLY_THEME");
                intent2.putExtra("EXTRA_THEME_FILE_NAME", substring);
                intent2.putExtra("EXTRA_THEME_PKG", packageName);
                intent2.putExtra("EXTRA_THEME_NAME", themeItem.name);
                Context context = themeOnlineView.context;
                // Limiting the broadcast to this app's package means only receivers inside this
                // app get ACTION_APPLY_THEME.
                intent2.setPackage(context.getPackageName());
                context.sendBroadcast(intent2);
                String themePath = KKStoreTabHostActivity.themePath;
                // The three writes store the file name, the full package name and the display
                // name. Each write looks up the helper and the prefs name again.
                PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "theme_file_name", substring);
                String themePackage = themeItem.packageName;
                PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "pref_theme_package_name", themePackage);
                String themeName = themeItem.name;
                PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "theme_name", themeName);

                // The wallpaper lookup tries three paths in order and stops at the first file that
                // exists: folderPath plus the name with spaces removed, then folderPath plus the
                // name as given, then a .Theme folder on external storage with the space-free
                // name. For a theme named "Blue Sky", the first path tried is folderPath +
                // "BlueSky/wallpaper.jpg".
                String trimmedStr = themeItem.name.replace(" ", "").trim();
                String wallpaperPath = themeItem.folderPath + trimmedStr + "/wallpaper.jpg";
                if (ErrorLogger.fileExists(wallpaperPath)) {
                    // All three found-path branches make the same executeAsync call with
                    // TaskRunnable code 17 and IconStore code 21. Only the path differs.
                    AppUtil.executeAsync(new TaskRunnable(17, themeOnlineView, wallpaperPath), new IconStore(themeOnlineView, 21));
                } else {
                    String namedWallpaperPath = MessageFormatter.concat(new StringBuilder().append(themeItem.folderPath), themeItem.name, "/wallpaper.jpg");
                    if (!ErrorLogger.fileExists(namedWallpaperPath)) {
                        // Exceptions from building the external storage path or showing the toast
                        // are swallowed, so the dialog is still dismissed.
                        try {
                            String externalWallpaperPath = Environment.getExternalStorageDirectory() + "/.Theme/" + trimmedStr
                                    + "/wallpaper.jpg";
                            if (ErrorLogger.fileExists(externalWallpaperPath)) {
                                AppUtil.executeAsync(new TaskRunnable(17, themeOnlineView, externalWallpaperPath), new IconStore(themeOnlineView, 21));
                            } else {
                                // Runs only when none of the three wallpaper files exists. By this
                                // point the broadcast and the preference writes have already
                                // happened.
                                DensityUtils.makeToast(context, R.string.theme_apply, 1).show();
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        AppUtil.executeAsync(new TaskRunnable(17, themeOnlineView, namedWallpaperPath), new IconStore(themeOnlineView, 21));
                    }
                }
                dialogInterface.dismiss();
                return;
            case 5:
                WriteSettingsPrompt prompt = (WriteSettingsPrompt) this.target;
                Intent intent4 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                Activity activity = (Activity) prompt.host;
                // The package: URI opens the write-settings screen for this app, not the general
                // list.
                intent4.setData(Uri.parse("package:" + activity.getPackageName()));
                intent4.addFlags(268435456);
                // A failure to start the settings activity is ignored, so the dialog is still
                // dismissed.
                try {
                    activity.startActivity(intent4);
                } catch (Exception ignored) {

                }
                dialogInterface.dismiss();
                return;
            default:
                // This is the only branch that leaves the dialog open.
                PolicyAccessPrompt policyPrompt = (PolicyAccessPrompt) this.target;
                Intent intent5 = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                intent5.addFlags(268435456);
                // Starting from a context that may not be an Activity is why the new-task flag is
                // added above.
                policyPrompt.host.getContext().startActivity(intent5);
                return;
        }
    }
}
