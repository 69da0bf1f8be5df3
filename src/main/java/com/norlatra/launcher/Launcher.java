package com.norlatra.launcher;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.ArrowPopupAnchorView;
import com.gardera.launcher.popup.PopupContainerWithArrow;
import com.gardera.launcher.quickoption.QuickOptionPopup;
import com.gardera.launcher.shortcuts.ShortcutRequest;
import com.gardera.launcher.util.PendingRequestArgs;
import com.norlatra.slidingmenu.BaseActivity;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.billing.BillingManager;
import app.storage.IconStore;
import app.prefs.LauncherPrefs;
import calendar.util.AppUtil;
import app.ui.LauncherCallback;
import locale.LabelTransformer;

/**
 * The home screen: the HOME and LAUNCHER activity. It builds the drag layer with the workspace
 * pages and the dock, starts the model, shows the items it binds as icons, starts an app on a tap,
 * hosts system app widgets, takes the launcher's broadcasts (unread counts, status icons, icon
 * edits) and runs the home gestures set in the preferences.
 */
public class Launcher extends BaseActivity implements LauncherLib, ItemRef, View.OnClickListener, View.OnLongClickListener {
    public static final int APPWIDGET_HOST_ID = 1024;
    public static final int REQUEST_PICK_APPWIDGET = 9;
    public static final int REQUEST_ICON_PACK = 12;
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    // Settings and states shared by the whole tree.
    public static boolean searchLaunched;
    public static boolean showGoogleNowPage;
    public static boolean trialRestricted;
    public static boolean verticalDrawer;
    public static boolean iconShadowEnabled = true;
    public static boolean kkThemeIconsEnabled;
    public static int groupMode;
    public static boolean groupsDirty;
    public static boolean pendingIconReload;
    public static String missedCallCountLabel;
    public static String missedCallDock;
    public static String unreadSmsCountLabel;
    public static String unreadSmsDock;
    public static boolean showBadgeForApp;
    public static boolean showBadgeForK9;
    public static boolean showBadgeForEmail;
    /** Apps that show the unread badge, as "package;class;label;" entries. */
    public static String badgeAppList = "";
    public static FolderIcon folderIcon;
    public static boolean teachingShowing;
    public static boolean guestModeEnabled;
    public static int dismissCount;
    /** The wallpaper as last read; null until one is read. */
    public static BitmapDrawable bitmapDrawable;

    // Core parts.
    public Workspace workspace;
    public Hotseat hotseat;
    public DragLayer dragLayer;
    public DragController dragController;
    public DeviceProfile deviceProfile;
    public InvariantDeviceProfile invariantProfile;
    public IconCache iconCache;
    public LauncherModel model;
    public CustomAppWidgetHost appWidgetHost;

    // Drawer.
    public AppsCustomizePagedView appsPagedView;
    public AppsCustomizeTabHost appsTabHost;
    public final AppsState appsState = new AppsState();

    // Overlays and insets.
    public FrameLayout rootLayout;
    public View overlayView;
    public View insetView;
    public int topInset;
    private final Rect windowInsets = new Rect();
    public boolean marginsApplied;
    public View adLoadingView;

    // Status panel: notification icons and the battery, Wi-Fi and ringer icons.
    public boolean panelEnabled = true;
    public boolean panelShowing = true;
    public ArrayList<View> panelItems = new ArrayList<>();
    public LinearLayout panelContainer;
    public int pendingRequestCode;
    public ImageView wifiIcon;
    public ImageView batteryIcon;
    public ImageView ringerIcon;
    public int batteryLevel;
    public boolean isCharging;

    // States.
    public boolean menuOpen;
    public boolean inForeground;
    public boolean paused;
    public boolean reloadPending;
    public boolean dragInitialized;
    public float drawerTranslationY = -1f;
    public boolean isBillingReady;
    /** Set by the billing code once it is connected; null until then. */
    public BillingManager billingManager;

    // Helpers.
    public BlurWallpaperProvider blurWallpaperProvider;
    public Object drawerHelper;
    public LabelTransformer labelTransformer;
    public final StateController stateController = new StateController();
    public ActivityResultLauncher imagePickerLauncher;
    /** The icon edit waiting for a picked picture, or the photo frame waiting for one. */
    public IconPickerHelper pendingIconPicker;
    public PhotoOptionsHost pendingPhotoHost;

