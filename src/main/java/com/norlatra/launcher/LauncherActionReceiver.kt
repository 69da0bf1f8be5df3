package com.norlatra.launcher

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import androidx.window.layout.FoldingFeature
import common.BillingUtils
import app.drawer.DrawerStore
import app.drawer.WallpaperTask
import app.icons.DensityUtils
import app.launcher.util.LauncherUtils
import app.mail.MailBadges
import app.prefs.LauncherPrefs
import prefs.PrefEditorHelper
import app.storage.IconStore
import logging.ErrorLogger
import shortcut.ActionTask
import calendar.util.AppUtil
import com.norlatra.accessibility.NotificationAccessService
import com.norlatra.slidingmenu.lib.SlidingMenu
import com.foldlauncher.launcher.R
import com.welrovan.lib.theme.config.ThemeConfigService
import com.gardera.launcher.model.data.ItemInfo

class LauncherActionReceiver(val launcher: Launcher, val receiverType: Int) : BroadcastReceiver()
{
    constructor(launcher: Launcher) : this(launcher, 6) {
        NotificationAccessService.status
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (receiverType) {
            0 -> handleMainAction(context, intent)
            1 -> handleNetworkChange(context, intent)
            2 -> handleBatteryChange(intent)
            3 -> handleRingerChange()
            4 -> handleThemePackageChange(context, intent)
            5 -> handleCloseSystemWindows(intent)
            6 -> handleNotificationUpdate(intent)
            7 -> handleAppBadgeUpdate(intent)
            else -> handleWhatsAppUpdate(intent)
        }
    }

