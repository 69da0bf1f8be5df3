/*
 * Closes the action popups first, then asks the Launcher to show the icon options for the view the
 * popup was made for. Both casts in onClick hold only when isAvailable returned true for that
 * launcher and view, since it checks exactly those two types.
 */
package com.gardera.launcher.quickoption

import android.view.View
import com.foldlauncher.launcher.R
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.SystemShortcut
import com.norlatra.launcher.BubbleTextView
import com.norlatra.launcher.Launcher

/** "Edit": the icon options of a home-screen icon, its label and its picture. */
class GlobalOptionEdit(launcher: LauncherLib, itemInfo: ItemInfo, view: View) :
    SystemShortcut<LauncherLib>(R.drawable.quick_option_edit, R.string.quick_option_edit, launcher, itemInfo, view) {

    override fun onClick(v: View?) {
        AbstractFloatingViewCloser.closeAll(target)
        (target as Launcher).showIconOptions(originalView as BubbleTextView)
    }

    companion object {
        fun isAvailable(launcher: LauncherLib, view: View) = launcher is Launcher && view is BubbleTextView
    }
}
