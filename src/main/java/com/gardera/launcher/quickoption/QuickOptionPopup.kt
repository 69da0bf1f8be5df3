/*
 * Builds and shows a floating options popup for the launcher item view it is anchored to: an
 * optional title row, up to five deep-shortcut rows, a row of global options and an optional arrow
 * pointing at the anchor. populate is the entry point. It scales the shared layout sizes to the
 * screen, builds the view tree, creates the QuickOptionPopupPosition and calls openPopup.
 * openPopup measures the popup, runs updatePosition to choose a direction and margins, adds the
 * arrow, sizes the frames and animates the popup in. The layout-param margins,
 * popupPosition.direction, anchorRect and imeShift are shared by positioning, background bounds
 * and the keyboard listener, which lifts the popup through shiftForIme. Closing runs through
 * animateClose and then onPopupDismissed.
 */
package com.gardera.launcher.quickoption

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.appwidget.AppWidgetHostView
import android.content.Context
import android.graphics.CornerPathEffect
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.window.layout.FoldingFeature

import com.norlatra.launcher.DragController
import com.foldlauncher.launcher.R
import com.gardera.launcher.AbstractFloatingView
import com.gardera.launcher.DragOptions
import com.gardera.launcher.DropTargetLib
import com.gardera.launcher.InsettableFrameLayout
import com.gardera.launcher.LauncherLib
import com.gardera.launcher.anime.Interpolators
import com.gardera.launcher.config.FeatureFlags
import com.gardera.launcher.grahpics.TriangleShape
import com.gardera.launcher.model.data.FolderInfo
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.popup.ArrowPopupAnchorView
import com.gardera.launcher.popup.PopupContainerWithArrow
import com.gardera.launcher.popup.PopupUpdateRunnable
import com.gardera.launcher.popup.SystemShortcut
import com.gardera.launcher.shortcuts.DeepShortcutView
import com.gardera.launcher.util.Executors
import com.gardera.launcher.util.LauncherAnimUtils

import app.device.BuildFlags
import display.DisplayController
import fold.FoldState

import java.util.ArrayList
import java.util.HashMap
import java.util.function.Consumer

/**
 * A popup container anchored to an item view. Most lateinit views and popupPosition are first
 * assigned in populate, so populate must run before openPopup, updatePosition or the background
 * and IME code touch them.
 */
