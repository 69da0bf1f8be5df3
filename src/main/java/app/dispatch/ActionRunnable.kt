/*
 * Runs one of many small actions chosen by an integer kind, each working on a target object given
 * at construction, so a single Runnable type can carry unrelated actions. run() casts the target
 * to the type its kind expects and performs the action; a kind outside the listed cases treats the
 * target as a list of runnables and runs them in turn. The largest cases build a blurred,
 * screen-filling wallpaper for BlurWallpaperProvider while holding that provider's lock, reload
 * the favorite table into FavoriteStore while holding its list's lock, and rebuild
 * SidebarBuilder's view list from preferences and build flags. Callers must pair each kind with a
 * target of the matching type, since a mismatch fails with a ClassCastException inside run().
 */
package app.dispatch

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.util.Consumer
import androidx.lifecycle.ProcessLifecycleOwner
// Left out of the build: androidx.window.area and window.layout.adapter are not in the served window 1.0.0; nothing in the app reaches it (README).
// import androidx.window.area.WindowAreaControllerImpl
// import androidx.window.area.WindowAreaPresentationSessionCallback
// import androidx.window.area.WindowAreaSessionCallback
// import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0

import com.solririo.iconpack.activity.IconPackConfigActivity
import com.norlatra.customwidget.clock.ClockView
import com.norlatra.launcher.DragController
import com.norlatra.launcher.SettingsHolder2
import com.norlatra.launcher.LauncherFlags
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.foldlauncher.launcher.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
// Left out of the build: MaterialBackOrchestrator is not in the served material 1.9.0; nothing in the app reaches it (README).
// import com.google.android.material.motion.MaterialBackOrchestrator
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.model.j_2
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.ironsource.mediationsdk.z_2
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.lib.theme.ThemeOnlineView
import com.welrovan.sidebar.widget.BaseContainer
import com.welrovan.sidebar.widget.BatteryManagerView
import com.welrovan.sidebar.widget.CleanupToolView
import com.welrovan.sidebar.widget.FavoriteAppContainerView
import com.welrovan.sidebar.widget.MemoryStorageCardView
import com.welrovan.sidebar.widget.ShortcutContainerView
import com.welrovan.sidebar.widget.SidebarWeatherContainerView
import com.welrovan.sidebar.widget.StorageManageView
import com.welrovan.theme.store.ThemePreviewActivity
import com.liblauncher.launcherguide.BringToFrontActivity
import com.gardera.launcher.CheckLongPressHelper
import com.gardera.launcher.blur.BlurWallpaperProvider
import com.gardera.launcher.notification.NotificationListener
import com.gardera.launcher.widget.WidgetsFullSheet
import com.weather.widget.LiuDigtalClock
import com.widgetbox.lib.battery.CapsuleBatteryWidgetView
import com.widgetbox.lib.calendar.CalendarWidget4x2View

import util.ToastUtils
import device.DeviceFlags
import download.DownloadCache
import download.DownloadHolder
import favorite.FavoriteItem
import favorite.FavoriteStore
import onboarding.OnboardingController
import sidebar.SidebarBuilder
import sidebar.SidebarClickListener
import sidebarview.SidebarSpacerView
import app.storage.IconStore
import util.CastHelper

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Collections
import java.util.Objects