    private fun handleMainAction(context: Context, intent: Intent?) {
        if(intent == null) {
            return
        }

        val action = intent.action
        if (TextUtils.equals(action, "com.norlatra.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            val componentNames = intent.getParcelableArrayListExtra<ComponentName>("intent_key_apps")
            val title = intent.getStringExtra("intent_key_title")
            val tags = java.util.ArrayList<ShortcutInfoTag>()

            for (componentName in componentNames!!) {
                if(componentName == null) continue
                tags.add(ShortcutInfoTag(componentName, launcher.iconCache))
            }

            val rawSize = tags.size
            val size = rawSize


            if(size > 0) {

                var cols = if (size < 5) {
                    2
                } else {
                    if (size < 10) {
                        3
                    } else {
                        4
                    }
                }

                val folderInfo = FolderInfo2()
                folderInfo.title = title ?: launcher.getText(R.string.folder_name)
                LauncherModel.addFolder(launcher, folderInfo, -200L, 0L, 0, 0)

                for (i in 0 until size) {
                    // Items fill each row left to right (x = i % cols), then go down.
                    val x = i % cols
                    val y = i / cols
                    val shortcutInfoTag = tags[i]
                    LauncherModel.addItem(launcher, shortcutInfoTag, folderInfo.id, 0L, x, y)
                    folderInfo.add(shortcutInfoTag)
                }

                LauncherModel.folders.put(folderInfo.id, folderInfo)

                if (intent.getBooleanExtra("extra_refresh_allapps_view", false)){
                    launcher.appsPagedView.refreshDrawer()
                } else {
                    launcher.appsPagedView.addFolderApps(componentNames, java.util.ArrayList<Any?>())
                }
            }
        } else {
            if (action.equals(launcher.packageName + ".ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
                ChoseAppsActivity.start(launcher,
                                        LauncherUtils.parseComponentList(intent.getStringExtra("extra_toucher_add_favorite_apps_strings")),
                                        launcher.getString(R.string.sidebar_favorite_app_title), 51)
            } else {
                if (action.equals(launcher.packageName + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
                    val brightness = intent.getIntExtra("extra_change_brightness_progress", -1)
                    val actionCode = ActionTask.code

                    if (brightness != -1) {
                        if (!TextUtils.equals(Build.BRAND, "samsung")) {
                            val layoutParams = launcher.getWindow().attributes
                            layoutParams.screenBrightness = (brightness / 255.0).toFloat()
                            launcher.getWindow().attributes = layoutParams
                        }

                        try {
                            ErrorLogger.setSystemBrightness(launcher.applicationContext.contentResolver, brightness, false)
                        } catch (e: Exception) {
                        }

                    } else {
                        try {
                            ErrorLogger.setSystemBrightness(launcher.applicationContext.contentResolver, brightness, true)
                        } catch (e: Exception) {
                        }

                    }
                } else {
                    if (action.equals(launcher.packageName + ".ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
                        val brightness = intent.getIntExtra("extra_change_brightness_progress", -1)
                        val actionCode = ActionTask.code
                        if (!TextUtils.equals(Build.BRAND, "samsung")) {
                            val window = launcher.getWindow()
                            val layoutParams = window.attributes
                            layoutParams.screenBrightness = brightness / 255.0f
                            window.attributes = layoutParams
                        }
                    } else if (action.equals("com.norlatra.launcher.ACTION_HIDE_APPS_CHANGE")) {
                        // The pages follow: a rebind leaves the hidden apps out and puts shown ones back.
                        launcher.model.startLoader(-1, false)
                        val folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids")
                        if (folderIds == null || folderIds.isEmpty()) return


                        val changedAppsInFolders = intent.getParcelableArrayListExtra<Parcelable>("extra_hide_apps_change_folder_contents")

                        for (i in 0 until folderIds.size) {
                            val folderId = folderIds[i].toLong()
                            launcher.updateFolderContents(LauncherModel.folders[folderId] as FolderInfo2?, changedAppsInFolders!![i] as List<*>, false)
                        }
                    } else if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
                        PrefEditorHelper.getInstance(launcher).putInt(16777215, PrefEditorHelper.getPrefsName(launcher), "pref_desktop_kk_color_wallpaper")
                        (launcher.slidingHelper.second as SlidingMenu).setBackgroundColor(PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_desktop_kk_color_wallpaper", 16777215))
                        val blurWallpaperProvider = launcher.blurWallpaperProvider
                        if (blurWallpaperProvider != null) {
                            blurWallpaperProvider.updateWallpaper()
                        }

                        DensityUtils.post(DelayedRunnable(this, 16))
                        if (LauncherFlags.refreshesOnWallpaper) {
                            AppUtil.refresh(launcher)
                        }
                    } else if (action.equals("ACTION_APPLY_THEME")) {
                        val themePackageName = intent.getStringExtra("EXTRA_THEME_PKG")
                        val themeName = intent.getStringExtra("EXTRA_THEME_NAME")
                        if (!TextUtils.equals("com.norlatra.launcher.androidN_1", themePackageName)) {
                            if (TextUtils.equals("com.norlatra.launcher.android.S", themePackageName) || TextUtils.equals("com.norlatra.launcher.android.S.unity", themePackageName)) {
                                LauncherPrefs.setFolderPreviewStyle(launcher, "grid2")
                                LauncherPrefs.setFolderPreviewBackground(launcher, "6")
                            } else if (TextUtils.equals(LauncherPrefs.getThemePackageName(launcher), "com.norlatra.launcher.androidN_1")) {
                                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher)
                                val folderIcon = Launcher.folderIcon
                                if (TextUtils.equals(sharedPreferences.getString("pref_key_folder_preview_style", "grid2"), "clip")) {
                                    LauncherPrefs.setFolderPreviewStyle(launcher, if (LauncherFlags.compactDrawer || LauncherFlags.slimDrawer) "grid2" else "clip")
                                }
                            }
                        } else {
                            LauncherPrefs.setFolderPreviewStyle(launcher, "clip")
                        }
                        LauncherPrefs.setThemeFileName(context, intent.getStringExtra("EXTRA_THEME_FILE_NAME"))
                        PrefEditorHelper.getInstance(launcher).putString(PrefEditorHelper.getPrefsName(launcher), "pref_theme_app_name", themeName)
                        LauncherPrefs.cachedThemePackage = themePackageName
                        PrefEditorHelper.getInstance(launcher).putString(PrefEditorHelper.getPrefsName(launcher), "pref_theme_package_name", themePackageName)
                        launcher.iconCache.flush()
                        // The dock's all-apps button takes the theme's picture.
                        launcher.hotseat.allAppsButton?.let { it.setAllAppsIcon(null, true); it.refreshDrawableState() }
                    } else if (action.equals("com.norlatra.launcher.ACTION_UPDATE_UNREAD")) {
                        Launcher.missedCallCountLabel = LauncherPrefs.getTargetString(launcher, "pref_more_missed_call_count_string")
                        Launcher.missedCallDock = LauncherPrefs.getDefaultMissedCallDock(launcher)
                        Launcher.unreadSmsCountLabel = LauncherPrefs.getTargetString(launcher, "pref_more_unread_sms_count_string")
                        Launcher.unreadSmsDock = LauncherPrefs.getDefaultUnreadSmsDock(launcher)
                        launcher.refreshBadges(false)
                    } else if (action.equals("com.norlatra.launcher.ACTION_UNREAD_UPDATE_APP")) {
                        val packageName = intent.getStringExtra("extra_app_componentname")
                        val k9 = "com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;"
                        val email = "com.android.email;com.android.email.activity.Welcome;Email;"
                        val emailXL = "com.samsung.android.email.provider;com.samsung.android.email.ui.activity.MessageListXL;Email;"
                        if (Launcher.showBadgeForApp && Launcher.badgeAppList.contains(packageName!!)) {
                            val count = launcher.findBadgeIndex()
                            if (count != 0) {
                                launcher.applyBadge(count, Launcher.badgeAppList)
                            }
                        }
                        if (Launcher.showBadgeForK9 && k9.contains(packageName!!)) {
                            val count = MailBadges.k9Count(launcher)
                            if (count != 0) {
                                launcher.applyBadge(count, k9)
                            }
                        }
                        if (Launcher.showBadgeForEmail) {
                            if (email.contains(packageName!!)) {
                                val count = MailBadges.emailCount(launcher)
                                if (count != 0) {
                                    launcher.applyBadge(count, email)
                                }
                            }
                            if (emailXL.contains(packageName!!)) {
                                val count = MailBadges.emailCount(launcher)
                                if (count != 0) {
                                    launcher.applyBadge(count, emailXL)
                                }
                            }
                        }
                    } else if (action.equals("com.norlatra.launcher.ACTION_KK_THEME_ICON_CHANGE")) {
                        ThemeConfigService.status
                        if (Launcher.kkThemeIconsEnabled != launcher.getSharedPreferences("store_pref_file", 4).getBoolean("THEME_NEW", false)) {
                            Launcher.kkThemeIconsEnabled = !Launcher.kkThemeIconsEnabled
                            val workspace = launcher.workspace ?: return
                            for (layout in workspace.getWorkspaceAndHotseatCellLayouts()) {
                                val shortcutsAndWidgets = layout.getShortcutsAndWidgets()
                                launcher.workspace.post(ShortcutColorRunnable(launcher, shortcutsAndWidgets, Launcher.kkThemeIconsEnabled))
                            }
                        }
                    } else if (action.equals("com.norlatra.launcher.ACTION_GROUPS_CHANGE")) {
                        if (launcher.appsTabHost == null || launcher.appsPagedView == null) return
                        Launcher.groupMode = launcher.readGroupMode()
                        Launcher.groupsDirty = true

                        val tabHost = launcher.appsTabHost
                        val tabContainer = tabHost.tabContainer
                        if (tabContainer == null) {
                            tabHost.tabContainer = tabHost.getTabWidget()
                        } else {
                            tabContainer.removeAllViews()
                        }

                        if (tabHost.contentPane == null) {
                            tabHost.contentPane = tabHost.findViewById<View>(R.id.apps_customize_pane_content) as AppsCustomizePagedView
                        }

                        if (!(LauncherFlags.compactDrawer || LauncherFlags.slimDrawer || LauncherFlags.refreshesOnWallpaper) && !LauncherFlags.simpleDrawer && !LauncherFlags.plainDrawer && !LauncherFlags.tablessDrawer) {
                            tabHost.attachTabs(tabHost.tabContainer, tabHost.contentPane)
                        }

                        launcher.appsPagedView.setApps(java.util.ArrayList(launcher.appsState.appList.items))
                        launcher.appsPagedView.snapToPage(0, 0, true)
                        launcher.appsPagedView.reset()
                        return
                    } else if (action.equals("com.norlatra.launcher.ACTION_ALL_APPS")) {
                        launcher.setAllAppsVisible(true, true)
                    } else if (action.equals("com.norlatra.launcher.ACTION_SHOW_TEACHING_VIEW")) {
                        launcher.showTeachingView()
                    } else if (action.equals("com.norlatra.launcher.ACTION_UPDATA_DRAWER_SOFT")) {
                        val drawerStore = DrawerStore.getInstance(launcher)
                        WallpaperTask(drawerStore).execute()
                    } else if (action.equals("_editinfo_action")) {
                        val iconId = intent.getLongExtra("icon_id", -1L).toInt()
                        val title = intent.getStringExtra("icon_title")
                        val bitmap = intent.getParcelableExtra<Bitmap>("icon_bitmap")
                        val customicon = intent.getBooleanExtra("isApplyInDrawer", false)
                        val restoreicon = intent.getBooleanExtra("isReset", false)
                        val componentName = intent.getParcelableExtra<ComponentName>("component_name")

                        if (iconId == -1) {
                            if (bitmap != null) {
                                if (restoreicon) {
                                    if (componentName != null) {
                                        IconStore.getChangeIconPrefs(launcher)
                                        val packageName = componentName.packageName
                                        val className = componentName.className
                                        IconStore.removeChangedIcon(packageName, className)
                                    }
                                    if (launcher.inForeground) {
                                        Launcher.pendingIconReload = true
                                    } else {
                                        Handler().postDelayed(LauncherActionRunnable(launcher, 10), 200L)
                                    }
                                } else if (componentName != null) {
                                    launcher.applyCustomIcon(componentName, bitmap, title)
                                }
                            }
                        } else {
                            val bubbleTextView = launcher.workspace.getViewForId(iconId)
                            if (bubbleTextView != null) {
                                val item = bubbleTextView.tag as ShortcutInfoTag?
                                if (item != null) {
                                    item.title = title
                                    val bitmapToUse = LauncherFlags.toIconBitmap(launcher, bitmap)
                                    item.iconBitmap = bitmapToUse
                                    // The icon shows bitmapInfo's picture, so it is replaced too.
                                    if (bitmapToUse != null) item.bitmapInfo = icons.BitmapInfo.fromBitmap(bitmapToUse)
                                    bubbleTextView.applyWidgetItem(item, launcher.iconCache)

                                    val values = ContentValues()
                                    if (restoreicon) {
                                        if (componentName != null) {
                                            IconStore.getChangeIconPrefs(launcher)
                                            val packageName = componentName.packageName
                                            val className = componentName.className
                                            IconStore.removeChangedIcon(packageName, className)
                                        }
                                        values.put("title", title)
                                        // The stored picture is cleared, so it stays gone after a restart.
                                        values.putNull("icon")
                                        values.put("itemType", Integer.valueOf(0))
                                        values.put("appWidgetId", -1)
                                    } else {
                                        values.put("icon", ItemInfo.bitmapToBytes(bitmapToUse))
                                        values.put("title", title)
                                        values.put("appWidgetId", item.appWidgetId)
                                        values.put("itemType", 1)
                                    }

                                    val option = BillingUtils.foldingFeature
                                    val options: Int
                                    if (item.container == -101L && option != null && option.state == FoldingFeature.State.FLAT) {
                                        values.put("options", 1)
                                        options = 1
                                    } else {
                                        values.put("options", 0)
                                        options = 0
                                    }
                                    item.options = options
                                    // The model's item is kept as stored, so the write below needs no reload (whose
                                    // rebind would close a popup opened meanwhile).
                                    item.customIcon = !restoreicon
                                    item.itemType = if (restoreicon) 0 else 1

                                    if (customicon && componentName != null) {
                                        launcher.applyCustomIcon(componentName, bitmapToUse, title)
                                    }

                                    val id = item.id
                                    LauncherModel.workerThread
                                    LauncherModel.runOnWorkerThread(ItemUpdateRunnable(launcher.contentResolver, values, id))
                                }
                            }
                        }
                    } else if (action.equals("weather_show_prime_action") && !LauncherUtils.isTrialRestricted(launcher)) {
                        launcher.showPrimeUpgrade()
                    }
                }
            }
        }
    }

    private fun handleNetworkChange(context: Context, intent: Intent?) {
        if (intent == null || intent.action == null) return

        try {
            if ((launcher.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.isConnected) {
                launcher.wifiIcon.visibility = View.VISIBLE
            } else {
                launcher.wifiIcon.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }

    private fun handleBatteryChange(intent: Intent?) {
        var battery = intent!!.getIntExtra("level", 0)
        launcher.batteryLevel = battery
        if (intent.getIntExtra("status", 0) != 2) {
            launcher.isCharging = false
        } else {
            launcher.isCharging = true
        }
        var drawable =
            if (battery == 0) R.drawable.ic_qs_stat_sys_battery_0
            else
                if (battery > 0 && battery <= 15) R.drawable.ic_qs_stat_sys_battery_15
                else
                    if (battery > 15 && battery <= 28) R.drawable.ic_qs_stat_sys_battery_28
                    else
                        if (battery > 28 && battery <= 43) R.drawable.ic_qs_stat_sys_battery_43
                        else
                            if (battery > 43 && battery <= 57) R.drawable.ic_qs_stat_sys_battery_57
                            else
                                if (battery > 57 && battery <= 71) R.drawable.ic_qs_stat_sys_battery_71
                                else
                                    if (battery > 71 && battery <= 85) R.drawable.ic_qs_stat_sys_battery_85
                                    else
                                        if (battery > 85) R.drawable.ic_qs_stat_sys_battery_100
                                        else 0

        if (drawable != 0) {
            // The charging icons sit 8 resource ids after the plain ones
            if (launcher.isCharging) {
                drawable += 8
            }
            launcher.batteryIcon.setImageResource(drawable)
        }
    }

    private fun handleRingerChange() {
        val mode = (launcher.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getRingerMode()
        if (mode == 0 || mode == 1) {
            launcher.ringerIcon.visibility = View.VISIBLE
        } else if (mode == 2) {
            launcher.ringerIcon.visibility = View.GONE
        }
    }

    private fun handleThemePackageChange(context: Context, intent: Intent?) {
        if (LauncherPrefs.getSearchBarBackground(context) == 4 || LauncherPrefs.getSearchBarBackground(context) == 3) {
            val icon = Launcher.folderIcon
            launcher.reloadIcons()
        }
    }

    private fun handleCloseSystemWindows(intent: Intent?) {
        launcher.getWindow().closeAllPanels()
        launcher.menuOpen = false
    }

    private fun handleNotificationUpdate(intent: Intent?) {
        NotificationAccessService.status
        if (intent == null || "com.foldlauncher.launcher.CHANGE_NOTIFICATION" != intent.action) return

        val isClean = intent.getBooleanExtra("extra_notification_icon_clean", false)
        val packageName = intent.getStringExtra("extra_notification_package")!!

        if (!packageName.equals("android")) {
            val resId = intent.getIntExtra("extra_notification_icon_id", -1)

            if (isClean) {
                var index = -1
                if (launcher.notificationPackages.size != 0) {
                    for (i in 0 until launcher.notificationPackages.size) {
                        if (launcher.notificationPackages.get(i).equals(packageName)) {
                            index = i
                            break
                        }
                    }
                }
                if (index != -1) {
                    launcher.notificationPackages.removeAt(index)
                    val messageHandler = launcher.messageHandler
                    val message = messageHandler.obtainMessage(3001)
                    message.arg1 = index
                    messageHandler.removeMessages(3001)
                    messageHandler.sendMessage(message)
                }
            } else {
                if (launcher.notificationPackages.size != 0) {
                    for (i in 0 until launcher.notificationPackages.size) {
                        if (launcher.notificationPackages.get(i).equals(packageName)) {
                            return
                        }
                    }
                }
                launcher.notificationPackages.add(0, packageName)
                val messageHandler = launcher.messageHandler
                val message = messageHandler.obtainMessage(3001)
                if (resId != -1) {
                    try {
                        val drawable = launcher.iconCache.getPackageDrawable(resId, packageName) as BitmapDrawable
                        val bitmap = drawable.getBitmap()
                        if (bitmap != null && !bitmap.isRecycled) {
                            message.obj = bitmap
                            message.arg1 = -1
                            messageHandler.removeMessages(3001)
                            messageHandler.sendMessage(message)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun handleAppBadgeUpdate(intent: Intent?) {
        if (intent!!.action.equals(launcher.packageName + ".update_app_badge_action")) {
            val packageName = intent.getStringExtra("extra_package_name")
            val refresh = intent.getBooleanExtra("extra_refresh_badge", false)
            val messageHandler = launcher.messageHandler

            if (refresh) {
                val badgeMaps = launcher.badgeMaps
                if (badgeMaps == null) return
                var matched: HashMap<String?, Int>? = null

                for (map in badgeMaps) {
                    if (map.containsKey(packageName)) {
                        matched = map
                        break
                    }
                }
                if (matched == null) return

                messageHandler.removeMessages(2019)
                val message = messageHandler.obtainMessage(2019)
                message.arg1 = matched.get(packageName)!!
                message.obj = packageName
                messageHandler.sendMessage(message)
            } else {
                if (intent.getBooleanExtra("extra_add_badge", false)) {
                    val badgeMaps = launcher.badgeMaps
                    if (badgeMaps == null) return
                    var matched: HashMap<String?, Int>? = null

                    for (map in badgeMaps) {
                        if (map.containsKey(packageName)) {
                            matched = map
                            break
                        }
                    }

                    if (matched == null) {
                        val map = HashMap<String?, Int>()
                        map.put(packageName, 1)
                        badgeMaps.add(map)
                        messageHandler.removeMessages(2019)
                        val message = messageHandler.obtainMessage(2019)
                        message.arg1 = 1
                        message.obj = packageName
                        messageHandler.sendMessage(message)
                    } else {
                        val current = matched.get(packageName)!!
                        matched.put(packageName, current + 1)
                        messageHandler.removeMessages(2019)
                        val message = messageHandler.obtainMessage(2019)
                        message.arg1 = matched.get(packageName)!!
                        message.obj = packageName
                        messageHandler.sendMessage(message)
                    }
                } else {
                    val badgeMaps = launcher.badgeMaps
                    if (!intent.getBooleanExtra("extra_remove_badge", false) || badgeMaps == null) return
                    var matched: HashMap<String?, Int>? = null

                    for (map in badgeMaps) {
                        if (map.containsKey(packageName)) {
                            matched = map
                            break
                        }
                    }
                    if (matched == null) return

                    badgeMaps.remove(matched)
                    messageHandler.removeMessages(2020)
                    val message = messageHandler.obtainMessage(2020)
                    message.obj = packageName
                    messageHandler.sendMessage(message)
                }
            }
        }
    }

    private fun handleWhatsAppUpdate(intent: Intent?) {
        if ("whatsapp_updata_action".equals(intent!!.action)) {
            val count = intent.getIntExtra("whatsapp_updata_extra", -1)
            launcher.messageHandler.removeMessages(2018)
            val messageHandler = launcher.messageHandler
            val message = messageHandler.obtainMessage(2018)
            message.arg1 = count
            messageHandler.sendMessage(message)
        }
    }
}
