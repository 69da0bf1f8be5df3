/*
 * Runs the launcher through whole user tasks under Robolectric: each test installs apps, starts a
 * Launcher, then touches views, sends broadcasts or answers activity results, and checks both the
 * views and the favorites rows read back through the content resolver. Many tests then call
 * newProcess and start a second Launcher, so a label, picture, widget or place that survives must
 * come from what was stored, not from the first activity's views. LauncherTestSupport supplies the
 * layout, touch and quick-option steps. Its touch times every event from the shared static
 * downTime, so each gesture sets downTime before its first touch. Results that may come later are
 * polled with waitFor; the others follow an idle of the main looper.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.HomeScreenRun.count;
import static com.norlatra.launcher.HomeScreenRun.event;
import static com.norlatra.launcher.HomeScreenRun.icon;
import static com.norlatra.launcher.HomeScreenRun.icons;
import static com.norlatra.launcher.HomeScreenRun.installApp;
import static com.norlatra.launcher.HomeScreenRun.place;
import static com.norlatra.launcher.HomeScreenRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.search.SearchActivity;
import com.foldlauncher.launcher.R;

import com.gardera.launcher.model.data.ItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/** The home screen's jobs, each run from the start of the Launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Eight packages. The first-start test expects five of them in the dock and three on pages,
     * and each icon's label to be the last dot-separated part of its package.
     */
    private static final String[] APPS = {"com.example.alarm", "com.example.books", "com.example.camera",
            "com.example.dialer", "com.example.email", "com.example.files", "com.example.gallery", "com.example.maps"};

    /**
     * The application context, used for broadcasts, preferences, the package manager shadow and
     * the store queries.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs before the context is read, so every test begins from the same newProcess call that
        // the restarts inside the tests use.
        HomeScreenRun.newProcess();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Installs every package before the start, so each is present when the Launcher comes up. The
     * controller is dropped here, so tests that must destroy the activity call HomeScreenRun.start
     * themselves.
     */
    private Launcher startWithApps(String... packages) {
        for (String pkg : packages) {
            installApp(pkg);
        }
        return HomeScreenRun.start().get();
    }

    /**
     * Counts the favorites rows that match a SQL selection; a null selection counts every row,
     * which is 8 after starting with APPS. The cursor is closed on return by try-with-resources.
     */
    private int storedRows(String selection) {
        try (Cursor c = context.getContentResolver().query(FavoritesContract.contentUriNoNotify, null, selection, null, null)) {
            return c.getCount();
        }
    }

    private String storedTitle(long id) {
        // Finds the row by _id and returns null when no row has that id, so a waitFor on the title
        // keeps polling until the row holds the new label.
        try (Cursor c = context.getContentResolver().query(FavoritesContract.contentUriNoNotify, null, "_id=" + id, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("title")) : null;
        }
    }

    @Test
    public void startShowsTheAppsInTheDockAndOnThePagesAndTheirPlacesComeBack() {
        for (String pkg : APPS) {
            installApp(pkg);
        }
        // Kept so that the first activity can be paused, stopped and destroyed before the restart.
        ActivityController<Launcher> controller = HomeScreenRun.start();
        Launcher launcher = controller.get();
        assertEquals(APPS.length, icons(launcher).size());
        int dock = 0;
        HashMap<String, String> places = new HashMap<>();
        for (String pkg : APPS) {
            BubbleTextView icon = icon(launcher, pkg);
            assertNotNull(pkg + " has no icon", icon);
            // For "com.example.maps" the label must be "maps": lastIndexOf('.') + 1 starts just
            // past the last dot.
            assertEquals(pkg.substring(pkg.lastIndexOf('.') + 1), String.valueOf(icon.getText()));
            // Only items whose container is the hotseat count toward the dock, and their view must
            // sit in the hotseat's own cell layout rather than on a page.
            if (((ItemInfo) icon.getTag()).container == LauncherModel.CONTAINER_HOTSEAT) {
                assertTrue(icon.getParent() == launcher.hotseat.cellLayout());
                dock++;
            }
            // The place string of each package is recorded here and compared after the second
            // start.
            places.put(pkg, place(icon));
        }
        assertEquals(5, dock);
        // The number of stored rows must equal the number of apps: eight.
        assertEquals(APPS.length, storedRows(null));

        // The first Launcher is torn down before newProcess, so only one activity is live when the
        // second start runs.
        controller.pause().stop().destroy();
        HomeScreenRun.newProcess();
        launcher = HomeScreenRun.start().get();
        assertEquals(APPS.length, icons(launcher).size());
        for (String pkg : APPS) {
            assertEquals(places.get(pkg), place(icon(launcher, pkg)));
        }
        // The second start must not add rows; the count is still eight.
        assertEquals(APPS.length, storedRows(null));
    }

    @Test
    public void tappingAnIconStartsItsApp() {
        Launcher launcher = startWithApps(APPS);
        // performClick goes through the icon's own click handling. The launcher's shadow records
        // startActivity calls instead of running them, so the intent can be read back.
        icon(launcher, "com.example.maps").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), started.getComponent());
    }

    /**
     * Package broadcasts carry a package: URI holding the package name, the form the system uses
     * for them.
     */
    private void sendPackageBroadcast(String action, String pkg) {
        context.sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)));
    }

    @Test
    public void installedRemovedAndChangedAppsShowOnTheHomeScreen() {
        Launcher launcher = startWithApps("com.example.alarm", "com.example.books");

        // The app goes into the package manager before the broadcast, so it is already there when
        // ACTION_PACKAGE_ADDED is handled.
        installApp("com.example.weather");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.weather");
        assertTrue("the new app shows", waitFor(() -> icon(launcher, "com.example.weather") != null));
        // An extra idle after the icon appears lets any second handling run, so a duplicate icon
        // would break the counts of one.
        ShadowLooper.idleMainLooper();
        assertEquals(1, count(launcher, "com.example.weather"));
        assertEquals(1, count(launcher, "com.example.alarm"));
        // The two apps from the start plus weather: three rows.
        assertEquals(3, storedRows(null));

        // addActivityIfNotPresent returns the ActivityInfo that books already has, so setting its
        // label changes what the package manager reports for that activity.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.example.books", "com.example.books.MainActivity")).nonLocalizedLabel = "Library";
        sendPackageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.books");
        assertTrue("the changed label shows",
                waitFor(() -> "Library".equals(String.valueOf(icon(launcher, "com.example.books").getText()))));

        // The app is removed before the broadcast, the same order as install and then the added
        // broadcast.
        HomeScreenRun.uninstallApp("com.example.alarm");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alarm");
        assertTrue("the removed app goes", waitFor(() -> icon(launcher, "com.example.alarm") == null));
        // Books and weather remain: two rows.
        assertEquals(2, storedRows(null));

        // The changed label is stored: a new process shows it.
        HomeScreenRun.newProcess();
        Launcher again = HomeScreenRun.start().get();
        assertEquals("Library", String.valueOf(icon(again, "com.example.books").getText()));
    }

    @Test
    public void aSystemWidgetIsAddedAndHostedOnAPage() {
        Launcher launcher = startWithApps("com.example.alarm");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        info.minWidth = 10;
        info.minHeight = 10;
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(info);
        // With binding allowed, addAppWidget is expected to bind at once and return true. The last
        // test leaves binding off and gets false and a bind request instead.
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);

        assertTrue(launcher.addAppWidget(info.provider));
        AppWidgetHostView hosted = null;
        // Every cell layout is scanned, the dock's included, so the check inside proves the widget
        // did not land in the dock.
        for (CellLayout layout : launcher.workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof AppWidgetHostView) {
                    hosted = (AppWidgetHostView) layout.getChildAt(i);
                    assertTrue(layout != launcher.hotseat.cellLayout());
                }
            }
        }
        assertNotNull("no widget on a page", hosted);
        assertTrue(hosted instanceof com.gardera.launcher.LauncherAppWidgetHostView);
        assertEquals(info.provider, hosted.getAppWidgetInfo().provider);
        int id = hosted.getAppWidgetId();
        // The row of type 4 with this widget id is polled, since it may be written after the view
        // appears.
        assertTrue("the widget is not stored", waitFor(() -> storedRows("itemType=4 AND appWidgetId=" + id) == 1));
    }

    @Test
    public void tappingASystemWidgetReachesTheWidget() {
        Launcher launcher = startWithApps("com.example.alarm");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // The provider class is in the app's own package, so buildViews can supply real views that
        // include calendar_header.
        info.provider = new ComponentName(context, com.widgetbox.lib.calendar.CalendarAppWidgetProvider.class);
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
        assertTrue(launcher.addAppWidget(info.provider));
        AppWidgetHostView hosted = hostedWidget(launcher);
        // The views are pushed by hand and the window is laid out again. Newly added views have no
        // size until layout runs, and centre needs that size. layout falls back to 480x800 while
        // the decor has no size.
        hosted.updateAppWidget(com.widgetbox.lib.calendar.CalendarAppWidgetProvider.buildViews(context, hosted.getAppWidgetId()));
        LauncherTestSupport.layout(launcher);

        // A tap on the widget's header opens the calendar, as the widget asks.
        int[] at = LauncherTestSupport.centre(launcher, hosted.findViewById(R.id.calendar_header));
        // touch times each event from the static downTime, so it is set once here. The up comes 50
        // ms after the down, far below the long-press timeout, so the gesture is a tap.
        LauncherTestSupport.downTime = SystemClock.uptimeMillis();
        LauncherTestSupport.touch(launcher, MotionEvent.ACTION_DOWN, at, 0);
        LauncherTestSupport.touch(launcher, MotionEvent.ACTION_UP, at, 50);
        ShadowLooper.idleMainLooper();
        // The started intent is looked for on the application shadow, where the test expects the
        // widget's ACTION_VIEW to appear.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap did not reach the widget", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    @Test
    public void unreadCountsAndStatusIconsShowOnTheHomeScreen() {
        Launcher launcher = startWithApps("com.example.email", "com.example.maps");
        // The action is the app's package name plus a suffix, so it follows
        // context.getPackageName(). The same add sent twice must give a count of 2, not 1.
        Intent badge = new Intent(context.getPackageName() + ".update_app_badge_action")
                .putExtra("extra_package_name", "com.example.email").putExtra("extra_add_badge", true);
        context.sendBroadcast(badge);
        context.sendBroadcast(badge);
        ShadowLooper.idleMainLooper();
        assertEquals(2, icon(launcher, "com.example.email").getBadgeCount());
        assertEquals(0, icon(launcher, "com.example.maps").getBadgeCount());

        // The remove extra must set email's count back to 0.
        context.sendBroadcast(new Intent(context.getPackageName() + ".update_app_badge_action")
                .putExtra("extra_package_name", "com.example.email").putExtra("extra_remove_badge", true));
        ShadowLooper.idleMainLooper();
        assertEquals(0, icon(launcher, "com.example.email").getBadgeCount());

        // Two apps posting before the main thread runs both show their counts.
        context.sendBroadcast(badge);
        // The copy keeps the action and the add flag; only the package changes.
        context.sendBroadcast(new Intent(badge).putExtra("extra_package_name", "com.example.maps"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, icon(launcher, "com.example.email").getBadgeCount());
        assertEquals(1, icon(launcher, "com.example.maps").getBadgeCount());

        // A notification of the app: its small icon shows in the status row, and goes with it.
        Intent notification = new Intent("com.foldlauncher.launcher.CHANGE_NOTIFICATION")
                .putExtra("extra_notification_package", "com.example.email")
                .putExtra("extra_notification_icon_id", android.R.drawable.star_on);
        context.sendBroadcast(notification);
        ShadowLooper.idleMainLooper();
        // After the post there is exactly one child in the status row, and it is an ImageView.
        assertEquals(1, launcher.panelContainer.getChildCount());
        assertTrue(launcher.panelContainer.getChildAt(0) instanceof android.widget.ImageView);
        // The same intent plus icon_clean must empty the row again.
        context.sendBroadcast(new Intent(notification).putExtra("extra_notification_icon_clean", true));
        ShadowLooper.idleMainLooper();
        assertEquals(0, launcher.panelContainer.getChildCount());

        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        context.sendBroadcast(new Intent("android.media.RINGER_MODE_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, launcher.ringerIcon.getVisibility());
    }

    @Test
    public void homeGesturesRunTheActionsSetForThem() {
        // commit writes synchronously, so the settings exist before the Launcher starts. The
        // string names the package;class the swipe is expected to start.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_guesture_swipe_down", "6")
                .putString("pref_guesture_swipe_down_string", "com.example.maps;com.example.maps.MainActivity")
                .commit();
        Launcher launcher = startWithApps("com.example.alarm", "com.example.maps");
        Workspace workspace = launcher.workspace;
        long down = SystemClock.uptimeMillis();
        // The three events share one down time and go straight to the workspace, so the
        // coordinates are workspace-local. The finger moves from y 40 through 150 to 300, which is
        // 260 px down and 2 px sideways: a near-vertical swipe.
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[][]{{160, 40}}));
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, new float[][]{{160, 150}}));
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[][]{{162, 300}}));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("swipe down started nothing", started);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), started.getComponent());

        // Pinch in: its default action shows the pages in overview.
        HomeScreenRun.pinchIn(workspace);
        // No pinch setting is written, so its default runs, and no activity may start.
        assertEquals(Workspace.STATE_OVERVIEW, workspace.state);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void editingAnIconsLabelChangesItOnTheHomeScreenAndInTheStore() {
        Launcher launcher = startWithApps("com.example.alarm", "com.example.maps");
        BubbleTextView icon = icon(launcher, "com.example.maps");
        // The id is taken before the edit so that the row can be found afterwards.
        long id = ((ItemInfo) icon.getTag()).id;
        pressAndRelease(icon);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's custom view is the EditText that holds the label.
        EditText label = (EditText) shadowOf(dialog).getView();
        label.setText("Atlas");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The icon is looked up again instead of reusing the old view, since the edit may bind a
        // new one.
        BubbleTextView edited = icon(launcher, "com.example.maps");
        assertEquals("Atlas", String.valueOf(edited.getText()));
        assertTrue("the label is not stored", waitFor(() -> "Atlas".equals(storedTitle(id))));

        HomeScreenRun.newProcess();
        launcher = HomeScreenRun.start().get();
        assertEquals("Atlas", String.valueOf(icon(launcher, "com.example.maps").getText()));
    }

    /** A long press released without moving opens the quick options; their Edit opens the icon options. */
    private static void pressAndRelease(BubbleTextView icon) {
        // The icon's context is the Launcher activity it was inflated in.
        Launcher launcher = (Launcher) icon.getContext();
        // A single 50 ms step to the icon's own centre gives a down, a long click, moves at 50 and
        // 100 ms and an up at 150 ms, all on one point. That is the release without moving that
        // opens the quick options for tapQuickOption.
        LauncherTestSupport.longPressAndDrag(launcher, icon, LauncherTestSupport.centre(launcher, icon), 1, 50);
        LauncherTestSupport.tapQuickOption(launcher, "Edit");
    }

    /** The picture the icon shows. */
    private static android.graphics.Bitmap shownPicture(BubbleTextView icon) {
        // Index 1 of the compound drawables is the top one (left, top, right, bottom), where the
        // picture is expected as an IconDrawable. Its bitmap is compared by identity in the tests.
        return ((drawables.IconDrawable) icon.getCompoundDrawables()[1]).bitmap;
    }

    /** Long-presses the icon, asks for another picture and takes the option of that index. */
    private static void chooseIconOption(BubbleTextView icon, int option) {
        pressAndRelease(icon);
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button of the icon options asks for another picture. The list of pictures is
        // an androidx dialog, fetched through ShadowDialog.
        options.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        androidx.appcompat.app.AlertDialog pictures = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Passes a null view, with option as both position and id; index 0 is the first entry.
        pictures.getListView().performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickingAPictureForAnIconChangesItOnTheHomeScreenAndInTheStore() throws Exception {
        // Maps is installed before the start with a 48x48 activity icon of its own, so there is an
        // earlier picture to compare against; startWithApps then adds alarm.
        installApp("com.example.maps");
        shadowOf(context.getPackageManager()).addActivityIcon(new ComponentName("com.example.maps", "com.example.maps.MainActivity"),
                new android.graphics.drawable.BitmapDrawable(context.getResources(),
                        android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)));
        Launcher launcher = startWithApps("com.example.alarm");
        BubbleTextView icon = icon(launcher, "com.example.maps");
        long id = ((ItemInfo) icon.getTag()).id;
        // Kept to check, by identity, that the shown bitmap changes.
        android.graphics.Bitmap before = shownPicture(icon);
        // A 96x96 solid red PNG is written to the cache dir, and the stream is closed before its
        // URI is handed over.
        java.io.File file = new java.io.File(context.getCacheDir(), "picked.png");
        android.graphics.Bitmap picked = android.graphics.Bitmap.createBitmap(96, 96, android.graphics.Bitmap.Config.ARGB_8888);
        picked.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picked.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        // The fourth entry: the picture as it is, not cut.
        chooseIconOption(icon, 3);
        // The launcher must ask for the image with ACTION_GET_CONTENT for a result. receiveResult
        // answers that same request with the file's URI.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull("no picture asked for", request);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(launcher).receiveResult(request.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();

        BubbleTextView edited = icon(launcher, "com.example.maps");
        // != and == compare objects: the view must show a new bitmap, and it must be the very one
        // the tag holds.
        assertTrue("the icon shows its old picture", shownPicture(edited) != before);
        assertTrue(shownPicture(edited) == ((ShortcutInfoTag) edited.getTag()).iconBitmap);
        // The next long press released without moving keeps the quick options open.
        LauncherTestSupport.longPressAndDrag(launcher, edited, LauncherTestSupport.centre(launcher, edited), 1, 50);
        LauncherTestSupport.advance(500);
        assertNotNull("the quick options closed at once", LauncherTestSupport.quickOptions(launcher));
        launcher.onBackPressed();
        // Polls until the item's row holds a non-null icon blob.
        assertTrue("the picture is not stored", waitFor(() -> {
            try (Cursor c = context.getContentResolver().query(FavoritesContract.contentUriNoNotify, null, "_id=" + id, null, null)) {
                return c.moveToFirst() && c.getBlob(c.getColumnIndexOrThrow("icon")) != null;
            }
        }));
        HomeScreenRun.newProcess();
        launcher = HomeScreenRun.start().get();
        ShortcutInfoTag item = (ShortcutInfoTag) icon(launcher, "com.example.maps").getTag();
        // After the restart the item is marked custom and shows exactly its iconBitmap.
        assertTrue(item.customIcon);
        assertTrue(shownPicture(icon(launcher, "com.example.maps")) == item.iconBitmap);

        // Back to the app's own picture, for good.
        android.graphics.Bitmap custom = item.iconBitmap;
        chooseIconOption(icon(launcher, "com.example.maps"), 0);
        assertTrue(shownPicture(icon(launcher, "com.example.maps")) != custom);
        // The row must be stored with itemType 0; after the next restart the item must not be
        // custom.
        assertTrue(waitFor(() -> {
            try (Cursor c = context.getContentResolver().query(FavoritesContract.contentUriNoNotify, null, "_id=" + id, null, null)) {
                return c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow("itemType")) == 0;
            }
        }));
        HomeScreenRun.newProcess();
        launcher = HomeScreenRun.start().get();
        assertTrue(!((ShortcutInfoTag) icon(launcher, "com.example.maps").getTag()).customIcon);
    }

    @Test
    public void theSearchBarShowsAsItsSettingsSayGivesWayToADragAndOpensTheSearchScreen() {
        // With these settings the test expects the bar's first child to have a yellow fill and a
        // corner radius of 0.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_persistent_search_bar", true)
                .putInt("pref_search_bar_background", 2).putInt("pref_search_bar_color", android.graphics.Color.YELLOW).commit();
        installApp("com.example.alarm");
        ActivityController<Launcher> controller = HomeScreenRun.start();
        Launcher launcher = controller.get();
        SearchDropTargetBar bar = (SearchDropTargetBar) launcher.findViewById(R.id.search_drop_target_bar);
        assertTrue("no search bar", bar.searchBar.isShown());
        android.graphics.drawable.GradientDrawable square = (android.graphics.drawable.GradientDrawable)
                ((android.view.ViewGroup) bar.searchBar).getChildAt(0).getBackground();
        assertEquals(android.graphics.Color.YELLOW, square.getColor().getDefaultColor());
        assertEquals(0f, square.getCornerRadius(), 0f);

        // While an icon is dragged, Remove takes the bar's place.
        BubbleTextView icon = icons(launcher).get(0);
        int[] from = LauncherTestSupport.centre(launcher, icon);
        LauncherTestSupport.downTime = SystemClock.uptimeMillis();
        // Down, then a long click, then three moves of 30 px up at 50, 100 and 150 ms, 90 px in
        // all. While this drag lasts, the delete target must show and the bar must hide.
        LauncherTestSupport.touch(launcher, MotionEvent.ACTION_DOWN, from, 0);
        icon.performLongClick();
        for (int step = 1; step <= 3; step++) {
            LauncherTestSupport.touch(launcher, MotionEvent.ACTION_MOVE, new int[]{from[0], from[1] - 30 * step}, 50 * step);
        }
        assertTrue(launcher.findViewById(R.id.delete_target_text).isShown());
        assertTrue(!bar.searchBar.isShown());
        // The up comes back at the start point at 200 ms. 1000 ms of clock then lets the bar show
        // again.
        LauncherTestSupport.touch(launcher, MotionEvent.ACTION_UP, from, 200);
        LauncherTestSupport.advance(1000);
        assertTrue(bar.searchBar.isShown());

        // The click must start SearchActivity, which is checked by class name.
        bar.searchBar.performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

        // The search screen's engine row fits the width, each name whole, the chosen engine marked and named.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        RadioGroup row = search.findViewById(R.id.search_engine);
        for (int i = 0; i < row.getChildCount(); i++) {
            RadioButton engine = (RadioButton) row.getChildAt(i);
            // Each engine's width must be at least the measured width of its text, and its right
            // edge must lie within the row.
            assertTrue(engine.getText() + " is squeezed",
                    engine.getWidth() >= engine.getPaint().measureText(engine.getText().toString()));
            assertTrue(engine.getText() + " is off the screen", engine.getRight() <= row.getWidth());
        }
        // rb_1 is checked at first with Google named; a click on rb_5 must change the big text.
        assertTrue(((RadioButton) search.findViewById(R.id.rb_1)).isChecked());
        assertEquals("Google", search.searchBigText.getText().toString());
        search.findViewById(R.id.rb_5).performClick();
        assertEquals("DuckDuckGo", search.searchBigText.getText().toString());

        // With dock search, the next start shows it in the dock.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_hotseat_search", true).commit();
        controller.pause().stop().destroy();
        HomeScreenRun.newProcess();
        launcher = HomeScreenRun.start().get();
        bar = (SearchDropTargetBar) launcher.findViewById(R.id.search_drop_target_bar);
        assertTrue(bar.searchBar.getParent() == launcher.hotseat);
        assertTrue(bar.searchBar.isShown());
    }

    private static AppWidgetHostView hostedWidget(Launcher launcher) {
        // Returns the first host view found in any workspace or hotseat layout, or null. Each test
        // adds at most one widget.
        for (CellLayout layout : launcher.workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof AppWidgetHostView) {
                    return (AppWidgetHostView) layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void aWidgetTheSystemMustAllowIsHostedOnceAllowedAndComesBackOnTheNextStart() {
        Launcher launcher = startWithApps("com.example.alarm");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(info);

        // The system hands out ids from 1 on.
        ((org.robolectric.shadows.ShadowAppWidgetHost) org.robolectric.shadow.api.Shadow.extract(launcher.appWidgetHost))
                .setAppWidgetIdToAllocate(7);
        // Binding is not allowed in this test, so addAppWidget returns false and starts the bind
        // request for a result.
        assertTrue(!launcher.addAppWidget(info.provider));
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, request.intent.getAction());
        // With a default of -1, a missing extra fails the check that follows.
        int id = request.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        assertTrue(id > 0);
        // The user allows it: the system binds the widget and answers.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(id, info.provider);
        shadowOf(launcher).receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ShadowLooper.idleMainLooper();
        AppWidgetHostView hosted = hostedWidget(launcher);
        assertNotNull("no widget on a page", hosted);
        assertEquals(id, hosted.getAppWidgetId());
        assertTrue(waitFor(() -> storedRows("itemType=4 AND appWidgetId=" + id) == 1));

        HomeScreenRun.newProcess();
        Launcher next = HomeScreenRun.start().get();
        // Polled, because after the restart the widget may be hosted only after later work runs.
        assertTrue(waitFor(() -> hostedWidget(next) != null));
        assertEquals(id, hostedWidget(next).getAppWidgetId());
    }
}
