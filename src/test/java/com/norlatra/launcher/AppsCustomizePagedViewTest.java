/*
 * Robolectric tests for the app drawer, driven through a running launcher. Apps are installed with
 * chosen install times, the launcher is started, and the drawer is opened from the dock's all-apps
 * button. The first page's CategoryListAdapter is then read back as lines of a section title
 * followed by item titles. The tests cover A-to-Z sections and starting an app, the bundled
 * rounded-corners screens, install-age sorting in both directions, the sorting settings page, and
 * drawer folders made by broadcast or through the settings picker. LauncherModel.folders is static
 * and is cleared after each test, so folders from one test never show up in the next.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.fragment.FolderPreFragmentTest;
import com.norlatra.launcher.setting.fragment.Screens;
import com.norlatra.launcher.setting.pref.DrawerSortingPrefActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;

import rounded.corners.roundcorner.AboutActivity;
import rounded.corners.roundcorner.CornerStyleActivity;
import rounded.corners.roundcorner.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsCustomizePagedViewTest {
    /**
     * One day in milliseconds, used to back-date install times.
     */
    private static final long DAY = 86400000L;

    @After
    public void clearFolders() {
        LauncherModel.folders.clear();
    }

    private static CategoryListAdapter firstPage(Launcher launcher) {
        // Child 0 of the paged drawer view is the APPS page, and its list view's adapter holds the
        // sections.
        CategorizedAppsView page = (CategorizedAppsView) launcher.appsPagedView.getChildAt(0);
        assertNotNull("the drawer has no APPS page", page);
        return (CategoryListAdapter) page.listView.getAdapter();
    }

    /** Section titles and, per section, the titles of the test's apps (com.example.*) and folders. */
    private static List<String> listed(CategoryListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int s = 0; s < adapter.sectionTitles.size(); s++) {
            StringBuilder line = new StringBuilder(String.valueOf(adapter.sectionTitles.get(s))).append(':');
            // Each item of a section is either an app entry or a drawer folder. Apps outside
            // com.example. are skipped, so the launcher's own entries never enter the lines.
            for (Object item : (ArrayList) adapter.sectionItems.get(s)) {
                if (item instanceof AppEntry) {
                    if (((AppEntry) item).info.componentName.getPackageName().startsWith("com.example.")) {
                        // For example, section A holding alpha gives "A: alpha", and a folder
                        // titled Tools in section # gives "#: [Tools]".
                        line.append(' ').append(((AppEntry) item).title);
                    }
                } else if (item instanceof FolderInfo2) {
                    line.append(" [").append(((FolderInfo2) item).title).append(']');
                }
            }
            out.add(line.toString());
        }
        return out;
    }

    /** A tap on the dock's all-apps button, in its own cell beside the dock's icons. */
    private static void openDrawer(Launcher launcher) {
        BubbleTextView button = launcher.hotseat.allAppsButton;
        // The button must share a parent with the dock's cell layout rather than sit inside it,
        // and it must carry the all-apps icon.
        assertTrue(button.getParent() == launcher.hotseat.cellLayout().getParent() && button.hasAllAppsIcon);
        button.performClick();
        // The drawer is not shown at once after the click, so the test waits until the tab host is
        // visible.
        waitFor(() -> launcher.appsTabHost.getVisibility() == View.VISIBLE);
    }

    /** Opens the drawer page of settings from the home screen. */
    private static PreferenceFragment drawerSettings(Launcher launcher) {
        return Screens.open(Screens.settingsFromHome(launcher), "drawer");
    }

    @Test
    public void drawerOpensWithAppsFromAToZAndClosesOnBack() {
        // All four apps share one install time, so only their titles decide where they are listed.
        long old = System.currentTimeMillis() - 100 * DAY;
        installApp("com.example.zulu", "Zulu", old);
        ComponentName alpha = installApp("com.example.alpha", "alpha", old);
        installApp("com.example.mike", "Mike", old);
        installApp("com.example.nine", "9Lives", old);
        Launcher launcher = startLauncher().get();

        openDrawer(launcher);
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        CategoryListAdapter adapter = firstPage(launcher);
        // Digits go under "#" (where the drawer folders lead), the rest by first letter, case ignored.
        List<String> sections = listed(adapter);
        assertTrue(sections.toString(), sections.contains("#: 9Lives"));
        int a = sections.indexOf("A: alpha");
        int m = sections.indexOf("M: Mike");
        int z = sections.indexOf("Z: Zulu");
        // The # section comes before the letters, and the letters run A, M, Z.
        assertTrue(sections.toString(), sections.indexOf("#: 9Lives") < a && a < m && m < z);

        // A tap on an icon of the list starts its app.
        int row = (Integer) adapter.sectionPositions.get(a);
        // The row is built straight from the adapter with a spare FrameLayout as its parent,
        // instead of being found among the list's children.
        LinearLayout rowView = (LinearLayout) adapter.getView(row, null, new FrameLayout(launcher));
        View first = rowView.getChildAt(0);
        first.performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(alpha, started.getComponent());

        // Back closes the drawer: the tab host goes GONE, and the workspace returns to its normal
        // state and is shown.
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
        assertEquals(Workspace.STATE_NORMAL, launcher.workspace.state);
        assertTrue(launcher.workspace.isShown());
    }

    /** The drawer lists the launcher's own "Rounded corners"; its switch and corner style are stored, the style previewed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersFromTheDrawerStoreTheirSwitchAndStyle() {
        Launcher launcher = startLauncher().get();
        openDrawer(launcher);
        CategoryListAdapter adapter = firstPage(launcher);
        int r = adapter.sectionTitles.indexOf("R");
        // The launcher's own Rounded corners entry is the first item of section R.
        assertEquals("Rounded corners", String.valueOf(((AppEntry) ((ArrayList) adapter.sectionItems.get(r)).get(0)).title));
        int row = (Integer) adapter.sectionPositions.get(r);
        ((LinearLayout) adapter.getView(row, null, new FrameLayout(launcher))).getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is turned into the corners MainActivity by hand.
        MainActivity corners = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The switch click writes pref_enable_corner to the default preferences that the launcher
        // reads.
        corners.cornerSwitch.performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        assertTrue(prefs.getBoolean("pref_enable_corner", false));

        // The switch's parent holds the screen's rows: child 2 opens About, and child 1 opens the
        // corner styles.
        ViewGroup rows = (ViewGroup) corners.cornerSwitch.getParent();
        rows.getChildAt(2).performClick();
        assertEquals(AboutActivity.class.getName(), Shadows.shadowOf(corners).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(1).performClick();
        CornerStyleActivity styles = Robolectric.buildActivity(CornerStyleActivity.class,
                Shadows.shadowOf(corners).getNextStartedActivity()).setup().get();
        // The test picks the style at index 3, the value later found stored.
        styles.styleAdapter.getChildAt(3).performClick();
        // A point 4 dp in from the corner is cut off (black) by the 32 dp corners of style 3 alone.
        Bitmap preview = Bitmap.createBitmap(styles.cornerPreview.getWidth(), styles.cornerPreview.getHeight(), Bitmap.Config.ARGB_8888);
        styles.cornerPreview.draw(new Canvas(preview));
        // At a density of 2, 4 dp is 8 pixels, so pixel (8, 8) is the one tested.
        int inset = (int) (4 * launcher.getResources().getDisplayMetrics().density);
        assertEquals(Color.BLACK, preview.getPixel(inset, inset));
        ((ViewGroup) styles.cornerPreview.getParent()).getChildAt(2).performClick();
        assertEquals(3, prefs.getInt("pref_style_selected", 0));
        assertTrue(styles.isFinishing());
    }

    @Test
    public void byInstallAgeTheDrawerFoldersComeFirstThenNewestApps() {
        long now = System.currentTimeMillis();
        // Install ages of 6 hours, 3 days, 20 days and 90 days give one app for each of the four
        // age sections.
        installApp("com.example.fresh", "Fresh", now - DAY / 4);
        installApp("com.example.week", "Week", now - 3 * DAY);
        installApp("com.example.month", "Month", now - 20 * DAY);
        installApp("com.example.ancient", "Ancient", now - 90 * DAY);
        // Tool is as old as Ancient but goes into a folder, so it is missing from the long-ago
        // section.
        ComponentName tool = installApp("com.example.tool", "Tool", now - 90 * DAY);
        // Value "1" sorts newest first by install age. It is written before the launcher starts,
        // so the drawer's first build already uses it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_apps_sort_new_second", "1").commit();
        Launcher launcher = startLauncher().get();

        // A drawer folder made of Tool.
        Intent folder = new Intent("com.norlatra.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(launcher.getPackageName());
        folder.putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(Arrays.asList(tool)));
        folder.putExtra("intent_key_title", "Tools");
        launcher.sendBroadcast(folder);
        // The idle passes let the folder broadcast be handled before the drawer opens.
        LauncherTestSupport.idle(5);

        openDrawer(launcher);
        List<String> sections = listed(firstPage(launcher));
        String folders = launcher.getString(com.foldlauncher.launcher.R.string.category_installed_folder);
        // The folders section leads, followed by today, one week, one month and long ago.
        assertEquals(Arrays.asList(
                folders + ": [Tools]",
                launcher.getString(com.foldlauncher.launcher.R.string.category_installed_today) + ": Fresh",
                launcher.getString(com.foldlauncher.launcher.R.string.category_installed_one_week) + ": Week",
                launcher.getString(com.foldlauncher.launcher.R.string.category_installed_one_month) + ": Month",
                launcher.getString(com.foldlauncher.launcher.R.string.category_installed_long_ago) + ": Ancient"),
                sections);

        // Oldest first turns the age sections round; the folders still lead.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_apps_sort_new_second", "2").commit();
        // The page is read again without reopening the drawer, and it already shows the
        // oldest-first order that "2" selects.
        sections = listed(firstPage(launcher));
        assertEquals(folders + ": [Tools]", sections.get(0));
        assertEquals(launcher.getString(com.foldlauncher.launcher.R.string.category_installed_long_ago) + ": Ancient", sections.get(1));
        assertEquals(launcher.getString(com.foldlauncher.launcher.R.string.category_installed_today) + ": Fresh",
                sections.get(sections.size() - 1));
    }

    /** Drawer settings > Sort apps opens the sorting page; its choice sorts the drawer by install age or A to Z. */
    @Test
    public void theSortRowSwitchesTheDrawerBetweenInstallAgeAndAToZ() {
        long now = System.currentTimeMillis();
        installApp("com.example.fresh", "Fresh", now - DAY / 4);
        installApp("com.example.ancient", "Ancient", now - 90 * DAY);
        Launcher launcher = startLauncher().get();
        PreferenceFragment drawerPage = drawerSettings(launcher);
        Screens.tap(drawerPage, "pref_drawer_sorting");
        // The sorting row starts DrawerSortingPrefActivity from the settings activity, and the
        // test builds that activity from the intent.
        Intent sorting = Shadows.shadowOf(drawerPage.getActivity()).getNextStartedActivity();
        assertEquals(DrawerSortingPrefActivity.class.getName(), sorting.getComponent().getClassName());
        DrawerSortingPrefActivity sortScreen = Robolectric.buildActivity(DrawerSortingPrefActivity.class, sorting).setup().get();
        assertEquals(launcher.getString(R.string.pref_drawer_sort_title), sortScreen.toolbar.getTitle().toString());
        PreferenceFragment sortPage = (PreferenceFragment) Screens.top(sortScreen);

        // Row 1 of the sort choices gives install-age sections, newest first, and row 0 gives
        // A-to-Z sections.
        chooseSortOrder(sortPage, 1);
        openDrawer(launcher);
        List<String> sections = listed(firstPage(launcher));
        int today = sections.indexOf(launcher.getString(R.string.category_installed_today) + ": Fresh");
        int longAgo = sections.indexOf(launcher.getString(R.string.category_installed_long_ago) + ": Ancient");
        // Fresh under today must be listed and must come before Ancient under long ago.
        assertTrue(sections.toString(), 0 <= today && today < longAgo);

        chooseSortOrder(sortPage, 0);
        sections = listed(firstPage(launcher));
        int a = sections.indexOf("A: Ancient");
        assertTrue(sections.toString(), 0 <= a && a < sections.indexOf("F: Fresh"));
    }

    private static void chooseSortOrder(PreferenceFragment sortPage, int row) {
        Screens.tap(sortPage, "pref_apps_sort_new_second");
        // The sort choices open in a dialog, and the list view is searched for in the dialog's
        // window.
        ListView orders = FolderPreFragmentTest.findList(Screens.dialog().getWindow().getDecorView());
        // The row's view is built from the adapter and clicked, with the row passed as both
        // position and id.
        orders.performItemClick(orders.getAdapter().getView(row, null, orders), row, row);
        Screens.settle();
    }

    /** Drawer settings > New drawer folder: two apps picked and named make a folder that leads the drawer and opens. */
    @Test
    public void aDrawerFolderMadeFromTwoAppsLeadsTheDrawerAndOpens() {
        long old = System.currentTimeMillis() - 100 * DAY;
        installApp("com.example.mail", "Mail", old);
        installApp("com.example.maps", "Maps", old);
        installApp("com.example.zulu", "Zulu", old);
        Launcher launcher = startLauncher().get();
        PreferenceFragment drawerPage = drawerSettings(launcher);
        Screens.tap(drawerPage, "pref_drawer_add_folder");
        // The add-folder row starts ChoseAppsActivity for a result, so the request is kept in
        // order to hand the result back later.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(drawerPage.getActivity()).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), request.intent.getComponent().getClassName());
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.chose_apps_list);
        // Indexes into picker.apps are used as list rows, so Mail and Maps are ticked by their
        // position in apps.
        for (int i = 0; i < picker.apps.size(); i++) {
            String label = String.valueOf(((AppInfo) picker.apps.get(i)).title);
            if (label.equals("Mail") || label.equals("Maps")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        picker.findViewById(R.id.done).performClick();
        // The picker's result is handed back to the settings activity by hand, and the naming
        // dialog appears after this.
        Shadows.shadowOf(drawerPage.getActivity()).receiveResult(request.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        AlertDialog naming = (AlertDialog) Screens.dialog();
        ((EditText) naming.findViewById(R.id.folder_name)).setText("Trips");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherTestSupport.idle(5);

        openDrawer(launcher);
        CategoryListAdapter adapter = firstPage(launcher);
        List<String> sections = listed(adapter);
        // The named folder is the first section, under #, and no M section holds both Mail and
        // Maps.
        assertEquals(sections.toString(), "#: [Trips]", sections.get(0));
        assertFalse(sections.toString(), sections.contains("M: Mail Maps"));

        // Section 0's row holds the folder. Clicking its first child opens the folder, which holds
        // both picked apps.
        LinearLayout row = (LinearLayout) adapter.getView((Integer) adapter.sectionPositions.get(0), null, new FrameLayout(launcher));
        row.getChildAt(0).performClick();
        Folder open = Folder.getOpen(launcher);
        assertNotNull("the folder did not open", open);
        assertEquals(2, open.getItemCount());
        // Back closes the open folder.
        launcher.onBackPressed();
        assertNull(Folder.getOpen(launcher));
    }
}
