/*
 * Runs one of several unrelated deferred tasks, chosen by an integer kind, with four untyped
 * arguments cast to whatever that branch needs. Branches deliver a native ad load to its listener,
 * save a download response to a file, apply a widget download result, bind a deep shortcut row, or
 * build, scale and cache an offscreen workspace preview. Kinds other than 0 to 5 forward to a
 * native ad adapter. The preview branch posts a follow-up ContextRunnable to the request's
 * callback handler whether or not the request was cancelled. A kind paired with arguments of the
 * wrong types fails with ClassCastException only when run is called.
 */
package app.dispatch

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.text.TextUtils
import android.util.Log
import cache.PreviewViewCache
import com.android.billingclient.api.FlingToDeleteHelper
import com.norlatra.customwidget.DownloadSuccessHandler
import com.norlatra.customwidget.WidgetSetCfgActivity
import com.norlatra.customwidget.WidgetSetCfgActivity.Adapter
import com.norlatra.customwidget.WidgetSetCfgActivity.Holder
import com.norlatra.launcher.CellLayout
import com.norlatra.launcher.DropTarget
import com.norlatra.launcher.Folder
import com.norlatra.launcher.FolderIcon
import com.norlatra.launcher.Hotseat
import com.norlatra.launcher.LauncherAppState
import com.norlatra.launcher.LauncherFlags
import com.norlatra.launcher.LauncherWidgetInfo
import com.norlatra.launcher.MultiTypeConsumer
import com.norlatra.launcher.ShortcutInfoTag
import com.norlatra.launcher.WorkspaceScreens
import com.foldlauncher.launcher.R
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.lib.request.Request
import com.lib.request.util.DownloadParser
import com.gardera.launcher.model.data.FolderInfo
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.model.data.WorkspaceItemInfo
import com.gardera.launcher.popup.PopupContainerWithArrow
import com.gardera.launcher.popup.PopupPopulator
import com.gardera.launcher.shortcuts.DeepShortcutView
import com.widgetbox.lib.base.bean.WidgetCfgBean
import logging.ErrorLogger
import holder.ValueHolder
import okhttp3.ResponseBody
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import numbers.IntSet
import org.json.JSONObject
import preview.PreviewContext
import preview.PreviewRequest
import preview.WorkspacePreview
import retrofit2.Response
import tasks.ContextRunnable
import app.ui.task.MessageFormatter

/**
 * All four arguments are untyped and are cast inside the branch that kind selects. A runnable
 * built with arguments that do not match its kind is accepted at construction and throws
 * ClassCastException only when run is called.
 */
