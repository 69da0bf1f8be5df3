/*
 * Loads the shortcuts that one activity publishes, sorts them, and fills a fixed list of shortcut
 * rows with them by index. run queries and builds an item for each row on the thread that runs it,
 * then posts each row's binding or hiding to uiHandler, so the views are touched only through that
 * handler. Row i gets the i-th sorted shortcut, and shortcuts beyond the last row are dropped.
 */
package com.gardera.launcher.popup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.shortcuts.DeepShortcutView;
import com.gardera.launcher.shortcuts.ShortcutRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs on the worker thread: loads the app shortcuts of the item's component and binds them to
 * the popup's shortcut rows on the main thread; rows left without a shortcut are hidden.
 */
public class PopupUpdateRunnable implements Runnable {
    /** Extra of a shortcut item's intent that holds the shortcut id. */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";
    static final int ITEM_TYPE_DEEP_SHORTCUT = 6;

    private final List<SystemShortcut<?>> systemShortcuts;
    private final LauncherLib launcher;
    private final ItemInfo itemInfo;
    private final Handler uiHandler;
    private final PopupContainerWithArrow<?> popup;
    private final ComponentName component;
    private final List<View> shortcutViews;

    public PopupUpdateRunnable(List<SystemShortcut<?>> systemShortcuts, LauncherLib launcher, ItemInfo itemInfo,
                               Handler uiHandler, PopupContainerWithArrow<?> popup, ComponentName component,
                               List<View> shortcutViews) {
        this.systemShortcuts = systemShortcuts;
        this.launcher = launcher;
        this.itemInfo = itemInfo;
        this.uiHandler = uiHandler;
        this.popup = popup;
        this.component = component;
        this.shortcutViews = shortcutViews;
    }

    @Override
    public void run() {
        Context context = (Context) launcher;
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        // An explicit component wins over the item's own. With neither, nothing is queried and
        // every row ends up hidden.
        ComponentName target = component != null ? component : itemInfo.getComponentName();
        // apps is checked for null below; without it, rows are bound with no new icon.
        LauncherApps apps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        if (target != null) {
            // not the default launcher: no access to shortcuts, and the list is empty
            shortcuts.addAll(ShortcutRequest.forActivity(context, itemInfo.user, target));
        }
        // Manifest shortcuts come first, then the order is ascending rank. Example: dynamic rank
        // 0, manifest rank 2 and manifest rank 1 sort to manifest 1, manifest 2, dynamic 0.
        Collections.sort(shortcuts, PopupPopulator.shortcutComparator);
        // Passed so that each icon is loaded for the screen's density.
        int density = context.getResources().getDisplayMetrics().densityDpi;
        for (int i = 0; i < shortcutViews.size(); i++) {
            DeepShortcutView view = (DeepShortcutView) shortcutViews.get(i);
            // With 2 shortcuts and 4 rows, rows 2 and 3 are posted GONE.
            if (i >= shortcuts.size()) {
                uiHandler.post(() -> view.setVisibility(View.GONE));
                continue;
            }
            ShortcutInfo shortcut = shortcuts.get(i);
            // Each row gets a fresh item whose intent carries the package and the shortcut id; the
            // tap handler reads these back to start the shortcut.
            WorkspaceItemInfo info = new WorkspaceItemInfo();
            info.itemType = ITEM_TYPE_DEEP_SHORTCUT;
            info.user = itemInfo.user;
            info.title = shortcut.getShortLabel();
            info.targetComponent = shortcut.getActivity();
            info.intent = new Intent(Intent.ACTION_MAIN).setPackage(shortcut.getPackage())
                    .putExtra(EXTRA_SHORTCUT_ID, shortcut.getId());
            Drawable icon = apps == null ? null : apps.getShortcutIconDrawable(shortcut, density);
            // The locals are new on each iteration, so each posted lambda binds its own row.
            uiHandler.post(() -> bind(view, info, shortcut, icon));
        }
    }

    /**
     * Runs on the handler's thread and attaches the item to the row, the row's tag and the text
     * view's tag.
     */
    private void bind(DeepShortcutView view, WorkspaceItemInfo info, ShortcutInfo shortcut, Drawable icon) {
        view.workspaceItem = info;
        view.shortcutInfo = shortcut;
        view.setTag(info);
        view.bubbleText.setTag(info);
        CharSequence longLabel = shortcut.getLongLabel();
        // The text area's width is the view width minus its total padding. Before the row is laid
        // out this is 0 or less, so a non-empty long label never fits and the short label is
        // shown.
        int width = view.bubbleText.getWidth() - view.bubbleText.getTotalPaddingLeft() - view.bubbleText.getTotalPaddingRight();
        // The long label only when it fits on the row.
        boolean useLong = !TextUtils.isEmpty(longLabel) && view.bubbleText.getPaint().measureText(longLabel.toString()) <= width;
        view.bubbleText.setText(useLong ? longLabel : shortcut.getShortLabel());
        // A null icon leaves whatever background the row already had; with none, the drag handler
        // refuses a long press on that row.
        if (icon != null) {
            view.iconView.setBackground(icon);
        }
        // A row hidden by an earlier run is shown again when it is bound.
        view.setVisibility(View.VISIBLE);
    }
}
