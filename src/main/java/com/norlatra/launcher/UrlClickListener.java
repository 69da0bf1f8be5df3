/*
 * Dialog button handler that opens a link, with the mode chosen by the constructor. Passing the
 * activity first gives mode 0, a store link for the string. Passing the url first gives mode 1,
 * which routes by the string's form and then dismisses the dialog.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.KKStoreTabHostActivity;

import app.launcher.util.LauncherUtils;

public final class UrlClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final String url;

    public UrlClickListener(Activity activity, String url) {
        this.mode = 0;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        String str = this.url;
        switch (mode) {
            case 0:
                LauncherUtils.openMarketLink(activity, str);
                return;
            default:
                // Network URLs open in a browser as a new task, and a short toast appears when
                // none can start. The two keywords open store tabs, and any other string is handed
                // to openPlayStore.
                if (URLUtil.isNetworkUrl(str)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!LauncherUtils.startActivitySafely(activity, intent)) {
                        Toast.makeText(activity, activity.getString(R.string.no_browser_app_toast), 0).show();
                    }
                } else if (TextUtils.equals(str, "theme_store")) {
                    KKStoreTabHostActivity.start(activity, "THEME", false);
                } else if (TextUtils.equals(str, "wallpaper")) {
                    KKStoreTabHostActivity.start(activity, "WALLPAPER", false);
                } else {
                    LauncherUtils.openPlayStore(activity, str);
                }
                // Only mode 1 dismisses the dialog explicitly.
                dialogInterface.dismiss();
                return;
        }
    }

    public UrlClickListener(String url, Activity activity) {
        this.mode = 1;
        this.url = url;
        this.activity = activity;
    }
}
