/*
 * One click handler serves two buttons of the preview screen, picked by the kind fixed at
 * construction; any kind other than 0 takes the delete path. Both paths act on the owning
 * activity's theme folder and its view binding.
 */
package themepreview

import android.content.Intent
import android.view.View
import com.welrovan.lib.theme.view.DownLoadButton
import com.welrovan.theme.store.ThemePreviewActivity

/**
 * The preview screen's buttons. 0 Apply: applies an installed theme, else starts its download
 * through the download button. 1 Delete: removes the downloaded theme's folder.
 */
class ActivityClickListener(@JvmField val owner: ThemePreviewActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                if (owner.fileRoot.exists()) {
                    owner.applyTheme()
                } else {
                    val button = owner.binding.downloadButton
                    // The listener sets itself as the download button's listener before clicking
                    // it, so the button's later events come back here. The click is forced only
                    // while the button is in its download state, so a tap in any other state does
                    // not click it again.
                    button.listener = this
                    if (button.state == DownLoadButton.STATE_DOWNLOAD) button.performClick()
                }
            }
            else -> {
                owner.fileRoot.deleteRecursively()
                // Two broadcasts, limited to this package, report the removal. The screen is then
                // reset to the not-downloaded layout: download views shown, apply hidden.
                owner.sendBroadcast(Intent("action_uninstalled_theme").setPackage(owner.packageName))
                owner.sendBroadcast(Intent("action_theme_download").setPackage(owner.packageName))
                owner.binding.downloadButton.state = DownLoadButton.STATE_DOWNLOAD
                // postInvalidate redraws the button so it shows the state just set.
                owner.binding.downloadButton.postInvalidate()
                owner.binding.downloadLayout.visibility = View.VISIBLE
                owner.binding.downloadView.visibility = View.VISIBLE
                owner.binding.applyButton.visibility = View.GONE
            }
        }
    }
}