    // Badges and notifications.
    public Handler messageHandler;
    public final ArrayList<String> notificationPackages = new ArrayList<>();
    public final ArrayList<HashMap<String, Integer>> badgeMaps = new ArrayList<>();
    private final ArrayList<android.content.BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceProfile = new DeviceProfile(this);
        // The icons read the profile in use from LauncherAppState.
        LauncherAppState.getInstance(this).profileHolder.value = deviceProfile;
        invariantProfile = deviceProfile.inv;
        labelTransformer = new LabelTransformer(Locale.getDefault());
        messageHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        dragController = new DragController(this);
        imagePickerLauncher = registerForActivityResult(new ImagePickContract(), new LauncherCallback(this, 3));
        setContentView(R.layout.launcher);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        overlayView = findViewById(R.id.launcher_overlay);
        insetView = dragLayer;
        panelContainer = (LinearLayout) findViewById(R.id.notification_panel);
        wifiIcon = (ImageView) findViewById(R.id.status_wifi);
        batteryIcon = (ImageView) findViewById(R.id.status_battery);
        ringerIcon = (ImageView) findViewById(R.id.status_ringer);
        appsTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsPagedView = appsTabHost.contentPane;
        ViewGroup.LayoutParams hotseatLp = hotseat.getLayoutParams();
        hotseatLp.height = deviceProfile.hotseatHeightPx;
        hotseat.setLayoutParams(hotseatLp);
        workspace.insertNewScreen(0L);
        if (showGoogleNowPage) {
            workspace.createCustomContentPage();
        }
        blurWallpaperProvider = new BlurWallpaperProvider(this);
        blurWallpaperProvider.updateWallpaper();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        // Under a status bar drawn over the window, the home screen moves down by its height.
        dragLayer.setOnApplyWindowInsetsListener((v, insets) -> {
            topInset = insets.getSystemWindowInsetTop();
            windowInsets.set(insets.getSystemWindowInsetLeft(), topInset, insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());
            if (!marginsApplied && topInset > 0) {
                messageHandler.post(new LauncherActionRunnable(this, 4));
            }
            return insets;
        });
        appsTabHost.setup(this);
        // Drops land on the pages, or on the bar's buttons shown at the top while a drag runs.
        dragController.addDropTarget(workspace);
        // Drags near the workspace's left or right edge turn its pages.
        dragController.anchorView = workspace;
        dragController.scrollTarget = workspace;
        SearchDropTargetBar dropTargetBar = (SearchDropTargetBar) findViewById(R.id.search_drop_target_bar);
        dropTargetBar.setup(this, dragController);
        appWidgetHost = new CustomAppWidgetHost(this, APPWIDGET_HOST_ID);
        registerReceivers();
        // The built-in widgets come back on their pages; a long press on a page offers the widget list.
        LauncherWidgetView.restoreAll(this);
        workspace.setOnLongClickListener(this);

