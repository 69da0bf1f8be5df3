/*
 * Drives the hidden-apps screen end to end under Robolectric against a started Launcher. Apps are
 * installed before the Launcher starts, so its first load sees them. The screen is opened with an
 * EXTRA_MODE extra, and its add button leads to a ChoseAppsActivity picker, which pick plays
 * through and whose result it hands back. Each test then checks three things: the screen's
 * shownApps list, the drawer contents read by drawerApps, and whether the app's home-screen icon
 * view can still be found by its item id.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HideAppsShowActivityTest {

    /**
     * Lists the component of each drawer entry in drawer order. Each entry is cast to AppEntry, so
     * an entry of any other type fails the test with a ClassCastException.
     */
    private static ArrayList<ComponentName> drawerApps(Launcher launcher) {
        ArrayList<ComponentName> out = new ArrayList<>();
        for (Object entry : launcher.appsPagedView.apps) {
            out.add(((AppEntry) entry).info.componentName);
        }
        return out;
    }

    /** In the picker the hidden-apps screen started, taps the app and presses Done; hands the result back. */
    private static void pick(HideAppsShowActivity screen, ComponentName app) {
        // Takes the oldest started intent not yet consumed, which is the picker request the screen
        // just made. If nothing new was started, it is null and the next line fails.
        Intent request = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("no app picker was started", request);
        assertEquals(ChoseAppsActivity.class.getName(), request.getComponent().getClassName());
        // The picker is built from the screen's own request intent, so it sees whatever the screen
        // put in it; that is how Beta shows up already ticked when unhiding.
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, request).setup().get();
        ListView list = picker.findViewById(R.id.chose_apps_list);
        // Clicks every row whose component equals app, building that row's view from the adapter.
        // A click toggles the tick, so if app is not listed, nothing changes.
        for (int i = 0; i < picker.apps.size(); i++) {
            if (app.equals(((AppInfo) picker.apps.get(i)).componentName)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        picker.findViewById(R.id.done).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results by itself; this passes the picker's result code and
        // intent to the screen as the answer to this request.
        Shadows.shadowOf(screen).receiveResult(request, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        // Lets the work queued by the result run before the callers assert on the drawer and the
        // home screen.
        LauncherTestSupport.idle(5);
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndComeBackWhenUnhidden() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        Launcher launcher = startLauncher().get();
        assertTrue(drawerApps(launcher).contains(beta));
        // Beta's item id is kept because its home icon is looked up again by id after hiding and
        // unhiding. getViewForId takes an int, hence the casts below.
        long betaId = ((com.gardera.launcher.model.data.ItemInfo) LauncherTestSupport.icon(launcher, beta).getTag()).id;

        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class,
                new Intent(launcher, HideAppsShowActivity.class).putExtra(HideAppsShowActivity.EXTRA_MODE, 1001)).setup().get();
        // A freshly opened screen lists no hidden apps.
        assertEquals(0, screen.shownApps.size());
        // The first pick shows the notice; confirming it opens the picker.
        screen.findViewById(R.id.hide_apps_add).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that the picker start following the confirmation is recorded before pick looks
        // for it.
        LauncherTestSupport.idle(2);
        pick(screen, beta);

        assertEquals(1, screen.shownApps.size());
        assertEquals(beta, ((AppInfo) screen.shownApps.get(0)).componentName);
        assertFalse(drawerApps(launcher).contains(beta));
        assertTrue(drawerApps(launcher).contains(alpha));
        // Polled with waitFor because the icon leaves the workspace asynchronously; waitFor
        // returns false if the condition never holds.
        assertTrue("Beta is still on the home screen",
                LauncherTestSupport.waitFor(() -> launcher.workspace.getViewForId((int) betaId) == null));

        // Unhide: the picker opens at once now, Beta is ticked; a tap unticks it.
        screen.findViewById(R.id.hide_apps_add).performClick();
        pick(screen, beta);
        assertEquals(0, screen.shownApps.size());
        assertTrue(drawerApps(launcher).contains(beta));
        assertTrue("Beta is not back on the home screen",
                LauncherTestSupport.waitFor(() -> launcher.workspace.getViewForId((int) betaId) != null));
    }

    /** Hiding an app whose package name ends with another app's package name leaves that other app. */
    @Test
    public void hidingAnAppLeavesTheAppWhosePackageItsNameEndsWith() {
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        // org.com.example.beta ends with com.example.beta, which is the case under test.
        ComponentName orgBeta = installApp("org.com.example.beta", "Org Beta", 0L);
        Launcher launcher = startLauncher().get();
        long betaId = ((com.gardera.launcher.model.data.ItemInfo) LauncherTestSupport.icon(launcher, beta).getTag()).id;
        long orgBetaId = ((com.gardera.launcher.model.data.ItemInfo) LauncherTestSupport.icon(launcher, orgBeta).getTag()).id;

        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class,
                new Intent(launcher, HideAppsShowActivity.class).putExtra(HideAppsShowActivity.EXTRA_MODE, 1001)).setup().get();
        screen.findViewById(R.id.hide_apps_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherTestSupport.idle(2);
        pick(screen, orgBeta);

        assertEquals(1, screen.shownApps.size());
        assertFalse(drawerApps(launcher).contains(orgBeta));
        assertTrue(drawerApps(launcher).contains(beta));
        assertTrue(LauncherTestSupport.waitFor(() -> launcher.workspace.getViewForId((int) orgBetaId) == null));
        // Checked at once rather than polled: by now Org Beta's icon is already gone, so Beta
        // would have gone with it if names were matched by suffix.
        assertNotNull("Beta left the home screen", launcher.workspace.getViewForId((int) betaId));
    }
}
