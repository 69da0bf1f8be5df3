/*
 * Places each built-in widget on a started launcher through the widget list and checks the
 * widget's own job: the clock's style screen, the heart battery, the photo frame, the random
 * wallpaper and the search shortcut. Activities that a widget starts are read from the
 * application's started-activity queue and then built by hand with that intent, since nothing
 * launches them in the test. Asynchronous work gets time through WidgetPlacer.waitFor, either
 * until a condition holds or, with a condition that never holds, as a plain pause. The class runs
 * with native graphics, and the photo test switches to legacy graphics.
 */
package com.norlatra.customwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.norlatra.customwidget.clock.ClockSettingActivity;
import com.norlatra.customwidget.clock.ClockView;
import com.norlatra.customwidget.rahmen.FrameRahmenWidgetView;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherWidgetView;
import com.norlatra.launcher.WidgetPlacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** The built-in widgets' own jobs, each from the widget placed through the widget list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuiltInWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Launcher startLauncher() {
        return WidgetPlacer.start().get();
    }

    /** A style picked in the clock's style screen changes the clock on the home screen. */
    @Test
    public void clockStyleScreenChangesTheHomeClock() {
        Launcher launcher = startLauncher();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, launcher.getString(com.foldlauncher.launcher.R.string.clock_widget_title), 10);
        // The widget's first child is the clock view itself; it is kept so it can be checked after
        // the style screen closes.
        ClockView clock = (ClockView) widget.getChildAt(0);
        assertEquals(ClockSettingActivity.CLOCK_THEME_KEY_DEFAULT_FIRST, clock.themeKey);

        clock.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, then given window focus as a shown window would have.
        ActivityController<ClockSettingActivity> controller = Robolectric.buildActivity(ClockSettingActivity.class, started).setup();
        controller.windowFocusChanged(true);
        GridView grid = controller.get().findViewById(com.foldlauncher.launcher.R.id.kk_clock_grid_view);
        // Waits until the grid lists both styles; the second one, at index 1, is then clicked.
        assertTrue("the styles never listed", WidgetPlacer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 50));
        shadowOf(grid).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Losing focus and running the full pause, stop and destroy take the screen through its
        // closing path before the home clock is checked.
        controller.windowFocusChanged(false);
        controller.pause().stop().destroy();
        WidgetPlacer.waitFor(() -> false, 2);

        // The same clock view on the home screen now has the second style and still shows a time.
        assertEquals(ClockSettingActivity.CLOCK_THEME_KEY_DEFAULT_SECOND, clock.themeKey);
        assertNotNull(clock.timeView);
        assertTrue(clock.timeView.getText().length() > 0);
    }

    /** The heart shows the battery level and follows the battery broadcasts. */
    @Test
    public void heartBatteryShowsAndFollowsTheLevel() {
        // Sticky, so the heart reads 80 of 100 when it registers after placement.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        Launcher launcher = startLauncher();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new HeartBatteryWidget(launcher).getLabel(), 10);
        HeartBatteryView heart = (HeartBatteryView) widget.getChildAt(0);
        assertEquals("80%", heart.getContentDescription());

        // A plain broadcast with level 21 of scale 50 gives 21 / 50 = 42%; status 2 is
        // BatteryManager's charging status.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50).putExtra("status", 2));
        WidgetPlacer.waitFor(() -> false, 1);
        assertEquals("42%", heart.getContentDescription());
        assertTrue(heart.charging);
    }

    /** A photo picked for the frame is shown in it (legacy graphics: native decodeFile needs java.io opened). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void photoFrameShowsThePickedPhoto() throws Exception {
        Launcher launcher = startLauncher();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new FrameRahmenWidget(launcher).getLabel(), 10);
        FrameRahmenWidgetView frame = (FrameRahmenWidgetView) widget.getChildAt(0);

        frame.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FrameRahmenWidgetView.PickActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FrameRahmenWidgetView.PickActivity> pick =
                Robolectric.buildActivity(FrameRahmenWidgetView.PickActivity.class, started).setup();
        // On setup the pick screen at once starts a chooser for a result.
        Intent chooser = shadowOf(pick.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A 7 by 5 PNG written with the JVM's ImageIO into the cache dir serves as the picked
        // photo, delivered as a file URI.
        File photo = new File(app.getCacheDir(), "photo.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", photo);
        shadowOf(pick.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        WidgetPlacer.waitFor(() -> false, 1);

        assertTrue(pick.get().isFinishing());
        // The frame must show a bitmap at the photo's own 7 by 5 size.
        BitmapDrawable shown = (BitmapDrawable) frame.photoView.getDrawable();
        assertEquals(7, shown.getBitmap().getWidth());
        assertEquals(5, shown.getBitmap().getHeight());
    }

    /** A tap on the random-wallpaper widget sets the next wallpaper. */
    @Test
    public void randomWallpaperTapSetsTheNextWallpaper() {
        Launcher launcher = startLauncher();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new RandomWallpaperWidget(launcher).getLabel(), 10);
        widget.getChildAt(0).performClick();
        // The index stored in random_wallpaper moves from 0 to 1 after one tap, and a system
        // wallpaper bitmap must have been set.
        assertTrue("no wallpaper was set", WidgetPlacer.waitFor(() -> app.getSharedPreferences("random_wallpaper", 0).getInt("next_index", 0) == 1, 50));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** A tap on the search widget opens the search screen. */
    @Test
    public void searchWidgetTapOpensTheSearchScreen() {
        Launcher launcher = startLauncher();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new SearchWidget(launcher).getLabel(), 10);
        widget.getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.search.SearchActivity", started.getComponent().getClassName());
        // A non-null resolve means the search activity is declared for the app under test.
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
    }
}
