package com.norlatra.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.rahmen.FrameRahmenWidgetView;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.wallpaper.LauncherLiveWallpaper;
import com.welrovan.lib.theme.KKStoreTabHostActivity;

/**
 * The panel of the edit mode (shown while the workspace is in overview): the launcher's own entries,
 * Widgets (the widget list), Wallpapers (the wallpaper-type picker), Themes (the store) and Settings.
 * While attached it listens for the set-up results of the built-in widgets: photo frame, free-style
 * shape and clock (LauncherBroadcastReceiver kind 0).
 */
public class EditModePagedView extends PagedView {
    public LauncherBroadcastReceiver widgetReceiver;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the edit-mode panel over the launcher's home screen, or takes it away. */
    public static void show(Launcher launcher, boolean shown) {
        View panel = launcher.rootLayout.findViewById(R.id.edit_mode_panel);
        if (shown && panel == null) {
            launcher.getLayoutInflater().inflate(R.layout.edit_mode_panel, launcher.rootLayout);
        } else if (!shown && panel != null) {
            launcher.rootLayout.removeView(panel);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Launcher launcher = (Launcher) getContext();
        findViewById(R.id.edit_mode_widgets).setOnClickListener(v -> launcher.onLongClick(launcher.workspace));
        findViewById(R.id.edit_mode_wallpapers).setOnClickListener(
                v -> launcher.startActivity(new Intent(launcher, LauncherLiveWallpaper.class)));
        findViewById(R.id.edit_mode_themes).setOnClickListener(v -> KKStoreTabHostActivity.launch(launcher, "THEME", true));
        findViewById(R.id.edit_mode_settings).setOnClickListener(v -> SettingsActivity.open(launcher));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (widgetReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(FrameRahmenWidgetView.ACTION_SELECT_RAHMEN_TO_PHOTO);
            filter.addAction("com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            filter.addAction("action_clock_view_update");
            widgetReceiver = new LauncherBroadcastReceiver(this, 0);
            getContext().registerReceiver(widgetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (widgetReceiver != null) {
            getContext().unregisterReceiver(widgetReceiver);
            widgetReceiver = null;
        }
    }
}
