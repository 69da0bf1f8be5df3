/*
 * Click handler for the hidden-apps screen, with two jobs chosen by mode. Mode 0 opens an app
 * chooser whose request code and extras depend on the activity's mode. Any other mode shows a
 * confirmation dialog: its confirm button goes to a further listener and its cancel button has no
 * listener.
 */
package com.norlatra.launcher;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class HideAppsClickListener implements View.OnClickListener {
    public final int mode;
    public final HideAppsShowActivity activity;

    public HideAppsClickListener(HideAppsShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HideAppsShowActivity activity = this.activity;
        switch (mode) {
            case 0:
                int mMode = activity.mode;
                // Mode 1001 passes the current hidden-apps string as the preselection and carries
                // request code 33 both as an extra and as the result code, so the result can be
                // matched. Mode 1002 uses the chooser's helper with request code 69. Any other
                // activity mode does nothing.
                if (mMode == 1001) {
                    String hiddenApps = activity.hiddenApps;
                    String title = activity.getString(R.string.select_app_to_hide);
                    Intent intent = new Intent(activity, ChoseAppsActivity.class);
                    intent.putExtra("bound_selected_pkg", hiddenApps);
                    intent.putExtra("bound_request_code", 33);
                    intent.putExtra("bound_activity_title", title);
                    activity.startActivityForResult(intent, 33);
                } else if (mMode == 1002) {
                    ChoseAppsActivity.startForResult(activity, activity.selectedApps, null, activity.getString(R.string.pref_common_select_application_title), 69);
                }
                return;
            default:
                // The dialog theme comes from the activity theme's materialAlertDialogTheme
                // attribute. A lookup failure falls back to the DayNight dialog style, and the
                // typed array is recycled in finally on every path.
                int[] attrs = new int[]{R.attr.materialAlertDialogTheme};
                TypedArray a = activity.getTheme().obtainStyledAttributes(attrs);
                int dialogTheme;
                try {
                    // A theme that defines the attribute lets the builder resolve it itself
                    if (a.hasValue(0)) {
                        dialogTheme = 0;
                    } else {
                        dialogTheme = R.style.Theme_MaterialComponents_DayNight_Dialog;
                    }
                } catch (Exception e) {
                    dialogTheme = R.style.Theme_MaterialComponents_DayNight_Dialog;
                } finally {
                    a.recycle();
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, dialogTheme);
                builder.setTitle(R.string.hide_apps_notify_dialog_title);
                builder.setMessage(R.string.hide_apps_notify_dialog_content);
                builder.setPositiveButton(R.string.confirm, new DialogActionListener(this, 2));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                // The corner size is set on the builder's background after show, and only when
                // that background is a shape drawable, using the theme card corner dimension.
                Drawable background = builder.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(activity.getResources().getDimension(R.dimen.theme_card_round_corner));
                }
                return;
        }
    }
}
