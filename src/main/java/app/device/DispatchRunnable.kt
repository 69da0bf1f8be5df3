/*
 * Packs twelve unrelated small jobs into one Runnable: the int kind picks the job, and target is
 * cast to whatever type that job needs, so a mismatched pair fails at run time with a
 * ClassCastException. Most branches make a single call on the target. Kind 10 and the fallback
 * branch share state through a FavoriteAppContainerView. Kind 10 rebuilds its favoriteApps and
 * visibleApps lists, and the fallback hands both lists to its updater. Both lock the favoriteApps
 * list, so a refresh never reads the lists halfway through a rebuild.
 */
package app.device

import android.preference.PreferenceManager
import android.view.SurfaceControlViewHost
import androidx.lifecycle.ProcessLifecycleOwner
import anim.AnimatorHolder
import app.weather.widget.WeatherWidgetView
import com.da.config.AdMobBean
import com.ironsource.environment.thread.IronSourceThreadManager
import com.welrovan.sidebar.widget.FavoriteAppContainerView
import java.util.concurrent.CountDownLatch
import queue.PendingQueue
import favorite.FavoriteItem

/**
 * Runs one of several small tasks on [target], chosen by [kind].
 */
class DispatchRunnable(val target: Any, val kind: Int) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as WallpaperChangeListener).onWallpaperChange()
            // The view in c is emptied and detached from the container before the field is nulled,
            // because nulling it first would lose the reference that both removals need.
            1 -> {
                val h = target as com.ironsource.mediationsdk.testSuite.a_2
                h.c?.removeAllViews()
                h.a.get()?.container?.removeView(h.c)
                h.c = null
            }
            2 -> {
                val wrapper = target as WeatherWidgetView
                // Re-renders the widget from its own stored calendarMode and weatherInfo, so it
                // repeats the last update with whatever values are held now.
                wrapper.updateWeatherByType(wrapper.calendarMode, wrapper.weatherInfo)
            }
            3 -> (target as com.ironsource.mediationsdk.testSuite.e.b_2).f = true
            4 -> (target as com.ironsource.mediationsdk.testSuite.c.a_2).onUIReady()
            5 -> (target as com.ironsource.mediationsdk.testSuite.e.b_2.b).onUIReady()
            6 -> (target as SurfaceControlViewHost).release()
            7 -> {
                val queue = target as PendingQueue
                // flushed is set while holding queue.lock, so any code that synchronizes on the
                // same lock sees the change ordered with its own access to the pending list.
                synchronized(queue.lock) {
                    for (i in queue.pendingItems.size - 1 downTo 0) {
                        queue.pendingItems[i]
                    }
                    queue.flushed = true
                }
            }
            8 -> {
                AdMobBean.adsEnabled
                val bean = target as AdMobBean
                // addObserver only accepts a LifecycleObserver, so AdMobBean must implement one to
                // be registered for process-wide lifecycle events.
                ProcessLifecycleOwner.get().lifecycle.addObserver(bean)
            }
            // Counting down releases every thread blocked in await on this latch once the count
            // reaches zero.
            9 -> {
                val manager = IronSourceThreadManager
                (target as CountDownLatch).countDown()
            }
            10 -> {
                val c = target as FavoriteAppContainerView
                // Locks the favoriteApps list itself, which is also the object the fallback branch
                // locks before refreshing, so a rebuild and a refresh never interleave.
                synchronized(c.favoriteApps) {
                    c.favoritePackages =
                        PreferenceManager.getDefaultSharedPreferences(c.context)
                            .getString("pref_side_bar_favorite_app_pkg", "")
                    c.favoriteApps.clear()
                    c.favoriteApps.addAll(
                        FavoriteItem.loadFavorites(c.context, c.favoritePackages)
                    )
                    val hides: String? =
                        PreferenceManager.getDefaultSharedPreferences(c.context)
                            .getString("pref_hide_apps", "")
                    // Walks backwards so that removing an item does not shift indices still to be
                    // visited. Hidden packages match as ';'-delimited tokens: with hides "a;b;"
                    // the test string is ";a;b;" and package b matches ";b;", while a last entry
                    // stored without a trailing ';' does not match.
                    for (i in c.favoriteApps.size - 1 downTo 0) {
                        val app = c.favoriteApps[i]
                        if ((";" + hides!!).contains(";" + app.appInfo().packageName + ";")) {
                            c.favoriteApps.remove(app)
                        }
                    }
                    // visibleApps receives only the non-hidden favorites, copied before the other
                    // apps are appended below.
                    c.visibleApps.clear()
                    c.visibleApps.addAll(c.favoriteApps)
                    for (app in FavoriteItem.loadAll(c.context)) {
                        // Appends every other non-hidden app after the favorites. The favorite
                        // test is a plain substring check against the stored package string, and
                        // favoriteApps ends with favorites first and the remaining apps after
                        // them.
                        if (!c.favoritePackages!!.contains(app.appInfo().packageName) &&
                            !(";" + hides!!).contains(";" + app.appInfo().packageName + ";")
                        ) {
                            c.favoriteApps.add(app)
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 0 through 10 lands here.
                val self = target as AnimatorHolder
                synchronized((self.container as FavoriteAppContainerView).favoriteApps) {
                    val c = self.container as FavoriteAppContainerView
                    c.updater.refresh(c.favoriteApps, c.visibleApps)
                }
            }
        }
    }
}
