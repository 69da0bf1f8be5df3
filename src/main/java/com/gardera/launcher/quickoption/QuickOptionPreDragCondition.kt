package com.gardera.launcher.quickoption

import android.content.Context
import android.view.ViewConfiguration
import com.gardera.launcher.DragOptions
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.popup.ArrowPopupAnchorView

/**
 * A drag from the popup only starts after the finger moved more than the touch slop; until then
 * the anchor's icon stays hidden under the drag view, and is shown again if no drag started.
 */
class QuickOptionPreDragCondition(launcher: LauncherLib, private val anchorView: ArrowPopupAnchorView) :
    DragOptions.PreDragCondition {
    private val slop = ViewConfiguration.get(launcher as Context).scaledTouchSlop

    override fun shouldStartDrag(distanceDragged: Double) = distanceDragged > slop

    override fun onPreDragStart() {
        anchorView.setIconVisible(false)
    }

    override fun onPreDragEnd(dragStarted: Boolean) {
        if (!dragStarted) {
            anchorView.setIconVisible(true)
        }
    }
}
