/*
 * Responds to a dialog click in one of two ways chosen by the constructor's action. Action 0
 * writes a long list of launcher preferences back to fixed or stored default values through a
 * single editor, commits them synchronously, notifies LauncherProvider and dismisses the dialog.
 * Any other action treats the clicked position as the chosen backup and opens a yes/no dialog
 * whose yes button, a ConfirmClickListener carrying that position, restores from that backup. The
 * fragment supplies the context, resources and backup list for both paths.
 */
package com.norlatra.launcher.setting.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.prefs.LauncherPrefs;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherProvider;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class RestoreDefaultsClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MorePreFragment fragment;

    /**
     * Action 0 means reset; every other value, not just 1, means confirm-restore.
     */
    public RestoreDefaultsClickListener(MorePreFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MorePreFragment fragment = this.fragment;
        switch (this.action) {
            default:
                // Asks for confirmation before restoring the selected item.
                int value = MorePreFragment.NO_VALUE;
                fragment.getClass();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity());
                // which, the clicked item's position, becomes ConfirmClickListener's requestCode
                // and so its index into fragment.backupFiles; No has no listener and only closes
                // the new dialog.
                builder.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context).setPositiveButton(R.string.yes, new ConfirmClickListener(fragment, which)).setNegativeButton(R.string.no, null);
                Drawable background = builder.getBackground();
                // Same corner rounding as the other Material dialogs: applied only when the
                // background is a MaterialShapeDrawable.
                if (background instanceof MaterialShapeDrawable) {
                    float dimension = fragment.getResources().getDimension(R.dimen.theme_card_round_corner);
                    MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
                    materialShapeDrawable.setCornerSize(dimension);
                }
                builder.show();
                return;
            case 0:
                // Resets the launcher preferences to their defaults.
                int value2 = MorePreFragment.NO_VALUE;
                // The host activity is the context for both resources and preferences, so the
                // fragment must be attached when the reset runs.
                Context context = fragment.getActivity();
                // Every change below is queued on this one editor and written together at commit;
                // the separate getDefaultSharedPreferences reads keep seeing the values stored
                // before the reset, not the queued ones.
                SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // A stored pref_desktop_grid_row_size_default wins; without one the
                // config_desktop_grid_row resource integer is used, and the column size below
                // follows the same rule.
                prefs.putInt("pref_desktop_grid_row_size", PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_row)));
                prefs.putInt("pref_desktop_grid_cloumn_size", PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_column)));
                prefs.putBoolean("pref_persistent_search_bar", false);
                prefs.putString("pref_search_page_style", "native_search_page");
                // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
                prefs.putInt("pref_search_bar_color", -1);
                prefs.putInt("pref_search_bar_logo", 0);
                // Removing these keys, rather than writing values, leaves each reader to fall back
                // to whatever default it passes when the key is absent.
                prefs.remove("pref_drawer_grid_row_size");
                prefs.remove("pref_drawer_grid_cloumn_size");
                prefs.remove("pref_drawer_landscape_grid_row_size");
                prefs.remove("pref_drawer_landscape_grid_cloumn_size");
                // Entry 0 becomes the folder row limit and entry 1 the column limit, so
                // defaultPageSpans needs at least two entries.
                int[] pagespans = LauncherPrefs.defaultPageSpans;
                prefs.putInt("pref_max_folder_grid_row_size", pagespans[0]);
                prefs.putInt("pref_max_folder_grid_column_size", pagespans[1]);
                prefs.putInt("pref_iconbg_transparent", 127);
                // -16777216 is 0xFF000000, opaque black.
                prefs.putInt("pref_drawer_iconbg_color", -16777216);
                prefs.putFloat("pref_dock_icon_size", 1.0f);
                // Stored as a string: a resource value of 5, for example, becomes "5".
                prefs.putString("pref_dock_icons", "" + context.getResources().getInteger(R.integer.config_dock_num));
                prefs.putString("pref_dock_icons_flat", "7");
                prefs.putString("pref_app_drawer_icon_position", "1");
                prefs.putBoolean("pref_enable_wallpaper_scrolling", true);
                // Reads the swipe-left default as stored before this reset, false if never stored;
                // the write of true to that default key further down only takes effect at commit,
                // so it shapes the next reset. Example: a first reset with no stored default sets
                // false here, and a second reset then sets true.
                prefs.putBoolean("pref_enable_allow_swipe_left", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_allow_swipe_left_default", false));
                prefs.putFloat("pref_desktop_text_size", 1.0f);
                prefs.putFloat("pref_drawer_text_size", 1.0f);
                prefs.putFloat("pref_folder_text_size", 1.0f);
                prefs.putFloat("pref_theme_all_text_size", 1.0f);
                prefs.putFloat("pref_icon_scale", 1.0f);
                prefs.putString("pref_display_dark_mode", "0");
                prefs.putFloat("pref_desktop_icon_scale", 1.0f);
                prefs.putFloat("pref_drawer_icon_scale", 1.0f);
                prefs.putFloat("pref_folder_icon_scale", 1.0f);
                prefs.putBoolean("pref_show_search_bar", false);
                prefs.putBoolean("pref_destop_enable_infinite_scrolling", false);
                prefs.putBoolean("pref_drawer_enable_infinite_scrolling", true);
                // Missed-call and, next, unread-SMS badges follow their stored _default flags,
                // false when absent.
                prefs.putBoolean("pref_more_missed_call_count", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_missed_call_count_default", false));
                prefs.putBoolean("pref_more_unread_sms_count", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_more_unread_sms_count_default", false));
                prefs.putBoolean("pref_more_unread_gmail_count", false);
                // Call and SMS badge targets come from LauncherPrefs helpers, while the Gmail one
                // below is a fixed package and activity pair, each part followed by a semicolon.
                prefs.putString("pref_more_missed_call_count_string", LauncherPrefs.getDefaultMissedCallDock(context));
                prefs.putString("pref_more_unread_sms_count_string", LauncherPrefs.getDefaultUnreadSmsDock(context));
                prefs.putString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
                prefs.putBoolean("pref_key_persistent", true);
                prefs.putString("pref_dock_pages", "2");
                prefs.putBoolean("pref_drawer_reset_position", false);
                prefs.putString("pref_desktop_horizontal_margin", "1");
                prefs.putString("pref_desktop_vertical_margin", "1");
                prefs.putBoolean("pref_desktop_lock_desktop", false);
                prefs.putBoolean("pref_desktop_hide_notification_bar", false);
                prefs.putString("pref_guesture_swipe_down", "1");
                // Swipe-up action depends on the desktop edit mode: modes 2, 3 and 4 store "13",
                // any other mode keeps "8".
                String open_drawer = "8";
                int mode = LauncherPrefs.getDesktopEditMode(context);
                if (mode == 2 || mode == 4 || mode == 3) {
                    open_drawer = "13";
                } else {
                    BitmapDrawable cachedDrawable = Launcher.bitmapDrawable;
                }
                prefs.putString("pref_guesture_swipe_up", open_drawer);
                prefs.putString("pref_guesture_pinch_in", "0");
                prefs.putString("pref_guesture_pinch_out", "0");
                prefs.putString("pref_guesture_desktop_double_tap", "0");
                prefs.putString("pref_guesture_two_fingers_down", "0");
                prefs.putString("pref_guesture_two_fingers_up", "0");
                prefs.putString("pref_guesture_two_fingers_rotate_ccw", "0");
                prefs.putString("pref_guesture_two_fingers_rotate_cw", "0");
                prefs.putString("pref_guesture_long_press_menu_button", "0");
                prefs.putBoolean("pref_desktop_hide_desktop_indicator", false);
                prefs.putBoolean("pref_dock_enable_dock", true);
                BitmapDrawable bitmapDrawable = Launcher.bitmapDrawable;
                prefs.putString("pref_desktop_transition_effect", "Standard");
                prefs.putBoolean("pref_desktop_hide_shadow", true);
                prefs.putString("pref_drawer_transition_effect", "Standard");
                prefs.putString("pref_drawer_transition_animation", "Zoom");
                prefs.putString("pref_folder_transition_animation", "Zoom");
                prefs.putBoolean("pref_dock_allow_widgets_in_dock", false);
                // Under the SharedPreferences.Editor contract, putting a null string has the same
                // effect as removing the key.
                prefs.putString("pref_dock_app_up_and_down", null);
                prefs.putBoolean("pref_dock_app_up_and_down_enable", false);
                prefs.putBoolean("pref_desktop_transparent_status_bar_clone", false);
                prefs.putBoolean("pref_desktop_show_notification", false);
                prefs.putInt("pref_desktop_icon_label_color", -1);
                prefs.putInt("pref_drawer_icon_label_color", -1);
                prefs.putInt("pref_folder_background_color", -1);
                prefs.putInt("pref_folder_icon_label_color", -16777216);
                prefs.putBoolean("pref_desktop_hide_icon_label", false);
                prefs.putString("pref_key_folder_preview_background", "1");
                prefs.putString("pref_theme_scroll_speed", "100");
                prefs.putString("pref_theme_screen_orientation", "0");
                prefs.putString("pref_key_folder_preview_style", "grid2");
                prefs.remove("pref_drawer_slide_orientation");
                prefs.putString("pref_desktop_style_to_select_wallpaper", "0");
                prefs.remove("pref_apps_sort_new_second");
                prefs.putString("pref_desktop_minimum_desktop_number", "2");
                prefs.putString("pref_theme_animation_speed", "100");
                prefs.putBoolean("pref_desktop_enable_side_bar", true);
                prefs.putBoolean("pref_drawer_display_label_as_two_lines", false);
                // Queued here but read earlier from storage, as traced at the swipe-left key
                // above.
                prefs.putBoolean("pref_enable_allow_swipe_left_default", true);
                prefs.remove("Horizontal");
                prefs.remove("pref_theme_ui_size_mode");
                prefs.remove("pref_theme_all_icon_font");
                prefs.remove("pref_drawer_enable_quick_A_Z_bar");
                prefs.remove("pref_side_bar_background_color");
                prefs.remove("pref_side_bar_inlauncher_background_color");
                prefs.remove("pref_dock_height");
                // Round-trips the stored margin default through parseInt, so "07" is saved as "7"
                // and an absent default gives "-1"; a non-integer value makes parseInt throw
                // before commit, so none of the reset is saved.
                prefs.putString("pref_dock_width_margin", "" + Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default", "-1")));
                prefs.putBoolean("pref_desktop_unlock_desktop", false);
                prefs.putString("pref_side_bar_favorite_app_pkg", "");
                prefs.putBoolean("pref_side_bar_popular_app_light_state", false);
                prefs.remove("pref_desktop_widget_padding");
                prefs.putBoolean("pref_more_unread_k9mail_count", false);
                prefs.putBoolean("pref_more_unread_samsung_email_count", false);
                prefs.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
                prefs.putBoolean("pref_dock_enable_vibration", false);
                prefs.putBoolean("pref_dock_enable_editing", true);
                // 16777215 is 0x00FFFFFF: white with zero alpha, so fully transparent.
                prefs.putInt("pref_desktop_kk_color_wallpaper", 16777215);
                prefs.putBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
                prefs.putBoolean("pref_drawer_hide_menu", false);
                prefs.putString("pref_theme_app_open_animation", "system");
                prefs.putBoolean("pref_more_enable_accessibility", false);
                prefs.putBoolean("pref_guesture_enable_reachability_gesture", false);
                prefs.putBoolean("pref_theme_enable_font_shadows", false);
                prefs.putBoolean("pref_drawer_show_pages_as_cards", false);
                prefs.putInt("pref_drawer_card_color", -1);
                prefs.remove("pref_sidebar_style");
                prefs.putBoolean("pref_desktop_new_adding_widget_ui", false);
                prefs.putBoolean("pref_drawer_enable_app_recent_history", true);
                prefs.putBoolean("pref_dock_navigation_bar_enable", false);
                prefs.putInt("pref_dock_background_shape", 2);
                // Dock colour is read from the hotseat_bg colour resource through ContextCompat,
                // so it follows the resource rather than a literal.
                prefs.putInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
                prefs.putInt("pref_dock_background_alpha", 80);
                prefs.putBoolean("pref_dock_background_enable", false);
                prefs.putBoolean("pref_auto_add_new_install", false);
                TextUtils.equals("com.foldlauncher.launcher", "com.welrovan.o.plus");
                prefs.putInt("pref_search_bar_background", 1);
                // commit writes synchronously on this thread, so the stored values are in place
                // before the provider is notified.
                prefs.commit();
                try {
                    // Any exception from the change notification is swallowed, so the dialog is
                    // still dismissed after the preferences are saved.
                    LauncherProvider.notifyChange(context, true);
                } catch (Exception e) {
                }
                // Only the reset path dismisses the clicked dialog.
                dialog.dismiss();
                return;
        }
    }
}
