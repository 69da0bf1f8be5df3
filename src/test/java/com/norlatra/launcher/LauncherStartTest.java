package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.android.billingclient.api.c0_2;

import com.foldlauncher.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.ads.BaseAd;
import com.norlatra.slidingmenu.SidebarTest;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void homeIntentStartsLauncherWithItsContentShown() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertNotNull("the manifest declares no HOME activity", info);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);

        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        assertEquals(Lifecycle.State.RESUMED, launcher.getLifecycle().getCurrentState());
        View root = launcher.findViewById(R.id.root_layout);
        assertNotNull(root);
        assertTrue(root.isShown());
    }

    @After
    public void forgetFoldAndAds() throws Exception {
        WindowInfoTracker.reset();
        common.BillingUtils.foldingFeature = null;
        // The ad manager is made once a process: the next test makes it again for its application.
        java.lang.reflect.Field ads = c0_2.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        c0_2.o = false;
        c0_2.r = false;
    }

    /**
     * The fold state comes after onCreate: on a flat first start the dock and the drawer take the
     * flat counts (the dock set to 4 folded and 6 flat, the drawer's flat default of 6 columns).
     */
    @Test
    public void flatFirstStartHasTheFlatDockAndDrawerCounts() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_dock_icons", "4").putString("pref_dock_icons_flat", "6").commit();
        WindowLayoutInfo flat = new WindowLayoutInfo(Collections.singletonList(new SidebarTest.Flat()));
        WindowInfoTracker.overrideDecorator(tracker -> activity -> FlowKt.flowOf(flat));
        Launcher launcher = LauncherTestSupport.startLauncher().get();
        assertEquals(6, launcher.hotseat.cellLayout().mCountX);
        assertEquals(6, ((AppsPageLayout) launcher.appsPagedView.getChildAt(0)).cellCountX);
    }

    /**
     * An unpaid start turns app-open ads on; coming to the foreground it requests one, which the
     * stand-in does not fill.
     */
    @Test
    public void unpaidStartRequestsAnAppOpenAd() {
        // The process's start creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        LauncherTestSupport.startLauncher();
        LauncherTestSupport.advance(3000);
        assertTrue(c0_2.r);
        for (BaseAd ad : c0_2.e(RuntimeEnvironment.getApplication()).d) {
            if ("app_open".equals(ad.type)) {
                assertEquals("fail", ad.status);
            }
        }
    }
}
