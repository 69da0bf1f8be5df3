/*
 * Closes the icon-pack screen on click; kind 1 first returns the activity's previewBitmap and
 * targetComponent as an OK result.
 */
package adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.solririo.iconpack.activity.IconPackConfigActivity

/** Icon-pack screen buttons: 0 back (closes), 1 apply (returns the chosen styled icon). */
class ActionClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            val config = activity as IconPackConfigActivity
            // If no style has been rendered and chosen yet, apply does nothing: no result is set
            // and the screen stays open.
            val icon = config.previewBitmap ?: return
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("icon", icon).putExtra("component_name", config.targetComponent)
            )
        }
        activity.finish()
    }
}
