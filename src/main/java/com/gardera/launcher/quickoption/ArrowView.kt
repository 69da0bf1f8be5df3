package com.gardera.launcher.quickoption

import android.content.Context
import android.view.View

/** The popup's arrow; its look is the triangle drawable the popup sets as its background. */
class ArrowView(context: Context) : View(context)