/**
 * Pairs a target with the kind that picks what run() does to it. Both are fixed at construction
 * and the object keeps no other state, so running the same instance again repeats the action
 * chosen by that kind.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Refills FavoriteStore.favorites from every row of the favorite table, then tells each
     * registered listener; used by kind 26 and runs on whatever thread calls run().
     */
    private fun loadFavorites() {
        val store = target as FavoriteStore
        // A failing query is logged and leaves the cursor null, so the list below is simply
        // cleared and listeners still run.
        val cursor: Cursor? = try {
            store.dbHelper.readableDatabase.query("favorite", null, null, null, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Clearing and refilling happen under the list's own monitor, so code that locks the same
        // list never sees it half-filled.
        synchronized(store.favorites) {
            // Cleared before the refill, so a null cursor or an empty table leaves an empty list
            // rather than stale entries.
            store.favorites.clear()
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column positions are looked up again for each row; they come from the same
                    // query, so they are the same on every pass.
                    val idIndex = cursor.getColumnIndex("_id")
                    val componentIndex = cursor.getColumnIndex("componentname")
                    val packageIndex = cursor.getColumnIndex("package")
                    val installedIndex = cursor.getColumnIndex("installed")
                    val countIndex = cursor.getColumnIndex("count")
                    val lastAccessIndex = cursor.getColumnIndex("lastAccess")
                    val flattened = cursor.getString(componentIndex)
                    // unflattenFromString returns null for a string it cannot parse, and such a
                    // row is skipped rather than added without a component.
                    val name = ComponentName.unflattenFromString(flattened)
                    if (name != null) {
                        val item = FavoriteItem()
                        item.componentName = name
                        cursor.getInt(idIndex)
                        item.componentName = ComponentName.unflattenFromString(flattened)
                        cursor.getString(packageIndex)
                        cursor.getInt(countIndex)
                        item.installed = cursor.getLong(installedIndex)
                        item.lastAccess = cursor.getLong(lastAccessIndex)
                        store.favorites.add(item)
                    }
                } while (cursor.moveToNext())
            }
            // The cursor is closed while the lock is still held, and any error from close is
            // ignored so it cannot stop the listeners below.
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: Exception) {
                }
            }
        }
        // Listeners run after the lock is released and even when the query failed, so they must
        // cope with an empty list.
        for (listener in store.listeners) {
            listener.run()
        }
    }

    /**
     * Each branch casts target to the type that its kind expects; the else branch covers every
     * kind not listed.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The setup block runs only on the run whose compareAndSet moves ad.g from false
                // to true; every later run skips it and goes straight to the dispatch after it.
                val ad = target as LevelPlayNativeAd
                if (ad.g.compareAndSet(false, true)) {
                    ad.d = z_2.a().b()
                    val bridge = ad.d
                    if (bridge != null) {
                        bridge.a(ad)
                        var entry: j_2? = null
                        // A placement entry is chosen only when this config holder exists;
                        // otherwise entry stays null and Placement is built from null.
                        val placementConfigs = z_2.a().f.c.a
                        if (placementConfigs != null) {
                            val key = ad.a
                            // A non-empty ad.a is looked up first and falls back to
                            // placementConfigs.b() when the lookup gives null, while an empty or
                            // null ad.a goes to b() directly; e.g. a key with no match ends with
                            // the same entry as an empty key.
                            entry = if (!TextUtils.isEmpty(key)) {
                                placementConfigs.a(key) ?: placementConfigs.b()
                            } else {
                                placementConfigs.b()
                            }
                        }
                        // Placement is only rebuilt when ad.d is non-null after setup; otherwise
                        // ad.b keeps whatever it held before.
                        ad.b = Placement(entry)
                    }
                }
                // Runs on every call, not just the first: a non-null ad.d receives ad.b, otherwise
                // the load is reported as failed.
                val adapter = ad.d
                if (adapter != null) {
                    adapter.a(ad.b)
                } else {
                    // The failure goes to ad.c only when it is set; with ad.c null the call is
                    // silently skipped.
                    ad.c?.onAdLoadFailed(ad, ErrorBuilder.buildInitFailedError("init() has failed", "Native Ad"))
                }
            }
            1 -> {
                val activity = target as ThemePreviewActivity
                // performClick fires the apply button's own click listener, so this kind repeats
                // exactly what a tap on that button does.
                activity.binding.applyButton.performClick()
            }
            2 -> {
                // Left out of the build: ProcessLifecycleOwner.a is an R8 bridge, not in the served lifecycle-process 2.3.1; nothing in the app reaches it (README).
                // ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            }
            3 -> {
                // Left out of the build: WindowAreaControllerImpl is not in the served window 1.0.0; nothing in the app reaches it (README).
                // WindowAreaControllerImpl.b(target as WindowAreaPresentationSessionCallback)
            }
            4 -> {
                // Left out of the build: WindowAreaControllerImpl is not in the served window 1.0.0; nothing in the app reaches it (README).
                // WindowAreaControllerImpl.a(target as WindowAreaSessionCallback)
            }
            5 -> {
                // Left out of the build: WindowAreaControllerImpl.RearDisplaySessionConsumer is not in the served window 1.0.0; nothing in the app reaches it (README).
                // WindowAreaControllerImpl.RearDisplaySessionConsumer.b(
                //     target as WindowAreaControllerImpl.RearDisplaySessionConsumer
                // )
            }
            6 -> {
                // Left out of the build: ExtensionWindowBackendApi0.a is not in the served window 1.0.0; nothing in the app reaches it (README).
                // ExtensionWindowBackendApi0.a(target as Consumer<*>)
            }
            7 -> {
                val activity = target as WeatherConfigActivity
                // Hides the loading indicator once the config screen's work is done.
                activity.binding.loadingView.visibility = View.GONE
            }
            8 -> {
                ClockView.updateClock(target as ClockView)
            }
            9 -> {
                target as SettingsHolder2
            }
            10 -> (target as DragController).runPending()
            11 -> (target as ValueAnimator).start()
            12 -> {
                // Left out of the build: WorkInitializer.b is an R8 bridge, not in the served transport-runtime 3.1.9; nothing in the app reaches it (README).
                // 12 -> WorkInitializer.b(target as WorkInitializer)
            }
            13 -> {
                // Left out of the build: CarouselLayoutManager.a is an R8 bridge, not in the served material 1.9.0; nothing in the app reaches it (README).
                // 13 -> CarouselLayoutManager.a(target as CarouselLayoutManager)
            }
            14 -> {
                // Left out of the build: MaterialBackOrchestrator is not in the served material 1.9.0; nothing in the app reaches it (README).
                // 14 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }
            15 -> (target as CheckLongPressHelper).triggerLongPress()
            16 -> {
                // Builds the blurred wallpaper; the whole case sits in a catch of Throwable, so
                // any failure ends it silently, possibly before the final notify.
                val blurWp = target as BlurWallpaperProvider
                try {
                    val bAct = blurWp.context
                    // A non-null activity makes every notify below go through runOnUiThread;
                    // otherwise notifyRunnable is posted to the provider's handler, and nothing is
                    // posted when that handler is null.
                    val activity: Activity? =
                        if (bAct is Activity) bAct
                        else (try { bAct as Activity } catch (ex: Exception) { null })
                    // Stays true while the source is the bundled default wallpaper
                    var usedDefault = true
                    // synchronized is inline in Kotlin, so the return inside this block leaves
                    // run() entirely; the block's value is the provider's blurredWallpaper as left
                    // at its end.
                    val result: Bitmap? = synchronized(blurWp) {
                        // A cached sourceBitmap skips the wallpaper lookup and is blurred
                        // directly.
                        var wallDrawable = blurWp.sourceBitmap
                        if (wallDrawable == null) {
                            val wallpaperManager = blurWp.wallpaperManager
                            // A live wallpaper (wallpaperInfo is non-null only then) or the
                            // useSavedBlur flag skips blurring and publishes a stored image
                            // instead.
                            if (wallpaperManager != null && wallpaperManager.wallpaperInfo != null
                                || DeviceFlags.useSavedBlur
                            ) {
                                // Publish the saved blur, or else the default wallpaper filled to the screen
                                var blurBitmap: Bitmap? = null
                                try {
                                    // Reads the file named blur from the app directory named
                                    // image; a missing file throws and is ignored, and an
                                    // undecodable one gives null, both leaving blurBitmap null.
                                    val dir = ContextWrapper(blurWp.context).getDir("image", 0)
                                    val file = File(dir, "blur")
                                    val saved = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                                    Objects.toString(saved)
                                    blurBitmap = saved
                                } catch (ex: Exception) {
                                }
                                // With no saved blur, the bundled default wallpaper is scaled so
                                // that it covers the whole screen.
                                if (blurBitmap == null) {
                                    var fallback = BitmapFactory.decodeResource(
                                        blurWp.context.resources, R.drawable.wallpaper_default
                                    )
                                    val display = (blurWp.context.getSystemService(
                                        Context.WINDOW_SERVICE
                                    ) as WindowManager).defaultDisplay
                                    // getRealMetrics gives the full display size, while getMetrics
                                    // can leave out system decoration areas; the result is written
                                    // into the provider's shared displayMetrics.
                                    if (DeviceFlags.useRealMetrics) display.getRealMetrics(blurWp.displayMetrics)
                                    else display.getMetrics(blurWp.displayMetrics)
                                    val dpWidth = blurWp.displayMetrics.widthPixels
                                    val dpHeight = blurWp.displayMetrics.heightPixels
                                    // A side gets a scale only when the screen is larger than the
                                    // image on that side; e.g. screen 1080x2340 and image
                                    // 1440x1440 give sW 0, sH 1.625, so scale 1.625 and a
                                    // 2340x2340 copy.
                                    val sW: Float =
                                        if (dpWidth > fallback.width) dpWidth.toFloat() / fallback.width else 0f
                                    val sH: Float =
                                        if (dpHeight > fallback.height) dpHeight.toFloat() / fallback.height else 0f
                                    // Scale stays 0 when the image already covers both sides, and
                                    // then the image is used at its own size without cropping.
                                    val scale = Math.max(sW, sH)
                                    if (scale > 0f) {
                                        val dW = (fallback.width * scale).toInt()
                                        val dH = (fallback.height * scale).toInt()
                                        val scaled = Bitmap.createScaledBitmap(
                                            fallback, dW, dH, false
                                        )
                                        val canvasBmp = Bitmap.createBitmap(
                                            dpWidth, dpHeight, Bitmap.Config.ARGB_8888
                                        )
                                        val canvas = Canvas()
                                        canvas.setBitmap(canvasBmp)
                                        val paint = Paint(3)
                                        // The scaled copy is centred on the side it overflows; in
                                        // the 1080x2340 example sW is not above sH, so it is drawn
                                        // at x -630, y 0, and the edges are cropped.
                                        if (sW > sH) canvas.drawBitmap(
                                            scaled, 0f, (dpHeight - dH) * 0.5f, paint
                                        )
                                        else canvas.drawBitmap(
                                            scaled, (dpWidth - dW) * 0.5f, 0f, paint
                                        )
                                        fallback = canvasBmp
                                    }
                                    blurBitmap = fallback
                                }
                                // The saved or filled image is published as the blurred wallpaper
                                // as-is; blur() is never called on this path.
                                blurWp.blurredWallpaper = blurBitmap
                                // Listeners are told of the new image; a failure while posting is
                                // ignored.
                                try {
                                    if (activity != null) activity.runOnUiThread(blurWp.notifyRunnable)
                                    else blurWp.handler?.post(blurWp.notifyRunnable)
                                } catch (ex: Throwable) {
                                }
                                // Leaves run() at once, so this path neither hands the bitmap to
                                // TaskRunnable nor sends the final notify.
                                return
                            }
                            // Clamps the radius into 3..25; e.g. 40 becomes 25, 1 becomes 3 and 10
                            // stays 10.
                            blurWp.blurRadius = Math.max(3, Math.min(blurWp.blurRadius, 25))
                            // Only a BitmapDrawable from a non-null manager clears usedDefault;
                            // any exception (a null manager or another drawable type) falls back
                            // to the default resource with usedDefault still true.
                            wallDrawable = try {
                                val wallpaper = ((blurWp.wallpaperManager!!.drawable) as BitmapDrawable).bitmap
                                usedDefault = false
                                wallpaper
                            } catch (ex: Exception) {
                                BitmapFactory.decodeResource(
                                    blurWp.context.resources, R.drawable.wallpaper_default
                                )
                            }
                        } else {
                            // A cached source counts as a real wallpaper, so its blur can be
                            // handed on after the block.
                            usedDefault = false
                        }
                        // Fills the screen the same way as the saved-blur fallback, but the result
                        // replaces wallDrawable itself.
                        val display = (blurWp.context.getSystemService(
                            Context.WINDOW_SERVICE
                        ) as WindowManager).defaultDisplay
                        if (DeviceFlags.useRealMetrics) display.getRealMetrics(blurWp.displayMetrics)
                        else display.getMetrics(blurWp.displayMetrics)
                        val width = blurWp.displayMetrics.widthPixels
                        val height = blurWp.displayMetrics.heightPixels
                        val sW: Float =
                            if (width > wallDrawable.width) width.toFloat() / wallDrawable.width else 0f
                        val sH: Float =
                            if (height > wallDrawable.height) height.toFloat() / wallDrawable.height else 0f
                        // When the screen is wider relative to the image, e.g. screen 1080x1920
                        // and image 540x1600 give sW 2 and sH 1.2, scale 2 makes a 1080x3200 copy
                        // drawn at y -640.
                        val scale = Math.max(sW, sH)
                        if (scale > 0f) {
                            val dW = (wallDrawable.width * scale).toInt()
                            val dH = (wallDrawable.height * scale).toInt()
                            val scaled = Bitmap.createScaledBitmap(
                                wallDrawable, dW, dH, false
                            )
                            wallDrawable = Bitmap.createBitmap(
                                width, height, Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas()
                            canvas.setBitmap(wallDrawable)
                            val paint = Paint(3)
                            if (sW > sH) canvas.drawBitmap(
                                scaled, 0f, (height - dH) * 0.5f, paint
                            )
                            else canvas.drawBitmap(
                                scaled, (width - dW) * 0.5f, 0f, paint
                            )
                        }
                        wallDrawable.width
                        // The old blurred wallpaper is cleared and listeners notified before
                        // blurring, so they see no blurred image while blur() runs under the lock.
                        blurWp.blurredWallpaper = null
                        if (activity != null) activity.runOnUiThread(blurWp.notifyRunnable)
                        else blurWp.handler?.post(blurWp.notifyRunnable)
                        // blur() may return null, in which case blurredWallpaper stays null and a
                        // placeholder is built instead.
                        val blurred = blurWp.blur(wallDrawable)
                        blurWp.blurredWallpaper = blurred
                        if (blurred == null) {
                            // No blur produced: fill a translucent placeholder of the same size
                            val bw = wallDrawable.width
                            val bh = wallDrawable.height
                            // The placeholder is an ARGB_4444 bitmap of the source's size, covered
                            // by a rectangle path drawn with the provider's shared paint with its
                            // xfermode cleared, and stored in placeholderBitmap, not in
                            // blurredWallpaper.
                            val mask = Bitmap.createBitmap(
                                bw, bh, Bitmap.Config.ARGB_4444
                            )
                            blurWp.canvas.setBitmap(mask)
                            blurWp.path.moveTo(0f, 0f)
                            blurWp.path.lineTo(0f, bh.toFloat())
                            blurWp.path.lineTo(bw.toFloat(), bh.toFloat())
                            blurWp.path.lineTo(bw.toFloat(), 0f)
                            blurWp.paint.xfermode = null
                            blurWp.paint.color = 1174405119
                            blurWp.canvas.drawPath(blurWp.path, blurWp.paint)
                            blurWp.placeholderBitmap = mask
                        }
                        // Null here when blur() failed, which makes the hand-off below skip.
                        blurWp.blurredWallpaper
                    }
                    // Only a real blur result, not one made from the default wallpaper, goes to a
                    // TaskRunnable of kind 13 on a new thread, and sourceBitmap is then cleared so
                    // the next run reads the wallpaper manager again.
                    if (result != null && !usedDefault) {
                        try {
                            val task = TaskRunnable(13, blurWp.context, result)
                            Thread(task).start()
                            blurWp.sourceBitmap = null
                        } catch (ex: Throwable) {
                        }
                    }
                    // Final notify after the lock is released; reached only when nothing above
                    // threw and the saved-blur path did not return early.
                    if (activity != null) activity.runOnUiThread(blurWp.notifyRunnable)
                    else blurWp.handler?.post(blurWp.notifyRunnable)
                } catch (ex: Throwable) {
                }
            }
            // Delivers an empty list to the listener's refresh callback.
            17 -> {
                (target as NotificationListener.NotificationsChangedListener)
                    .onNotificationsRefreshed(Collections.emptyList())
            }
            18 -> {
                val sheet = target as WidgetsFullSheet
                // Layout of the list is frozen, then the open animator starts and contentView
                // fades to full opacity over 150 ms; a ViewPropertyAnimator starts by itself, so
                // no start call is needed.
                sheet.recyclerView.setLayoutFrozen(true)
                sheet.openAnimator.start()
                sheet.contentView.animate().alpha(1f).setDuration(150L)
            }
            19 -> {
                LiuDigtalClock.updateTime(target as LiuDigtalClock)
            }
            20 -> {
                val controller = target as OnboardingController
                controller.start()
            }
            21 -> {
                val task = (target as DownloadHolder).task
                task.body.contentLength()
                val taskKey = task.key
                if (!TextUtils.isEmpty(taskKey)) {
                    val listeners = DownloadCache.listeners
                    if (listeners != null && listeners.size != 0) {
                        CastHelper.checkCast(listeners[taskKey])
                    }
                }
            }
            // IconStore only wraps the real target; here that inner target must be a
            // ThemeInstalledView, which is refreshed.
            22 -> ((target as IconStore).target as ThemeInstalledView).refresh()
            // Same wrapping as kind 22, but the inner target must be a ThemeOnlineView, whose
            // themeContext shows the toast.
            23 -> ToastUtils.makeText(
                ((target as IconStore).target as ThemeOnlineView).themeContext, R.string.theme_apply, 1
            ).show()
            24 -> (target as BringToFrontActivity).finish()
            25 -> {
                // Error path for the icon pack screen: the error toast is shown first, then the
                // loading view is hidden.
                val activity = target as IconPackConfigActivity
                ToastUtils.makeText(activity, R.string.icon_pack_loading_error, 1).show()
                activity.binding.loadingView.visibility = View.GONE
            }
            // The favorite reload, with its locking and listener calls, runs on whatever thread
            // runs this runnable.
            26 -> loadFavorites()
            // Nothing happens while the calendar view has no list adapter.
            27 -> (target as CalendarWidget4x2View).listAdapter?.notifyDataSetChanged()
            28 -> {
                // Rebuilds the sidebar's view list; the order of adds sets the order of the views,
                // and the favorite container always ends up last unless the method returns early.
                val b = target as SidebarBuilder

                // The style preference defaults to the string resource, so an unset preference
                // follows that resource's value.
                val prefs = PreferenceManager.getDefaultSharedPreferences(b.hostActivity)
                val sidebarStyle = prefs.getString(
                    "pref_sidebar_style",
                    b.hostActivity.resources.getString(R.string.pref_sidebar_style_default)
                )
                // The match is exact and case-sensitive; any other value, null included, picks the
                // not-full-screen padding below.
                val isFullScreen = sidebarStyle != null && sidebarStyle.equals("full screen")

                // Clearing and creating a fresh favorite container first keeps repeated runs from
                // adding the same views twice.
                b.views.clear()
                b.favoriteContainer = FavoriteAppContainerView(b.hostActivity, null)

                // Card layout ignores the flavor flags below except weather, which is added ahead
                // of the memory card when enabled.
                if (BaseContainer.useCardLayout()) {
                    if (LauncherFlags.flavorWeather) {
                        val weather = SidebarWeatherContainerView(b.hostActivity, null)
                        b.views.add(weather)
                    }
                    val memStorage = MemoryStorageCardView(b.hostActivity, null)

                    // Restyle the battery widget that sits beside the memory card
                    val parent = memStorage.findViewById<View>(R.id.side_memory_container)!!.parent as ViewGroup
                    // Scans the children of the memory container's parent for the first
                    // CapsuleBatteryWidgetView; with none, nothing is restyled. The parent lookup
                    // above throws if side_memory_container is missing.
                    var i = 0
                    while (true) {
                        val childCount = parent.childCount
                        if (i >= childCount) break

                        val child = parent.getChildAt(i)
                        if (child is CapsuleBatteryWidgetView) {
                            child.setPadding(0, 0, 0, 0)
                            child.insetX = 0
                            child.insetY = 0
                            // Removes the widget's insets and padding and gives its three texts
                            // one card text color and the card background, matching the card
                            // beside it.
                            val color = b.getResources().getColor(R.color.sidebar_card2_text_color)
                            child.titleText.setTextColor(color)
                            child.levelText.setTextColor(color)
                            child.statusText.setTextColor(color)
                            child.setBackgroundResource(R.drawable.sidebar_container_card_bg)
                            break
                        }
                        i++
                    }
                    b.views.add(memStorage)
                } else {
                    // Flavors are checked in order, so a storage or storage-lite build wins over
                    // cleanup, and cleanup over shortcuts.
                    if (LauncherFlags.flavorStorage || LauncherFlags.flavorStorageLite) {
                        val cleanupTool = CleanupToolView(b.hostActivity)
                        val batteryManager = BatteryManagerView(b.hostActivity)
                        val storageManage = StorageManageView(b.hostActivity, null)
                        val resources = b.hostActivity.resources
                        // Full screen takes the plain left and right padding dimensions, otherwise
                        // the not-full-screen ones; top and bottom are the same in both.
                        if (isFullScreen) {
                            val padL = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left)
                            val padT = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top)
                            val padR = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right)
                            val padB = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            cleanupTool.setPadding(padL, padT, padR, padB)
                            batteryManager.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                            storageManage.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                        } else {
                            val padL = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen)
                            val padT = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top)
                            val padR = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen)
                            val padB = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            cleanupTool.setPadding(padL, padT, padR, padB)
                            batteryManager.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                            storageManage.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                        }
                        // Each flavor gives its battery view a SidebarClickListener on the builder
                        // with its own code, 0 here, 1 for cleanup and 2 for shortcuts.
                        batteryManager.setOnClickListener(SidebarClickListener(b, 0))
                        // Storage flavor order: storage manager, cleanup tool, battery manager.
                        b.views.add(storageManage)
                        b.views.add(cleanupTool)
                        b.views.add(batteryManager)
                    } else if (LauncherFlags.flavorCleanup) {
                        // Same padding rules as the storage flavor, but without a storage view.
                        val cleanupTool = CleanupToolView(b.hostActivity)
                        val batteryManager = BatteryManagerView(b.hostActivity)
                        val resources = b.hostActivity.resources
                        if (isFullScreen) {
                            val padL = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left)
                            val padT = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top)
                            val padR = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right)
                            val padB = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            cleanupTool.setPadding(padL, padT, padR, padB)
                            batteryManager.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                        } else {
                            val padL = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen)
                            val padT = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top)
                            val padR = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen)
                            val padB = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            cleanupTool.setPadding(padL, padT, padR, padB)
                            batteryManager.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                        }
                        batteryManager.setOnClickListener(SidebarClickListener(b, 1))

                        // Cleanup flavor order: spacer, cleanup tool, battery manager.
                        val spacer = SidebarSpacerView(b.hostActivity)
                        b.views.add(spacer)
                        b.views.add(cleanupTool)
                        b.views.add(batteryManager)
                    } else if (LauncherFlags.flavorShortcuts) {
                        // Same padding rules again, with a shortcut container added ahead of the
                        // other views.
                        val cleanupTool = CleanupToolView(b.hostActivity)
                        val batteryManager = BatteryManagerView(b.hostActivity)
                        val resources = b.hostActivity.resources
                        if (isFullScreen) {
                            val padL = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left)
                            val padT = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top)
                            val padR = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right)
                            val padB = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            cleanupTool.setPadding(padL, padT, padR, padB)
                            batteryManager.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                        } else {
                            val padL = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen)
                            val padT = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top)
                            val padR = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen)
                            val padB = resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            cleanupTool.setPadding(padL, padT, padR, padB)
                            batteryManager.setPadding(
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
                                resources.getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
                            )
                        }
                        batteryManager.setOnClickListener(SidebarClickListener(b, 2))
                        val quickActions = ShortcutContainerView(b.hostActivity)
                        // init runs right after construction and before shortcutController is
                        // given its listener.
                        quickActions.init(b.hostActivity)
                        b.views.add(quickActions)
                        quickActions.shortcutController.setOnClickListener(SidebarClickListener(b, 3))
                        // Shortcut flavor order: shortcut container, spacer, cleanup tool, battery
                        // manager.
                        val spacer = SidebarSpacerView(b.hostActivity)
                        b.views.add(spacer)
                        b.views.add(cleanupTool)
                        b.views.add(batteryManager)
                    } else {
                        // With no matching flavor, run() returns with the list left empty and the
                        // new favorite container never added.
                        return
                    }
                }

                // Reached from the card layout and from every matched flavor, so favorites are
                // always the last view.
                b.views.add(b.favoriteContainer)
            }
            else -> {
                // Runs each queued runnable, logging any failure and carrying on
                @Suppress("UNCHECKED_CAST")
                val group = target as ArrayList<Runnable>
                // The size is read again on each pass, so runnables appended to the list while it
                // runs are run as well.
                var i = 0
                while (i < group.size) {
                    // Only Exception is caught and logged before going on; an Error escapes and
                    // stops the remaining runnables.
                    try { group[i].run() } catch (e: Exception) { e.printStackTrace() }
                    i++
                }
            }
        }
    }

}