class QuickOptionPopup<T> (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : PopupContainerWithArrow<T>(context, attrs, defStyleAttr)  where T: LauncherLib {

    companion object {
        const val DEFAULT_SIDE = 0
    }
    /**
     * Assigned only in openPopup when the position has an arrow, which is why other code checks
     * isInitialized before using it.
     */
    lateinit var arrowView: ArrowView
    lateinit var shortcutContainer: DeepShortcutContainer<T>
    lateinit var globalOptionView: GlobalOptionView<T>
    /**
     * Set in openPopup only when elevation is supported; otherwise it stays null and null is what
     * popupBackground.applyOutline receives.
     */
    var popupOutlineProvider: ViewOutlineProvider? = null
    /**
     * Number of pixels the popup is currently lifted above the keyboard, with 0 meaning not
     * lifted. shiftForIme(false) adds back exactly this amount, so the value must not change
     * between a lift and its restore.
     */
    var imeShift: Int = 0

    lateinit var popupPosition: QuickOptionPopupPosition
    lateinit var popupBackground: QuickOptionBackground
    lateinit var contentContainer: ViewGroup
    lateinit var contentFrame: FrameLayout
    lateinit var wrapperFrame: FrameLayout
    lateinit var title: QuickOptionTitle
    /**
     * Filled by getBoundsForAnchor in drag-layer coordinates. populate hands this same Rect to
     * popupPosition, so updatePosition's edits to position.anchorRect, such as collapsing it to
     * the touch point, change this field too.
     */
    val anchorRect = Rect()
    /**
     * populate overwrites this object's sizes with screen-scaled values before openPopup and
     * updatePosition read the arrow size, gaps and margins from it.
     */
    val layoutInfo: QuickOptionLayoutInfo = QuickOptionLayoutInfo.INSTANCE.get(context) as QuickOptionLayoutInfo

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {
        // Building through the two-argument constructor turns the shared blur flag off. populate
        // then takes the plain QuickOptionBackground instead of QuickOptionBlurBackground, and the
        // flag stays off for every later popup as well.
        FeatureFlags.ENABLE_BLUR_BACKGROUND = false
    }

    init {
        // The keyboard listener is installed only when elevation is supported. Without IME inset
        // support it just returns the insets unchanged.
        if(BuildFlags.ELEVATION_SUPPORTED) {
            setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                    if(!BuildFlags.IME_INSETS_SUPPORTED) {
                        return insets
                    }
                    if (insets.isVisible(WindowInsets.Type.ime())) {
                        val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                        // A keyboard bottom inset equal to the navigation bar height is passed
                        // through untouched, leaving any current shift as it is.
                        if (imeInsets.bottom == launcher.deviceProfile.navigationBarHeight)
                            return insets;
                        val imeTop = imeInsets.bottom
                        // The vertical position is recomputed first, so the height and topMargin
                        // read below describe the unlifted placement.
                        popupPosition.updateVerticalPosition()
                        // Space between the popup's bottom edge and the drag layer's bottom. For
                        // example, a layer 2000 high holding a 600-high popup at topMargin 1000
                        // leaves 400.
                        val itemPaddingTop =
                            launcher.dragLayer.height - (this@QuickOptionPopup.height + (this@QuickOptionPopup.layoutParams as FrameLayout.LayoutParams).topMargin)
                        if (imeTop > itemPaddingTop) {
                            // Lift the popup so that it stays above the keyboard.
                            val itemBottom = imeTop - itemPaddingTop - (if (this@QuickOptionPopup::arrowView.isInitialized) arrowView.height else 0) - 3
                            // The keyboard bottom margin resource is added to the overlap, so with
                            // a 16-pixel margin the popup rises 393 pixels.
                            imeShift = resources.getDimensionPixelSize(R.dimen.quick_option_keyboard_bottom_margin) + itemBottom
                            shiftForIme(true)
                        } else {
                            imeShift = 0
                        }
                    } else {
                        // When the keyboard hides, a nonzero lift is undone first and then
                        // cleared, so a second hide changes nothing.
                        if (imeShift != 0) {
                            shiftForIme(false)
                            imeShift = 0
                        }
                    }
                    return insets
                }
            })
        }
    }

    /**
     * Computes the popup rectangle from its margins and passes it to the background along with
     * whether the popup sits above the anchor (direction 0). The bottom uses the measured height
     * unless layoutParams.height is a real size larger than it. Negative values such as
     * MATCH_PARENT or WRAP_CONTENT fall back to the measured height.
     */
    fun updateBackgroundBounds() {
        val lp = layoutParams as FrameLayout.LayoutParams
        val left = lp.leftMargin
        val top = adjustTopForArrow(lp.topMargin)
        val right = lp.leftMargin + lp.width
        val bottom = run {
            val height = measuredHeight
            val lh = adjustTopForArrow(lp.topMargin) + height.coerceAtLeast(if (lp.height < 0) height else lp.height)
            lh
        }
        popupBackground.updateBounds(Rect(left, top, right, bottom), popupPosition.direction == 0)
    }

    /**
     * With an arrow, the top moves by the arrow height: up when the popup is above the anchor,
     * down otherwise. For example, a top of 500 with a 20-pixel arrow gives 480 above or 520
     * below. Without an arrow the value is returned unchanged.
     */
    fun adjustTopForArrow(top: Int): Int {
        if (popupPosition.hasArrow()) {
            val isAboveIcon = popupPosition.direction == 0
            val layout = layoutInfo
            return if(isAboveIcon) { top - layout.arrowInfo.height } else { top + layout.arrowInfo.height }
        }
        return top
    }

    /**
     * Lowers topMargin by imeShift when shift is true and raises it by the same amount when false,
     * so paired calls cancel out. Reassigning layoutParams requests a new layout. The arrow is
     * hidden while lifted and shown again on restore, and the background bounds follow the new
     * margin.
     */
    fun shiftForIme(shift: Boolean) {
        val lp = layoutParams as FrameLayout.LayoutParams
        lp.topMargin += if(shift) -imeShift else imeShift
        layoutParams = lp
        if (::arrowView.isInitialized) {
            arrowView.visibility = if(shift) { View.INVISIBLE } else { View.VISIBLE }
        }
        updateBackgroundBounds()
    }

    /**
     * Shows an already populated popup. Order matters here: updatePosition reads measuredHeight
     * from the measure call, and the arrow and sizing code then read the direction and margins
     * that updatePosition just set. The popup stays invisible until all sizes are final.
     */
    fun openPopup() {
        visibility = View.INVISIBLE
        // Marked open before any animation starts, so animateClose, which returns early when not
        // open, can interrupt the opening animation.
        mIsOpen = true
        launcher.dragLayer.addView(rootView)

        // Both specs are 0, which MeasureSpec reads as UNSPECIFIED, so the popup measures at its
        // content's natural size.
        measure(0, 0)

        updatePosition()
        updateBackgroundBounds()
        if(popupPosition.hasArrow()) {
            var arrowWidth = layoutInfo.arrowInfo.width
            var arrowHeight = layoutInfo.arrowInfo.height

            val marginStart = (popupPosition.popupView.layoutParams as FrameLayout.LayoutParams).leftMargin
            // Arrow position is the anchor's centre relative to the popup's left edge. For
            // example, an anchor centre of 300 with leftMargin 200 gives 100.
            var arrowHorizontalOffset = popupPosition.anchorRect.centerX() - marginStart
            val height = measuredHeight
            val isArrowDown = popupPosition.direction == 0
            arrowView = ArrowView(this.context)
            arrowView.layoutParams = LinearLayout.LayoutParams(arrowWidth, arrowHeight)

            // Triangle pointing down to the anchor when the popup is above it, up otherwise.
            val arrowContext = arrowView.context
            val shapeWidth = arrowWidth.toFloat()
            val shapeHeight = arrowHeight.toFloat()
            val path = Path()
            // An up arrow has its base along the bottom edge and its tip at the top centre. The
            // else branch mirrors this, with the base on top and the tip at the bottom.
            if (!isArrowDown) {
                path.moveTo(0f, shapeHeight)
                path.lineTo(shapeWidth, shapeHeight)
                path.lineTo(shapeWidth / 2f, 0f)
            } else {
                path.moveTo(0f, 0f)
                path.lineTo(shapeWidth / 2f, shapeHeight)
                path.lineTo(shapeWidth, 0f)
            }
            path.close()
            val shape = TriangleShape(path, shapeWidth, shapeHeight)
            shape.path = path
            val drawable = ShapeDrawable(shape)
            val paint: Paint = drawable.paint
            // A down arrow takes the plain background colour. An up arrow takes the overlay
            // composited over the background, the same overlay colour the title row is painted
            // with.
            paint.color = if (isArrowDown) {
                QuickOptionColorUtils.getBackgroundColor(arrowContext)
            } else {
                ColorUtils.compositeColors(QuickOptionColorUtils.getOverlayColor(arrowContext), QuickOptionColorUtils.getBackgroundColor(arrowContext))
            }
            val cornerRadius = arrowView.resources.getDimensionPixelSize(R.dimen.popup_arrow_corner_radius).toFloat()
            // CornerPathEffect rounds the triangle's corners by the arrow corner radius.
            paint.pathEffect = CornerPathEffect(cornerRadius)
            arrowView.setBackgroundDrawable(drawable)
            if(BuildFlags.CLIP_BOUNDS_SUPPORTED) {
                // Clips 2 pixels off the edge that joins the body: the top of a down arrow or the
                // bottom of an up arrow.
                arrowView.clipBounds = if(isArrowDown) { Rect(0, 2, arrowWidth, arrowHeight) } else { Rect(0, 0, arrowWidth, arrowHeight - 2) }
            }
            val isRtl = BuildFlags.isRtl(arrowView.resources)
            val arrowLp = arrowView.layoutParams as LinearLayout.LayoutParams

            // Place the arrow below or above the popup body.
            arrowLp.topMargin = if(isArrowDown) { height - 2 } else { 2 }

            // In RTL the start margin counts from the right edge, so the offset is mirrored. A
            // popup width of 400 with an offset of 100 gives 300.
            arrowHorizontalOffset =
                if (isRtl) { popupPosition.popupWidth - arrowHorizontalOffset } else { arrowHorizontalOffset }

            // Set arrow's horizontal location.
            val end = arrowHorizontalOffset - arrowWidth / 2
            if (BuildFlags.MARGIN_START_SUPPORTED) {
                arrowLp.marginStart = end
            } else {
                arrowLp.leftMargin = end
            }
            if(BuildFlags.ELEVATION_SUPPORTED) {
                arrowView.elevation = arrowView.context.resources.getDimensionPixelSize(R.dimen.quick_option_popup_elevation).toFloat()
            }
            // The minimum height counts the arrow, so the popup is never laid out shorter than
            // body plus arrow.
            minimumHeight = height + arrowHeight

            val popupLp: FrameLayout.LayoutParams = layoutParams as InsettableFrameLayout.LayoutParams
            val containerLp = contentContainer.layoutParams as FrameLayout.LayoutParams
            // A down arrow hangs below the body, so the whole popup moves up by the arrow height.
            // An up arrow leaves the popup in place and pushes the content down instead.
            if (isArrowDown) { popupLp.topMargin -= arrowHeight } else { containerLp.topMargin += arrowHeight }

            wrapperFrame.addView(arrowView)
            val frameMargin: Int = layoutInfo.arrowInfo.height
            val frameLp = contentFrame.layoutParams as FrameLayout.LayoutParams
            val innerLp = contentContainer.layoutParams as FrameLayout.LayoutParams
            // contentFrame gives up the arrow height on the arrow's side. For an up arrow the
            // frame moves down and the container's earlier shift is taken back by the same amount,
            // so the container ends at offset 0 inside the frame.
            if (popupPosition.direction == 0) {
                frameLp.bottomMargin -= frameMargin
            } else {
                frameLp.topMargin += frameMargin
                innerLp.topMargin -= frameMargin
            }
        }

        if(BuildFlags.ELEVATION_SUPPORTED) {
            // Rounds the outline to the view's current width and height on each request, so it
            // follows later size changes.
            popupOutlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val roundCorner =
                        context.resources.getDimensionPixelSize(R.dimen.quick_option_round_corner_radius)
                            .toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, roundCorner)
                }
            }
        }
        if(BuildFlags.ELEVATION_SUPPORTED) {
            // Content drawn inside the container is clipped to the rounded outline.
            contentContainer.clipToOutline = true
            contentFrame.clipToOutline = true
            contentContainer.outlineProvider = popupOutlineProvider
        }
        popupBackground.applyOutline(popupOutlineProvider)

        // The 3-pixel padding set below on every side is why width and height each grow by 6, and
        // why wrapperFrame and contentContainer get the width minus 6. With an arrow, the height
        // also includes the arrow.
        layoutParams.width = layoutParams.width + 6
        layoutParams.height = if(popupPosition.hasArrow()) { measuredHeight + 6 + layoutInfo.arrowInfo.height } else { measuredHeight + 6 }
        setPadding(3, 3, 3, 3)
        if(BuildFlags.ELEVATION_SUPPORTED) {
            contentFrame.elevation = context.resources.getDimensionPixelSize(R.dimen.quick_option_popup_elevation).toFloat()
            // One unit above drag_elevation, so inside the drag layer the popup draws over views
            // raised to that elevation.
            this@QuickOptionPopup.elevation = launcher.resources.getDimension(R.dimen.drag_elevation) + 1.0f
        }
        wrapperFrame.layoutParams.width = layoutParams.width - 6
        wrapperFrame.layoutParams.height = measuredHeight + if(popupPosition.hasArrow()) { layoutInfo.arrowInfo.height } else { 0 }

        contentContainer.layoutParams.width = layoutParams.width - 6
        contentFrame.layoutParams.height = measuredHeight

        visibility = View.VISIBLE

        val anchor = anchorView
        // A 200 ms fade from 0 to 1 and a 350 ms scale from 0.8 to 1 run together. The anchor's
        // text animator, when one exists, plays in the same set over 100 ms.
        val fade = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f)
        fade.duration = 200L
        fade.interpolator = Interpolators.LINEAR
        val scale = ObjectAnimator.ofFloat(this, LauncherAnimUtils.SCALE_PROPERTY, 0.8f, 1.0f)
        scale.duration = 350L
        scale.interpolator = QuickOptionAnimationCreator.SCALE_INTERPOLATOR
        val set = AnimatorSet()
        set.playTogether(fade, scale)
        val textAlpha = anchor.createTextAlphaAnimator(false)
        if (textAlpha != null) {
            textAlpha.duration = 100L
            textAlpha.interpolator = Interpolators.LINEAR
            set.play(textAlpha)
        }
        // Kept so animateClose can cancel it; the end listener clears it again.
        animatorSet = set
        set.start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet = null
            }
        })
    }

    /**
     * Returns early when already closed, so repeated close calls run a single animation. Any
     * running open animation is cancelled, then the popup fades to 0 and scales to 0.8 over 200
     * ms. onPopupDismissed runs only when this set ends.
     */
    override fun animateClose() {
        if(!mIsOpen) return
        animatorSet?.cancel()
        mIsOpen = false
        // Undoes the setForceHideDot(true) that populate applies after opening.
        anchorView.setForceHideDot(false)
        val anchor = anchorView
        val fade = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f)
        fade.duration = 200L
        fade.interpolator = Interpolators.LINEAR
        val scale = ObjectAnimator.ofFloat(this, LauncherAnimUtils.SCALE_PROPERTY, 0.8f)
        scale.duration = 200L
        scale.interpolator = Interpolators.SCALE_DOWN
        val set = AnimatorSet()
        set.playTogether(fade, scale)
        val textAlpha = anchor.createTextAlphaAnimator(true)
        if (textAlpha != null) {
            textAlpha.duration = 100L
            textAlpha.interpolator = Interpolators.LINEAR
            set.play(textAlpha)
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet = null
                onPopupDismissed()
            }
        })
        animatorSet = set
        set.start()
    }

    /**
     * Stops the anchor bounce, marks the popup closed and detaches it from the drag controller's
     * listeners before the base class finishes dismissal.
     */
    override fun onPopupDismissed() {
        anchorView.stopBounce()
        mIsOpen = false
        val dragController = launcher.dragController
        if (dragController != null) {
            (dragController as DragController).removeDragListener(this)
        }
        super.onPopupDismissed()
    }

    /**
     * Only ACTION_DOWN is examined. A down outside the popup closes it with animation, and every
     * other event is left for normal dispatch.
     */
    override fun onControllerInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Close this popup on taps outside of it.
            val activity = launcher
            if (!BuildFlags.isEventOverView(this, activity.dragLayer, ev)) {
                close(true)
                // After closing, the down event is consumed only when getOpenView finds no open
                // view for the value 8. Otherwise false is returned and the event continues.
                if (AbstractFloatingView.getOpenView(activity, 8) == null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Writes the anchor's bounds within the drag layer and moves the top down by the view's top
     * padding. The bottom becomes top plus the icon height, or, without an icon, the view height
     * times scaleToResize. For example, a 200-pixel view at 0.5 gives 100.
     */
    override fun getBoundsForAnchor(outBounds: Rect) {
        val view = anchorView.view
        val activity = launcher
        BuildFlags.getBoundsInAncestor(
            activity.dragLayer,
            view,
            outBounds
        )
        outBounds.top += anchorView.view.paddingTop

        if(anchorView.icon != null) {
            outBounds.bottom = outBounds.top + anchorView.icon.bounds.height()
        } else {
            outBounds.bottom = outBounds.top + (anchorView.view.height * anchorView.scaleToResize).toInt()
        }

    }

    /**
     * Picks the popup direction, horizontal margins and scale pivots. Width comes from
     * layoutParams and height from the last measure, so it must follow a measure call, as it does
     * in openPopup.
     */
    override fun updatePosition() {
        getBoundsForAnchor(anchorRect)
        val position = popupPosition
        val isWidget = anchorView.view is AppWidgetHostView
        val popupView = position.popupView
        position.popupWidth = popupView.layoutParams.width
        position.popupHeight = popupView.measuredHeight
        val layout = position.layoutInfo
        position.gap = if (isWidget) layout.widgetGap else layout.iconGap
        val lib = position.launcher
        val dragLayer = lib.dragLayer
        lib.insets
        val anchor = position.anchorRect
        val gap = position.gap
        // Direction 0 (above the anchor) is the default. It changes only when there is no room
        // above: for example, an anchor top of 100, popup height 500 and gap 10 give -410, which
        // is below a topMinimumMargin of 50.
        var direction = 0
        if (anchor.top - position.popupHeight - gap < layout.topMinimumMargin) {
            // Room below counts the arrow height as well as the gap and popup height.
            if (anchor.bottom + gap + position.popupHeight + layout.arrowInfo.height > dragLayer.height - layout.bottomMinimumMargin) {
                // No room above or below the anchor: place the popup at the last touch point.
                val touchPoint = (lib.dragController as DragController).lastTouchPoint
                anchor.right = touchPoint.x
                anchor.left = touchPoint.x
                val y = touchPoint.y
                anchor.bottom = y
                anchor.top = y
                // At the touch point the popup still prefers going above, and switches to
                // direction 1 only when that does not fit. For example, touch y 300 with popup 500
                // and gap 10 gives -210, which is under the margin.
                if (y - position.popupHeight - gap < layout.topMinimumMargin) {
                    direction = 1
                }
            } else {
                direction = 1
            }
        }
        position.direction = direction

        val lp = popupView.layoutParams as FrameLayout.LayoutParams
        // With the 0 or 1 chosen above, the else branch centres the popup on the anchor. For
        // example, anchor 280 to 320 with width 400 gives (600 - 400) / 2 = 100. Direction 16
        // would place it left of the anchor and 17 right of it.
        val left = when (position.direction) {
            16 -> anchor.left - position.gap - position.popupWidth
            17 -> anchor.right + position.gap
            else -> (anchor.right + anchor.left - position.popupWidth) / 2
        }
        val width = lib.dragLayer.width
        val spaceRight = width - (position.popupWidth + left)
        val insets = lib.insets
        val minMargin = layout.horizontalMinimumMargin
        val minLeft = insets.left + minMargin
        // The popup is kept inside the insets plus the minimum margin. For example, with width
        // 1080, popup 400, left 700, margin 24 and no insets, spaceRight is -20, so leftMargin
        // becomes 1080 - 400 - 24 = 656.
        if (left < minLeft) {
            lp.leftMargin = minLeft
        } else {
            val insetRight = insets.right
            lp.leftMargin = if (spaceRight < minMargin + insetRight) width - position.popupWidth - minMargin - insetRight else left
        }
        // The right margin follows from the clamped left margin, so the popup's width stays
        // popupWidth.
        lp.rightMargin = width - (lp.leftMargin + position.popupWidth)
        position.updateVerticalPosition()

        val popupLp = popupView.layoutParams
        // When bit 0x10 is clear, as for directions 0 and 1, pivotX is the anchor's centre
        // relative to the popup's left edge. pivotY is the bottom edge for direction 0 and the top
        // edge for direction 1, so the scale grows from the side facing the anchor.
        val pivotX = if ((position.direction and 0x10) == 0) {
            (anchor.centerX() - (popupLp as FrameLayout.LayoutParams).leftMargin).toFloat()
        } else if (position.direction != 16) {
            0.0f
        } else {
            position.popupWidth.toFloat()
        }
        var pivotY = 0.0f
        if ((position.direction and 0x10) != 0) {
            pivotY = (anchor.centerY() - (popupLp as FrameLayout.LayoutParams).topMargin).toFloat()
        } else if (position.direction == 0) {
            pivotY = position.popupHeight.toFloat()
        }
        popupView.pivotX = pivotX
        popupView.pivotY = pivotY
    }

    override fun createPreDragCondition(): DragOptions.PreDragCondition {
        return QuickOptionPreDragCondition(launcher, anchorView)
    }

    /**
     * Requires populate to have set shortcutContainer, since the listener is bound to its
     * onShortcutClick.
     */
    override fun getItemClickListener(): View.OnClickListener {
        val container = shortcutContainer
        return View.OnClickListener(container::onShortcutClick)
    }

    /**
     * Builds the whole popup for anchorView and then opens it. quickOptionLength sets the number
     * of shortcut rows, capped at 5.
     */
    override fun populate(
        anchorView: ArrowPopupAnchorView,
        quickOptionLength: Int,
        ids: MutableList<SystemShortcut<*>>,
        favoriteId: MutableList<SystemShortcut<*>>
    ) {
        val _systemShortcuts: MutableList<SystemShortcut<*>> = ArrayList()

        this.anchorView = anchorView
        val itemInfo = anchorView.view.tag as ItemInfo
        val context = launcher as Context

        // Scale all quick option dimensions to the current screen width.
        val info = layoutInfo
        val resources = context.resources
        if (DisplayController.get(context).displayInfo != null) {
            // The smallest screen width in dp is converted to pixels and rounded up. For example,
            // 411 dp at density 2.625 gives 1079, which a flat folding feature then halves to 539.
            var screenWidth = Math.ceil((resources.configuration.smallestScreenWidthDp * resources.displayMetrics.density).toDouble()).toInt()
            val foldingFeature = FoldState.foldingFeature
            if (foldingFeature != null && foldingFeature.state == FoldingFeature.State.FLAT) {
                screenWidth /= 2
            }
            // Each dimension below passes through getScaledSize with the same screen width and
            // criteria. When displayInfo is null, the layout info keeps whatever values it already
            // held.
            val criteria = resources.getDimensionPixelSize(R.dimen.quick_option_popup_fraction_criteria_dp)
            info.smallWidth = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_small_width).toInt()
            info.largeWidth = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_large_width_dp).toInt()
            info.iconGap = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_gap_between_popup_and_icon_dp).toInt()
            info.widgetGap = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_gap_between_popup_and_widget_dp).toInt()
            info.horizontalMinimumMargin = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_horizontal_minimum_margin).toInt()
            info.topMinimumMargin = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_top_minimum_margin).toInt()
            info.bottomMinimumMargin = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_bottom_minimum_margin).toInt() + DisplayController.get(context).insets.bottom
            val titleInfo = info.titleInfo
            titleInfo.containerHeight = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_container_height_dp).toInt()
            titleInfo.paddingTop = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_container_padding_top_dp).toInt()
            titleInfo.paddingBottom = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_container_padding_bottom_dp).toInt()
            titleInfo.paddingLeft = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_container_padding_left_dp).toInt()
            titleInfo.paddingRight = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_container_padding_right_dp).toInt()
            titleInfo.appInfoGap = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_gap_between_app_info_dp).toInt()
            titleInfo.appInfoWidth = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_app_info_container_width).toInt()
            titleInfo.appInfoHeight = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_app_info_container_height).toInt()
            titleInfo.textSize = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_title_text_size_dp)
            val deepShortcutInfo = info.deepShortcutInfo
            deepShortcutInfo.height = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_deep_shortcut_height_dp).toInt()
            deepShortcutInfo.horizontalPadding = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_deep_shortcut_horizontal_padding_dp).toInt()
            deepShortcutInfo.bottomPadding = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_deep_shortcut_bottom_padding_dp).toInt()
            deepShortcutInfo.textLeftPadding = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_deep_shortcut_text_left_padding_dp).toInt()
            deepShortcutInfo.textSize = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_deep_shortcut_text_size_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_height_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_top_padding_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_bottom_padding_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_left_padding_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_right_padding_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_icon_size_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_main_text_left_padding_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_title_view_height_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_sub_text_view_height_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_title_text_size_dp)
            QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_notification_sub_text_size_dp)
            val globalOptionInfo = info.globalOptionInfo
            globalOptionInfo.height = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_global_option_height_dp).toInt()
            globalOptionInfo.textSize = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_global_text_size_dp)
            globalOptionInfo.iconSize = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.quick_option_global_option_icon_size_dp).toInt()
            val arrowInfo = info.arrowInfo
            arrowInfo.width = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.popup_arrow_width_dp).toInt()
            arrowInfo.height = QuickOptionLayoutInfo.getScaledSize(resources, screenWidth, criteria,
                R.dimen.popup_arrow_height_dp).toInt()
        }

        globalOptionView = GlobalOptionView(launcher, this, this.anchorView)
        val optionCount = globalOptionView.options.size
        val factory = GlobalOptionAppInfo.FACTORY
        // The wide layout is chosen when the side app-info option applies to the anchor or there
        // are at least three global options; otherwise the narrow one is used.
        this.layoutParams.width = if(factory.isAvailable(globalOptionView.launcher, this.anchorView.view) || optionCount >= 3) { layoutInfo.largeWidth } else { layoutInfo.smallWidth }
        // Builds the tree popup → wrapperFrame → contentFrame → contentContainer. The title,
        // shortcuts and global options are then inflated in that order, which is their order on
        // screen.
        this.wrapperFrame = FrameLayout(this.context)
        this.contentFrame = FrameLayout(this.context)
        this.addView(this.wrapperFrame)
        this.wrapperFrame.addView(this.contentFrame)
        if (FeatureFlags.ENABLE_BLUR_BACKGROUND)
            this.popupBackground = QuickOptionBlurBackground(launcher)
        else
            this.popupBackground = object : QuickOptionBackground() {}
        this.popupBackground.attach(this.contentFrame)
        // The container gets 20 pixels of top padding and the base background colour, which the
        // title and shortcut overlays sit on.
        this.contentContainer = (inflateAndAdd(R.layout.quickoption_container, this.contentFrame) as ViewGroup).apply {
            setPadding(0, 20, 0, 0)
            setBackgroundColor(QuickOptionColorUtils.getBackgroundColor(this@QuickOptionPopup.context))
        }
        // Folder anchors inflate the folder title layout; every other item inflates the regular
        // title.
        this.title = (if((this.anchorView.view.tag as ItemInfo) is FolderInfo) { inflateAndAdd(R.layout.quickoption_folder_title, this.contentContainer) } else { inflateAndAdd(R.layout.quickoption_title, this.contentContainer) }) as QuickOptionTitle

        val titleAnchor = this.anchorView
        val titleWidth = layoutParams.width
        title.anchorView = titleAnchor
        title.itemInfo = titleAnchor.view.tag as ItemInfo
        val titleLayoutInfo = QuickOptionLayoutInfo.INSTANCE.get(title.context) as QuickOptionLayoutInfo
        title.layoutParams.width = titleWidth
        val titleInfo = titleLayoutInfo.titleInfo
        title.layoutParams.height = titleInfo.containerHeight
        title.setPaddingRelative(titleInfo.paddingLeft, titleInfo.paddingTop, titleInfo.paddingRight, titleInfo.paddingBottom)
        title.setBackgroundColor(QuickOptionColorUtils.getOverlayColor(title.context))
        val titleText = title.findViewById<TextView>(R.id.quickoption_title_text)!!
        val textTitleInfo = (QuickOptionLayoutInfo.INSTANCE.get(title.context) as QuickOptionLayoutInfo).titleInfo
        // The text width is the title width minus both paddings, the gap and the side-button
        // width. For example, 400 - 16 - 16 - 8 - 48 = 312.
        titleText.layoutParams.width = title.layoutParams.width - textTitleInfo.paddingLeft - textTitleInfo.paddingRight - textTitleInfo.appInfoGap - textTitleInfo.appInfoWidth
        titleText.setTextSize(0, textTitleInfo.textSize)
        var label = title.anchorView.title
        if (TextUtils.isEmpty(label)) {
            // Unnamed folders show a hint instead of an empty title.
            val titleItem = title.itemInfo
            if (titleItem != null && titleItem.itemType == 2) {
                label = title.context.resources.getString(R.string.folder_hint_text)
                titleText.setTextColor(ResourcesCompat.getColor(title.context.resources,
                    R.color.quick_option_popup_title_folder_hint_color, null))
            }
        }
        titleText.text = label

        val optionLauncher = globalOptionView.launcher
        val titleView: View = this.title
        val anchorTarget = this.anchorView.view
        // When the factory accepts the anchor, the side button is shown, sized from the title info
        // and bound to a newly created option that also handles its clicks.
        if (factory.isAvailable(optionLauncher, anchorTarget)) {
            val sideButton = titleView.findViewById<ImageView>(R.id.quickoption_side_button)!!
            sideButton.visibility = View.VISIBLE
            val sideInfo = (QuickOptionLayoutInfo.INSTANCE.get(optionLauncher as Context) as QuickOptionLayoutInfo).titleInfo
            sideButton.layoutParams.width = sideInfo.appInfoWidth
            sideButton.layoutParams.height = sideInfo.appInfoHeight
            val option = factory.create(optionLauncher, anchorTarget)
            option.bindTo(sideButton, null)
            sideButton.contentDescription = titleView.resources.getString(option.labelRes)
            sideButton.setOnClickListener(option)
        }
        // Items whose itemType is 5 or 4 get no visible title row, although the row was still
        // built and sized.
        if(itemInfo.itemType == 5 || itemInfo.itemType == 4) {
            title.visibility = View.GONE
        }

        val container = DeepShortcutContainer(launcher, this, itemDragHandler)
        this.shortcutContainer = container
        // For example, a quickOptionLength of 8 still gives 5 rows, and a length of 0 or less
        // skips the shortcut container entirely.
        val shortcutCount = Math.min(quickOptionLength, 5)
        if (shortcutCount > 0) {
            val containerPopup = container.popup
            container.containerView = containerPopup.inflateAndAdd(R.layout.deep_shortcuts_container,
                containerPopup.findViewById<ViewGroup>(R.id.quickoption_container)!!) as ViewGroup
            val containerContext = container.launcher as Context
            val containerInfo = (QuickOptionLayoutInfo.INSTANCE.get(containerContext) as QuickOptionLayoutInfo).deepShortcutInfo
            // The container height is one row height plus bottom padding per row. For example,
            // rows of 48 + 8 across 5 shortcuts give 280.
            container.containerView.layoutParams.height = (containerInfo.height + containerInfo.bottomPadding) * shortcutCount
            container.containerView.setBackgroundColor(QuickOptionColorUtils.getOverlayColor(containerContext))
            val shortcutViews = container.shortcutViews
            for (index in 0 until shortcutCount) {
                val shortcutView = containerPopup.inflateAndAdd(R.layout.deep_shortcut, container.containerView) as DeepShortcutView
                val shortcutInfo = (QuickOptionLayoutInfo.INSTANCE.get(containerContext) as QuickOptionLayoutInfo).deepShortcutInfo
                val itemHeight = shortcutInfo.height
                val bottomPadding = shortcutInfo.bottomPadding
                shortcutView.layoutParams.height = itemHeight + bottomPadding
                shortcutView.setPaddingRelative(shortcutInfo.horizontalPadding, 0, 0, bottomPadding)
                val iconSize = shortcutInfo.height
                val textLeftPadding = shortcutInfo.textLeftPadding
                val iconView = shortcutView.iconView
                if (iconView != null) {
                    val iconLp = iconView.layoutParams as ViewGroup.MarginLayoutParams
                    iconLp.width = iconSize
                    iconLp.height = iconSize
                    // The icon is a square as tall as the row, and the text starts after the
                    // icon's start margin, the icon and textLeftPadding.
                    shortcutView.bubbleText.setPaddingRelative(iconLp.marginStart + iconSize + textLeftPadding, 0, 0, 0)
                }
                shortcutView.bubbleText.setTextSize(0, shortcutInfo.textSize)
                shortcutView.setOnClickListener(View.OnClickListener(container::onShortcutClick))
                val dragHandler = container.dragHandler
                shortcutView.setOnLongClickListener(dragHandler)
                shortcutView.setOnTouchListener(dragHandler)
                // Rows start transparent; the loop below makes the first five fully visible and
                // resets their icon scale and alpha.
                shortcutView.alpha = 0.0f
                shortcutViews.add(shortcutView)
            }
            for (index in 0 until shortcutViews.size) {
                val shortcutView = shortcutViews[index] as DeepShortcutView
                // Any views past index 4 in shortcutViews are hidden.
                if (index >= 5) {
                    shortcutView.visibility = View.GONE
                } else {
                    shortcutView.alpha = 1.0f
                    shortcutView.visibility = View.VISIBLE
                    shortcutView.iconView.scaleX = 1.0f
                    shortcutView.iconView.scaleY = 1.0f
                    shortcutView.iconView.alpha = 1.0f
                    shortcutView.bubbleText.alpha = 1.0f
                }
            }
        }

        val optionView = globalOptionView
        val optionPopup = optionView.popup
        optionView.containerView = optionPopup.inflateAndAdd(R.layout.global_option_container,
            optionPopup.findViewById<ViewGroup>(R.id.quickoption_container)!!) as ViewGroup
        val options = optionView.options
        if (BuildFlags.FOR_EACH_SUPPORTED) {
            // Both branches add every option in list order; only the iteration style differs.
            options.forEach(Consumer { option -> optionView.addOption(optionView.containerView, option, itemInfo) })
        } else {
            for (option in options) {
                optionView.addOption(optionView.containerView, option, itemInfo)
            }
        }
        // Focus goes to the first global option when at least one was added.
        if (optionView.containerView.getChildAt(0) != null) {
            optionView.containerView.getChildAt(0).requestFocus()
        }
        optionView.containerView.layoutParams.height = (QuickOptionLayoutInfo.INSTANCE.get(optionView.launcher as Context) as QuickOptionLayoutInfo).globalOptionInfo.height

        // The position object must exist before openPopup, because updatePosition and the arrow
        // code read it. It shares anchorRect and layoutInfo with this popup.
        val position = QuickOptionPopupPosition()
        position.direction = 0
        position.launcher = launcher
        position.popupView = this
        position.anchorRect = anchorRect
        position.layoutInfo = layoutInfo
        this.popupPosition = position
        this.openPopup()
        anchorView.setForceHideDot(true)
        // Set after opening, so the initial sizing in openPopup runs without LayoutTransition
        // while later child changes are animated.
        this.layoutTransition = LayoutTransition()

        if(BuildFlags.POPUP_UPDATES_ENABLED && (_systemShortcuts.isNotEmpty() || quickOptionLength > 0)) {
            val workerHandler = Executors.WORKER_EXECUTOR.handler
            val uiHandler = Handler(Looper.getMainLooper())
            val shortcutViews = shortcutContainer.shortcutViews
            val component = itemInfo.targetComponent
            // Runs ahead of other tasks on the worker thread and is given a main-looper handler,
            // along with the shortcut views it may update.
            workerHandler.postAtFrontOfQueue(PopupUpdateRunnable(_systemShortcuts, launcher, itemInfo, uiHandler, this, component, shortcutViews))
        }
    }

    override fun handleClose(animate: Boolean) {
        super.handleClose(animate)
    }

    override fun onDragStart(dragObject: DropTargetLib.DragObjectLib, options: DragOptions) {
        super.onDragStart(dragObject, options)
    }

    /**
     * Any exception from the parent layout is printed and not rethrown, so the layout pass simply
     * ends.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    open inner class PopupDataUpdateHandler protected constructor() : PopupContainerWithArrow<T>.LiveUpdateHandler(null, null) {
        override fun onPopupDataChanged(data: HashMap<Any?, Any?>) {

        }
    }
}
