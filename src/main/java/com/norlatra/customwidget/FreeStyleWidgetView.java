/*
 * Home-screen view for a free-style widget that rebuilds its ShapeView from the settings saved
 * under the widget id of its LauncherWidgetView parent. reload picks a template, keeps the app
 * count within the template's range, and passes the title flag, app list and size to the shape
 * view. A receiver registered while the view is attached reloads it when a create or change
 * broadcast names this view's id. A long press opens the setting screen for that id.
 */
package com.norlatra.customwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.freestyle.FreeStyleSettingActivity;
import com.norlatra.customwidget.freestyle.util.FreeStyleSettingData;
import com.norlatra.customwidget.freestyle.util.ShapeTemplateFactory;
import com.norlatra.customwidget.freestyle.util.ShapeView;
import com.norlatra.customwidget.freestyle.util.SquareShapeTemplate;
import com.norlatra.launcher.LauncherWidgetView;

/**
 * Free-style widget on the home screen: the saved shape of its widget id in show mode, so a slot
 * tap starts its app (or picks one for an empty slot). A long press opens the setting screen. It
 * reloads on the create and change broadcasts of its id.
 */
public class FreeStyleWidgetView extends FrameLayout implements View.OnLongClickListener {
    public static final String ACTION_CREATE = "com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    public static final String ACTION_CHANGE = "com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";

    public ShapeView shapeView;

    /**
     * Create broadcasts carry the id in the standard app widget extra and change broadcasts carry
     * it in intent_widget_id. A missing extra gives -1.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int id = ACTION_CREATE.equals(intent.getAction())
                    ? intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                    : intent.getIntExtra("intent_widget_id", -1);
            // Outside a LauncherWidgetView getWidgetId is also -1, so an intent without an id then
            // matches and reloads.
            if (id == getWidgetId()) {
                reload();
            }
        }
    };

    public FreeStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // shapeView has to be set here, because reload runs on attach and uses it.
        shapeView = (ShapeView) findViewById(R.id.shape);
    }

    public int getWidgetId() {
        return getParent() instanceof LauncherWidgetView ? ((LauncherWidgetView) getParent()).widgetId : -1;
    }

    /** Builds the template from the saved settings; a widget with none shows the ring. */
    public void reload() {
        Context context = getContext();
        int widgetId = getWidgetId();
        // Saved patterns are stored 101 above the template position the factory takes.
        ShapeView.ShapeTemplate template = ShapeTemplateFactory.decodePosition(context,
                FreeStyleSettingData.getFreeStyleSwitchPattern(context, widgetId) - 101);
        if (template == null) {
            template = ShapeTemplateFactory.decodePosition(context, 0);
        }
        template.setModle(1);
        template.setWidgetId(widgetId);
        int count = FreeStyleSettingData.getFreeStyleAppsCount(context, widgetId);
        // A SquareShapeTemplate always uses its minimum. Other templates keep a saved count only
        // within their range, so with a range of 3 to 8 a stored 10 becomes 3.
        if (template instanceof SquareShapeTemplate || count < template.getMinItemCount() || count > template.getMaxItemCount()) {
            count = template.getMinItemCount();
        }
        template.setCount(count);
        template.setAppNameVisible(FreeStyleSettingData.getFreeStyleEnableAppTitle(context, widgetId));
        template.setData(FreeStyleSettingData.getFreeStyleAppinfoList(context, widgetId, false));
        // The stored size is a percentage, so 80 gives a radius scale of 0.8.
        shapeView.setRadiusScale(FreeStyleSettingData.getFreeStyleLayoutSize(context, widgetId) / 100f);
        shapeView.setShapeTempalte(template);
    }

    @Override
    public boolean onLongClick(View v) {
        FreeStyleSettingActivity.startActivityByChange(getContext(), getWidgetId());
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(ACTION_CREATE);
        filter.addAction(ACTION_CHANGE);
        // Registering here and unregistering on detach keeps one receiver per attachment. The
        // receiver is not exported, so broadcasts from other apps do not reach it.
        getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Reloading on every attach picks up settings saved while the view was detached.
        reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
