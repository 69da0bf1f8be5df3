/*
 * BaseActivity builds a launcher screen with a sliding side menu on top of
 * SlidingFragmentActivity. onCreate reads shared preferences to decide whether the sidebar is
 * enabled, and only then attaches a SidebarBuilder fragment. It then configures the SlidingMenu's
 * touch modes, offsets and colors and registers a receiver that finishes the activity. On foldable
 * devices it collects window layout updates and moves the behind offset with the fold state.
 * onActivityResult saves favorite apps picked elsewhere into the sidebar, and attachBaseContext
 * pins the font scale before any resources are used.
 */
package com.norlatra.slidingmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import anim.AnimatorHolder
import com.norlatra.launcher.LauncherFlags
import com.norlatra.slidingmenu.lib.SlidingMenu
import com.norlatra.slidingmenu.lib.app.SlidingFragmentActivity
import com.foldlauncher.launcher.R
import com.gardera.launcher.ConfigurationHelper
import componentkey.ComponentKey2
import common.BillingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.prefs.LauncherPrefs
import sidebar.SidebarAction
import sidebar.SidebarBuilder
import sidebar.SlideListener
import app.device.DispatchRunnable
import tasks.TaskRunner
import calendar.util.AppUtil

/**
 * Subclasses inherit the whole menu setup by calling super.onCreate, and they may override
 * adjustForFoldingFeature.
 */
