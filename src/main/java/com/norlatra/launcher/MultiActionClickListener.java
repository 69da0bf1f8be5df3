/*
 * Click handler with four jobs chosen by mode, each casting its two stored objects to the types
 * that job needs. The jobs are opening a store page for an app, renaming an icon and offering icon
 * options, returning the workspace to its default page, and loading an image for wallpaper
 * cropping. Any other mode takes the last job.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

import app.launcher.util.LauncherUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int mode, Object obj0, Object obj1) {
        this.mode = mode;
        this.first = obj0;
        this.second = obj1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LauncherUtils.openMarketLink(((AppsCustomizePagedView) this.first).launcher, ((IconLoadTarget) this.second).packageName);
                return;
            case 1: {
                // The typed label is stored on the helper before the options dialog opens.
                String label = ((EditText) this.second).getText().toString();
                IconPickerHelper helper = (IconPickerHelper) this.first;
                helper.editedLabel = label;
                Context context = helper.context;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context,
                        R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                builder.setTitle(R.string.select_other_launcher_icon);
                // The list order sets the index each option reports to IconOptionClickListener:
                // reset 0, circle crop 1, square crop 2, no crop 3, icon packages 4.
                ArrayList<String> list = new ArrayList<>(3);
                list.add(context.getString(R.string.reset_default));
                list.add(context.getString(R.string.crop_picture_as_circle));
                list.add(context.getString(R.string.crop_picture_as_square));
                list.add(context.getString(R.string.crop_picture_no_crop));
                list.add(context.getString(R.string.icon_packages));
                builder.setItems(list.toArray(new String[0]), new IconOptionClickListener(helper));
                builder.show();
                Drawable background = builder.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background)
                            .setCornerSize((int) (20 * Resources.getSystem().getDisplayMetrics().density));
                }
                return;
            }
            case 2:
                Launcher launcher = (Launcher) this.first;
                Workspace workspace = launcher.workspace;
                // The view's selected state blocks repeat clicks, and screen id -401 on the
                // current page stops the jump. When both checks pass, the view is marked, the
                // second view is shown and the workspace goes to its default page.
                if (workspace != null && workspace.getScreenIdForPageIndex(workspace.getCurrentPage()) != -401L && !view.isSelected()) {
                    view.setSelected(true);
                    ((View) this.second).setVisibility(View.VISIBLE);
                    launcher.workspace.setDefaultPage();
                }
                return;
            default:
                ((WallpaperCropActivity) this.first).loadImage((Uri) this.second, null);
        }
    }
}
