/*
 * Reads and writes launcher settings as static accessors over SharedPreferences, turning stored
 * strings into numeric codes and applying hard-coded or resource-based defaults when a key is
 * unset. Most getters read the default SharedPreferences, while most setters write through
 * PrefEditorHelper into the file named by PrefEditorHelper.getPrefsName; drawer groups use their
 * own named file instead. Dock and drawer-column accessors pick their key from
 * BillingUtils.foldingFeature at call time, so a value written while the device is FLAT is stored
 * under a different key than one written while folded. Several setters send a package-restricted
 * broadcast after writing so that listeners reload. The mutable fields lastCheckTime and
 * cachedThemePackage are process-wide state shared by every caller.
 */
package app.prefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.window.layout.FoldingFeature

import app.storage.IconStore
import common.BillingUtils
import debug.DebugLog
import com.norlatra.launcher.Launcher
import com.norlatra.launcher.setting.fragment.NotificationPreFragment
import com.foldlauncher.launcher.R
import componentkey.ComponentKey2
import compat.CacheKey
import prefs.PrefEditorHelper

object LauncherPrefs {
    /**
     * The reference is fixed, but both elements can still be changed by any caller, and every
     * other reader sees the change.
     */
    @JvmField
    val defaultPageSpans = intArrayOf(4, 4)
    /**
     * Holds a millisecond timestamp set by callers. -1 means that no check is recorded, and
     * isWithinCooldown puts it back to -1 once the window has passed.
     */
    @JvmField
    var lastCheckTime: Long = -1L
    /**
     * Caches the result of getThemePackageName. Null or empty forces a reread, and the starting
     * value "" makes the first call read preferences.
     */
    @JvmField
    var cachedThemePackage: String? = ""

    /**
     * Returns true while fewer than five minutes have passed since lastCheckTime. Example: set at
     * T, a call at T+299000 returns true, and a call at T+301000 returns false and clears the
     * field, so later calls return false at once until a caller sets it again.
     */
    @JvmStatic
    fun isWithinCooldown(): Boolean {
        if (lastCheckTime == -1L) return false
        val timeDiff = System.currentTimeMillis() - lastCheckTime
        // 5*60*1000 = 300000 ms. The comparison is <=, so exactly 300000 still counts as within
        // the window, and a negative difference from a clock set backwards also returns true.
        if (timeDiff <= 5*60*1000L) return true
        lastCheckTime = -1L // Reset
        return false
    }

    /**
     * Returns the drawer group definition string. The stored value and the default both hold four
     * groups of four semicolon-separated fields. For the three listed package names the stored
     * value is ignored and the default is always returned.
     */
    @JvmStatic
    fun getDrawerGroups(context: Context): String? {
        val pkgName = context.getPackageName()
        if (TextUtils.equals("com.note8launcher.galaxy.launcher", pkgName) ||
            TextUtils.equals("com.welrovan.o.plus", pkgName) ||
            TextUtils.equals("com.welrovan.s.plus", pkgName)
        )
            return "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;"
        // Reads from the same named file that setDrawerGroups writes to, not from the default
        // preferences, so the two methods must keep the file name and key in step.
        return context.getSharedPreferences(
            "drawer_groups_shared_preferences",
            Context.MODE_MULTI_PROCESS
        ).getString(
            "pref_drawer_groups_enable",
            "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;"
        )
    }

