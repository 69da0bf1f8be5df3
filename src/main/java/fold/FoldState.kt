package fold

import androidx.window.layout.FoldingFeature
import common.BillingUtils

/** The device's folding feature, as the activity last stored it; null when there is none. */
object FoldState {
    @JvmStatic
    val foldingFeature: FoldingFeature?
        get() = BillingUtils.foldingFeature
}
