/*
 * Starts the real Launcher under Robolectric and checks what the start brings. It covers the HOME
 * intent resolving to Launcher, the terms view on a first start, and the notification-toolbar
 * service with its network text. It also checks dock and drawer counts under a flat fold state,
 * and app-open ads. forgetFoldAndAds runs after every test, clearing the window tracker override,
 * the static fold feature and AdManager's static instance and flags, so the next test makes them
 * afresh.
 */
package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.android.billingclient.api.AdManager;

import com.foldlauncher.launcher.R;
import com.norlatra.slidingmenu.lib.SlidingMenu;
import com.norlatra.notificationtoolbar.NotificationToolbarService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import java.util.Collections;

import app.ads.BaseAd;
import com.norlatra.slidingmenu.SidebarTest;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void homeIntentStartsLauncherWithItsContentShown() {
        // setPackage limits resolution to this app's own manifest, so other home apps cannot
        // answer.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertNotNull("the manifest declares no HOME activity", info);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);

        // setup carries the activity through create, start and resume, which the lifecycle
        // assertion below relies on.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        assertEquals(Lifecycle.State.RESUMED, launcher.getLifecycle().getCurrentState());
        View root = launcher.findViewById(R.id.root_layout);
        assertNotNull(root);
        assertTrue(root.isShown());
    }

    /** The first start shows the terms over the home screen: decline closes, accept keeps the home screen for good. */
    @Test
    public void firstStartShowsTheTermsUntilTheyAreAccepted() {
        // Clears process state and the AppStartFirstActions preferences so this start counts as a
        // first one.
        LauncherTestSupport.freshProcess();
        RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", 0).edit().clear().commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(launcher.findViewById(R.id.terms_view).isShown());
        // While the terms are shown, the sidebar's above view is disabled, so it cannot be swiped
        // open.
        assertFalse("the sidebar opens", ((SlidingMenu) launcher.slidingHelper.second).viewAbove.enabled);
        launcher.findViewById(R.id.terms_decline).performClick();
        // Declining finishes the launcher and records no acceptance, so the next start shows the
        // terms again.
        assertTrue(launcher.isFinishing());

        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(launcher.findViewById(R.id.terms_view).isShown());
        launcher.findViewById(R.id.terms_accept).performClick();
        assertFalse(launcher.findViewById(R.id.terms_view).isShown());
        assertTrue(((SlidingMenu) launcher.slidingHelper.second).viewAbove.enabled);
        assertFalse(launcher.isFinishing());

        // A third start after accepting shows no terms: the acceptance is remembered.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(launcher.findViewById(R.id.terms_view).isShown());
    }

    /** The start starts the notification toolbar: it shows the Wi-Fi and mobile-data state and follows a change. */
    @Test
    public void startShowsTheNotificationToolbarThatFollowsTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherTestSupport.startLauncher();
        Intent started;
        // Skips the other services the start launched until the toolbar's intent turns up; running
        // out of started services gives null and fails.
        do {
            started = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull("the start started no notification toolbar", started);
        } while (!NotificationToolbarService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run started services, so the toolbar service is created and given
        // its start command here.
        Robolectric.buildService(NotificationToolbarService.class, started).create().startCommand(0, 1);
        // With no network set, the text is the Wi-Fi-off and data-off strings joined by two
        // spaces.
        assertEquals(app.getString(R.string.notification_toolbar_wifi_off) + "  " + app.getString(R.string.notification_toolbar_data_off), toolbarText(app));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Marks Wi-Fi connected and then broadcasts the connectivity change; the service is
        // expected to rebuild its notification text from it.
        Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LauncherTestSupport.idle(1);
        assertTrue(toolbarText(app), toolbarText(app).startsWith(app.getString(R.string.notification_toolbar_wifi_on)));
        // Mobile data is reported through the app's own broadcast, whose boolean extra carries the
        // new state.
        app.sendBroadcast(new Intent("con.kk.launcher.ACTION_MOBILE_STATE").putExtra("mobile_state", true));
        LauncherTestSupport.idle(1);
        assertTrue(toolbarText(app), toolbarText(app).endsWith(app.getString(R.string.notification_toolbar_data_on)));
    }

    /**
     * Asserts exactly one notification is showing, so each update must replace the toolbar's
     * notification rather than add another, then returns its text.
     */
    private static String toolbarText(Application app) {
        List<Notification> shown = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        return String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @After
    public void forgetFoldAndAds() throws Exception {
        WindowInfoTracker.reset();
        common.BillingUtils.foldingFeature = null;
        // The ad manager is made once a process: the next test makes it again for its application.
        java.lang.reflect.Field ads = AdManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        AdManager.sdkInitialized = false;
        AdManager.appOpenEnabled = false;
    }

    /**
     * The fold state comes after onCreate: on a flat first start the dock and the drawer take the
     * flat counts (the dock set to 4 folded and 6 flat, the drawer's flat default of 6 columns).
     */
    @Test
    public void flatFirstStartHasTheFlatDockAndDrawerCounts() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_dock_icons", "4").putString("pref_dock_icons_flat", "6").commit();
        // A layout holding the single flat feature; the override makes every activity's layout
        // flow emit it.
        WindowLayoutInfo flat = new WindowLayoutInfo(Collections.singletonList(new SidebarTest.Flat()));
        WindowInfoTracker.overrideDecorator(tracker -> activity -> FlowKt.flowOf(flat));
        Launcher launcher = LauncherTestSupport.startLauncher().get();
        // Both counts come from the flat settings: the dock's six from pref_dock_icons_flat, the
        // drawer's six from its flat default, read on the first page.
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
        // Advances the clock so the start's delayed work, including the move to the foreground,
        // has run.
        LauncherTestSupport.advance(3000);
        assertTrue(AdManager.appOpenEnabled);
        for (BaseAd ad : AdManager.getInstance(RuntimeEnvironment.getApplication()).slots) {
            // Only app-open slots are checked; a status of fail means the request was made and
            // came back unfilled.
            if ("app_open".equals(ad.type)) {
                assertEquals("fail", ad.status);
            }
        }
    }
}
