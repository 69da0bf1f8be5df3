/*
 * Robolectric end-to-end test of the theme store. It goes from settings to the theme page, then to
 * the store, the preview, the download and the apply. It checks the launcher afterwards: the theme
 * package it keeps, the all-apps button image and the wallpaper. Before each test it starts a
 * local HTTP server on stubs/server-data, sets "launcher.server" and accepts the terms. After each
 * test it stops the server and clears the static theme caches so later tests start with no theme.
 * The test registers FileBitmapDrawableShadow so theme images read by file path get real pixels.
 */
package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceFragment;
import android.widget.GridView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.lib.theme.view.DownLoadButton;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.norlatra.launcher.setting.fragment.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.prefs.LauncherPrefs;
import drawables.IconDrawable;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Shared by the setup and cleanup methods, so the server started before a test is the one
     * stopped after it.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        com.norlatra.launcher.LauncherTestSupport.acceptTerms();
    }

    @After
    public void stopServer() {
        System.clearProperty("launcher.server");
        server.stop(0);
        // The cached theme package and the loaded-theme list are static and would otherwise carry
        // into the next test.
        LauncherPrefs.cachedThemePackage = "";
        ThemePreviewActivity.loadedThemes.clear();
    }

    /**
     * Polls up to 150 times, sleeping 100 ms and running the pending main-looper tasks each round,
     * about 15 s at most, then asserts the condition.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Opens the theme page of settings and returns it. */
    static PreferenceFragment themePage(SettingsActivity settings) throws InterruptedException {
        // Tapping "theme" on the root page schedules a fragment transaction, so pending
        // transactions are executed and the looper idled before the new page is looked up.
        Screens.tap((PreferenceFragment) settings.getFragmentManager().findFragmentByTag(SettingsActivity.ROOT_TAG), "theme");
        settings.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_container);
        // The class is checked by name, so the test does not depend on that fragment's type.
        assertEquals("com.norlatra.launcher.setting.fragment.ThemePreFragment", page.getClass().getName());
        return page;
    }

    /** Settings > theme > store lists the online themes; one is previewed, downloaded and applied. */
    @Test
    @Config(shadows = FileBitmapDrawableShadow.class)
    public void themeStoreListsDownloadsAndAppliesATheme() throws Exception {
        // The launcher is started first so it is running when the theme broadcast arrives.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.tap(themePage(settings), "pref_icon_theme");
        Intent storeIntent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), storeIntent.getComponent().getClassName());
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, storeIntent).setup().get();
        ThemeOnlineView online = store.findViewById(R.id.store_theme_online);
        assertNotNull(store.findViewById(R.id.store_theme_installed));
        // The online list fills asynchronously; the store's catalog is expected to hold three
        // themes, the first titled Ocean.
        waitFor("the online themes", () -> online.themes.size() == 3);
        assertEquals("Ocean", online.themes.get(0).title);

        GridView grid = online.findViewById(R.id.theme_online_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent previewIntent = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, previewIntent).setup().get();
        // The download starts by itself a second after the preview shows; when it ends, the
        // download button turns into Apply.
        waitFor("the theme download", () -> {
            // Each poll also moves main-looper time forward by 1 s, so the delayed start of the
            // download fires and its progress is delivered.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return preview.binding.downloadButton.state == DownLoadButton.STATE_APPLY;
        });
        // The download unpacks into a folder named after the theme inside the store's theme
        // directory.
        assertTrue(new File(KKStoreTabHostActivity.getThemeDir(), "Ocean/wallpaper.jpg").exists());
        preview.binding.downloadButton.performClick();
        waitFor("the applied toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Theme applied"));
        // The launcher takes the theme from the broadcast.
        waitFor("the launcher to take the theme", () -> "com.norlatra.theme.Ocean".equals(LauncherPrefs.cachedThemePackage));
        // The launcher's stored theme package must match the one cached from the broadcast.
        assertEquals("com.norlatra.theme.Ocean", LauncherPrefs.getThemePackageName(launcher));
        // The dock's all-apps button shows the theme's allapps.png (Ocean's is orange).
        Bitmap button = ((IconDrawable) launcher.hotseat.allAppsButton.getCompoundDrawables()[1]).bitmap;
        // 0xFFE1771A is an opaque orange; the center pixel is read so that edges or padding of the
        // image cannot affect the result.
        assertEquals(0xFFE1771A, button.getPixel(button.getWidth() / 2, button.getHeight() / 2));
        WallpaperManager wallpapers = WallpaperManager.getInstance(launcher);
        // Applying the theme also sets the system wallpaper, which the shadow exposes once set.
        waitFor("the theme's wallpaper", () -> Shadows.shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }
}
