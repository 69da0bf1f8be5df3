/*
 * Runs the 3D wallpaper store against a local HTTP server. The store activity lists wallpapers, a
 * tile click starts the preview activity, the preview's tilt view reacts to a gravity event, and
 * the set button stores the layers and starts a CHANGE_LIVE_WALLPAPER intent. The server starts
 * before each test and stops after it, and its URL reaches the app through the launcher.server
 * system property. Loads finish off the main thread, so waitFor polls while draining the main
 * looper, and findList digs the RecyclerView out of the store's pager.
 */
package com.evmeria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.store.view.PreviewGLSurfaceView;
import com.foldlauncher.launcher.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;

import parallax.ParallaxRenderer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Wallpaper3dStoreTest {
    private HttpServer server;

    /**
     * Port 0 gives a free port; the property is set before any activity starts so its requests go
     * to this server.
     */
    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("launcher.server");
        server.stop(0);
    }

    /**
     * Polls up to 150 times; each round sleeps 100 ms and runs main-looper work due within the
     * next second, so a slow load gets about 15 s. It fails with the given label if the condition
     * still does not hold.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Searches depth first and returns the first RecyclerView found, or null when the subtree has
     * none.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The store lists the parallax wallpapers; one is previewed and set as the live wallpaper. */
    @Test
    public void storeListsPreviewsAndSetsAParallaxWallpaper() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds a gravity sensor to the shadow sensor manager so the preview has a sensor to listen
        // to.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        Shadows.shadowOf(sensors).addSensor(gravity);
        wallpaper3dStoreMain store = Robolectric.buildActivity(wallpaper3dStoreMain.class).setup().get();
        waitFor("the wallpaper list", () -> store.wallpapers != null && !store.wallpapers.isEmpty());
        RecyclerView list = findList(store.viewPager);
        assertNotNull(list);
        // Measures and lays out the list by hand at 1080 by 1920 so it creates its item views
        // without a real window pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildCount() > 0);
        // A click on the first tile should start the preview activity, which is then read from the
        // store's started-activity queue.
        list.getChildAt(0).performClick();

        Intent previewIntent = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(Wallpaper3dPreview.class.getName(), previewIntent.getComponent().getClassName());
        Wallpaper3dPreview preview = Robolectric.buildActivity(Wallpaper3dPreview.class, previewIntent).setup().get();
        waitFor("the layers", () -> !preview.picUrls.isEmpty()
                && preview.findViewById(R.id.wallpaper3d_progress).getVisibility() == View.GONE);
        // The tilting preview is shown over the layers.
        ViewGroup container = preview.findViewById(R.id.wallpaper3d_container);
        // The first child of the container is the GL view over the layer images.
        PreviewGLSurfaceView glView = (PreviewGLSurfaceView) container.getChildAt(0);
        // Tilting the phone moves the layers.
        assertTrue(Shadows.shadowOf(sensors).hasListener(glView.motionSensor, gravity));
        // offsetX is private in the renderer, so it is read by reflection; it starts at 0 and must
        // rise above 0 after a gravity event of full earth gravity along the x axis.
        Field offsetX = ParallaxRenderer.class.getDeclaredField("offsetX");
        offsetX.setAccessible(true);
        assertEquals(0f, offsetX.getFloat(glView.renderer), 0f);
        Shadows.shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {SensorManager.GRAVITY_EARTH, 0f, 0f}).build(), gravity);
        assertTrue(offsetX.getFloat(glView.renderer) > 0f);

        preview.findViewById(R.id.wallpaper3d_set).performClick();
        assertTrue(preview.wallpaperApplied);
        // The saved layer count must equal the number of layer URLs the preview loaded.
        assertEquals(preview.picUrls.size(), PreferenceManager.getDefaultSharedPreferences(preview).getInt("picURL_size", 0));
        Intent set = Shadows.shadowOf(preview).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", set.getAction());
    }
}
