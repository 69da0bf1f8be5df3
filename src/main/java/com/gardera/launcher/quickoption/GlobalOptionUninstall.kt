/*
 * Sends ACTION_DELETE for the item's package in a new task, ignores any failure to launch, and
 * then closes the action popups. isAvailable decides whether the option is offered at all.
 */
package com.gardera.launcher.quickoption

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.View
import com.foldlauncher.launcher.R
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.SystemShortcut

/** "Uninstall": asks the system to remove the item's app (not offered for system apps). */
class GlobalOptionUninstall(launcher: LauncherLib, itemInfo: ItemInfo, view: View) :
    SystemShortcut<LauncherLib>(R.drawable.quick_option_uninstall, R.string.quick_option_uninstall, launcher, itemInfo, view) {

    override fun onClick(v: View?) {
        // With no component, onClick returns without closing the popup.
        val pkg = itemInfo.getComponentName()?.packageName ?: return
        runCatching {
            (target as Context).startActivity(
                Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pkg, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        AbstractFloatingViewCloser.closeAll(target)
    }

    companion object {
        fun isAvailable(launcher: LauncherLib, info: ItemInfo): Boolean {
            val pkg = info.getComponentName()?.packageName ?: return false
            // A package that is not installed or cannot be read makes the option unavailable.
            val app = runCatching { (launcher as Context).packageManager.getApplicationInfo(pkg, 0) }.getOrNull()
                ?: return false
            // Offered only when FLAG_SYSTEM is clear and the package is not this launcher's own.
            // For a system app the masked flag is non-zero, so this returns false.
            return app.flags and ApplicationInfo.FLAG_SYSTEM == 0 && pkg != (launcher as Context).packageName
        }
    }
}