open class BaseActivity : SlidingFragmentActivity() {
    val titleResId: Int = R.string.application_name
    private val actionCallback: SidebarAction = SidebarAction(this, 1)
    @JvmField
    var sideBarFragment: SidebarBuilder? = null
    /** An action waiting for the sidebar to close; delayedRunnable runs it (posted by IconStore.onStateChanged). */
    @JvmField
    var pendingAction: Runnable? = null
    /**
     * The action is copied to a local and cleared before it runs, so each pending action runs at
     * most once. An action that sets a new pendingAction while running is not wiped out.
     */
    @JvmField
    val delayedRunnable: Runnable = Runnable {
        val action = pendingAction
        pendingAction = null
        action?.run()
    }
    private var exitReceiver: ExitReceiver? = null
    private lateinit var windowInfoTracker: WindowInfoTracker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SEL_APPS && data != null) {
            try {
                // If the extra is missing, list!! throws, and so does sideBarFragment!! when the
                // sidebar is disabled; the catch below swallows both and nothing is saved or
                // refreshed.
                val list = data.getParcelableArrayListExtra<ComponentKey2>("intent_key_apps")
                LauncherPrefs.setSideBarFavoriteApps(this, list!!)
                val favoriteAppContainer = sideBarFragment!!.favoriteContainer
                AppUtil.executeAsync(DispatchRunnable(favoriteAppContainer, 10), AnimatorHolder(favoriteAppContainer, 14))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LauncherFlags.isFoldableDevice) {
            // windowInfoTracker is lateinit and is only assigned on foldable devices, so nothing
            // outside this branch may touch it.
            windowInfoTracker = WindowInfoTracker.getOrCreate(this)
            // follow window layout changes to react to the fold state
            lifecycleScope.launch(Dispatchers.Main) {
                // The collection runs in lifecycleScope, so it stops when the activity is
                // destroyed and calls adjustForFoldingFeature on the main thread for each layout
                // change.
                windowInfoTracker.windowLayoutInfo(this@BaseActivity).collect { adjustForFoldingFeature(it) }
            }
        }
        setTitle(titleResId)
        setBehindContentView(layoutInflater.inflate(R.layout.sliding_bar_menu_frame, null))
        // When the preference has never been written, it defaults to true. The value is stored in
        // the shared companion flag and overwritten by each onCreate.
        sideBarEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true)

        // customize the SlidingMenu
        if (sideBarEnabled) {
            // set the Behind View Fragment
            val ft = supportFragmentManager.beginTransaction()
            sideBarFragment = SidebarBuilder()
            ft.replace(R.id.menu_frame, sideBarFragment!!)
            ft.commit()
        }
        val sm = slidingHelper.second as SlidingMenu
        if (sideBarEnabled) {
            sm.behindView.touchMode = 1
            val marginSize = resources.getDimensionPixelSize(R.dimen.sidebar_margin_size)
            sm.behindView.marginThreshold = marginSize
            val sidebarStyle = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_sidebar_style",
                    resources.getString(R.string.pref_sidebar_style_default))
            // TextUtils.equals is null-safe, so a missing style string just skips the offset
            // change.
            if (TextUtils.equals(sidebarStyle, "not full screen")) {
                sm.setBehindOffset(R.dimen.slidingmenu_offset, 0)
            }
            val leftFlockColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_side_bar_inlauncher_background_color",
                    resources.getColor(R.color.sidebar_background_color))
            val view = findViewById(R.id.menu_frame) as FrameLayout
            view.setBackgroundColor(leftFlockColor)
            sm.viewAbove.isEnableVerticalDrag = true
        } else {
            // With the sidebar off, no resource id is passed and the full screen width is given as
            // the second argument.
            sm.setBehindOffset(0, resources.displayMetrics.widthPixels)
            sm.touchModeAbove(2)
            sm.viewAbove.isEnableVerticalDrag = false
        }
        sm.behindView.flockOpacity = 1.1f
        sm.dragModeProvider = SlideListener(this)
        sm.viewAbove.dragModeProvider = SlideListener(this)
        sm.viewAbove.dragValueProvider = SlideListener(this)

        //customize the background
        (slidingHelper.second as SlidingMenu).setBackgroundColor(
                PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_desktop_kk_color_wallpaper", 0xFFFFFF))
        // register exit receiver.
        val receiver = ExitReceiver(this)
        exitReceiver = receiver
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver;
        // onDestroy undoes the registration.
        registerReceiver(receiver, IntentFilter("com.norlatra.launcher.broadcast.action_exit_launcher"), Context.RECEIVER_NOT_EXPORTED)

        TaskRunner.run(SidebarAction(this, 0))
    }

    open fun adjustForFoldingFeature(foldingFeature: WindowLayoutInfo) {
        val windowMetricsCalculator: WindowMetricsCalculator = WindowMetricsCalculator
            .getOrCreate()
        val bounds = windowMetricsCalculator.computeCurrentWindowMetrics(this).bounds
        val bounds2 = windowMetricsCalculator.computeMaximumWindowMetrics(this).bounds
        foldingFeature.toString()
        bounds.toString()
        bounds2.toString()
        // Only the first display feature is considered; with an empty list the stored feature
        // becomes null.
        val feature = foldingFeature.displayFeatures.getOrNull(0)
        BillingUtils.foldingFeature = feature as FoldingFeature?
        if (feature is FoldingFeature) {
            val state = feature.state
            val orientation = feature.orientation
            val bounds3 = feature.bounds
            val occlusionType = feature.occlusionType
            feature.isSeparating
            state.toString()
            orientation.toString()
            bounds3.toString()
            occlusionType.toString()
        }
        val bounds4 = windowMetricsCalculator.computeCurrentWindowMetrics(this).bounds
        // A null feature or a half-opened state falls to the else branch. When the device is flat,
        // the second argument is half the window width; for example, a 2208 px wide window gives
        // 1104.
        if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT) {
            (slidingHelper.second as SlidingMenu).setBehindOffset(0, bounds4.width() / 2)
        } else {
            (slidingHelper.second as SlidingMenu).setBehindOffset(R.dimen.dp_0, 0)
        }
    }

    /**
     * The method is final, so every subclass gets this configuration. The font scale is forced to
     * 1.0 so the system font size setting does not change layouts. Resources are updated before
     * super so the attached context already sees the change.
     */
    final override fun attachBaseContext(newBase: Context) {
        val newConfig = newBase.resources.configuration
        if (newConfig != null) {
            if (LauncherFlags.overrideConfiguration) {
                ConfigurationHelper.applyOverrides(newConfig)
            }
            val fontScale = 1.0f
            newConfig.fontScale = fontScale
        }

        newBase.resources.updateConfiguration(newConfig, newBase.resources.displayMetrics)

        super.attachBaseContext(newBase)
    }

    override fun onDestroy() {
        super.onDestroy()
        val receiver = exitReceiver
        if (receiver != null) {
            try {
                // A failed unregister is logged rather than thrown, and the field is cleared
                // afterwards so a second onDestroy does nothing.
                unregisterReceiver(receiver)
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
            }
            exitReceiver = null
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The receiver keeps a strong reference to the activity until it is unregistered. It re-checks
     * the action even though the filter already limits it.
     */
    private class ExitReceiver(private val activity: BaseActivity) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "com.norlatra.launcher.broadcast.action_exit_launcher")) {
                activity.finish()
            }
        }

    }

    companion object {
        /**
         * The result is only recognized if the app-selection screen was started with this same
         * code.
         */
        private const val REQUEST_CODE_SEL_APPS: Int = 3002
        @JvmField
        var sideBarEnabled: Boolean = false
    }
}
