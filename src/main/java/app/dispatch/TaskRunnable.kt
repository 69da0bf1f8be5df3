/*
 * Runs one of many unrelated jobs on whatever thread executes it, chosen by the integer kind given
 * at construction. Each branch casts owner and arg to the types that kind expects, so the three
 * constructor values must always match. Several branches feed results back into an activity: they
 * hide a loading view, refill a list under its own lock, and refresh the adapter. The largest
 * branch builds the adaptive-icon layers, badge and springs for a drag preview and then posts the
 * animation to the main looper. Other branches handle wallpaper, icon-pack grids, notification
 * previews, ad callbacks and test-suite views.
 */
package app.dispatch

import android.app.WallpaperManager
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.Xml
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

// Left out of the build: androidx.browser is not served; nothing in the app reaches it (README).
// import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.core.content.res.ResourcesCompat
// Left out of the build: DispatchQueue and ExtensionEmbeddingBackend are internal to the served libraries, androidx.profileinstaller is not served; nothing in the app reaches it (README).
// import androidx.lifecycle.DispatchQueue
// import androidx.profileinstaller.ProfileInstallerInitializer
// import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.WindowLayoutInfo
// Left out of the build: window.layout.adapter.sidecar is not in the served window 1.0.0; nothing in the app reaches it (README).
// import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import com.solririo.iconpack.activity.IconPackConfigActivity
import com.norlatra.customwidget.WidgetSetCfgActivity
import com.norlatra.launcher.DragView
import com.norlatra.launcher.MoveRunnable
import com.norlatra.launcher.IndexedComparator
import com.norlatra.launcher.LauncherAppState
import com.norlatra.launcher.LauncherUtils
import com.norlatra.launcher.SpringFloatValue
import com.norlatra.launcher.widget.weather.WeatherCfgBean
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.foldlauncher.launcher.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.lib.theme.ThemeOnlineView
import com.gardera.launcher.icons.ShortcutCachingLogic
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.notification.NotificationInfo
import com.gardera.launcher.popup.PopupContainerWithArrow
import com.gardera.launcher.shortcuts.ShortcutKey
import com.gardera.launcher.shortcuts.ShortcutRequest
import com.norlatra.launcher.Utilities
import com.gardera.launcher.widget.PendingAddShortcutInfo

import common.CollectionUtils

import graphics.IconNormalizer

import iconpack.IconListCallback

import icons.AdaptiveIconCompat
import icons.ClockDrawable
import icons.DeferredDrawable
import icons.DensityResources
import icons.ThemeData
import icons.ThemedIconDrawable

import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.CountDownLatch

import tasks.IndexedTask

import wallpaper.WallpaperUtils

