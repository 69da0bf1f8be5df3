package com.gardera.launcher.quickoption

import android.content.Context
import android.content.pm.LauncherApps
import android.view.View
import android.view.ViewGroup
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.PopupItemDragHandler
import com.gardera.launcher.popup.PopupUpdateRunnable
import com.gardera.launcher.shortcuts.DeepShortcutView

/**
 * The popup's app-shortcut rows. A tap starts the shortcut (through the system, which lets only
 * the default launcher do it) and closes the popup; a long press drags it out.
 */
class DeepShortcutContainer<T : LauncherLib>(
    @JvmField val launcher: T,
    @JvmField val popup: QuickOptionPopup<T>,
    @JvmField val dragHandler: PopupItemDragHandler
) {
    lateinit var containerView: ViewGroup
    @JvmField val shortcutViews = ArrayList<View>()

    fun onShortcutClick(view: View) {
        val row = if (view is DeepShortcutView) view else view.parent as? DeepShortcutView
        val info = (row?.workspaceItem ?: view.tag) as? ItemInfo ?: return
        val intent = info.intent ?: return
        val id = intent.getStringExtra(PopupUpdateRunnable.EXTRA_SHORTCUT_ID)
        val context = launcher as Context
        val pkg = intent.getPackage() ?: info.targetComponent?.packageName
        if (id != null && pkg != null) {
            runCatching {
                (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)
                    .startShortcut(pkg, id, null, null, info.user.handle)
            }
        }
        popup.close(true)
    }
}
