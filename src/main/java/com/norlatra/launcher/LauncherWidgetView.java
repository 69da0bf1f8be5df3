package com.norlatra.launcher;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;
import com.norlatra.customwidget.FrameRahmenWidget;
import com.norlatra.customwidget.FreeStyleWidget;
import com.norlatra.customwidget.HeartBatteryWidget;
import com.norlatra.customwidget.RandomWallpaperWidget;
import com.norlatra.customwidget.SearchWidget;
import com.norlatra.customwidget.WeatherDateWidget;
import com.norlatra.customwidget.WidgetSetWidget;
import com.norlatra.customwidget.WidgetSetCfgActivity;
import com.norlatra.customwidget.WidgetSetWrapView;
import com.norlatra.customwidget.freestyle.FreeStyleSelectStyleActivity;
import com.norlatra.launcher.widget.weather.WeatherDateClockView;

import java.util.ArrayList;
import java.util.List;

/**
 * A built-in widget on a workspace page: a frame holding the content inflated from its
 * CustomAppWidget's layout. The static part lists the built-in widgets beside the system ones,
 * places one on a page and keeps the placed ones in a preference file, so they come back after a
 * restart.
 */
public class LauncherWidgetView extends FrameLayout {
    /** Container id of the workspace, as the favorites table uses it. */
    public static final long CONTAINER_DESKTOP = -100L;
    public static final String PREFS_NAME = "launcher_custom_widgets";

    public CustomAppWidget widget;
    public int widgetId;
    public String widgetKey;

    public LauncherWidgetView(Context context) {
        super(context);
    }

    /** Title shown for this widget, its descriptor's label. */
    public String getTitle() {
        return widget == null ? null : widget.getLabel();
    }

    /**
     * Built-in widgets: the descriptors of com.norlatra.customwidget, then the clock and the
     * quick-switch widget, which have no descriptor class of their own.
     */
    public static List<CustomAppWidget> getCustomWidgets(Context context) {
        ArrayList<CustomAppWidget> list = new ArrayList<>();
        list.add(new BuiltInWidget(context, "clock", R.string.clock_widget_title, R.layout.clock_widget_view, 4, 2));
        list.add(new SearchWidget(context));
        list.add(new WeatherDateWidget(context));
        list.add(new FrameRahmenWidget(context));
        list.add(new FreeStyleWidget(context));
        list.add(new HeartBatteryWidget(context));
        list.add(new RandomWallpaperWidget(context));
        list.add(new WidgetSetWidget(context));
        list.add(new BuiltInWidget(context, "switch", R.string.switch_widget_title, R.layout.switchwidget_view, 4, 1));
        return list;
    }

    /**
     * The widget list: the system providers (AppWidgetProviderInfo) first, then the built-in
     * widgets (CustomAppWidget).
     */
    public static List<Object> getAllWidgets(Context context) {
        ArrayList<Object> list = new ArrayList<>(AppWidgetManager.getInstance(context).getInstalledProviders());
        list.addAll(getCustomWidgets(context));
        return list;
    }

    /** Binds a system widget the user picked from the widget list; the launcher's widget host does it. */
    public interface SystemWidgetHandler {
        void onSystemWidgetPicked(AppWidgetProviderInfo info, long screenId, int cellX, int cellY);
    }

