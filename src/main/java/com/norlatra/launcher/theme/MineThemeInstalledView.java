/*
 * Adds the launcher's built-in themes to the theme list kept by ThemeInstalledView and binds that
 * list to a ThemeAdapter. The LauncherFlags flavor flags are tested in a fixed order, and the
 * first true one alone decides which themes are added. When none is true, nothing is added. Each
 * theme becomes a ThemeItem whose isApplied comes from isThemeApplied and whose position is its
 * index in the passed list. themeIndexMap records that index under the item's package name.
 */
package com.norlatra.launcher.theme;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.norlatra.launcher.LauncherFlags;
import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.ThemeInstalledView;

import java.util.ArrayList;

import adapters.ThemeAdapter;
import theme.ThemeItem;

public class MineThemeInstalledView extends ThemeInstalledView {

    public MineThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupAdapter() {
        // Builds a new ThemeAdapter over the inherited themes list on each call. Setting it
        // replaces any adapter already on themeListView.
        themeAdapter = new ThemeAdapter(this, getContext(), themes);
        themeListView.setAdapter((ThemeAdapter) themeAdapter);
    }

    // Adds the built-in themes of the current launcher flavor.
    @Override
    public final void addBuiltInThemes(ArrayList arrayList) {
        Context context = getContext();
        PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_theme_tab_init_type", 0);
        // Flavor check order is lnThemeFlavor, s8ThemeFlavor, the two unity flags,
        // wallpaperThemeFlavor, then lThemeFlavor. A build with several flags set gets only the
        // first one's themes.
        if (LauncherFlags.lnThemeFlavor) {
            ThemeItem themeItem;
            ThemeItem themeItem2 = new ThemeItem();
            // The localized format string receives a fixed name as its one argument.
            themeItem2.title = String.format(context.getString(R.string.android_l_theme), "Fold");
            themeItem2.packageName = "com.norlatra.launcher.androidL";
            themeItem2.isApplied = isThemeApplied(themeItem2.packageName, themeItem2);
            // The position is read before add, so it equals the index the item lands at. For
            // example, on an empty list this branch yields positions 0, 1 and 2.
            themeItem2.position = arrayList.size();
            // The map is keyed by package name, so an item added later with the same key replaces
            // this index.
            this.themeIndexMap.put(themeItem2.packageName, themeItem2.position);
            arrayList.add(themeItem2);
            themeItem2 = new ThemeItem();
            themeItem2.title = context.getString(R.string.android_n_theme);
            themeItem2.packageName = "com.norlatra.launcher.androidN_1";
            themeItem2.isApplied = isThemeApplied(themeItem2.packageName, themeItem2);
            themeItem2.position = arrayList.size();
            this.themeIndexMap.put(themeItem2.packageName, themeItem2.position);
            arrayList.add(themeItem2);
            themeItem = new ThemeItem();
            themeItem.title = context.getString(R.string.native_theme);
            // "native" is stored as the package name, so isThemeApplied and themeIndexMap treat it
            // under that key like any package.
            themeItem.packageName = "native";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
            arrayList.add(themeItem);
        } else if (LauncherFlags.s8ThemeFlavor) {
            ThemeItem themeItem;
            themeItem = new ThemeItem();
            themeItem.title = String.format(context.getString(R.string.android_S8_theme), "Fold");
            themeItem.packageName = "com.norlatra.launcher.android.S";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
            themeItem = new ThemeItem();
            themeItem.title = String.format(context.getString(R.string.android_S8_theme_unity), "Fold");
            themeItem.packageName = "com.norlatra.launcher.android.S.unity";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
            themeItem = new ThemeItem();
            themeItem.title = context.getString(R.string.android_n_theme);
            themeItem.packageName = "com.norlatra.launcher.androidN_1";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
            themeItem = new ThemeItem();
            themeItem.title = context.getString(R.string.native_theme);
            themeItem.packageName = "native";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
        } else if (LauncherFlags.s8UnityFlavor || LauncherFlags.s8UnityAltFlavor) {
            ThemeItem themeItem;
            themeItem = new ThemeItem();
            themeItem.title = String.format(context.getString(R.string.android_S8_theme_unity), "Fold");
            themeItem.packageName = "com.norlatra.launcher.android.S.unity";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
            themeItem = new ThemeItem();
            themeItem.title = context.getString(R.string.android_n_theme);
            themeItem.packageName = "com.norlatra.launcher.androidN_1";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
            themeItem = new ThemeItem();
            themeItem.title = context.getString(R.string.native_theme);
            themeItem.packageName = "native";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
        } else if (LauncherFlags.wallpaperThemeFlavor) {
            ThemeItem themeItem3 = new ThemeItem();
            themeItem3.title = String.format(context.getString(R.string.android_l_theme), "Fold");
            themeItem3.packageName = "com.norlatra.launcher.androidL";
            themeItem3.isApplied = isThemeApplied(themeItem3.packageName, themeItem3);
            themeItem3.position = arrayList.size();
            this.themeIndexMap.put(themeItem3.packageName, themeItem3.position);
            arrayList.add(themeItem3);

            ThemeItem themeItem;
            themeItem = new ThemeItem();
            themeItem.title = getResources().getString(R.string.theme_wallpaper_color_theme);
            themeItem.packageName = "com.foldlauncher.launcher.wallpaper_adapter";
            themeItem.isApplied = isThemeApplied(themeItem.packageName, themeItem);
            themeItem.position = arrayList.size();
            arrayList.add(themeItem);
            this.themeIndexMap.put(themeItem.packageName, themeItem.position);
        } else if (LauncherFlags.lThemeFlavor) {
            ThemeItem themeItem2 = new ThemeItem();
            themeItem2.title = String.format(context.getString(R.string.android_l_theme), "Fold");
            themeItem2.packageName = "com.norlatra.launcher.androidL";
            themeItem2.isApplied = isThemeApplied(themeItem2.packageName, themeItem2);
            themeItem2.position = arrayList.size();
            this.themeIndexMap.put(themeItem2.packageName, themeItem2.position);
            arrayList.add(themeItem2);
        }
    }
}
