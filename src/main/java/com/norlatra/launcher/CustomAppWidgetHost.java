/*
 * Widget host whose views are launcher host views. Each view the framework asks for is created
 * fresh with an empty items list, whatever the widget id or provider, and the constructor forwards
 * the host id.
 */
package com.norlatra.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.gardera.launcher.LauncherAppWidgetHostView;

import java.util.ArrayList;

public final class CustomAppWidgetHost extends AppWidgetHost {
    @Override
    public final AppWidgetHostView onCreateView(final Context context, final int appWidgetId, final AppWidgetProviderInfo appWidget) {
        final LauncherAppWidgetHostView appWidgetHostView = new LauncherAppWidgetHostView(context);
        appWidgetHostView.items = new ArrayList<>();
        return appWidgetHostView;
    }

    public CustomAppWidgetHost(final Context context, final int n) {
        super(context, n);
    }
}
