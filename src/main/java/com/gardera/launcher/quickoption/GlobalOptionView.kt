/*
 * Builds the option list for the popup's anchor item at construction, and inflates one option view
 * into a container on each addOption call. The order in init sets the row order: edit comes before
 * uninstall. Each view is sized from the shared layout info and wired so that a tap runs its
 * option.
 */
package com.gardera.launcher.quickoption

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.foldlauncher.launcher.R
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.ArrowPopupAnchorView
import com.gardera.launcher.popup.SystemShortcut

/**
 * The popup's row of global options for the item (edit, uninstall), each an icon over its label.
 * App info is not in the row: it is the title's side button.
 */
class GlobalOptionView<T : LauncherLib>(
    @JvmField val launcher: T,
    @JvmField val popup: QuickOptionPopup<T>,
    anchorView: ArrowPopupAnchorView
) {
    lateinit var containerView: ViewGroup
    @JvmField val options = ArrayList<SystemShortcut<*>>()

    init {
        // Without an ItemInfo tag, neither option is added and options stays empty.
        val info = anchorView.view.tag as? ItemInfo
        if (info != null && GlobalOptionEdit.isAvailable(launcher, anchorView.view)) {
            options.add(GlobalOptionEdit(launcher, info, anchorView.view))
        }
        if (info != null && GlobalOptionUninstall.isAvailable(launcher, info)) {
            options.add(GlobalOptionUninstall(launcher, info, anchorView.view))
        }
    }

    fun addOption(container: ViewGroup, option: SystemShortcut<*>, itemInfo: ItemInfo) {
        val view = popup.inflateAndAdd(R.layout.global_option_item, container)
        // The sizes are read at call time, so they reflect any rescaling of the shared instance
        // made before this call.
        val sizes = (QuickOptionLayoutInfo.INSTANCE.get(launcher as Context) as QuickOptionLayoutInfo).globalOptionInfo
        val icon = view.findViewById<ImageView>(R.id.global_option_icon)!!
        val label = view.findViewById<TextView>(R.id.global_option_text)!!
        icon.layoutParams.width = sizes.iconSize
        icon.layoutParams.height = sizes.iconSize
        // textSize is already in pixels, so it is applied as COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes.textSize)
        option.bindTo(icon, label)
        view.tag = itemInfo
        // The option closes the popup itself.
        view.setOnClickListener(option)
    }
}
