package com.welrovan.lib.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.config.ThemeConfigService;

import app.search.ui.RadioCheckListener;
import backup.BackupSummaryUtil;

/**
 * The theme and wallpaper store: two tabs ("THEME": online and installed themes, "WALLPAPER":
 * local wallpapers) switched by a radio group.
 */
public class KKStoreTabHostActivity extends AppCompatActivity {
    public static final String EXTRA_TAB = "extra_tab";
    public static final String EXTRA_FROM_LAUNCHER = "extra_from_launcher";
    /** Catalog of the online themes (a placeholder host, sent to the local server in runs). */
    public static final String THEME_URL = "https://res.launcherassets.example/theme-res/";

    /** Folder the downloaded themes are unpacked into, one folder a theme; ends with "/". */
    public static String themePath = getThemeDir();

    public TabHost tabHost;
    public RadioGroup tabGroup;

    public static String getThemeDir() {
        return BackupSummaryUtil.getPrimaryDir();
    }

    /** Opens the store on the given tab ("THEME" or "WALLPAPER"; null keeps the theme tab). */
    public static void launch(Context context, String tab, boolean fromLauncher) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_FROM_LAUNCHER, fromLauncher);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, String tab, boolean fromLauncher) {
        launch(activity, tab, fromLauncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_store_tab_host);
        themePath = getThemeDir();
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator(getString(R.string.theme_store_tab_theme))
                .setContent(R.id.store_theme_page));
        tabHost.addTab(tabHost.newTabSpec("WALLPAPER").setIndicator(getString(R.string.theme_store_tab_wallpaper))
                .setContent(R.id.store_wallpaper_page));
        tabGroup = findViewById(R.id.store_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));
        String tab = getIntent().getStringExtra(EXTRA_TAB);
        tabGroup.check(TextUtils.equals(tab, "WALLPAPER") ? R.id.wallpaper_tab : R.id.theme_tab);
        // Refreshes the cached online catalog for the theme tab.
        try {
            startService(new Intent(this, ThemeConfigService.class));
        } catch (RuntimeException ignored) {
        }
    }
}
