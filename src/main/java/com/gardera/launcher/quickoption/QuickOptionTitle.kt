package com.gardera.launcher.quickoption

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.ArrowPopupAnchorView

/** The popup's title row: the item's label and, for apps, the app-info button. */
class QuickOptionTitle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    lateinit var anchorView: ArrowPopupAnchorView
    var itemInfo: ItemInfo? = null
}
