package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * The icon being edited: its id on the home screen, its app, its label as typed, and how a picked
 * picture is to be cut. apply() hands the result to the launcher's edit receiver.
 */
public final class IconPickerHelper {
    public static final int CROP_CIRCLE = 1;
    public static final int CROP_SQUARE = 2;
    public static final int CROP_NONE = 3;

    public final Context context;
    public final long iconId;
    public final ComponentName componentName;
    public String editedLabel;
    public int cropMode;

    public IconPickerHelper(Context context, long iconId, ComponentName componentName, String label) {
        this.context = context;
        this.iconId = iconId;
        this.componentName = componentName;
        this.editedLabel = label;
    }

    /** Sends the new label and picture (null keeps the picture); reset goes back to the app's icon. */
    public void apply(Bitmap bitmap, boolean reset) {
        Intent intent = new Intent("_editinfo_action");
        intent.setPackage(context.getPackageName());
        intent.putExtra("icon_id", iconId);
        intent.putExtra("icon_title", editedLabel);
        intent.putExtra("icon_bitmap", bitmap);
        intent.putExtra("isReset", reset);
        intent.putExtra("component_name", componentName);
        context.sendBroadcast(intent);
    }
}