    /**
     * In the FLAT fold state the column count comes from the fold key, with 6 when unset.
     * Otherwise it comes from the normal key, whose fallback is a second "default size" key that
     * itself falls back to 0, so a fresh install folded returns 0 unless one of those keys was
     * written.
     */
    @JvmStatic
    fun getDrawerGridColumns(context: Context): Int {
        // A null foldingFeature makes the safe call yield null, which is not FLAT, so devices
        // without fold information always take the else branch.
        if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_grid_column_fold_size", 6)
        } else {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_drawer_grid_cloumn_size",
                getIntPreference(
                    context, "pref_drawer_grid_cloumn_sizepref_default_size"
                )
            )
        }
    }

    /**
     * Has the same fallback chain as the non-FLAT column path (row key, then the default-size key,
     * then 0) but no fold variant, so rows do not change with the fold state.
     */
    @JvmStatic
    fun getDrawerGridRows(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
            "pref_drawer_grid_row_size",
            getIntPreference(
                context, "pref_drawer_grid_row_sizepref_default_size"
            )
        )
    }

    /**
     * Saves the group definition string and then notifies the app that groups changed. Readers
     * pick up the new value through getDrawerGroups.
     */
    @JvmStatic
    fun setDrawerGroups(context: Context, drawerGroups: String?) {
        val preferences: SharedPreferences = context.getSharedPreferences(
            "drawer_groups_shared_preferences",
            Context.MODE_MULTI_PROCESS
        )
        // Passing the file name as the first argument directs the write into the drawer-groups
        // file instead of the file returned by getPrefsName.
        PrefEditorHelper.getInstance(context).putString(
            "drawer_groups_shared_preferences",
            "pref_drawer_groups_enable",
            drawerGroups
        )
        // The broadcast is sent after the write call, and setPackage limits delivery to receivers
        // inside the app's own package.
        context.sendBroadcast(
            Intent(
                "com.norlatra.launcher.ACTION_GROUPS_CHANGE"
            ).setPackage("com.foldlauncher.launcher")
        )
    }

    /**
     * Returns the stored action string for one of 13 known keys and null for any other key. The
     * missed-call and SMS keys fall back to getDefaultMissedCallDock and getDefaultUnreadSmsDock,
     * the unread-mail key falls back to a fixed package;class string, and every gesture key falls
     * back to null.
     */
    @JvmStatic
    fun getTargetString(context: Context, key: String): String? {
        var s: String? = null
        when (key) {
            "pref_more_missed_call_count_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_more_missed_call_count_string",
                    getDefaultMissedCallDock(context)
                )

            "pref_more_unread_sms_count_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_more_unread_sms_count_string",
                    getDefaultUnreadSmsDock(context)
                )

            "pref_more_unread_gmail_count_string" -> s = PreferenceManager
                .getDefaultSharedPreferences(context).getString(
                    "pref_more_unread_gmail_count_string",
                    "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;"
                )

            "pref_guesture_swipe_down_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_swipe_down_string", null
                )

            "pref_guesture_swipe_up_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_swipe_up_string", null
                )

            "pref_guesture_pinch_in_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_pinch_in_string", null
                )

            "pref_guesture_pinch_out_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_pinch_out_string", null
                )

            "pref_guesture_desktop_double_tap_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_desktop_double_tap_string", null
                )

            "pref_guesture_long_press_menu_button_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_long_press_menu_button_string", null
                )

            "pref_guesture_two_fingers_up_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_up_string", null
                )

            "pref_guesture_two_fingers_down_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_down_string", null
                )

            "pref_guesture_two_fingers_rotate_ccw_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_rotate_ccw_string", null
                )

            "pref_guesture_two_fingers_rotate_cw_string" -> s =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_rotate_cw_string", null
                )
        }
        // Still null when key matched no branch, or when a gesture key has never been written.
        return s
    }

    /**
     * Returns "" rather than null when the key is absent. Any list format inside the string is set
     * by whoever writes this key.
     */
    @JvmStatic
    fun getGuestModeHiddenApps(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_common_set_hidden_apps_for_guest_mode", ""
        )
    }

    @JvmStatic
    fun getPrivateFolderApps(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_common_enable_private_folder_apps", ""
        )
    }

    @JvmStatic
    fun getUnlockPattern(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_common_change_unlock_pattern", ""
        )
    }

    /**
     * When BillingUtils.isNotEmpty reports the set as non-empty, it is stored with apply(), which
     * returns before the disk write finishes. Otherwise the key is removed through
     * PrefEditorHelper, so readers see the key missing rather than an empty set.
     */
    @JvmStatic
    fun setSortFolders(context: Context, packages: Set<String?>?) {
        if (BillingUtils.isNotEmpty(packages)) PreferenceManager.getDefaultSharedPreferences(
            context
        ).edit()
            .putStringSet("pref_sort_folder_set", packages).apply() else PrefEditorHelper.getInstance(
            context
        ).remove(PrefEditorHelper.getPrefsName(context), "pref_sort_folder_set")
    }

    @JvmStatic
    fun getBadgeApp(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_show_badge_app", ""
        )
    }

    @JvmStatic
    fun isHideNotificationBar(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
            "pref_desktop_hide_notification_bar", false
        )
    }

    /**
     * Returns true only when the stored orientation equals entry 1, 2 or 3 of
     * pref_drawer_slide_orientation_values and is not the literal "Horizontal". Entry 0 never
     * counts, and an unset key gives "Horizontal" and so false. The resource array needs at least
     * four entries, or the index access throws.
     */
    @JvmStatic
    fun isDrawerSlideVertical(activity: Activity): Boolean {
        val orientation = PreferenceManager.getDefaultSharedPreferences(activity).getString(
            "pref_drawer_slide_orientation", "Horizontal"
        )
        return (TextUtils.equals(
            activity.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1],
            orientation
        ) || TextUtils.equals(
            activity.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2],
            orientation
        ) || TextUtils.equals(
            activity.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3],
            orientation
        )) && !TextUtils.equals(
            "Horizontal",
            orientation
        )
    }

    /**
     * Gesture codes are kept as strings, so the default is passed as a string to
     * DebugLog.getPrefInt, which returns an Int. Swipe down defaults to "1".
     */
    @JvmStatic
    fun getGestureSwipeDown(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_swipe_down",
            "1"
        )
    }

    /**
     * Pinch-in defaults to "8"; pinch-out, below, defaults to "0".
     */
    @JvmStatic
    fun getGesturePinchIn(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_pinch_in",
            "8"
        )
    }

    @JvmStatic
    fun getGesturePinchOut(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_pinch_out",
            "0"
        )
    }

    /**
     * Stores the fallback shortcut that getDefaultUnreadSmsDock returns, which getTargetString
     * uses when the SMS count key is unset. Then it broadcasts an unread-update action inside the
     * app's package so that counts refresh.
     */
    @JvmStatic
    fun setDefaultUnreadSmsDock(context: Context, shortcutKey: String?) {
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context), "pref_more_unread_sms_count_dock_default", shortcutKey
        )
        context.sendBroadcast(
            Intent(
                "com.norlatra.launcher.ACTION_UPDATE_UNREAD"
            ).setPackage("com.foldlauncher.launcher")
        )
    }

    /**
     * All four two-finger gesture getters use string defaults of "0" and read through
     * DebugLog.getPrefInt, in the same way as the other gesture getters.
     */
    @JvmStatic
    fun getGestureTwoFingersUp(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_two_fingers_up", "0"
        )
    }

    @JvmStatic
    fun getGestureTwoFingersDown(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_two_fingers_down",
            "0"
        )
    }

    @JvmStatic
    fun getGestureTwoFingersRotateCcw(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_two_fingers_rotate_ccw",
            "0"
        )
    }

    @JvmStatic
    fun getGestureTwoFingersRotateCw(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_guesture_two_fingers_rotate_cw",
            "0"
        )
    }

    /**
     * Maps the stored name to a code: "system"→0, "slide up"→1, "circle"→2, "ripple"→3. Matching
     * is exact and case-sensitive, and any other string also yields 0, the same as "system".
     */
    @JvmStatic
    fun getThemeOpenAnimation(context: Context): Int {
        val value = PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_theme_app_open_animation",
            "system"
        )
        var animation = 0
        if ("system" == value) {
            animation = 0
        } else if ("slide up" == value) {
            animation = 1
        } else if ("circle" == value) {
            animation = 2
        } else if ("ripple" == value) {
            animation = 3
        }
        return animation
    }

    /**
     * Returns -1 when no colour was stored.
     */
    @JvmStatic
    fun getIconLabelColor(context: Context): Int {
        val iconLabelColor = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("pref_desktop_icon_label_color", -1)
        return iconLabelColor
    }

    @JvmStatic
    fun getDrawerIconLabelColor(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
            "pref_drawer_icon_label_color", -1
        )
    }

    @JvmStatic
    fun isPersistentSearchBar(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_persistent_search_bar", false)
    }

    /**
     * Uses the same key and default as isDrawerSlideVertical, so both always see the same stored
     * orientation.
     */
    @JvmStatic
    fun getDrawerSlideOrientation(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_drawer_slide_orientation", "Horizontal"
        )
    }

    // Maps a transition name to its style code; unknown names fall back to Standard
    @JvmStatic
    fun getTransitionStyle(name: String?): Int {
        val style: Int
        // Codes are 4096 for None, then 4097 to 4105 in order from Standard to CubeIn, then 4112
        // for CubeOut and 4114 to 4119 from Flip to TouchWiz. 4106–4111 and 4113 are never
        // returned. Example: "CubeOut"→4112, while null or "standard" in lower case→4097.
        if (TOUCH_STANDARD == name) style =
            4097 else if (TOUCH_TABLET == name) style =
            4098 else if (TOUCH_ZOOM_IN == name) style =
            4099 else if (TOUCH_ZOOM_OUT == name) style =
            4100 else if (TOUCH_ROTATE_UP == name) style =
            4101 else if (TOUCH_ROTATE_DOWN == name) style =
            4102 else if (TOUCH_CYLINDER_IN == name) style =
            4103 else if (TOUCH_CYLINDER_OUT == name) style =
            4104 else if (TOUCH_CUBE_IN == name) style =
            4105 else if (TOUCH_CUBE_OUT == name) style =
            4112 else if (TOUCH_FLIP == name) style =
            4114 else if (TOUCH_STACK == name) style =
            4115 else if (TOUCH_ACCORDIAN == name) style =
            4116 else if (TOUCH_WAVE == name) style =
            4117 else if (TOUCH_IN_OUT == name) style =
            4118 else if (TOUCH_TOUCH_WIZ == name) style =
            4119 else if (TOUCH_NONE == name) style =
            4096 else style = 4097
        return style
    }

    @JvmStatic
    fun getIconScale(context: Context): Float {
        val iconScale = PreferenceManager.getDefaultSharedPreferences(
            context
        ).getFloat("pref_icon_scale", 1f)
        return iconScale
    }

    /**
     * Lazy cache: once cachedThemePackage is non-empty, it is returned without touching
     * preferences. A later change to pref_theme_package_name is therefore not seen until some
     * caller sets the field back to "" or null.
     */
    @JvmStatic
    fun getThemePackageName(context: Context): String? {
        if (TextUtils.isEmpty(cachedThemePackage)) cachedThemePackage = PreferenceManager.getDefaultSharedPreferences(
            context
        ).getString("pref_theme_package_name", "com.norlatra.launcher.androidL")
        return cachedThemePackage
    }

    @JvmStatic
    fun getThemeFileName(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_file_name", "")
    }

    /**
     * Writes the style name that getFolderPreviewStyle converts to a code. Names outside its list
     * read back as 0.
     */
    @JvmStatic
    fun setFolderPreviewStyle(context: Context, style: String?) {
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context), "pref_key_folder_preview_style", style
        )
    }

    /**
     * The default depends on the desktop edit mode: modes 2, 3 and 4 give "4", and any other mode
     * gives "8". Because getDesktopEditMode itself defaults to "2", an untouched install returns
     * 4.
     */
    @JvmStatic
    fun getGestureSwipeUp(context: Context): Int {
        val defaultValue: String
        val editMode = getDesktopEditMode(context)
        if (editMode == 2 || editMode == 4 || editMode == 3) defaultValue =
            "4" else {
            // reads Launcher's static drawable; the value is unused
            Launcher.bitmapDrawable
            defaultValue = "8"
        }
        // A stored value that is not a decimal integer makes parseInt throw NumberFormatException,
        // and the exception reaches the caller because there is no catch here.
        return Integer.parseInt(
            PreferenceManager.getDefaultSharedPreferences(
                context
            ).getString("pref_guesture_swipe_up", defaultValue)
        )
    }

    /**
     * Returns 1 when no background was stored.
     */
    @JvmStatic
    fun getSearchBarBackground(context: Context): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        TextUtils.equals("com.foldlauncher.launcher", "com.welrovan.o.plus")
        return preferences.getInt(
            "pref_search_bar_background", 1
        )
    }

    /**
     * Reads the main dock's icon count, stored as a decimal string under a key chosen by fold
     * state. Any exception while reading or parsing, such as a non-numeric string, returns
     * config_dock_num instead. Example: "5"→5, "abc"→the resource value.
     */
    @JvmStatic
    fun getDockIconCount(context: Context): Int {
        try {
            // the fold state is checked here without using the result
            BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
            BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
            // The variable padding holds the preference key to read, not a size. It is switched to
            // the _flat key only in the FLAT state.
            var padding = "pref_dock_icons"
            if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT) padding =
                "pref_dock_icons_flat"
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                padding, "" + context.getResources().getInteger(R.integer.config_dock_num)
            )!!.toInt()
        } catch (e: Exception) {
            return context.getResources().getInteger(R.integer.config_dock_num)
        }
    }

    /**
     * dockType 1000, 1100 and 1200 select the first, second and third dock key families, each with
     * a _flat variant in the FLAT state. Any other dockType writes nothing. The value is stored as
     * a decimal string because the getters parse strings.
     */
    @JvmStatic
    fun setDockIconCount(context: Context, dockType: Long, value: Int) {
        if (dockType == 1000L) PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(
                context
            ),
            if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
            ) "pref_dock_icons_flat" else "pref_dock_icons",
            "" + value
        ) else if (dockType == 1100L) PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context),
            if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
            ) "pref_second_dock_icons_flat" else "pref_second_dock_icons",
            "" + value
        ) else if (dockType == 1200L) PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context),
            if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
            ) "pref_third_dock_icons_flat" else "pref_third_dock_icons",
            "" + value
        )
    }

    /**
     * Mirrors setDockIconCount for reading. 1000 delegates to getDockIconCount, 1100 and 1200 read
     * their own keys with config_second_dock_num or config_third_dock_num as the fallback on a
     * missing key or any exception, and any other dockType returns 1.
     */
    @JvmStatic
    fun getDockPageIconCount(context: Context, dockType: Long): Int {
        if (dockType == 1000L) return getDockIconCount(context)
        else if (dockType == 1100L) {
            var count: Int
            try {
                count = PreferenceManager.getDefaultSharedPreferences(
                    context
                ).getString(
                    if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
                    ) "pref_second_dock_icons_flat" else "pref_second_dock_icons",
                    "" + context.getResources().getInteger(R.integer.config_second_dock_num)
                )!!.toInt()
            } catch (e: Exception) {
                // Converting the resource int to a string and back gives the same int, so the
                // fallback equals the resource value.
                count = ("" + context.getResources().getInteger(R.integer.config_second_dock_num)).toInt()
            }
            return count
        }
        else if (dockType == 1200L) {
            var count: Int
            try {
                count = PreferenceManager.getDefaultSharedPreferences(
                    context
                ).getString(
                    if (BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT
                    ) "pref_third_dock_icons_flat" else "pref_third_dock_icons",
                    "" + context.getResources().getInteger(R.integer.config_third_dock_num)
                )!!.toInt()
            } catch (e: Exception) {
                count = ("" + context.getResources().getInteger(R.integer.config_third_dock_num)).toInt()
            }
            return count
        }
        else return 1
    }

    /**
     * PrefEditorHelper.putInt takes the value first, then the file name, then the key, which is a
     * different argument order from putString.
     */
    @JvmStatic
    fun setDefaultHomeScreenPage(page: Int, context: Context) {
        PrefEditorHelper.getInstance(context).putInt(
            page, PrefEditorHelper.getPrefsName(context),
            "pref_default_home_screen_page"
        )
    }

    /**
     * Takes two steps: it first parses pref_dock_width_margin_default (default "-1"), then reads
     * pref_dock_width_margin using that number as its default. Example: neither key set→-1,
     * default key "12" and main key unset→12. Either parse can throw NumberFormatException to the
     * caller.
     */
    @JvmStatic
    fun getDockWidthMargin(context: Context): Int {
        val defaultMargin = Integer.parseInt(
            PreferenceManager.getDefaultSharedPreferences(
                context
            ).getString("pref_dock_width_margin_default", "-1")
        )
        val margin = PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_dock_width_margin", "" + defaultMargin
        )
        return Integer.parseInt(margin)
    }

    /**
     * Stored colours take precedence, and otherwise the hotseat_bg colour resource is returned.
     */
    @JvmStatic
    fun getDockBackgroundColor(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
            "pref_dock_background_color",
            ContextCompat.getColor(context, R.color.hotseat_bg)
        )
    }

    /**
     * Each folder has its own key, built by appending its id. Example: id 42 reads
     * "pref_folder_background_color_42". The default comes from a resource resolved through the
     * helper's context, and getInt takes the default first, then the file name, then the key.
     */
    @JvmStatic
    fun getFolderBackgroundColor(context: Context, id: Long): Int {
        val prefs =
            PrefEditorHelper.getInstance(context)
        return prefs.getInt(
            (prefs.context as Context).resources
                .getInteger(R.color.folder_background_color_default),
            PrefEditorHelper.getPrefsName(context),
            "pref_folder_background_color_" + id
        )
    }

    @JvmStatic
    fun setFolderPreviewBackground(context: Context, value: String?) {
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(
                context
            ),
            "pref_key_folder_preview_background", value
        )
    }

    /**
     * Maps the stored style: stack→0, fan→1, grid2→2, grid2x3→3, grid3→4, line→5, clip→6. An unset
     * key gives "grid2" and so 2, while any unknown name gives 0, the same as stack.
     */
    @JvmStatic
    fun getFolderPreviewStyle(context: Context): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(
            context
        )
        // reads Launcher's static drawable; the value is unused
        Launcher.bitmapDrawable
        val style = preferences.getString(
            "pref_key_folder_preview_style", "grid2"
        )
        var pStyle = 0
        if ("stack" == style) pStyle =
            0 else if ("fan" == style) pStyle =
            1 else if ("grid2" == style) pStyle =
            2 else if ("grid2x3" == style) pStyle =
            3 else if ("grid3" == style) pStyle =
            4 else if ("line" == style) pStyle =
            5 else if ("clip" == style) pStyle =
            6
        return pStyle
    }

    @JvmStatic
    fun getFolderIconScale(context: Context): Float {
        val folderIconScale = PreferenceManager.getDefaultSharedPreferences(
            context
        ).getFloat("pref_folder_icon_scale", 1f)
        return folderIconScale
    }

    /**
     * Dock page count is stored as a string, with "2" when unset.
     */
    @JvmStatic
    fun getDockPages(context: Context): Int {
        return DebugLog.getPrefInt(
            context,
            "pref_dock_pages", "2"
        )
    }

    /**
     * Returns 0 for a missing key. Like any SharedPreferences getInt, it throws ClassCastException
     * if the key holds a value of another type, and the grid getters call it as their fallback.
     */
    @JvmStatic
    fun getIntPreference(context: Context, key: String?): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0)
    }

    @JvmStatic
    fun getDockIconSize(context: Context): Float {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
            "pref_dock_icon_size", 1f
        )
    }

    @JvmStatic
    fun getDesktopIconScale(context: Context): Float {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
            "pref_desktop_icon_scale", 1f
        )
    }

    @JvmStatic
    fun getDrawerIconScale(context: Context): Float {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
            "pref_drawer_icon_scale", 1f
        )
    }

    /**
     * Writes straight to the default preferences with commit(), which blocks until the write
     * finishes, and ignores the returned success flag. It bypasses PrefEditorHelper.
     */
    @JvmStatic
    fun setIntPreference(context: Context, key: String?, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(key, value).commit()
    }


    @JvmStatic
    fun getAppsSortOrder(context: Context): Int {
        return DebugLog.getPrefInt(
            context, "pref_apps_sort_new_second", "0"
        )
    }

    /**
     * Stores the order as a decimal string so that getAppsSortOrder can read it back through
     * DebugLog.getPrefInt with its string default "0".
     */
    @JvmStatic
    fun setAppsSortOrder(order: Int, context: Context) {
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context),
            "pref_apps_sort_new_second", "" + order
        )
    }

    /**
     * Returns 2 when unset; getGestureSwipeUp uses this value to choose its default.
     */
    @JvmStatic
    fun getDesktopEditMode(context: Context): Int {
        return DebugLog.getPrefInt(
            context, "pref_desktop_editmode_style", "2"
        )
    }

    /**
     * Serialises the list in its given order as entries of the form flattened-component "#"
     * user-serial, joined by ";". Example: two keys produce "A#S1;B#S2", and an empty list stores
     * "".
     */
    @JvmStatic
    fun setSideBarFavoriteApps(context: Context, apps: ArrayList<ComponentKey2>) {
        val sideBarFavoriteApp = StringBuilder()
        var iter: Iterator<ComponentKey2> = apps.iterator()
        while (iter.hasNext()) {
            val key = iter.next()
            // The separator is added before every entry except the first, so the string never
            // begins or ends with ";".
            if (sideBarFavoriteApp.length != 0) {
                sideBarFavoriteApp.append(";")
            }
            sideBarFavoriteApp.append(
                key.component.flattenToString()
                    + "#" + IconStore.getUserManagerCompat(context).getSerialObj(CacheKey.fromUser(key.user))
            )
        }
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context), "pref_side_bar_favorite_app_pkg",
            sideBarFavoriteApp.toString()
        )
    }

    /**
     * The key is name followed by "_shortcut_intent", so a null name becomes
     * "null_shortcut_intent" through string concatenation. When the key is unset, the URI string
     * of an intent for the Launcher activity is returned.
     */
    @JvmStatic
    fun getShortcutIntentUri(context: Context, name: String?): String? {
        val defaultIntent = Intent(context, Launcher::class.java)
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            name + SHORTCUT_INTENT_KEY, defaultIntent.toURI()
        )
    }

    @JvmStatic
    fun isDesktopLocked(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
            "pref_desktop_lock_desktop", false
        )
    }

    @JvmStatic
    fun getHideApps(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_hide_apps", ""
        )
    }

    /**
     * A null name is stored as "", so getThemeFileName returns "" both when unset and when
     * cleared.
     */
    @JvmStatic
    fun setThemeFileName(context: Context, name: String?) {
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context), "theme_file_name", name ?: ""
        )
    }

    /**
     * The default follows a "package;class;" layout with a trailing separator, and stored values
     * are expected to follow the same layout. getTargetString uses this value as its SMS fallback.
     */
    @JvmStatic
    fun getDefaultUnreadSmsDock(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_more_unread_sms_count_dock_default",
            "com.android.mms;com.android.mms.ui.ConversationList;"
        )
    }

    /**
     * Has the same package;class; layout as the SMS default. It is the fallback for the
     * missed-call key in getTargetString.
     */
    @JvmStatic
    fun getDefaultMissedCallDock(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
            "pref_more_missed_call_count_dock_default",
            "com.android.contacts;com.android.contacts.activities.DialtactsActivity;"
        )
    }

    /**
     * Stores shortcutKey under prefKey only for 12 known keys, and any other prefKey is a no-op.
     * The unread-mail key that getTargetString reads is not among them, so a call with that key
     * writes nothing.
     */
    @JvmStatic
    fun setGestureOrCountAction(activity: AppCompatActivity, shortcutKey: String?, prefKey: String) {
        if (prefKey == "pref_more_missed_call_count_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity), "pref_more_missed_call_count_string",
                shortcutKey
            )
            // Besides saving the value, the missed-call and SMS branches set the static
            // NotificationPreFragment preferences to checked, so those fields are accessed
            // whenever one of these keys is passed.
            NotificationPreFragment.missedCallPref.isChecked = true
        } else if (prefKey == "pref_more_unread_sms_count_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity), "pref_more_unread_sms_count_string",
                shortcutKey
            )
            NotificationPreFragment.unreadSmsPref.isChecked = true
        } else if (prefKey == "pref_guesture_swipe_down_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity), "pref_guesture_swipe_down_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_swipe_up_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity), "pref_guesture_swipe_up_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_pinch_in_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity), "pref_guesture_pinch_in_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_pinch_out_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity), "pref_guesture_pinch_out_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_desktop_double_tap_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity),
                "pref_guesture_desktop_double_tap_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_long_press_menu_button_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity),
                "pref_guesture_long_press_menu_button_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_two_fingers_up_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity),
                "pref_guesture_two_fingers_up_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_two_fingers_down_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity),
                "pref_guesture_two_fingers_down_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_two_fingers_rotate_ccw_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity),
                "pref_guesture_two_fingers_rotate_ccw_string", shortcutKey
            )
        } else if (prefKey == "pref_guesture_two_fingers_rotate_cw_string") {
            PrefEditorHelper.getInstance(activity).putString(
                PrefEditorHelper.getPrefsName(activity),
                "pref_guesture_two_fingers_rotate_cw_string", shortcutKey
            )
        }
    }

    /**
     * Works in the same order as setDefaultUnreadSmsDock: it stores the missed-call fallback used
     * by getTargetString and then sends the unread-update broadcast inside the app's package.
     */
    @JvmStatic
    fun setDefaultMissedCallDock(context: Context, shoortcutKey: String?) {
        PrefEditorHelper.getInstance(context).putString(
            PrefEditorHelper.getPrefsName(context), "pref_more_missed_call_count_dock_default",
            shoortcutKey
        )
        context.sendBroadcast(
            Intent(
                "com.norlatra.launcher.ACTION_UPDATE_UNREAD"
            ).setPackage("com.foldlauncher.launcher")
        )
    }

    /**
     * Writes the flag that isPersistentSearchBar reads, through PrefEditorHelper.
     */
    @JvmStatic
    fun setPersistentSearchBar(context: Context, `val`: Boolean) {
        PrefEditorHelper.getInstance(context).putBoolean(
            PrefEditorHelper.getPrefsName(context), "pref_persistent_search_bar",
            `val`
        )
    }

    /**
     * getTransitionStyle matches these transition names exactly and case-sensitively.
     */
    private const val TOUCH_STANDARD = "Standard"
    private const val TOUCH_TABLET = "Tablet"
    private const val TOUCH_ZOOM_IN = "ZoomIn"
    private const val TOUCH_ZOOM_OUT = "ZoomOut"
    private const val TOUCH_ROTATE_UP = "RotateUp"
    private const val TOUCH_ROTATE_DOWN = "RotateDown"
    private const val TOUCH_CYLINDER_IN = "CylinderIn"
    private const val TOUCH_CYLINDER_OUT = "CylinderOut"
    private const val TOUCH_CUBE_IN = "CubeIn"
    private const val TOUCH_CUBE_OUT = "CubeOut"
    private const val TOUCH_FLIP = "Flip"
    private const val TOUCH_STACK = "Stack"
    private const val TOUCH_ACCORDIAN = "Accordian"
    private const val TOUCH_WAVE = "Wave"
    private const val TOUCH_IN_OUT = "InAndOut"
    private const val TOUCH_TOUCH_WIZ = "TouchWiz"
    private const val TOUCH_NONE = "None"
    /**
     * getShortcutIntentUri appends this suffix to the shortcut name to build its key.
     */
    private const val SHORTCUT_INTENT_KEY = "_shortcut_intent"
}