    /**
     * Shows the widget list (system widgets, then built-in ones) for the cell (cellX, cellY) of
     * page screenId, or its first free area when cellX is -1. A built-in widget is placed there at once; a system one goes to handler.
     */
    public static AlertDialog showWidgetList(final Launcher launcher, final long screenId, final int cellX, final int cellY,
                                             final SystemWidgetHandler handler) {
        final List<Object> widgets = getAllWidgets(launcher);
        CharSequence[] labels = new CharSequence[widgets.size()];
        for (int i = 0; i < labels.length; i++) {
            Object widget = widgets.get(i);
            labels[i] = widget instanceof CustomAppWidget ? ((CustomAppWidget) widget).getLabel()
                    : ((AppWidgetProviderInfo) widget).loadLabel(launcher.getPackageManager());
        }
        return new AlertDialog.Builder(launcher).setTitle(R.string.widget_list_title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object widget = widgets.get(which);
                        if (widget instanceof CustomAppWidget) {
                            // No cell given (-1): the first free area of the widget's span on the page.
                            int[] cell = {cellX, cellY};
                            CustomAppWidget custom = (CustomAppWidget) widget;
                            if (cellX < 0 && !launcher.workspace.insertNewScreen(screenId)
                                    .findVacantCell(cell, custom.getSpanX(), custom.getSpanY())) {
                                Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            addToPage(launcher, custom, screenId, cell[0], cell[1]);
                        } else if (handler != null) {
                            handler.onSystemWidgetPicked((AppWidgetProviderInfo) widget, screenId, cellX, cellY);
                        }
                    }
                }).show();
    }

    /** The name a placed widget is saved under: "clock", "switch" or the descriptor's class name. */
    public static String getKey(CustomAppWidget widget) {
        if (widget instanceof BuiltInWidget) {
            return ((BuiltInWidget) widget).key;
        }
        return widget.getClass().getSimpleName();
    }

    public static CustomAppWidget findWidget(Context context, String key) {
        for (CustomAppWidget widget : getCustomWidgets(context)) {
            if (getKey(widget).equals(key)) {
                return widget;
            }
        }
        return null;
    }

    /** Inflates the widget's layout into a new frame that carries the widget and its id. */
    public static LauncherWidgetView createView(Context context, CustomAppWidget widget, int widgetId) {
        LauncherWidgetView view = new LauncherWidgetView(context);
        view.widget = widget;
        view.widgetId = widgetId;
        view.widgetKey = getKey(widget);
        View content = LayoutInflater.from(context).inflate(widget.getWidgetLayout(), view, false);
        view.addView(content);
        if (content instanceof WidgetSetWrapView) {
            ((WidgetSetWrapView) content).setAppWidget(widgetId);
            // Its click does nothing; a long press opens "Change Widget set" for this widget.
            content.setOnLongClickListener(v -> {
                WidgetSetCfgActivity.Companion.start(context, widgetId, null);
                return true;
            });
        } else if (content instanceof WeatherDateClockView) {
            // The weather/date widget shows (and its config screen stores) the style of its own id.
            ((WeatherDateClockView) content).setAppWidget(widgetId);
        }
        return view;
    }

    /**
     * Places a built-in widget on the workspace page screenId at cell (cellX, cellY) with its
     * default span, and saves it. A free-style widget then opens its shape picker.
     */
    public static LauncherWidgetView addToPage(Launcher launcher, CustomAppWidget widget, long screenId, int cellX, int cellY) {
        SharedPreferences prefs = launcher.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int widgetId = prefs.getInt("next_id", 1);
        prefs.edit().putInt("next_id", widgetId + 1)
                .putString("widget_" + widgetId, getKey(widget) + ";" + screenId + ";" + cellX + ";" + cellY + ";"
                        + widget.getSpanX() + ";" + widget.getSpanY())
                .apply();
        LauncherWidgetView view = createView(launcher, widget, widgetId);
        launcher.workspace.addInScreen(view, CONTAINER_DESKTOP, screenId, cellX, cellY, widget.getSpanX(), widget.getSpanY());
        if (widget instanceof FreeStyleWidget) {
            FreeStyleSelectStyleActivity.startFreeStyleSelectStyleActivity(launcher, widgetId, true);
        }
        return view;
    }

    /** Puts every saved built-in widget back on its page; the launcher calls it once its pages exist. */
    public static void restoreAll(Launcher launcher) {
        SharedPreferences prefs = launcher.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String name : prefs.getAll().keySet()) {
            if (!name.startsWith("widget_")) {
                continue;
            }
            String[] parts = prefs.getString(name, "").split(";");
            CustomAppWidget widget = parts.length == 6 ? findWidget(launcher, parts[0]) : null;
            if (widget == null) {
                continue;
            }
            int widgetId = Integer.parseInt(name.substring("widget_".length()));
            LauncherWidgetView view = createView(launcher, widget, widgetId);
            launcher.workspace.addInScreen(view, CONTAINER_DESKTOP, Long.parseLong(parts[1]), Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
        }
    }

    /** Forgets a placed widget, after the launcher has taken its view off the page. */
    public static void removeWidget(Context context, int widgetId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove("widget_" + widgetId).apply();
    }

    /** Descriptor for the built-in widgets that have no descriptor class. */
    static final class BuiltInWidget implements CustomAppWidget {
        final Context context;
        final String key;
        final int label;
        final int layout;
        final int spanX;
        final int spanY;

        BuiltInWidget(Context context, String key, int label, int layout, int spanX, int spanY) {
            this.context = context;
            this.key = key;
            this.label = label;
            this.layout = layout;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public String getLabel() {
            return context.getString(label);
        }

        public int getIcon() {
            return R.drawable.weather_update_image;
        }

        public int getPreviewImage() {
            return R.drawable.weather_update_image;
        }

        public int getSpanX() {
            return spanX;
        }

        public int getSpanY() {
            return spanY;
        }

        public int getMinSpanX() {
            return spanX;
        }

        public int getMinSpanY() {
            return spanY;
        }

        public int getWidgetLayout() {
            return layout;
        }

        public int getResizeMode() {
            return 0;
        }

        public void updateTheme(boolean[] theme, View view) {
        }
    }
}
