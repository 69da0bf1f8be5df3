/*
 * Handles a tap in the icon options dialog for the icon held by an IconPickerHelper. Choice 0
 * fetches the activity's own icon, turns it into a bitmap and applies it with reset set. Choices
 * 1-3 store the crop mode and park the helper on the Launcher before opening its image picker.
 * Choice 4 builds the same bitmap and opens IconPackConfigActivity for a result. The dialog is
 * dismissed after any choice.
 */
package com.norlatra.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.solririo.iconpack.activity.IconPackConfigActivity;


/**
 * The icon options list: 0 back to the app's own icon, 1-3 pick a picture cut as a circle, a
 * square or not at all, 4 icon packs (the icon-pack screen).
 */
public final class IconOptionClickListener implements DialogInterface.OnClickListener {
    public final IconPickerHelper helper;

    public IconOptionClickListener(IconPickerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Stays null when the package manager throws for any reason, such as the component no
            // longer being installed.
            Drawable icon = null;
            try {
                icon = helper.context.getPackageManager().getActivityIcon(helper.componentName);
            } catch (Exception ignored) {
            }
            // A BitmapDrawable yields its own bitmap. Any other drawable is drawn into an
            // icon-size square by LauncherFlags.createIconBitmap. With no icon, apply still runs
            // and sends a null bitmap with reset true.
            Bitmap bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap()
                    : icon != null ? LauncherFlags.createIconBitmap(icon, helper.context) : null;
            helper.apply(bitmap, true);
        } else if (which >= IconPickerHelper.CROP_CIRCLE && which <= IconPickerHelper.CROP_NONE
                && helper.context instanceof Launcher) {
            Launcher launcher = (Launcher) helper.context;
            // The choice number is the crop mode itself, since 1, 2 and 3 equal CROP_CIRCLE,
            // CROP_SQUARE and CROP_NONE.
            helper.cropMode = which;
            // Set even when imagePickerLauncher is null, in which case no picker opens.
            launcher.pendingIconPicker = helper;
            if (launcher.imagePickerLauncher != null) {
                launcher.imagePickerLauncher.launch("image/*");
            }
        } else if (which == 4 && helper.context instanceof Launcher) {
            // The icon-pack screen styles the app's own icon; its result goes to Launcher.onActivityResult.
            Launcher launcher = (Launcher) helper.context;
            Drawable icon = null;
            try {
                icon = launcher.getPackageManager().getActivityIcon(helper.componentName);
            } catch (Exception ignored) {
            }
            Bitmap bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap()
                    : icon != null ? LauncherFlags.createIconBitmap(icon, launcher) : null;
            // Without a bitmap no screen is started and the dialog simply closes.
            if (bitmap != null) {
                launcher.pendingIconPicker = helper;
                launcher.startActivityForResult(new Intent(launcher, IconPackConfigActivity.class)
                        .putExtra("source", bitmap).putExtra("origin", bitmap)
                        .putExtra("component_name", helper.componentName), Launcher.REQUEST_ICON_PACK);
            }
        }
        // Runs for every choice, including numbers no branch takes and contexts that are not a
        // Launcher.
        dialog.dismiss();
    }
}
