/*
 * Keeps the launcher's items in static collections shared by every caller and guarded by bgLock,
 * and writes them to the favorites store through a single worker thread. startLoader needs a
 * launcher set by initialize. On the worker it loads the drawer apps and the stored rows only when
 * their flags are clear, then bindAll snapshots workspaceItems and posts the binding to the main
 * thread. Package broadcasts take the path onPackageEvent, updatePackage, bindAll on the same
 * worker. The static add, update and remove methods change the collections under bgLock at once,
 * and the store write runs later on the worker.
 */
package com.norlatra.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.model.data.FolderInfo;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.prefs.LauncherPrefs;
import icons.BitmapInfo;

/**
 * The launcher's items: loads the launchable apps and the stored places of the workspace and
 * dock items, places new apps, keeps the favorites store in step and binds the items to the
 * Launcher. Reacts to apps being installed, removed or changed.
 */
public class LauncherModel extends ModelHost {
    private static final String TAG = "LauncherModel";

    /**
     * A container is one of these negative ids, or else the id of the folder holding the item;
     * removeItem and readItems treat any container of 0 or more as a folder id.
     */
    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_HOTSEAT = -101L;
    public static final long CONTAINER_DRAWER = -200L;

    /**
     * Guards the item lists below; they are changed on the worker thread.
     */
    public static final Object bgLock = new Object();
    /**
     * All loading and store writes go through this one thread, so the runnables posted to it run
     * in the order they were posted.
     */
    public static final HandlerThread workerThread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_DEFAULT);
    private static final Handler sWorker;

    static {
        workerThread.start();
        // The looper exists only once the thread has started, so start() must come before the
        // Handler is made.
        sWorker = new Handler(workerThread.getLooper());
    }

    /**
     * Every item by id: desktop and dock items, folders and the items in folders.
     */
    public static final HashMap<Long, ItemInfo> itemsById = new HashMap<>();
    /**
     * Desktop and dock items and folders, in the order they were loaded or added.
     */
    public static final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    /**
     * The app drawer's folders (container -200) by id.
     */
    public static final HashMap<Long, FolderInfo2> folders = new HashMap<>();

    /**
     * Set by the constructor for the static methods. Until a model exists it is null, and
     * deleteRow then skips its delete.
     */
    static Context sContext;

    /**
     * The launchable apps, as listed in the drawer.
     */
    public static class AppList {
        /**
         * loadAllApps replaces it wholesale; updatePackage replaces only one package's entries.
         */
        public final ArrayList<AppInfo> data = new ArrayList<>();
    }

    public final LauncherAppState app;
    public final IconCache iconCache;
    public final AppList appInfoList = new AppList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * LauncherAppState registers this receiver for package added, removed and changed broadcasts.
     */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPackageEvent(intent);
        }
    };
    /**
     * Both flags are read and written under bgLock. setLoadedState clears appsLoaded only together
     * with loaded.
     */
    private boolean loaded;
    private boolean appsLoaded;

    public LauncherModel(LauncherAppState app, IconCache iconCache) {
        this.app = app;
        this.iconCache = iconCache;
        sContext = app.context;
    }

    /**
     * Sets the Launcher the items are bound to.
     */
    public void initialize(ItemRef launcher) {
        // The launcher is held weakly. Once it is collected, startLoader and bindAll return
        // without doing anything.
        synchronized (bgLock) {
            callbacks = new WeakReference<>(launcher);
        }
    }

    /**
     * false makes the next startLoader read the store and the apps again.
     */
    public void setLoadedState(boolean loaded) {
        synchronized (bgLock) {
            this.loaded = loaded;
            if (!loaded) {
                appsLoaded = false;
            }
        }
    }

    /**
     * Loads the items when needed, then binds them all to the Launcher.
     */
    public void startLoader(int syncPage, boolean force) {
        // With no launcher bound, nothing loads and force is ignored, so the flags stay as they
        // were.
        if (callbacks == null || callbacks.get() == null) {
            return;
        }
        // The flags are cleared before posting, so the worker run below already sees them cleared.
        if (force) {
            setLoadedState(false);
        }
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Loading holds bgLock. bindAll runs after the lock is released because it takes
                // the lock itself, only to copy the list.
                synchronized (bgLock) {
                    if (!appsLoaded) {
                        loadAllApps();
                    }
                    if (!loaded) {
                        loadWorkspace();
                    }
                }
                bindAll();
            }
        });
    }

    // ---- loading ----

    private void loadAllApps() {
        Context context = app.context;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            // The launcher's own entries show (rounded corners); its home activity does not.
            if (context.getPackageName().equals(info.activityInfo.packageName)
                    && Launcher.class.getName().equals(info.activityInfo.name)) {
                // Only the Launcher activity of this package is skipped; the package's other
                // launchable activities are listed.
                continue;
            }
            apps.add(new AppInfo(info, iconCache));
        }
        // The list is refilled only after every AppInfo is built. appsLoaded becomes true even
        // when the query finds nothing.
        appInfoList.data.clear();
        appInfoList.data.addAll(apps);
        appsLoaded = true;
    }

    private void loadWorkspace() {
        Context context = app.context;
        ContentResolver resolver = context.getContentResolver();
        // All three collections are emptied first. If the read fails they stay empty and loaded
        // stays false, so the next load tries again.
        itemsById.clear();
        workspaceItems.clear();
        folders.clear();

        if (!readItems(resolver) ) {
            return;
        }
        // Defaults are placed only when the store held no readable items and the flag is unset.
        // After that, a home screen emptied by the user stays empty.
        if (itemsById.isEmpty() && !defaultsPlaced(context)) {
            placeDefaultApps(context);
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("launcher_default_layout_placed", true).apply();
        }
        loaded = true;
    }

    private static boolean defaultsPlaced(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("launcher_default_layout_placed", false);
    }

    /**
     * Reads the favorites into the item lists; rows of apps no longer installed are deleted.
     */
    private boolean readItems(ContentResolver resolver) {
        Cursor c;
        try {
            // Sorting by container, screen, cellY and cellX puts workspaceItems in page order,
            // then row order.
            c = resolver.query(FavoritesContract.contentUriNoNotify, null, null, null, "container, screen, cellY, cellX");
        } catch (Exception e) {
            Log.e(TAG, "favorites can't be read", e);
            return false;
        }
        if (c == null) {
            return false;
        }
        ArrayList<Long> removed = new ArrayList<>();
        // Folder members are attached after the loop, once every folder row has been read,
        // whatever the row order.
        ArrayList<ItemInfo> inFolders = new ArrayList<>();
        PackageManager pm = app.context.getPackageManager();
        try {
            // A missing column throws out of the method; the finally block still closes the
            // cursor.
            int idIndex = c.getColumnIndexOrThrow("_id");
            int titleIndex = c.getColumnIndexOrThrow("title");
            int intentIndex = c.getColumnIndexOrThrow("intent");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            int spanXIndex = c.getColumnIndexOrThrow("spanX");
            int spanYIndex = c.getColumnIndexOrThrow("spanY");
            int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
            int providerIndex = c.getColumnIndexOrThrow("appWidgetProvider");
            int iconIndex = c.getColumnIndexOrThrow("icon");
            int optionsIndex = c.getColumnIndexOrThrow("options");
            while (c.moveToNext()) {
                long id = c.getLong(idIndex);
                int itemType = c.getInt(itemTypeIndex);
                ItemInfo item;
                // Types 0 and 1 become shortcuts, 2 a folder, and 4 and 5 widgets. Rows of any
                // other type are skipped but not deleted.
                if (itemType == 0 || itemType == 1) {
                    Intent intent;
                    try {
                        // A null intent string raises NullPointerException here, and that row is
                        // deleted like one that cannot be parsed.
                        intent = Intent.parseUri(c.getString(intentIndex), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        removed.add(id);
                        continue;
                    }
                    ComponentName component = intent.getComponent();
                    // Only type 0 rows are checked against the package manager; a type 1 row is
                    // kept even if nothing resolves its intent.
                    if (itemType == 0 && (component == null || pm.resolveActivity(intent, 0) == null)) {
                        // The app is gone.
                        removed.add(id);
                        continue;
                    }
                    ShortcutInfoTag shortcut = new ShortcutInfoTag();
                    shortcut.itemType = itemType;
                    shortcut.intent = intent;
                    byte[] iconBytes = c.getBlob(iconIndex);
                    // When the stored blob is missing or cannot be decoded, the icon comes from
                    // the cache and customIcon stays false, so updatePackage refreshes it later.
                    Bitmap custom = iconBytes == null ? null : BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                    if (custom != null) {
                        shortcut.customIcon = true;
                        shortcut.iconBitmap = custom;
                        shortcut.bitmapInfo = BitmapInfo.fromBitmap(custom);
                    } else {
                        shortcut.loadIcon(iconCache);
                    }
                    String title = c.getString(titleIndex);
                    // A missing title falls back to the cache entry's title. With no component it
                    // becomes "".
                    if (title == null && component != null) {
                        title = String.valueOf(iconCache.getEntry(component, null, shortcut.user).title);
                    }
                    shortcut.title = title == null ? "" : title;
                    item = shortcut;
                } else if (itemType == 2) {
                    FolderInfo2 folder = new FolderInfo2();
                    String title = c.getString(titleIndex);
                    folder.title = title == null ? "" : title;
                    item = folder;
                } else if (itemType == 4 || itemType == 5) {
                    String provider = c.getString(providerIndex);
                    LauncherWidgetInfo widget = new LauncherWidgetInfo(c.getInt(appWidgetIdIndex),
                            provider == null ? null : ComponentName.unflattenFromString(provider));
                    widget.itemType = itemType;
                    item = widget;
                } else {
                    continue;
                }
                item.id = id;
                item.container = c.getLong(containerIndex);
                item.screenId = c.getLong(screenIndex);
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                item.spanX = c.getInt(spanXIndex);
                item.spanY = c.getInt(spanYIndex);
                item.options = c.getInt(optionsIndex);
                if (itemType == 4 || itemType == 5) {
                    item.appWidgetId = c.getInt(appWidgetIdIndex);
                }
                itemsById.put(id, item);
                // A non-folder row with container -200 falls through to inFolders, like any item
                // whose container is an id.
                if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT) {
                    workspaceItems.add(item);
                } else if (item.container == CONTAINER_DRAWER && item instanceof FolderInfo2) {
                    folders.put(id, (FolderInfo2) item);
                } else {
                    inFolders.add(item);
                }
            }
        } finally {
            c.close();
        }
        for (ItemInfo item : inFolders) {
            ItemInfo folder = itemsById.get(item.container);
            // A member whose container is not a loaded FolderInfo, or which is not a shortcut (a
            // widget, a nested folder), is dropped and its row deleted.
            if (folder instanceof FolderInfo && item instanceof ShortcutInfoTag) {
                ((FolderInfo) folder).add((ShortcutInfoTag) item);
            } else {
                itemsById.remove(item.id);
                removed.add(item.id);
            }
        }
        // The deletes run only after the cursor is closed.
        for (Long id : removed) {
            resolver.delete(FavoritesContract.getItemUri(id), null, null);
        }
        return true;
    }

    /**
     * The first start: the dock takes the first apps, the pages the rest, row by row.
     */
    private void placeDefaultApps(Context context) {
        // Example: with 4 dock slots and a 4x5 grid (20 per page), app 3 goes to dock slot 3. App
        // 29 gives index 25, so screen 25/20=1, cellX (25%20)%4=1, cellY (25%20)/4=1.
        ArrayList<AppInfo> apps = new ArrayList<>(LauncherProvider.getDefaultApps(context, iconCache));
        int dockCount = dockCount(context);
        int columns = gridColumns(context);
        int rows = gridRows(context);
        int perPage = columns * rows;
        ArrayList<ContentValues> values = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfoTag item = new ShortcutInfoTag(apps.get(i));
            item.itemType = 0;
            item.spanX = 1;
            item.spanY = 1;
            if (i < dockCount) {
                item.container = CONTAINER_HOTSEAT;
                // Dock items carry their slot both as screenId and as cellX.
                item.screenId = i;
                item.cellX = i;
                item.cellY = 0;
            } else {
                int index = i - dockCount;
                item.container = CONTAINER_DESKTOP;
                item.screenId = index / perPage;
                item.cellX = (index % perPage) % columns;
                item.cellY = (index % perPage) / columns;
            }
            // Each item gets a fresh id before its values are built, because valuesOf writes the
            // id into _id.
            item.id = newItemId(context);
            itemsById.put(item.id, item);
            workspaceItems.add(item);
            values.add(valuesOf(context, item));
        }
        // All rows go in with one bulk insert; with no default apps nothing is written.
        if (!values.isEmpty()) {
            context.getContentResolver().bulkInsert(FavoritesContract.contentUriNoNotify,
                    values.toArray(new ContentValues[0]));
        }
    }

    /**
     * Falls back to config_dock_num when the preference read throws.
     */
    static int dockCount(Context context) {
        try {
            return LauncherPrefs.getDockIconCount(context);
        } catch (Exception e) {
            return context.getResources().getInteger(R.integer.config_dock_num);
        }
    }

    /**
     * The column key is read exactly as spelled here, the same key InvariantDeviceProfile reads.
     */
    static int gridColumns(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size",
                context.getResources().getInteger(R.integer.config_desktop_grid_column));
    }

    static int gridRows(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size",
                context.getResources().getInteger(R.integer.config_desktop_grid_row));
    }

    // ---- binding ----

    /**
     * Binds every desktop and dock item to the Launcher, then tells it the binding is done.
     */
    private void bindAll() {
        // The launcher is read once, so every post below targets the same one.
        final ItemRef launcher = callbacks == null ? null : callbacks.get();
        if (launcher == null) {
            return;
        }
        final ArrayList<ItemInfo> items;
        synchronized (bgLock) {
            // The copy is taken under bgLock, so the main thread binds a list the worker no longer
            // changes.
            items = new ArrayList<>(workspaceItems);
        }
        // The three posts run in this order on the main looper: pending is set, the items 0 to
        // size are handed over, then the closing runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pending = true;
            }
        });
        mainHandler.post(new DeferredTask(this, launcher, items, 0, items.size()));
        mainHandler.post(new DeferredRunnable(1, this, launcher, true));
    }

    // ---- package changes ----

    private void onPackageEvent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // For a package: URI the scheme-specific part is the bare package name.
        final String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // An update sends REMOVED with replacing, then ADDED with replacing. That ADDED counts as
        // neither added nor removed, so only labels and icons refresh and no new items are placed.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && replacing) {
            // One half of an update; the ADDED that follows does the work.
            return;
        }
        final boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing;
        final boolean removed = Intent.ACTION_PACKAGE_REMOVED.equals(action);
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                synchronized (bgLock) {
                    // The package's cached icons are cleared under the same lock as the update
                    // that reads them again.
                    iconCache.remove(packageName);
                    updatePackage(packageName, added, removed);
                }
                final ItemRef launcher = callbacks == null ? null : callbacks.get();
                // Only a real removal, and only when the bound launcher is a Launcher, triggers
                // this removal on the main thread.
                if (removed && launcher instanceof Launcher) {
                    // The model has dropped the package's items; the Launcher takes their icons off.
                    mainHandler.post(() -> ((Launcher) launcher).removeItemsForPackage(packageName, null));
                }
                bindAll();
            }
        });
    }

    /**
     * Brings the apps of one package and their items up to date with the package manager.
     */
    private void updatePackage(String packageName, boolean added, boolean removed) {
        Context context = app.context;
        if (!appsLoaded) {
            loadAllApps();
        }
        // If the store still cannot be read, nothing changes, not even the drawer list.
        if (!loaded) {
            loadWorkspace();
            if (!loaded) {
                return;
            }
        }
        ArrayList<AppInfo> current = new ArrayList<>();
        // On removal the current set stays empty, so every drawer entry and type 0 item of the
        // package is dropped.
        if (!removed) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
                current.add(new AppInfo(info, iconCache));
            }
        }
        HashSet<ComponentName> components = new HashSet<>();
        for (AppInfo info : current) {
            components.add(info.componentName);
        }

        // The drawer list.
        Iterator<AppInfo> apps = appInfoList.data.iterator();
        while (apps.hasNext()) {
            if (packageName.equals(apps.next().componentName.getPackageName())) {
                apps.remove();
            }
        }
        appInfoList.data.addAll(current);

        // The items: gone activities are removed, the others take the new label and icon.
        ArrayList<ItemInfo> gone = new ArrayList<>();
        HashSet<ComponentName> placed = new HashSet<>();
        for (ItemInfo item : itemsById.values()) {
            // Only type 0 shortcuts follow the package; type 1 items are left as they are.
            if (item.itemType != 0 || !(item instanceof ShortcutInfoTag)) {
                continue;
            }
            ComponentName component = item.getComponentName();
            if (component == null || !packageName.equals(component.getPackageName())) {
                continue;
            }
            if (!components.contains(component)) {
                // Removal is put off until after the loop, because removeItem changes itemsById
                // while it is being iterated.
                gone.add(item);
                continue;
            }
            // A component already placed anywhere, even inside a folder, gets no new desktop item
            // below.
            placed.add(component);
            ShortcutInfoTag shortcut = (ShortcutInfoTag) item;
            // Items with a picked icon keep both their picture and their title.
            if (!shortcut.customIcon) {
                CacheEntry entry = iconCache.getEntry(component, null, shortcut.user);
                shortcut.title = entry.title;
                shortcut.bitmapInfo = BitmapInfo.fromBitmap(entry.icon);
                shortcut.iconBitmap = entry.icon;
                // The next load reads the stored title first.
                updateItem(context, shortcut);
            }
        }
        for (ItemInfo item : gone) {
            removeItem(item.id, item, null);
        }

        // A newly installed app gets a place on the pages.
        if (added && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_auto_add_new_install", true)) {
            for (AppInfo info : current) {
                if (placed.contains(info.componentName)) {
                    continue;
                }
                ShortcutInfoTag item = new ShortcutInfoTag(info);
                item.itemType = 0;
                // addItem adds each new item to workspaceItems, so the next findFreeCell call sees
                // that cell as taken.
                long[] cell = findFreeCell(context);
                addItem(context, item, CONTAINER_DESKTOP, cell[0], (int) cell[1], (int) cell[2]);
            }
        }
    }

    /**
     * The first free cell of the pages: {screen, x, y}; a new page after the last one when all
     * are full.
     */
    static long[] findFreeCell(Context context) {
        // Example on a 4x5 grid: items only on screens 0 and 2 give {1, 0, 0}, because screen 1
        // has no entry. With no desktop items, lastScreen stays -1 and the result is {0, 0, 0}.
        int columns = gridColumns(context);
        int rows = gridRows(context);
        HashMap<Long, boolean[][]> occupied = new HashMap<>();
        long lastScreen = -1;
        for (ItemInfo item : workspaceItems) {
            if (item.container != CONTAINER_DESKTOP) {
                continue;
            }
            lastScreen = Math.max(lastScreen, item.screenId);
            boolean[][] cells = occupied.get(item.screenId);
            if (cells == null) {
                cells = new boolean[columns][rows];
                occupied.put(item.screenId, cells);
            }
            // Spans that reach past the grid, and negative cells, are clipped rather than marked.
            for (int x = item.cellX; x < item.cellX + item.spanX && x < columns; x++) {
                for (int y = item.cellY; y < item.cellY + item.spanY && y < rows; y++) {
                    if (x >= 0 && y >= 0) {
                        cells[x][y] = true;
                    }
                }
            }
        }
        for (long screen = 0; screen <= lastScreen; screen++) {
            boolean[][] cells = occupied.get(screen);
            if (cells == null) {
                return new long[]{screen, 0, 0};
            }
            // Cells are scanned row by row, left to right, so the first gap in reading order wins.
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < columns; x++) {
                    if (!cells[x][y]) {
                        return new long[]{screen, x, y};
                    }
                }
            }
        }
        return new long[]{lastScreen + 1, 0, 0};
    }

    // ---- the store ----

    static long newItemId(Context context) {
        // The provider saved at creation is used first; otherwise the local provider instance is
        // taken from a content provider client for the authority.
        LauncherProvider provider = LauncherAppState.provider;
        if (provider == null) {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(LauncherProvider.AUTHORITY);
            if (client != null) {
                provider = (LauncherProvider) client.getLocalContentProvider();
                client.close();
            }
        }
        return provider.openHelper.generateNewItemId();
    }

    static ContentValues valuesOf(Context context, ItemInfo item) {
        ContentWriter writer = new ContentWriter(context);
        item.save(writer);
        // _id is set after save, so the inserted row keeps the id the model already uses.
        ContentValues values = writer.getValues(context);
        values.put("_id", item.id);
        return values;
    }

    public static void runOnWorkerThread(Runnable r) {
        // Worker code runs inline rather than posting, so it never waits behind itself and its
        // order is kept.
        if (workerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    /**
     * Adds the item at the given place and stores it; the item gets its id here.
     */
    public static void addItem(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // The place and id are set before valuesOf, so the stored row matches the item in memory.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.id = newItemId(context);
        final ContentValues values = valuesOf(context, item);
        final ContentResolver resolver = context.getContentResolver();
        // Memory changes at once under bgLock; the insert is queued on the worker and happens
        // later.
        synchronized (bgLock) {
            itemsById.put(item.id, item);
            if (container == CONTAINER_DESKTOP || container == CONTAINER_HOTSEAT) {
                workspaceItems.add(item);
            } else {
                ItemInfo folder = itemsById.get(container);
                // If the container is not a loaded FolderInfo (such as -200), the item sits only
                // in itemsById.
                if (folder instanceof FolderInfo && item instanceof ShortcutInfoTag) {
                    ((FolderInfo) folder).add((ShortcutInfoTag) item);
                }
            }
        }
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                resolver.insert(FavoritesContract.contentUriNoNotify, values);
            }
        });
    }

    /**
     * Adds a folder at the given place and stores it; a drawer folder (container -200) is listed
     * in folders by the caller.
     */
    public static void addFolder(Context context, FolderInfo2 folder, long container, long screenId, int cellX, int cellY) {
        // Only delegates; a drawer folder is not put into folders here.
        addItem(context, folder, container, screenId, cellX, cellY);
    }

    /**
     * Stores the item's current place and values.
     */
    public static void updateItem(Context context, ItemInfo item) {
        // The values are taken now. The write itself runs later on the worker, with a timestamp
        // and the caller's stack trace.
        ContentWriter writer = new ContentWriter(context);
        item.save(writer);
        synchronized (bgLock) {
            ItemInfo known = itemsById.get(item.id);
            // An existing entry is kept even when it is a different object; checkItemInfo logs
            // that case.
            if (known == null) {
                itemsById.put(item.id, item);
            }
            // Membership in workspaceItems follows the container, so moving an item into a folder
            // takes it out of the list.
            boolean onWorkspace = item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT;
            if (onWorkspace && !workspaceItems.contains(item)) {
                workspaceItems.add(item);
            } else if (!onWorkspace) {
                workspaceItems.remove(item);
            }
        }
        runOnWorkerThread(new ContentWriteTask(System.currentTimeMillis(), writer, context.getContentResolver(),
                FavoritesContract.getItemUri(item.id), context, item, new Throwable().getStackTrace()));
    }

    /**
     * Removes the item (and what a folder holds) from the model and the store.
     */
    public static void removeItem(long id, ItemInfo item, StackTraceElement[] trace) {
        synchronized (bgLock) {
            // The passed item is used only when the id is not in the map.
            ItemInfo known = itemsById.remove(id);
            if (known == null) {
                known = item;
            }
            workspaceItems.remove(known);
            folders.remove(id);
            // A container of 0 or more is a folder id, so the item is taken out of that folder.
            if (known != null && known.container >= 0) {
                ItemInfo folder = itemsById.get(known.container);
                if (folder instanceof FolderInfo && known instanceof ShortcutInfoTag) {
                    ((FolderInfo) folder).remove((ShortcutInfoTag) known);
                }
            }
            if (known instanceof FolderInfo) {
                // A copy of the contents is iterated. Each child leaves the map and the store, and
                // the folder's own row is deleted last.
                for (ItemInfo child : new ArrayList<>(((FolderInfo) known).contents)) {
                    itemsById.remove(child.id);
                    deleteRow(child.id);
                }
            }
        }
        deleteRow(id);
    }

    private static void deleteRow(long id) {
        Context context = sContext;
        // Negative ids are never stored rows, so they are skipped.
        if (context != null && id >= 0) {
            context.getContentResolver().delete(FavoritesContract.getItemUri(id), null, null);
        }
    }

    /**
     * Checks a written item against the model's item of the same id: they must be one object.
     */
    public static void checkItemInfo(long timestamp, ItemInfo item, StackTraceElement[] trace) {
        if (item == null) {
            return;
        }
        synchronized (bgLock) {
            ItemInfo known = itemsById.get(item.id);
            // A mismatch is only logged. The trace passed in replaces the new exception's own, so
            // the log points at the code that made the write.
            if (known != null && known != item) {
                Exception e = new IllegalStateException("item " + item + " differs from the model's " + known
                        + " (written at " + timestamp + ")");
                if (trace != null) {
                    e.setStackTrace(trace);
                }
                Log.w(TAG, e);
            }
        }
    }
}