        LauncherAppState app = LauncherAppState.getInstance(this);
        iconCache = app.iconCache;
        model = app.model;
        model.callbacks = new WeakReference<>(this);
        model.startLoader(-1, false);
        // Start-up work: custom page, config, background badge settings, licence state.
        messageHandler.post(new LauncherActionRunnable(this, 5));
        messageHandler.post(new LauncherActionRunnable(this, 3));
        // Restores the Prime purchases on start; the IconStore callback records them on this launcher.
        billingManager = new BillingManager(this, new IconStore(this, 0));
        receivers.add(common.BillingUtils.listenForPurchaseFail(this));
    }

    private void registerReceivers() {
        String pkg = getPackageName();
        IntentFilter main = new IntentFilter();
        String[] actions = {"com.norlatra.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", pkg + ".ACTION_TOUCHER_ADD_FAVORITE_APPS",
                pkg + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS", pkg + ".ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS",
                "com.norlatra.launcher.ACTION_HIDE_APPS_CHANGE", Intent.ACTION_WALLPAPER_CHANGED, "ACTION_APPLY_THEME",
                "com.norlatra.launcher.ACTION_UPDATE_UNREAD", "com.norlatra.launcher.ACTION_UNREAD_UPDATE_APP",
                "com.norlatra.launcher.ACTION_KK_THEME_ICON_CHANGE", "com.norlatra.launcher.ACTION_GROUPS_CHANGE",
                "com.norlatra.launcher.ACTION_ALL_APPS", "com.norlatra.launcher.ACTION_SHOW_TEACHING_VIEW",
                "com.norlatra.launcher.ACTION_UPDATA_DRAWER_SOFT", "_editinfo_action", "weather_show_prime_action"};
        for (String action : actions) {
            main.addAction(action);
        }
        register(new LauncherActionReceiver(this, 0), main);
        register(new LauncherActionReceiver(this, 1), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        register(new LauncherActionReceiver(this, 2), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        register(new LauncherActionReceiver(this, 3), new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addDataScheme("package");
        register(new LauncherActionReceiver(this, 4), packages);
        register(new LauncherActionReceiver(this, 5), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        register(new LauncherActionReceiver(this), new IntentFilter("com.foldlauncher.launcher.CHANGE_NOTIFICATION"));
        register(new LauncherActionReceiver(this, 7), new IntentFilter(pkg + ".update_app_badge_action"));
        register(new LauncherActionReceiver(this, 8), new IntentFilter("whatsapp_updata_action"));
    }

    private void register(android.content.BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        receivers.add(receiver);
    }

    @Override
    public DragLayer getDragLayer() {
        return dragLayer;
    }

    @Override
    public DragControllerLib getDragController() {
        return dragController;
    }

    @Override
    public Rect getInsets() {
        return windowInsets;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        inForeground = true;
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (reloadPending) {
            reloadPending = false;
            model.startLoader(-1, false);
        }
        if (pendingIconReload) {
            pendingIconReload = false;
            reloadIcons();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        inForeground = false;
    }

    @Override
    public void onDestroy() {
        for (android.content.BroadcastReceiver receiver : receivers) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        receivers.clear();
        if (model != null && model.callbacks != null && model.callbacks.get() == this) {
            model.callbacks = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AbstractFloatingView popup = AbstractFloatingView.getOpenView(this, PopupContainerWithArrow.TYPE_ACTION_POPUP);
        if (popup != null) {
            popup.close(true);
            return;
        }
        if (closeFolder()) {
            return;
        }
        if (workspace != null && workspace.state == Workspace.STATE_OVERVIEW) {
            workspace.exitOverviewMode(true);
            return;
        }
        if (appsTabHost != null && appsTabHost.getVisibility() == View.VISIBLE) {
            setAllAppsVisible(false, true);
        }
        // The home screen stays: back never leaves it.
    }

    /** A long press on the menu key runs the gesture set for it (LauncherUtils gesture 8). */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            app.launcher.util.LauncherUtils.performGestureAction(8, this, 0, null, null);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    // Binding.

    /**
     * Shows items[start..end) on the pages and in the dock as icons (apps and shortcuts), folders or
     * hosted widgets. Items in folders or in the drawer, and hidden apps, are not placed here.
     */
    public void bindItems(ArrayList items, int start, int end, boolean animate) {
        String hiddenApps = String.valueOf(LauncherPrefs.getHideApps(this));
        end = Math.min(end, items.size());
        for (int i = Math.max(0, start); i < end; i++) {
            Object object = items.get(i);
            if (!(object instanceof ItemInfo)) {
                continue;
            }
            ItemInfo item = (ItemInfo) object;
            if (item.container != -100L && item.container != -101L) {
                continue;
            }
            ComponentName component = item.getComponentName();
            if (component != null && (";" + hiddenApps).contains(";" + component.getPackageName() + ";")) {
                // An app hidden since it was bound leaves the page.
                removeBoundView(item.id);
                continue;
            }
            View view;
            if (item.itemType == 4 && item instanceof LauncherWidgetInfo) {
                view = createWidgetView((LauncherWidgetInfo) item);
            } else if (item instanceof FolderInfo2) {
                view = FolderIcon.fromXml(this, workspace, (FolderInfo2) item);
            } else {
                view = createShortcut(item);
            }
            if (view == null) {
                continue;
            }
            // The model binds every item again after a change: the new view takes the old one's place.
            removeBoundView(item.id);
            workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY,
                    Math.max(1, item.spanX), Math.max(1, item.spanY));
            if (animate) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(200).start();
            }
        }
        workspace.requestLayout();
    }

    private void removeBoundView(long id) {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View child = layout.getChildAt(i);
                if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).id == id) {
                    layout.removeView(child);
                }
            }
        }
    }

    /**
     * Takes the icons of a removed package off the pages and the dock (the model has dropped its
     * items already) and out of the drawer's list.
     */
    public void removeItemsForPackage(String packageName, android.os.UserHandle user) {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View child = layout.getChildAt(i);
                if (!(child.getTag() instanceof ItemInfo)) {
                    continue;
                }
                ItemInfo item = (ItemInfo) child.getTag();
                ComponentName cn = item.getComponentName();
                boolean sameUser = user == null || item.user == null || item.user.handle == null || user.equals(item.user.handle);
                if (cn != null && packageName.equals(cn.getPackageName()) && sameUser) {
                    layout.removeView(child);
                }
            }
        }
        for (int i = appsState.appList.items.size() - 1; i >= 0; i--) {
            ComponentName cn = appsState.appList.items.get(i).getComponentName();
            if (cn != null && packageName.equals(cn.getPackageName())) {
                appsState.appList.items.remove(i);
            }
        }
        workspace.requestLayout();
    }

    /** An icon for an app or shortcut item. */
    public BubbleTextView createShortcut(ItemInfo item) {
        BubbleTextView icon = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, null, false);
        if (item instanceof ShortcutInfoTag) {
            icon.applyWidgetItem((ShortcutInfoTag) item, iconCache);
        } else if (item instanceof AppInfo) {
            icon.applyShortcutInfo((AppInfo) item);
        } else {
            icon.setTag(item);
            icon.applyItemInfo(item);
        }
        return icon;
    }

    private View createWidgetView(LauncherWidgetInfo info) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        if (provider == null) {
            return null;
        }
        AppWidgetHostView view = appWidgetHost.createView(this, info.appWidgetId, provider);
        view.setTag(info);
        view.setOnLongClickListener(this);
        return view;
    }

    /** Starts the app of a tapped icon; a tapped folder opens over the home screen. */
    @Override
    public void onClick(View v) {
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof ItemInfo)) {
            return;
        }
        Intent intent = ((ItemInfo) tag).getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getComponent() != null && handleInternalComponent(this, intent.getComponent())) {
            return;
        }
        intent = new Intent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            onAppStarted(this);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.folder;
        if (folder == null) {
            return;
        }
        // It takes drops while open and keeps its name when closed (Folder.open/close).
        folder.open();
    }

    /** Closes the open folder, if any; true when one was open. */
    public boolean closeFolder() {
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && child.getVisibility() == View.VISIBLE) {
                ((Folder) child).close(false);
                return true;
            }
        }
        return false;
    }

    /**
     * A long press on an icon or folder picks it up to be dragged and opens its quick options,
     * which stay when it is let go without moving and close once the drag starts.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == workspace) {
            LauncherWidgetView.showWidgetList(this, workspace.getScreenIdForPageIndex(workspace.getCurrentPage()), -1, -1,
                    (info, screenId, cellX, cellY) -> addAppWidget(info.provider));
            return true;
        }
        if (!(v instanceof BubbleTextView || v instanceof FolderIcon) || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        ItemInfo item = (ItemInfo) v.getTag();
        ComponentName component = item.getComponentName();
        int shortcutCount = component == null ? 0 : ShortcutRequest.forActivity(this, item.user, component).size();
        QuickOptionPopup<Launcher> popup = new QuickOptionPopup<>(this, null);
        popup.populate((ArrowPopupAnchorView) v, shortcutCount, new ArrayList<>(), new ArrayList<>());
        workspace.startDrag(v);
        return true;
    }

    public void showIconOptions(final BubbleTextView icon) {
        final ItemInfo item = (ItemInfo) icon.getTag();
        Intent intent = item.getIntent();
        final IconPickerHelper helper = new IconPickerHelper(this, item.id,
                intent != null ? intent.getComponent() : null, String.valueOf(icon.getText()));
        final EditText label = new EditText(this);
        label.setText(icon.getText());
        new AlertDialog.Builder(this)
                .setView(label)
                .setNeutralButton(R.string.select_other_launcher_icon, null)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    helper.editedLabel = label.getText().toString();
                    helper.apply(iconBitmap(icon), false);
                })
                .show()
                .getButton(AlertDialog.BUTTON_NEUTRAL)
                .setOnClickListener(new MultiActionClickListener(1, helper, label));
    }

    private Bitmap iconBitmap(BubbleTextView icon) {
        Drawable top = icon.getCompoundDrawables()[1];
        if (top instanceof BitmapDrawable) {
            return ((BitmapDrawable) top).getBitmap();
        }
        return top != null ? LauncherFlags.createIconBitmap(top, this) : null;
    }

    /** The picked picture, for the icon being edited (cut as chosen) or the photo frame asking. */
    public void handlePickedImage(Object picked) {
        if (!(picked instanceof Uri)) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream((Uri) picked)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            return;
        }
        IconPickerHelper helper = pendingIconPicker;
        pendingIconPicker = null;
        if (helper != null) {
            helper.apply(cropIcon(bitmap, helper.cropMode), false);
        }
    }

    private Bitmap cropIcon(Bitmap source, int cropMode) {
        Bitmap icon = LauncherFlags.toIconBitmap(this, source);
        if (cropMode == IconPickerHelper.CROP_NONE) {
            return icon;
        }
        int size = Math.min(icon.getWidth(), icon.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Path clip = new Path();
        if (cropMode == IconPickerHelper.CROP_CIRCLE) {
            clip.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
        } else {
            clip.addRect(0, 0, size, size, Path.Direction.CW);
        }
        canvas.clipPath(clip);
        canvas.drawBitmap(icon, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    // App widgets.

    /** Hosts the bound widget on the current page at the first free place that fits it. */
    public void completeAddAppWidget(int appWidgetId, PendingRequestArgs args, AppWidgetHostView hostView, Object info) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (provider == null) {
            return;
        }
        if (hostView == null) {
            hostView = appWidgetHost.createView(this, appWidgetId, provider);
        }
        View page = workspace.getChildAt(workspace.getCurrentPage());
        if (!(page instanceof CellLayout)) {
            return;
        }
        CellLayout layout = (CellLayout) page;
        int cellW = Math.max(1, deviceProfile.cellWidth);
        int cellH = Math.max(1, deviceProfile.cellHeight);
        int spanX = Math.max(1, Math.min(layout.mCountX, (provider.minWidth + cellW - 1) / cellW));
        int spanY = Math.max(1, Math.min(layout.mCountY, (provider.minHeight + cellH - 1) / cellH));
        int[] cell = new int[2];
        if (!layout.findVacantCell(cell, spanX, spanY)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        LauncherWidgetInfo item = new LauncherWidgetInfo(appWidgetId, provider.provider);
        item.spanX = spanX;
        item.spanY = spanY;
        long screenId = workspace.getScreenIdForPageIndex(workspace.getCurrentPage());
        LauncherModel.addItem(this, item, -100L, screenId, cell[0], cell[1]);
        hostView.setTag(item);
        hostView.setOnLongClickListener(this);
        workspace.addInScreen(hostView, -100L, screenId, cell[0], cell[1], spanX, spanY);
    }

    /** Asks the system to bind a widget of the provider, then hosts it. */
    public boolean addAppWidget(ComponentName provider) {
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, provider)) {
            completeAddAppWidget(appWidgetId, null, null, null);
            return true;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
        pendingRequestCode = REQUEST_PICK_APPWIDGET;
        startActivityForResult(intent, REQUEST_PICK_APPWIDGET);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The icon chosen on the icon-pack screen replaces the edited icon.
        if (requestCode == REQUEST_ICON_PACK && pendingIconPicker != null) {
            if (resultCode == RESULT_OK && data != null) {
                pendingIconPicker.apply((Bitmap) data.getParcelableExtra("icon"), false);
            }
            pendingIconPicker = null;
        }
        if (requestCode == REQUEST_PICK_APPWIDGET && data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                // DeferredTask hands its second argument to completeAddAppWidget as the widget id.
                messageHandler.post(new DeferredTask(this, appWidgetId, null, null, appWidgetId));
            } else if (appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            // Unlocked for the hidden apps (LauncherUtils.performGestureAction 14): open them.
            HideAppsShowActivity.start(this, 1001);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void exitSpringLoadedDragMode(boolean successfulDrop, boolean animate) {
        exitDragMode();
        if (workspace.state != Workspace.STATE_NORMAL) {
            workspace.exitOverviewMode(animate);
        }
    }

    public void exitDragMode() {
        dragLayer.inScrollArea = false;
        dragLayer.invalidate();
    }

    // Badges, notifications and status icons.

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2018:
                applyBadgeToPackage(WHATSAPP_PACKAGE, Math.max(0, msg.arg1));
                return true;
            case 2019:
                // The receiver coalesces these messages: every package it holds shows its count.
                for (HashMap<String, Integer> map : badgeMaps) {
                    for (String packageName : map.keySet()) {
                        applyBadgeToPackage(packageName, map.get(packageName));
                    }
                }
                return true;
            case 2020:
                applyBadgeToPackage((String) msg.obj, 0);
                return true;
            case 3001:
                if (msg.obj instanceof Bitmap && panelContainer != null) {
                    ImageView view = new ImageView(this);
                    view.setImageBitmap((Bitmap) msg.obj);
                    int size = (int) (18 * getResources().getDisplayMetrics().density);
                    panelContainer.addView(view, 0, new LinearLayout.LayoutParams(size, size));
                    panelItems.add(0, view);
                } else if (msg.arg1 >= 0 && msg.arg1 < panelItems.size()) {
                    panelContainer.removeView(panelItems.remove(msg.arg1));
                }
                return true;
            default:
                return false;
        }
    }

    /** Shows count on every icon of the package (0 removes it). */
    private void applyBadgeToPackage(String packageName, int count) {
        if (packageName == null || workspace == null) {
            return;
        }
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo) {
                    ComponentName cn = ((ItemInfo) child.getTag()).getComponentName();
                    if (cn != null && packageName.equals(cn.getPackageName())) {
                        ((BubbleTextView) child).setBadgeCount(count);
                    }
                }
            }
        }
    }

    /** The unread count of the badge apps, summed over the counts received. */
    public int findBadgeIndex() {
        int count = 0;
        for (HashMap<String, Integer> map : badgeMaps) {
            for (String packageName : map.keySet()) {
                if (packageName != null && badgeAppList.contains(packageName)) {
                    count += map.get(packageName);
                }
            }
        }
        return count;
    }

    /** Shows count on the apps of the list ("package;class;label;" entries). */
    public void applyBadge(int count, String appList) {
        String[] parts = appList.split(";");
        for (int i = 0; i + 1 < parts.length; i += 3) {
            applyBadgeToPackage(parts[i], count);
        }
    }

    /** Draws all the counts received again (after the icons were bound again). */
    public void refreshBadges(boolean clear) {
        for (HashMap<String, Integer> map : badgeMaps) {
            for (String packageName : map.keySet()) {
                applyBadgeToPackage(packageName, clear ? 0 : map.get(packageName));
            }
        }
    }

    /** Binds all icons again with the current icons (theme or icon changes). */
    public void reloadIcons() {
        if (iconCache != null) {
            iconCache.flush();
        }
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfoTag) {
                    ((BubbleTextView) child).applyWidgetItem((ShortcutInfoTag) child.getTag(), iconCache);
                }
            }
        }
        refreshBadges(false);
    }

    /** Shows a custom icon and label on every icon of the app. */
    public void applyCustomIcon(ComponentName component, Bitmap bitmap, String title) {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo
                        && component.equals(((ItemInfo) child.getTag()).getComponentName())) {
                    ((BubbleTextView) child).applyIconAndTitle(bitmap, title);
                }
            }
        }
    }

    /** The status bar is about to open: the panel's own icons give way. */
    public void onStatusBarExpand() {
        panelShowing = false;
    }

    // Layout, state and transitions.

    public void resetState(boolean animate, boolean toDefault) {
        stateController.reset();
        if (toDefault) {
            workspace.moveToDefaultScreen(animate);
        }
    }

    public void refreshLayout() {
        deviceProfile = new DeviceProfile(this);
        // The icons read the profile in use from LauncherAppState.
        LauncherAppState.getInstance(this).profileHolder.value = deviceProfile;
        invariantProfile = deviceProfile.inv;
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View page = workspace.getChildAt(i);
            if (page instanceof CellLayout && ((CellLayout) page).screenId >= 0) {
                ((CellLayout) page).setGridSize((int) deviceProfile.numColumns, (int) deviceProfile.numRows);
            }
        }
        hotseat.setIconCount(deviceProfile.numHotseatIcons);
        workspace.requestLayout();
    }

    /** The fold state comes after onCreate, and changes: the dock and the drawer take its counts. */
    @Override
    public void adjustForFoldingFeature(androidx.window.layout.WindowLayoutInfo info) {
        boolean wasFlat = app.device.FoldableDeviceChecker.isFoldFlat();
        super.adjustForFoldingFeature(info);
        if (wasFlat != app.device.FoldableDeviceChecker.isFoldFlat()) {
            refreshLayout();
            appsPagedView.refreshDrawer();
        }
    }

    public void refreshViews() {
        dragLayer.invalidate();
        workspace.invalidate();
        hotseat.invalidate();
    }

    /** The work put off until the home screen shows: the model loads what it has not yet. */
    public void loadDeferred() {
        if (model != null && reloadPending) {
            reloadPending = false;
            model.startLoader(-1, false);
        }
    }

    public void startTransition(Runnable onEnd, boolean animate) {
        dragLayer.animate().alpha(1f).setDuration(animate ? 200 : 0).withEndAction(onEnd).start();
    }

    public void cancelTransition() {
        dragLayer.animate().cancel();
        dragLayer.setAlpha(1f);
    }

    public void applyState(boolean animate) {
        stateController.reset();
        // Binding is done: the drawer shows the apps the model loaded.
        appsPagedView.setApps(model.appInfoList.data);
        refreshViews();
    }

    public void dispatchTransitionEnd(View view, boolean animated, boolean toWorkspace) {
        if (toWorkspace) {
            workspace.setVisibility(View.VISIBLE);
            hotseat.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the drawer (when there is one) over the home screen, or hides it. */
    public void setAllAppsVisible(boolean visible, boolean animate) {
        if (appsTabHost == null) {
            return;
        }
        appsTabHost.setVisibility(visible ? View.VISIBLE : View.GONE);
        workspace.state = visible ? Workspace.STATE_SMALL : Workspace.STATE_NORMAL;
    }

    /** Places items of a folder again after apps were hidden or shown. */
    public void updateFolderContents(FolderInfo2 folderInfo, List items, boolean animate) {
        if (folderInfo == null) {
            return;
        }
        for (Object object : items) {
            if (object instanceof ShortcutInfoTag) {
                folderInfo.add((ShortcutInfoTag) object);
            }
        }
    }

    public int readGroupMode() {
        return LauncherFlags.getPrefs(this).getInt("pref_drawer_group_mode", 0);
    }

    /** The guide to the sidebar: shown once, from the sidebar's own menu. */
    public void showTeachingView() {
        teachingShowing = true;
    }

    /** Offers Prime to a user who has not bought it (the dialog checks the licence itself). */
    public void showPrimeUpgrade() {
        AppUtil.showPrimeDialog(this, billingManager, true);
    }

    public void showSearch(boolean animate, boolean global) {
        searchLaunched = true;
        if (!onSearchRequested() && global) {
            try {
                startActivity(new Intent(Intent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void updateState(boolean animate) {
        applyState(animate);
    }

    public void confirm(boolean accepted) {
        if (accepted) {
            resetState(true, true);
        }
    }

    /** Components the launcher handles itself (its own screens); true when handled. */
    public static boolean handleInternalComponent(Context context, ComponentName component) {
        if (!context.getPackageName().equals(component.getPackageName())) {
            return false;
        }
        if (component.getClassName().equals(Launcher.class.getName()) && context instanceof Launcher) {
            ((Launcher) context).workspace.moveToDefaultScreen(true);
            return true;
        }
        return false;
    }

    /** An app was started from the home screen: the count of starts is kept. */
    public static void onAppStarted(Context context) {
        android.content.SharedPreferences prefs = LauncherFlags.getPrefs(context);
        prefs.edit().putInt("pref_app_start_count", prefs.getInt("pref_app_start_count", 0) + 1).apply();
    }

    /** The drawer's list of all apps. */
    public static final class AppsState {
        public final AppList appList = new AppList();
    }

    public static final class AppList {
        public final ArrayList<AppInfo> items = new ArrayList<>();
    }

    /** Brings the home screen back to rest: no overview, no drawer, no floating view. */
    public final class StateController {
        public void reset() {
            if (workspace == null) {
                return;
            }
            if (workspace.state == Workspace.STATE_OVERVIEW) {
                workspace.exitOverviewMode(true);
            }
            setAllAppsVisible(false, false);
            workspace.dismissQuickAction();
        }
    }

    /** Picks one image (the input is ignored: any request asks for an image). */
    public static final class ImagePickContract extends ActivityResultContract<Object, Uri> {
        @Override
        public Intent createIntent(Context context, Object input) {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            return resultCode == RESULT_OK && intent != null ? intent.getData() : null;
        }
    }
}
