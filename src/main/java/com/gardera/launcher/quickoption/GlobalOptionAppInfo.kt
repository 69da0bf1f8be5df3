/*
 * Opens the system's application-details screen for the package of the item's component, and
 * closes open action popups afterwards. onClick launches the settings activity in a new task,
 * swallowing any launch failure, and closes the popups whether or not the launch worked. FACTORY
 * offers the option only for views tagged with an item that has a component, and create relies on
 * that same tag.
 */
package com.gardera.launcher.quickoption

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.foldlauncher.launcher.R
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.SystemShortcut

/** "App info": opens the system's details page of the item's app. */
class GlobalOptionAppInfo(launcher: LauncherLib, itemInfo: ItemInfo, view: View) :
    SystemShortcut<LauncherLib>(R.drawable.quick_option_app_info, R.string.quick_option_app_info, launcher, itemInfo, view) {

    override fun onClick(v: View?) {
        // With no component, onClick returns without closing the popup.
        val pkg = itemInfo.getComponentName()?.packageName ?: return
        val context = target as Context
        // A failure to start the settings activity is caught and ignored.
        runCatching {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        AbstractFloatingViewCloser.closeAll(target)
    }

    companion object {
        /** Available for items of an app (they name a component). */
        @JvmField
        val FACTORY = object : SystemShortcut.Factory<LauncherLib> {
            override fun isAvailable(launcher: LauncherLib, view: View): Boolean =
                (view.tag as? ItemInfo)?.getComponentName() != null

            // The tag is cast unchecked, so create assumes isAvailable returned true for this
            // view.
            override fun create(launcher: LauncherLib, view: View): SystemShortcut<LauncherLib> =
                GlobalOptionAppInfo(launcher, view.tag as ItemInfo, view)
        }
    }
}

/** Closes the open popups of the launcher. */
internal object AbstractFloatingViewCloser {
    /**
     * Closes the launcher's open floating views of the action-popup type.
     */
    fun closeAll(launcher: LauncherLib) {
        com.gardera.launcher.AbstractFloatingView.closeOpenViews(
            launcher, true, com.gardera.launcher.popup.PopupContainerWithArrow.TYPE_ACTION_POPUP
        )
    }
}
