package com.norlatra.launcher;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;


/**
 * The icon options list: 0 back to the app's own icon, 1-3 pick a picture cut as a circle, a
 * square or not at all, 4 icon packs (the theme store's, not handled here).
 */
public final class IconOptionClickListener implements DialogInterface.OnClickListener {
    public final IconPickerHelper helper;

    public IconOptionClickListener(IconPickerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Drawable icon = null;
            try {
                icon = helper.context.getPackageManager().getActivityIcon(helper.componentName);
            } catch (Exception ignored) {
            }
            Bitmap bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap()
                    : icon != null ? LauncherFlags.createIconBitmap(icon, helper.context) : null;
            helper.apply(bitmap, true);
        } else if (which >= IconPickerHelper.CROP_CIRCLE && which <= IconPickerHelper.CROP_NONE
                && helper.context instanceof Launcher) {
            Launcher launcher = (Launcher) helper.context;
            helper.cropMode = which;
            launcher.pendingIconPicker = helper;
            if (launcher.imagePickerLauncher != null) {
                launcher.imagePickerLauncher.launch("image/*");
            }
        }
        dialog.dismiss();
    }
}