/**
 * Holds a kind selector and two untyped payloads that run() casts according to kind; a wrong
 * pairing fails with ClassCastException when the task runs, not when it is built.
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val arg: Any?) : Runnable {

    /**
     * Used by kind 18, where owner is an IconPackConfigActivity and arg is the finished list of
     * beans that replaces its items.
     */
    private fun updateIconPackBeans() {
        val activity = owner as IconPackConfigActivity
        val beans = arg as ArrayList<Nothing>
        activity.binding.loadingView.visibility = View.GONE
        // Holding the list's monitor while clearing and refilling it means any other block that
        // synchronizes on the same list never sees it half-filled; the adapter is notified inside
        // the lock, after the list is complete.
        synchronized(activity.items) {
            activity.items.clear()
            activity.items.addAll(beans)
            val adapter = activity.binding.recyclerView.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs exactly one branch per call; an exception thrown by a cast or a branch that does not
     * catch it reaches the caller of run().
     */
    override fun run() {
        when (kind) {
            // Kind 0: when the ad's c is non-null, onAdLoadFailed is called on it with the ad and
            // the error, which may be null.
            0 -> {
                var cb = (owner as LevelPlayNativeAd).c
                cb?.onAdLoadFailed(owner as LevelPlayNativeAd, arg as IronSourceError?)
            }
            // Kinds 1 through 6 and kind 12 do nothing when run.
            1 -> {
                // Left out of the build: TrustedWebActivityServiceConnectionPool is not in the served libraries (no androidx.browser); nothing in the app reaches it (README).
                // 1 -> TrustedWebActivityServiceConnectionPool.a(owner as TrustedWebActivityServiceConnectionPool?, arg as Uri?)
            }
            2 -> {
                // Left out of the build: ResourcesCompat.FontCallback.a is an R8 bridge, not in the served core 1.6.0; nothing in the app reaches it (README).
                // 2 -> ResourcesCompat.FontCallback.a(owner as ResourcesCompat.FontCallback?, arg as Typeface?)
            }
            3 -> {
                // Left out of the build: DispatchQueue.a is an R8 bridge on a class internal to the served lifecycle-runtime-ktx 2.3.1; nothing in the app reaches it (README).
                // 3 -> DispatchQueue.a(owner as DispatchQueue?, arg as Runnable?)
            }
            4 -> {
                // Left out of the build: ProfileInstallerInitializer is not in the served libraries (no androidx.profileinstaller); nothing in the app reaches it (README).
                // 4 -> ProfileInstallerInitializer.a(owner as ProfileInstallerInitializer?, arg as Context?)
            }
            5 -> {
                // Left out of the build: ExtensionEmbeddingBackend.SplitListenerWrapper.a is an R8 bridge on a class internal to the served window 1.0.0; nothing in the app reaches it (README).
                // 5 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                //     owner as ExtensionEmbeddingBackend.SplitListenerWrapper?,
                //     arg as List<Nothing>?
                // )
            }
            6 -> {
                // Left out of the build: SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a is an R8 bridge, not in the served window 1.0.0; nothing in the app reaches it (README).
                // 6 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                //     owner as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper?,
                //     arg as WindowLayoutInfo?
                // )
            }
            // Kind 7: applies the chosen weather configuration to the preview first and then
            // records it as the activity's selection.
            7 -> {
                val activity = owner as WeatherConfigActivity
                val bean = arg as WeatherCfgBean
                activity.binding.weatherPreview.applyConfig(bean)
                activity.selectedBean = bean
            }
            // Kind 8: swaps the activity's configuration list for the loaded list and hides the
            // loading view.
            8 -> {
                val activity = owner as WeatherConfigActivity
                val list = arg as ArrayList<WeatherCfgBean>
                // The clear, the refill and the adapter refresh all happen under the list's
                // monitor, so a reader that takes the same lock sees either the old list or the
                // complete new one.
                synchronized(activity.cfgBeans) {
                    activity.cfgBeans.clear()
                    activity.binding.loadingView.visibility = View.GONE
                    activity.cfgBeans.addAll(list)
                    activity.adapter.notifyDataSetChanged()
                }
            }
            // Kind 9: an ImageView gets the drawable as its image content; any other view gets it
            // as its background.
            9 -> {
                val view = owner as View
                val drawable = arg as Drawable
                if (view is ImageView) {
                    view.setImageDrawable(drawable)
                } else {
                    view.setBackgroundDrawable(drawable)
                }
            }

            // Kind 10: passes the loaded widget configuration list to the activity's
            // setupWidgetInfo.
            10 -> {
                (owner as WidgetSetCfgActivity).setupWidgetInfo(arg as ArrayList<com.widgetbox.lib.base.bean.WidgetCfgBean>)
            }

            // Kind 11: builds the drag preview for an adaptive icon. It resolves the item's icon,
            // applies any grayscale theme, sizes the layers and badge to the view, and posts a
            // MoveRunnable.
            11 -> {
                val dragView = owner as DragView
                // A single-slot holder for the resolved activity or shortcut object, passed to
                // Utilities.getBadge later; it stays null when nothing resolves.
                val outObj = arrayOfNulls<Any>(1)
                // All of the work in this branch runs only while LauncherUtils.ATLEAST_OREO is
                // true; otherwise nothing is changed.
                if (LauncherUtils.ATLEAST_OREO) {
                    val launcher = dragView.launcher
                    val profile = launcher.invariantProfile
                    val item = arg as ItemInfo
                    val itemType = item.itemType
                    var drawable: Drawable? = null
                    // itemType 0 is handled as an app launched by the item's intent: LauncherApps
                    // resolves it for the item's user, and a null result leaves the drawable null.
                    if (itemType == 0) {
                        val info = (launcher.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)
                            .resolveActivity(item.intent, item.user.handle)
                        outObj[0] = info
                        if (info == null) {
                            drawable = null
                        } else {
                            val iconProvider = LauncherAppState.getInstance(launcher).iconProvider
                            val density = profile.fillResIconDpi
                            val packageName = info.applicationInfo.packageName
                            val user = info.user
                            val context = iconProvider.context
                            val calendar = iconProvider.calendarComponent
                            // 1 = calendar icon, 2 = clock icon, 0 = any other icon
                            var iconType: Int
                            // The calendar path is taken only when the provider has a calendar
                            // component from the same package; a missing package leaves the
                            // drawable null but still marks iconType as calendar.
                            if (calendar != null && calendar.packageName == packageName) {
                                val packageManager = context.packageManager
                                try {
                                    // 8320 = GET_META_DATA | MATCH_UNINSTALLED_PACKAGES
                                    val metaData = packageManager.getActivityInfo(calendar, 8320).metaData
                                    val resources = packageManager.getResourcesForApplication(calendar.packageName)
                                    val resourceId: Int
                                    if (metaData != null) {
                                        // The metadata key is the package name plus
                                        // ".dynamic_icons"; its value is an array resource id, and
                                        // 0 means no dynamic icons are declared.
                                        val arrayId = metaData.getInt(calendar.packageName + ".dynamic_icons", 0)
                                        if (arrayId != 0) {
                                            // The day of the month is used as a zero-based index,
                                            // so on the 15th the entry at index 14 is taken; a
                                            // missing entry or a NotFoundException gives 0.
                                            resourceId = try {
                                                resources.obtainTypedArray(arrayId)
                                                    .getResourceId(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 0)
                                            } catch (e: Resources.NotFoundException) {
                                                0
                                            }
                                        } else {
                                            resourceId = 0
                                        }
                                    } else {
                                        resourceId = 0
                                    }
                                    // Resource id 0 means no day-specific icon was found, so the
                                    // default fallback below loads the app's normal icon.
                                    if (resourceId != 0) {
                                        drawable = resources.getDrawableForDensity(resourceId, density, null)
                                    } else {
                                        drawable = null
                                    }
                                } catch (e: PackageManager.NameNotFoundException) {
                                    drawable = null
                                }
                                iconType = 1
                            } else {
                                val clock = iconProvider.clockComponent
                                // The clock path needs both a matching package and the item's user
                                // to be the current process's user; a work-profile copy of the
                                // clock app gets the normal icon.
                                if (clock != null && clock.packageName == packageName
                                    && android.os.Process.myUserHandle() == user
                                ) {
                                    val clockPackage = clock.packageName
                                    drawable = null
                                    try {
                                        val packageManager = context.packageManager
                                        val applicationInfo = packageManager.getApplicationInfo(clockPackage, 8320)
                                        val resources = packageManager.getResourcesForApplication(applicationInfo)
                                        // Any failure while loading the clock drawable is
                                        // swallowed; the drawable stays null and the fallback
                                        // below loads the normal icon.
                                        drawable = ClockDrawable.forPackage(
                                            applicationInfo,
                                            applicationInfo.metaData,
                                            DensityResources(resources, density)
                                        )
                                    } catch (e: Exception) {
                                    }
                                    iconType = 2
                                } else {
                                    iconType = 0
                                    drawable = null
                                }
                            }
                            // When no calendar or clock drawable was produced, the app icon
                            // resource is first inflated as XML into an AdaptiveIconCompat.
                            if (drawable == null) {
                                val iconRes = info.applicationInfo.icon
                                try {
                                    val resources = context.packageManager
                                        .getResourcesForApplication(info.applicationInfo.packageName)
                                    val adaptiveCompat = AdaptiveIconCompat(null, null)
                                    val xml = resources.getXml(iconRes)
                                    try {
                                        adaptiveCompat.inflate(resources, xml, Xml.asAttributeSet(xml), null)
                                    } finally {
                                        xml.close()
                                    }
                                    drawable = adaptiveCompat
                                } catch (e: Exception) {
                                    // Inflation fails when the icon resource is not parseable XML,
                                    // and then the activity's own icon at the launcher's density
                                    // is used instead.
                                    drawable = info.getIcon(density)
                                }
                                // Resetting iconType to 0 means the calendar and clock theming
                                // below applies only when their special drawable actually loaded.
                                iconType = 0
                            }
                            // The grayscale icon map is parsed once and cached on the icon
                            // provider; later calls reuse it.
                            var themedIcons = iconProvider.themedIconMap
                            if (themedIcons == null) {
                                val map = ArrayMap<String, ThemeData>()
                                try {
                                    val resources = context.resources
                                    // The map is looked up by name in this app's own resources; an
                                    // id of 0 means no such XML exists, and an empty map is
                                    // cached.
                                    val mapId = resources.getIdentifier("grayscale_icon_map", "xml", context.packageName)
                                    if (mapId != 0) {
                                        val xml = resources.getXml(mapId)
                                        try {
                                        // Records the parser depth before the root tag, so the
                                        // loop below can tell when the root element has closed.
                                        val depth = xml.depth
                                        // parser events: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
                                        var next: Int
                                        // Advances past everything before the first start tag, the
                                        // root element, or stops at the end of the document.
                                        do {
                                            next = xml.next()
                                        } while (next != 2 && next != 1)
                                        while (true) {
                                            val event = xml.next()
                                            // Stops at the end tag that closes the root, or at the
                                            // end of the document; nested end tags are deeper and
                                            // are skipped.
                                            if (event == 3 && xml.depth <= depth || event == 1) {
                                                break
                                            }
                                            if (event != 2 || "icon" != xml.name) {
                                                continue
                                            }
                                            val iconPackage = xml.getAttributeValue(null, "package")
                                            val drawableRes = xml.getAttributeResourceValue(null, "drawable", 0)
                                            // An icon entry is kept only when it has a non-zero
                                            // drawable and a non-empty package; for a duplicate
                                            // package, the later entry replaces the earlier.
                                            if (drawableRes != 0 && !TextUtils.isEmpty(iconPackage)) {
                                                map[iconPackage] = ThemeData(resources, drawableRes)
                                            }
                                        }
                                        } finally {
                                            xml.close()
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.e("IconProvider", "Unable to parse icon map", e)
                                }
                                // The map is stored even when parsing threw partway, so whatever
                                // entries were read before the error are kept and parsing is not
                                // retried.
                                iconProvider.themedIconMap = map
                                themedIcons = map
                            }
                            // Theming applies only when the package has an entry and the resolved
                            // drawable is an AdaptiveIconDrawable; otherwise the drawable is left
                            // as is.
                            val themeData = themedIcons[packageName] as ThemeData?
                            if (themeData != null && drawable is AdaptiveIconDrawable) {
                                val adaptiveIcon = drawable as AdaptiveIconDrawable
                                val themeResources = themeData.resources
                                val themeResId = themeData.resId
                                val resourceTypeName = themeResources.getResourceTypeName(themeResId)
                                // For a calendar icon, an array-typed theme resource is indexed by
                                // day of month minus one, like the app's own dynamic icons; a 0 id
                                // leaves the icon unthemed.
                                if (iconType == 1 && "array" == resourceTypeName) {
                                    val array = themeResources.obtainTypedArray(themeResId)
                                    val resourceId = array.getResourceId(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 0)
                                    array.recycle()
                                    if (resourceId != 0) {
                                        drawable = ThemedIconDrawable(adaptiveIcon, ThemeData(themeResources, resourceId))
                                    }
                                } else if (iconType == 2 && "array" == resourceTypeName) {
                                    (drawable as ClockDrawable).themeData = themeData
                                } else if ("drawable" == resourceTypeName) {
                                    // A plain drawable theme resource wraps any adaptive icon,
                                    // including a calendar or clock whose theme entry is not an
                                    // array.
                                    drawable = ThemedIconDrawable(adaptiveIcon, themeData)
                                }
                            }
                        }
                    } else if (itemType == 6) {
                        // A pending shortcut from the add-shortcut flow takes its full-resolution
                        // icon from its activity info, which also becomes the badge source.
                        if (item is PendingAddShortcutInfo) {
                            val activityInfo = item.activityInfo
                            outObj[0] = activityInfo
                            drawable = activityInfo.getFullResIcon(profile)
                        } else {
                            // Otherwise, the shortcut id and package come from the intent's
                            // "shortcut_id" extra and its package, and a query is built for that
                            // single id.
                            val ids = arrayOfNulls<String>(1)
                            val intent = item.intent
                            val user = item.user
                            val shortcutId = intent.getStringExtra("shortcut_id")
                            val shortcutPackage = intent.getPackage()
                            val name = ComponentName(shortcutPackage!!, shortcutId!!)
                            ShortcutKey(name, user)
                            val request = ShortcutRequest(launcher, user)
                            val packageName = name.packageName
                            ids[0] = name.className
                            val idList = Arrays.asList(*ids)
                            // The package and id filter are set only when the package is non-null;
                            // without them the query is not narrowed to this shortcut.
                            if (packageName != null) {
                                request.shortcutQuery.setPackage(packageName)
                                request.shortcutQuery.setShortcutIds(idList)
                            }
                            val shortcuts = request.query(11)
                            // Only the first returned shortcut is used for both the badge source
                            // and the icon; an empty result leaves the drawable null.
                            if (!shortcuts.isEmpty()) {
                                outObj[0] = shortcuts[0]
                                drawable = ShortcutCachingLogic.getIcon(
                                    launcher,
                                    shortcuts[0] as ShortcutInfo,
                                    profile.fillResIconDpi
                                )
                            } else {
                                drawable = null
                            }
                        }
                    } else {
                        // Any item type other than 0 and 6 produces no drawable, so the adaptive
                        // block below is skipped.
                        drawable = null
                    }
                    // A DeferredDrawable is resolved against the launcher first, so the adaptive
                    // check below tests the real drawable.
                    val icon = if (drawable is DeferredDrawable) drawable.resolve(launcher) else drawable
                    // Everything below runs only for adaptive icons; any other icon leaves the
                    // drag view's layers, badge and springs unchanged.
                    if (icon is AdaptiveIconDrawable) {
                        // Half of the outline blur size is trimmed from every side; for example, a
                        // 100x100 view with an 8-pixel blur gives the rect (4, 4, 96, 96).
                        val inset = launcher.resources
                            .getDimension(R.dimen.blur_size_medium_outline).toInt() / 2
                        val width = dragView.viewWidth
                        val height = dragView.viewHeight
                        val iconRect = Rect(0, 0, width, height)
                        iconRect.inset(inset, inset)
                        val oldBounds = Rect(iconRect)

                        // The badge gets a copy of the rect taken before normalization, so it
                        // keeps the full inset size while the icon shrinks.
                        dragView.badge = Utilities.getBadge(launcher, item, outObj[0])
                        dragView.badge.bounds = oldBounds
                        try {
                            // Scales the rect about its centre by the normalizer's factor for this
                            // icon; if that throws, the rect stays unscaled.
                            LauncherUtils.scaleRectAboutCenter(iconRect, IconNormalizer.getInstance(launcher).getScale(icon))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val adaptiveIcon =
                            icon as AdaptiveIconDrawable
                        val insetOutline = Rect(iconRect)
                        // The drawable's bounds are set to 98% of the normalized rect before the
                        // mask is read, because the mask path follows the bounds.
                        LauncherUtils.scaleRectAboutCenter(insetOutline, 0.98f)
                        adaptiveIcon.bounds = insetOutline
                        val maskPath =
                            adaptiveIcon.iconMask
                        // Each spring starts at the view size times the adaptive inset fraction,
                        // so both axes begin from their own full shrink amount.
                        val iconPathShrinkX = width * AdaptiveIconDrawable.getExtraInsetFraction()
                        dragView.springX = SpringFloatValue(dragView, iconPathShrinkX)
                        val iconPathShrinkY = height * AdaptiveIconDrawable.getExtraInsetFraction()
                        dragView.springY = SpringFloatValue(dragView, iconPathShrinkY)
                        // A negative inset grows the rect outward, because the layers extend past
                        // the visible mask; a 92-wide rect with the 0.25 fraction grows 23 on each
                        // side to 138.
                        iconRect.inset(
                            (-iconRect.width() * AdaptiveIconDrawable.getExtraInsetFraction()).toInt(),
                            (-iconRect.height() * AdaptiveIconDrawable.getExtraInsetFraction()).toInt()
                        )
                        dragView.bgDrawable = adaptiveIcon.background
                        // A missing background or foreground layer is replaced with a transparent
                        // ColorDrawable, so both layers are non-null before their bounds are set.
                        if (dragView.bgDrawable == null) {
                            dragView.bgDrawable = ColorDrawable(Color.TRANSPARENT)
                        }
                        dragView.bgDrawable.bounds = iconRect
                        dragView.fgDrawable = adaptiveIcon.foreground
                        if (dragView.fgDrawable == null) {
                            dragView.fgDrawable = ColorDrawable(Color.TRANSPARENT)
                        }
                        dragView.fgDrawable.bounds = iconRect
                        // MoveRunnable is posted to the main looper, so the view work it does
                        // happens on the main thread whichever thread runs this task.
                        Handler(Looper.getMainLooper()).post(
                            MoveRunnable(
                                dragView,
                                maskPath,
                                item,
                                0
                            )
                        )
                    }
                }
            }

            12 -> {
                // Left out of the build: JobInfoSchedulerService.a is an R8 bridge, not in the served transport-runtime 3.1.9; nothing in the app reaches it (README).
                // 12 -> JobInfoSchedulerService.a(owner as JobInfoSchedulerService?, arg as JobParameters?)
            }
            // Kind 13: writes the bitmap as a JPEG at quality 80 to a file named "blur" in the
            // app-private "image" directory, replacing any earlier file.
            13 -> {
                val context = owner as Context?
                val bmp = arg as Bitmap?
                val fos: FileOutputStream
                try {
                    val cw = ContextWrapper(context)
                    val directory = cw.getDir("image", Context.MODE_PRIVATE)
                    val mypath = File(directory, "blur")
                    fos = FileOutputStream(mypath)
                } catch (e: Throwable) {
                    // If the directory or the file cannot be opened, the branch returns without
                    // writing anything and without reporting an error.
                    return
                }
                try {
                    // A null bitmap or a compression failure is caught and ignored; the stream is
                    // still closed below.
                    bmp!!.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.close()
                    bmp.toString()
                } catch (e: Throwable) {
                }
                try {
                    fos.close()
                } catch (e: Exception) {
                }
            }

            // Kind 14: replaces the popup's notification list with arg; nothing happens when the
            // popup has no notification container.
            14 -> {
                val container = (owner as PopupContainerWithArrow<*>).notificationContainer
                if (container != null) {
                    val notifications = container.notifications
                    notifications.clear()
                    val ni = arg as List<NotificationInfo>
                    // An empty list clears both preview views by passing them null.
                    if (ni.isEmpty()) {
                        container.primaryView.applyNotificationInfo(null)
                        container.secondaryView.applyNotificationInfo(
                            null
                        )
                    } else {
                        notifications.addAll(ni)
                        // The primary view shows the first notification, and the secondary view
                        // shows the second, or null when there is only one.
                        container.primaryView.applyNotificationInfo(ni[0])
                        container.secondaryView.applyNotificationInfo(
                            ni.getOrNull(1)
                        )
                    }
                }
            }

            // Kind 15: loads and parses the icon pack and then lays out the icon names as rows for
            // the picker grid; a UI-thread callback always gets the result, whether or not loading
            // succeeded.
            15 -> {
                val activity = owner as ChangeIconSelectActivity
                val icons = arg as ArrayList<ArrayList<String>>?
                var done_icon = false
                try {
                    activity.iconPackParser.load(activity, activity.iconPackName)
                    activity.iconPackParser.parse()
                    activity.iconNames = activity.iconPackParser.drawableNames
                    // When the pack lists no drawable names, the keys of its component map are
                    // used instead, sorted with IndexedComparator.
                    if (CollectionUtils.isEmpty(
                            activity.iconNames
                        )
                    ) {
                        val map = activity.iconPackParser.componentMap
                        if (map != null) {
                            activity.iconNames = ArrayList(map.keys)
                            Collections.sort(activity.iconNames, IndexedComparator(7))
                        }
                    }
                    // This flag is set only after loading finishes without throwing; on failure no
                    // rows are added, and the callback receives false.
                    done_icon = true
                } catch (e: Exception) {
                }
                if (done_icon) {
                    val builder = activity.iconListBuilder
                    val rows = ArrayList<ArrayList<String>>()
                    val row = ArrayList<String>()
                    val host = builder.host as ChangeIconSelectActivity
                    val parser = host.iconPackParser
                    val drawableNames = parser.drawableNames
                    val componentMap = parser.componentMap
                    val component = host.targetComponent
                    // When the target component has its own mapping in the pack, a single "image"
                    // row is placed first.
                    if (component != null && componentMap != null && componentMap[component.toString()] != null) {
                        row.add("image")
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    // Remembers the drawable names already placed, so a drawable reached from
                    // several names or components appears only once.
                    val added = HashSet<String>()
                    for (i in 0 until host.iconNames.size) {
                        var name = host.iconNames[i] as String?
                        // entries starting with "<>" are section headers and get a row of their own
                        if (name != null && name.startsWith("<>")) {
                            // A header first flushes any partly filled row, then gets a row of its
                            // own; the clear after the if-else starts the next row empty.
                            if (row.size > 0) {
                                rows.add(ArrayList(row))
                                row.clear()
                            }
                            row.add(name)
                            rows.add(ArrayList(row))
                        } else {
                            if (row.size >= 5) {
                                continue
                            }
                            // When the pack has no drawable names, each entry is a component key,
                            // and the map turns it into the drawable name; an unmapped key becomes
                            // null and is skipped.
                            if (!CollectionUtils.isNotEmpty(drawableNames)) {
                                name = if (componentMap != null) {
                                    componentMap[name] as String?
                                } else {
                                    null
                                }
                            }
                            // Null names and names already placed are skipped.
                            if (name == null || added.contains(name)) {
                                continue
                            }
                            // Names with no drawable resource in the pack are skipped; the grid
                            // stores the resource id as a decimal string.
                            val identifier = host.iconPackResources.getIdentifier(name, "drawable", host.iconPackName)
                            if (identifier <= 0) {
                                continue
                            }
                            added.add(name)
                            row.add("" + identifier)
                            // A row is emitted only once it holds 5 ids, so 12 valid names give
                            // rows of 5, 5 and 2, the last one added after the loop.
                            if (row.size != 5) {
                                continue
                            }
                            rows.add(ArrayList(row))
                        }
                        row.clear()
                    }
                    if (row.size > 0) {
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    // All rows are appended to the caller's list; icons must be non-null when
                    // loading succeeds.
                    icons!!.addAll(rows)
                }
                // Posts IconListCallback to the UI thread with the shared list and the success
                // flag, after loading either succeeded or failed.
                activity.runOnUiThread(IconListCallback(activity, icons, done_icon))
            }

            // Kind 16: decodes the image at the given path, scales it to the screen size and sets
            // it as the wallpaper, then saves that size.
            16 -> {
                val themeInstalledView = owner as ThemeInstalledView
                val path = arg as String?
                var bitmap: Bitmap? = null
                // A decoding error, including OutOfMemoryError, leaves the bitmap null, and that
                // null is still passed on to scaleBitmap.
                try {
                    bitmap = BitmapFactory.decodeFile(path)
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
                themeInstalledView.resources
                val context = themeInstalledView.themeContext
                // The screen size comes from the theme context's window manager and is used both
                // to scale the image and to set the wallpaper.
                val size = WallpaperUtils.getScreenSize(
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                )
                WallpaperUtils.setWallpaper(
                    context,
                    WallpaperUtils.scaleBitmap(bitmap, size),
                    size
                )
                WallpaperUtils.saveScreenSize(
                    context,
                    size
                )
            }

            // Kind 17 does the same as kind 16, but the context comes from a ThemeOnlineView.
            17 -> {
                val themeOnlineView = owner as ThemeOnlineView
                val path = arg as String?
                var bitmap: Bitmap? = null
                try {
                    bitmap = BitmapFactory.decodeFile(path)
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
                themeOnlineView.resources
                val context = themeOnlineView.themeContext
                val size = WallpaperUtils.getScreenSize(
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                )
                WallpaperUtils.setWallpaper(
                    context,
                    WallpaperUtils.scaleBitmap(bitmap, size),
                    size
                )
                WallpaperUtils.saveScreenSize(
                    context,
                    size
                )
            }

            18 -> updateIconPackBeans()
            // Kind 19: sets arg as the system wallpaper through the WallpaperManager in owner; any
            // exception is logged and the task still ends normally.
            19 -> {
                try {
                    val sdkInt = Build.VERSION.SDK_INT
                    try {
                        val wm = owner as WallpaperManager
                        val bitmap = arg as Bitmap?
                        if (sdkInt >= Build.VERSION_CODES.N) {
                            // From Android N onward, the bitmap goes through
                            // ApiCompat.setWallpaperBitmap; older releases call
                            // WallpaperManager.setBitmap directly.
                            com.gardera.launcher.util.ApiCompat.setWallpaperBitmap(wm, bitmap)
                        } else {
                            wm.setBitmap(bitmap)
                        }
                    } catch (throwable: Exception) {
                        Log.e("TaskRunnable", "Unable to set wallpaper", throwable)
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            // Kind 20: when the owner's c is non-null, d is added to it, and then c is added to
            // the activity's container.
            20 -> {
                val testSuite = owner as com.ironsource.mediationsdk.testSuite.a_2
                if (testSuite.c != null) testSuite.c!!.addView(testSuite.d)
                (arg as TestSuiteActivity).getContainer().addView(testSuite.c)
            }

            // Kind 21: prefixes the script text in arg with the "javascript:" scheme and passes it
            // to loadUrl on the owner's c_3.
            21 -> {
                val testSuiteWeb = owner as com.ironsource.mediationsdk.testSuite.e.b_2
                testSuiteWeb.c_3.loadUrl("javascript:".plus(arg as String))
            }

            else -> {
                // Any kind outside 0 to 21 runs owner as a Runnable on this thread and then runs
                // an IndexedTask built from the latch in arg.
                val task = owner as Runnable
                val latch = arg as CountDownLatch
                // The owner task runs first, so the IndexedTask is built only after it returns; if
                // it throws, the IndexedTask never runs.
                task.run()
                IndexedTask(latch, 9).run()
            }
        }
    }
}