class TaskRunnable2(
    val target: Any?,
    val source: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0 the adapter data and the view binder are stored on the ad before the
                // listener is read, so both are in place when onAdLoaded receives the ad. With a
                // null listener, only those two assignments happen.
                val ad = target as LevelPlayNativeAd
                ad.e = source as AdapterNativeAdData
                ad.f = extra as AdapterNativeAdViewBinder
                val listener: LevelPlayNativeAdListener? = ad.c
                if (listener != null) {
                    listener.onAdLoaded(ad, payload as AdInfo)
                }
            }
            1 -> {
                // For kind 1 the save runs inside runCatching. Any exception, including a failed
                // cast of a null response body, is caught and reported through the callback's
                // onError instead of escaping run.
                val destFile = target as File
                val response = source as Response<*>
                val callbacks = extra as ArrayList<*>
                val callback = payload as Request.DownloadCallback
                val resultMarker = runCatching {
                    DownloadParser.saveResponseToFile(destFile, response.body() as ResponseBody, callbacks)
                }
                if (resultMarker.exceptionOrNull() != null) {
                    callback.onError()
                }
            }
            2 -> {
                // Kind 2 hands all four arguments, cast to the widget configuration types, to a
                // single static handler.
                DownloadSuccessHandler.applyDownloadSuccess(
                    target as WidgetSetCfgActivity,
                    source as Adapter,
                    extra as WidgetCfgBean,
                    payload as Holder
                )
            }
            3 -> {
                // Kind 3 binds a deep shortcut row. The workspace item and shortcut info are
                // assigned first because every later step reads them back from the view.
                val sortOnStart = extra as ShortcutInfo
                val compa = PopupPopulator.shortcutComparator
                val deepShortcutView = target as DeepShortcutView
                deepShortcutView.workspaceItem = source as WorkspaceItemInfo
                deepShortcutView.shortcutInfo = sortOnStart
                val itemInfo = deepShortcutView.workspaceItem
                val bubbleTextView = deepShortcutView.bubbleText
                bubbleTextView.applyItemInfo(itemInfo)
                bubbleTextView.tag = itemInfo
                // If any bit of 3072 is set in the runtime flags, the item's progress level is
                // passed as the padding value; otherwise 100 is passed. For example, flags of 1024
                // give 1024 and 3072 = 1024, which is non-zero, so progressLevel is used.
                val iconPadding = if ((itemInfo.runtimeStatusFlags and 3072) != 0) itemInfo.progressLevel else 100
                bubbleTextView.applyIconPadding(itemInfo, iconPadding)
                deepShortcutView.iconView.background = deepShortcutView.bubbleText.icon
                val longLabel = deepShortcutView.shortcutInfo.longLabel
                // The space available for the label is the view width minus both total paddings.
                // With a width of 300 and paddings of 20 and 20 the limit is 260, so a long label
                // measuring 270 pixels falls back to the short label, as does an empty long label.
                val maxWidth = ((deepShortcutView.bubbleText.width -
                        deepShortcutView.bubbleText.totalPaddingLeft) -
                        deepShortcutView.bubbleText.totalPaddingRight)
                val tv = deepShortcutView.bubbleText
                // The long label is only used when it fits on one line
                val useLongLabel = !TextUtils.isEmpty(longLabel) &&
                        tv.paint.measureText(longLabel.toString()) <= maxWidth
                deepShortcutView.bubbleText.text = if (useLongLabel) {
                    longLabel
                } else {
                    deepShortcutView.shortcutInfo.shortLabel
                }
                val bubbleText = deepShortcutView.bubbleText
                val longfun = payload as PopupContainerWithArrow<*>
                // The click, long-click and touch listeners all come from the popup container
                // passed as payload, with the same drag handler serving both long clicks and
                // touches.
                bubbleText.setOnClickListener(longfun.getItemClickListener())
                deepShortcutView.bubbleText.setOnLongClickListener(longfun.itemDragHandler)
                deepShortcutView.bubbleText.setOnTouchListener(longfun.itemDragHandler)
            }
            4 -> {
                // For kind 4 the request is unwrapped from its holder. A cancelled request skips
                // the whole preview build but still reaches the callback post at the end of this
                // branch.
                val request = (target as ValueHolder).value as PreviewRequest
                val cancelled = request.cancelled
                val context = source as PreviewContext
                if (!cancelled) {
                    // Builds the workspace preview offscreen and scales it to the requested size
                    val preview = WorkspacePreview(context, request.config)
                    System.currentTimeMillis()
                    val workspaceItems = ArrayList<ItemInfo>()
                    val otherWorkspaceItems = ArrayList<ItemInfo>()
                    val widgetItems = ArrayList<ItemInfo>()
                    val otherWidgetItems = ArrayList<ItemInfo>()
                    // The preview's screen ids are copied into an IntSet, through a forEach
                    // consumer when the flag allows it and through a plain loop otherwise. Both
                    // paths fill the same set.
                    val screens = preview.screens
                    val screenIds = screens.keys
                    val screenIdSet = IntSet()
                    if (LauncherFlags.hasForEach) {
                        screenIds.forEach(MultiTypeConsumer(screenIdSet, 2))
                    } else {
                        for (screenId in screenIds) {
                            screenIdSet.add(screenId as Int)
                        }
                    }
                    val itemLists = extra as FlingToDeleteHelper
                    // Each item list from the helper is split against the screen-id set into two
                    // output lists. Only workspaceItems and widgetItems are read afterwards.
                    ErrorLogger.splitByScreens(screenIdSet, itemLists.b as ArrayList<*>, workspaceItems, otherWorkspaceItems)
                    ErrorLogger.splitByScreens(screenIdSet, itemLists.c_3 as ArrayList<*>, widgetItems, otherWidgetItems)
                    for (info in workspaceItems) {
                        val itemType = info.itemType
                        // Item types 0 and 1 are cast to ShortcutInfoTag and inflated as bubble
                        // text views. Type 2 is cast to FolderInfo, and any other type gets no
                        // view.
                        if (itemType != 0 && itemType != 1) {
                            if (itemType == 2) {
                                val folderInfo = info as FolderInfo
                            }
                        } else {
                            val shortcut = info as ShortcutInfoTag
                            val layout = screens[shortcut.screenId.toInt()] as CellLayout?
                            val view = preview.inflater.inflate(
                                R.layout.application,
                                layout, false
                            ) as com.norlatra.launcher.BubbleTextView
                            // Icons are resolved through the icon cache of the LauncherAppState
                            // obtained for the preview's context.
                            view.applyWidgetItem(
                                shortcut,
                                (LauncherAppState.INSTANCE.get(preview.context) as LauncherAppState).iconCache
                            )
                            val container = shortcut.container
                            // Only desktop (-100) and hotseat (-101) items are placed
                            if (container == -100L || container == -101L) {
                                var cellX = shortcut.cellX
                                var cellY = shortcut.cellY
                                val hotseat = preview.hotseat
                                // Hotseat items hold their slot order in screenId, so their cell
                                // position is derived from that order rather than from the stored
                                // cellX and cellY.
                                if (container == -101L) {
                                    val order = shortcut.screenId.toInt()
                                    cellX = Hotseat.cellXFromOrder(order)
                                    cellY = hotseat.cellYFromOrder(order)
                                }
                                val containerId = shortcut.container.toInt()
                                val screenId = shortcut.screenId.toInt()
                                val spanX = shortcut.spanX
                                val spanY = shortcut.spanY
                                // A desktop item whose screen has no cell layout in the preview is
                                // logged with a stack trace and skipped. Hotseat items bypass this
                                // check.
                                if (containerId == -100 && (screens[screenId] as CellLayout?) == null) {
                                    Log.e("Launcher.Workspace", "Skipping child, screenId $screenId not found")
                                    Throwable().printStackTrace()
                                } else {
                                    val extraEmptyScreens = WorkspaceScreens.extraEmptyScreenIds.items
                                    // Arrays.binarySearch requires the first size entries of the
                                    // extra-empty-screen values to be sorted ascending. A
                                    // non-negative result means the item sits on such a screen,
                                    // and the RuntimeException then aborts the whole preview
                                    // build.
                                    if (Arrays.binarySearch(extraEmptyScreens.values, 0, extraEmptyScreens.size, screenId) >= 0) {
                                        throw RuntimeException(
                                            MessageFormatter.join(
                                                screenId,
                                                "Screen id should not be extra empty screen: "
                                            )
                                        )
                                    }
                                    val cellLayout: CellLayout?
                                    if (containerId == -101) {
                                        cellLayout = hotseat.cellLayout()
                                        if ((view as Any) is FolderIcon) {
                                            (view as Any as FolderIcon).setLabelVisible(false)
                                        }
                                    } else {
                                        if ((view as Any) is FolderIcon) {
                                            (view as Any as FolderIcon).setLabelVisible(true)
                                        }
                                        cellLayout = screens[screenId] as CellLayout?
                                    }
                                    val layoutParams = view.layoutParams
                                    val params: CellLayout.LayoutParams
                                    // Existing CellLayout params are reused and overwritten in
                                    // place. Anything else, including null, is replaced by new
                                    // params built from the same cell and span values.
                                    if (layoutParams != null && layoutParams is CellLayout.LayoutParams) {
                                        params = layoutParams
                                        params.cellX = cellX
                                        params.cellY = cellY
                                        params.cellHSpan = spanX
                                        params.cellVSpan = spanY
                                    } else {
                                        params = CellLayout.LayoutParams(cellX, cellY, spanX, spanY)
                                    }
                                    // Reordering is disabled only when both spans are negative. A
                                    // single negative span leaves canReorder unchanged.
                                    if (spanX < 0 && spanY < 0) {
                                        params.canReorder = false
                                    }
                                    // A false result from addViewToCellLayout is only logged, and
                                    // the loop moves on to the next item.
                                    if (!cellLayout!!.addViewToCellLayout(
                                            view, -1, (view.tag as ItemInfo).id.toInt(),
                                            params, (view as Any) !is Folder
                                        )
                                    ) {
                                        Log.e(
                                            "Launcher.Workspace",
                                            "Failed to add to item at (" + params.cellX + "," + params.cellY +
                                                    ") to CellLayout"
                                        )
                                    }
                                    // Haptic feedback and the long-click listener are removed, so
                                    // long presses on the preview icons have no handler.
                                    view.isHapticFeedbackEnabled = false
                                    view.setOnLongClickListener(null)
                                    if (view is DropTarget) {
                                        val dropTarget = view as DropTarget
                                    }
                                }
                            }
                        }
                    }
                    for (info in widgetItems) {
                        val itemType = info.itemType
                        // Widget entries are skipped unless their type is 4 or 5 and the payload
                        // map is non-null. A null payload therefore skips every widget item.
                        if (itemType != 4 && itemType != 5 || (payload as Map<*, *>?) == null) {
                            continue
                        }
                        // A failed cast is caught and printed, so one mismatched widget item does
                        // not stop the preview build.
                        try {
                            val widgetInfo = info as LauncherWidgetInfo
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val deviceProfile = preview.deviceProfile
                    val width = deviceProfile.widthPx
                    val height = deviceProfile.heightPx
                    val rootView = preview.rootView
                    // The root view is measured at the device profile's full pixel size, laid out,
                    // and then measured twice more at the same size before its measured dimensions
                    // are used for scaling.
                    WorkspacePreview.measure(rootView, width, height)
                    WorkspacePreview.layout(rootView, true)
                    WorkspacePreview.measure(rootView, deviceProfile.widthPx, deviceProfile.heightPx)
                    WorkspacePreview.measure(rootView, deviceProfile.widthPx, deviceProfile.heightPx)
                    System.currentTimeMillis()
                    // The uniform scale is the smaller of the width and height ratios, so the
                    // preview fits inside the requested box. With a 1080x1920 root and a 540x1200
                    // request the ratios are 0.5 and 0.625, the scale is 0.5, the scaled height is
                    // 960, and translationY is (1200 - 960) / 2 = 120, which centers the preview
                    // vertically from a top-left pivot.
                    val scaleX = request.width.toFloat() / rootView.measuredWidth
                    val targetHeight = request.height.toFloat()
                    val scale = Math.min(scaleX, targetHeight / rootView.measuredHeight)
                    rootView.scaleX = scale
                    rootView.scaleY = scale
                    rootView.pivotX = 0.0f
                    rootView.pivotY = 0.0f
                    rootView.translationY = (targetHeight - scale * rootView.height) / 2.0f
                    // The scaled view is cached under the request key. The broadcast that follows
                    // is restricted to this app's package through setPackage.
                    PreviewViewCache.views.put(request.key, rootView)
                    rootView.id = R.id.theme_preview_workspace
                    val intent = Intent("workspace_update_immediately")
                    intent.setPackage(context.packageName)
                    context.sendBroadcast(intent)
                }
                // This post runs for cancelled and completed requests alike, so the callback
                // handler is notified whenever the branch ends without an exception.
                val task = ContextRunnable(context, 7)
                request.callbackHandler.post(task)
            }
            5 -> {
                // Left out of the build: DefaultScheduler.b is an R8 bridge, not in the served transport-runtime 3.1.9; nothing in the app reaches it (README).
                // DefaultScheduler.b(
                //     target as DefaultScheduler,
                //     source as TransportContext,
                //     extra as TransportScheduleCallback,
                //     payload as EventInternal
                // )
            }
            else -> {
                // Any kind outside 0 to 5 forwards all four arguments, cast to the adapter's
                // types, to a static helper on the native ad adapter.
                IronSourceNativeAdAdapter.a(
                    target as IronSourceNativeAdAdapter,
                    source as JSONObject,
                    extra as NativeAdSmashListener,
                    payload as String
                )
            }
        }
    }
}
