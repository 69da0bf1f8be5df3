/*
 * Robolectric tests for drawer groups. The groups screen's first free slot is opened, and the
 * picker screen is given a name, a keep-apps choice and a set of ticked apps before Done saves the
 * group. The tests then read the saved string from LauncherPrefs.getDrawerGroups and the
 * launcher's paged drawer view. They check that a named group gets its own tab and page, that the
 * groups screen opens from drawer settings, that a nameless group gets neither, and that a group
 * that does not keep its apps takes them off the APPS page. All three editFirstGroup overloads end
 * in the one that takes an activity controller.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.fragment.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.prefs.LauncherPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppsDrawerGroupsActivityTest {

    /** Opens the first free group slot, names it, ticks the apps labelled pick and saves. */
    private static void editFirstGroup(String name, String... pick) {
        // Passing true leaves the keep-apps row untouched; the saved strings show that it starts
        // ticked.
        editFirstGroup(name, true, pick);
    }

    private static void editFirstGroup(String name, boolean keepApps, String... pick) {
        // This builds a fresh groups screen; the overload below also takes one already opened from
        // settings.
        editFirstGroup(Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup(), name, keepApps, pick);
    }

    private static void editFirstGroup(ActivityController<AppsDrawerGroupsActivity> groups, String name, boolean keepApps, String... pick) {
        ListView list = groups.get().findViewById(R.id.groups_list);
        // Row 0 is the built-in "APPS" group; row 1 the first slot.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Clicking the slot starts the picker activity, and the test builds it from that intent.
        Intent edit = Shadows.shadowOf(groups.get()).getNextStartedActivity();
        assertNotNull(edit);
        AppsDrawerGroupSelectAppsActivity select = Robolectric
                .buildActivity(AppsDrawerGroupSelectAppsActivity.class, edit).setup().get();
        // The picker's app list is not filled at once, so the test waits until it holds apps
        // before ticking any.
        assertTrue(waitFor(() -> select.appList != null && !select.appList.isEmpty()));
        select.groupNameEdit.setText(name);
        if (!keepApps) {
            // A tap on the "keep the apps on the APPS page" row unticks it.
            select.findViewById(R.id.group_iskeepapps).performClick();
        }
        for (int i = 0; i < select.groupAdapter.getCount(); i++) {
            // Each row is built from the adapter and clicked once for each matching pick, so a
            // title listed twice in pick is clicked twice.
            View row = select.groupAdapter.getView(i, null, select.appListView);
            String label = String.valueOf(((AppInfo) select.groupAdapter.getItem(i)).title);
            for (String p : pick) {
                if (p.equals(label)) {
                    row.performClick();
                }
            }
        }
        // Done must finish the picker with RESULT_OK. The idle passes then let the saved group
        // reach the launcher before the caller checks it.
        select.findViewById(R.id.done).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
        LauncherTestSupport.idle(5);
    }

    @Test
    public void aNamedGroupWithAppsGetsItsOwnDrawerTab() {
        installApp("com.example.mail", "Mail", 0L);
        ComponentName maps = installApp("com.example.maps", "Maps", 0L);
        ComponentName music = installApp("com.example.music", "Music", 0L);
        Launcher launcher = startLauncher().get();

        editFirstGroup("Fun", "Maps", "Music");

        // The saved string starts with the slot id, the name, then 1 and 1. The test on a group
        // that drops its apps shows that the fourth field follows the keep-apps choice.
        assertTrue(LauncherPrefs.getDrawerGroups(launcher), LauncherPrefs.getDrawerGroups(launcher).startsWith("GROUP1;Fun;1;1;"));
        AppsCustomizePagedView paged = launcher.appsPagedView;
        // There are two pages, with the group's page at index 1, while categories holds the group
        // at index 0.
        assertEquals(2, paged.getChildCount());
        AppCategory fun = (AppCategory) paged.categories.get(0);
        assertEquals("GROUP1", fun.name);
        assertEquals("Fun", fun.title);
        ArrayList<ComponentName> members = new ArrayList<>();
        for (Object entry : fun.apps) {
            members.add(((AppEntry) entry).info.componentName);
        }
        // Only the two ticked apps are members, and Mail is left out.
        assertEquals(2, members.size());
        assertTrue(members.contains(maps) && members.contains(music));
        // Its tab shows its name (Robolectric's TabHost keeps the tabs' specs itself).
        android.widget.TabHost.TabSpec tab = Shadows.shadowOf(launcher.appsTabHost).getSpecByTag("GROUP1");
        assertNotNull("no tab for the group", tab);
        View indicator = Shadows.shadowOf(tab).getIndicatorAsView();
        // The tab's indicator is a TextView showing the group's name.
        assertEquals("Fun", ((TextView) indicator).getText().toString());
        CategorizedAppsView page = (CategorizedAppsView) paged.getChildAt(1);
        assertEquals("GROUP1", page.pageName);
    }

    /** Drawer settings > Drawer groups opens the groups screen; the group saved there gets its drawer page. */
    @Test
    public void theGroupsScreenOpensFromTheDrawerSettings() {
        installApp("com.example.mail", "Mail", 0L);
        installApp("com.example.maps", "Maps", 0L);
        Launcher launcher = startLauncher().get();
        PreferenceFragment drawerPage = Screens.open(Screens.settingsFromHome(launcher), "drawer");
        Screens.tap(drawerPage, "pref_drawer_groups");
        Intent opened = Shadows.shadowOf(drawerPage.getActivity()).getNextStartedActivity();
        assertEquals(AppsDrawerGroupsActivity.class.getName(), opened.getComponent().getClassName());

        // The groups screen is built from the intent that settings started, then edited like the
        // others.
        editFirstGroup(Robolectric.buildActivity(AppsDrawerGroupsActivity.class, opened).setup(), "Travel", true, "Maps");

        assertEquals(2, launcher.appsPagedView.getChildCount());
        assertEquals("Travel", ((AppCategory) launcher.appsPagedView.categories.get(0)).title);
    }

    @Test
    public void aGroupSavedWithoutANameGetsNoTab() {
        installApp("com.example.mail", "Mail", 0L);
        Launcher launcher = startLauncher().get();

        editFirstGroup("", "Mail");

        // An empty name still saves GROUP1 with an empty name field, but no category or page is
        // made, so only the APPS page remains.
        assertTrue(LauncherPrefs.getDrawerGroups(launcher), LauncherPrefs.getDrawerGroups(launcher).startsWith("GROUP1;;1;1;"));
        assertTrue(launcher.appsPagedView.categories.isEmpty());
        assertEquals(1, launcher.appsPagedView.getChildCount());
        // The groups screen leaves the nameless group out of its list as well.
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        // No entry in the groups screen's list has the id GROUP1.
        for (Object g : groups.groups) {
            assertFalse("GROUP1".equals(((AppGroup) g).id));
        }
    }

    @Test
    public void aGroupThatDoesNotKeepItsAppsTakesThemOffTheAppsPage() {
        ComponentName mail = installApp("com.example.mail", "Mail", 0L);
        ComponentName maps = installApp("com.example.maps", "Maps", 0L);
        Launcher launcher = startLauncher().get();

        editFirstGroup("Travel", false, "Maps");

        // The fourth field is 0 when the keep-apps row is unticked.
        assertTrue(LauncherPrefs.getDrawerGroups(launcher), LauncherPrefs.getDrawerGroups(launcher).startsWith("GROUP1;Travel;1;0;"));
        ArrayList<ComponentName> onAppsPage = new ArrayList<>();
        // appsPagedView.apps holds the APPS page's entries: Mail stays there, and Maps appears
        // only in Travel.
        for (Object entry : launcher.appsPagedView.apps) {
            onAppsPage.add(((AppEntry) entry).info.componentName);
        }
        assertTrue(onAppsPage.contains(mail));
        assertFalse(onAppsPage.contains(maps));
        AppCategory travel = (AppCategory) launcher.appsPagedView.categories.get(0);
        assertEquals(1, travel.apps.size());
        assertEquals(maps, ((AppEntry) travel.apps.get(0)).info.componentName);
    }
}
