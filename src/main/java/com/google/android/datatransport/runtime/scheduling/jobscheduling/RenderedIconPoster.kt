package com.google.android.datatransport.runtime.scheduling.jobscheduling

import adapter.IconHolder
import adapter.IconPackAdapter
import android.graphics.Bitmap
import com.solririo.iconpack.activity.IconPackConfigActivity
import kotlin.jvm.internal.Ref

/**
 * The app's own step that posts a rendered icon-pack icon: it is kept for the style's position and
 * shown if the holder still shows that style.
 */
class RenderedIconPoster(
    private val activity: IconPackConfigActivity,
    private val id: Int,
    private val icon: Ref.ObjectRef<Bitmap?>,
    private val holder: IconHolder
) : Runnable {
    override fun run() {
        val bitmap = icon.element ?: return
        (activity.binding.recyclerView.adapter as? IconPackAdapter)?.rendered?.put(id, bitmap)
        if (holder.boundPosition == id) {
            holder.binding.icon.setImageBitmap(bitmap)
        }
    }
}
