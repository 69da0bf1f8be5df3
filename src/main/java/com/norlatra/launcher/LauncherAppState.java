package com.norlatra.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import holders.InstanceHolder;

/**
 * The launcher's process-wide state: the model, the icon cache and the device profile in use.
 */
public class LauncherAppState {
    public static final InstanceHolder INSTANCE = new InstanceHolder(LauncherAppState::new);

    /**
     * The favorites provider, set when it is created.
     */
    public static LauncherProvider provider;

    public final Context context;
    public final IconCache iconCache;
    public final IconProvider iconProvider;
    public final LauncherModel model;
    /**
     * The DeviceProfile in use, made by createProfile.
     */
    public final InstanceHolder profileHolder = new InstanceHolder(null);
    public final SettingsChangeObserver favoritesObserver;

    public static LauncherAppState getInstance(Context context) {
        return (LauncherAppState) INSTANCE.get(context);
    }

    public static LauncherAppState getInstanceNoCreate() {
        return (LauncherAppState) INSTANCE.value;
    }

    public LauncherAppState(Context context) {
        this.context = context;
        this.iconCache = new IconCache(context);
        this.iconProvider = new IconProvider(context);
        this.model = new LauncherModel(this, iconCache);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(model.packageReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(model.packageReceiver, filter);
        }

        // The model reloads when the favorites change under it (a restore, another writer).
        favoritesObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 1);
        context.getContentResolver().registerContentObserver(FavoritesContract.contentUri, true, favoritesObserver);
    }

    /**
     * The Launcher binds itself to the model; returns the model it will be bound by.
     */
    public LauncherModel setLauncher(ItemRef launcher) {
        model.initialize(launcher);
        return model;
    }

    /**
     * Makes the device profile for the given display sizes and keeps it as the one in use.
     */
    public DeviceProfile createProfile(Context context, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                       int availableWidth, int availableHeight, boolean isLandscape) {
        DeviceProfile profile = new DeviceProfile(context, minWidth, minHeight, maxWidth, maxHeight,
                availableWidth, availableHeight, isLandscape);
        profileHolder.value = profile;
        return profile;
    }
}
