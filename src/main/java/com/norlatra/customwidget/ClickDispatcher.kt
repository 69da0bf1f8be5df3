package com.norlatra.customwidget

import android.view.View
import anchor.AnchorHolder
import com.norlatra.launcher.LauncherLoadingTermsView
import com.google.android.material.datepicker.MaterialDatePicker
import com.gardera.launcher.popup.PopupContainerWithArrow
import com.gardera.launcher.widget.WidgetExtendEditText
import calendar.util.AppUtil

/**
 * Click listener that runs the action selected by [kind] on [target].
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind selects the action, and target must have the type that action casts to or a
        // ClassCastException is thrown. Every kind other than 0 to 5 treats target as an
        // AnchorHolder.
        when (kind) {
            0 -> (target as WidgetSetCfgActivity).onSaveClick(view)
            1 -> (target as LauncherLoadingTermsView).activity.finish()
            2 -> {
                // Left out of the build: MaterialDatePicker.a is an R8 bridge, not in the served material 1.9.0; nothing in the app reaches it (README).
                // 2 -> MaterialDatePicker.a(target as MaterialDatePicker<*>, view)
            }
            3 -> {
                // forward the click to the popup's item listener, then close the popup
                val container: PopupContainerWithArrow<*> = target as PopupContainerWithArrow<*>
                val item = container.host.getItemClickListener()
                // The item listener runs before the popup closes.
                item.onClick(view)
                container.close(true)
            }
            4 -> {
                val edit: WidgetExtendEditText = target as WidgetExtendEditText
                val imm = edit.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.showSoftInput(edit, 0)
            }
            5 -> {
                (target as com.welrovan.editlib.EditInfoActivity).finish()
            }
            else -> {
                val holder = target as AnchorHolder
                val ctx = holder.anchorView.context
                // If starting the activity fails, the exception is dropped and the click does
                // nothing.
                try {
                    ctx.startActivity(
                        AppUtil.getCalendarIntent(ctx.packageManager)
                    )

                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }
}
