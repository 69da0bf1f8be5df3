/*
 * Shows a picker of widget shapes for one widget id and hands the choice to
 * FreeStyleSettingActivity. Each shape view's click starts that activity for a result, with the
 * widget id as request code. When it returns RESULT_OK under the same code, this activity
 * broadcasts the create action to the launcher package with the id and drop flag, then closes. The
 * window gets a white background with rounded corners, and the analytics agent is told of each
 * resume and pause.
 */
package com.norlatra.customwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norlatra.customwidget.freestyle.util.FreeStyleSettingData;
import com.norlatra.launcher.LauncherFlags;
import com.foldlauncher.launcher.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.umeng.analytics.MobclickAgent;

public class FreeStyleSelectStyleActivity extends AppCompatActivity {

    public static final String WIDGET_STYLE = "widget_style";
    private int widgetId = -1;
    private boolean isDrop;

    /**
     * Passes the widget id and drop flag as extras, which onCreate reads back into the fields; it
     * uses startActivity, so no result of this picker goes back to context.
     */
    public static void startFreeStyleSelectStyleActivity(Context context, int widgetId,
                                                              boolean isDrop) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, isDrop);
        context.startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the widget id given to startActivityByCreate, so other results are
        // ignored; a setting screen closed without RESULT_OK leaves this picker open.
        if (requestCode == widgetId && resultCode == Activity.RESULT_OK) {
            // Activity complete, configure widget.
            Intent i = new Intent("com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            i.putExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, isDrop);
            // Limiting the broadcast to the launcher package means only that package's receivers
            // get the new widget's id and drop flag.
            i.setPackage("com.foldlauncher.launcher");
            sendBroadcast(i);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults are -1 and false when the extras are absent; widgetId must be read here
        // before any click, since the listener and onActivityResult both use it.
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        isDrop = getIntent().getBooleanExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, false);

        setContentView(R.layout.freestyle_widget_select_style);

        View version = findViewById(R.id.ring_style);
        View version2 = findViewById(R.id.heart_style);
        View version3 = findViewById(R.id.free_style_part_2);
        View version4 = findViewById(R.id.square_style);
        View version5 = findViewById(R.id.star_style);
        // The part-2 view is made visible only when the flag is set, and unlike the four shape
        // views it gets no click listener here.
        if (LauncherFlags.showFreeStylePart2) {
            version3.setVisibility(View.VISIBLE);
        }
        version.setOnClickListener(listener);
        version2.setOnClickListener(listener);
        version4.setOnClickListener(listener);
        version5.setOnClickListener(listener);

        MaterialShapeDrawable background = new MaterialShapeDrawable();
        // The 12 dp corner radius is converted to pixels for the current display density before it
        // is set on the window background.
        float radius = LauncherFlags.dpToPx(12F, getResources().getDisplayMetrics());
        background.setCornerSize(radius);
        background.setFillColor(ColorStateList.valueOf(Color.WHITE));
        getWindow().setBackgroundDrawable(background);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked view's id tells startActivityByCreate which style index to send, and the
            // widget id becomes the request code matched in onActivityResult.
            FreeStyleSettingActivity.startActivityByCreate(FreeStyleSelectStyleActivity.this,
                    widgetId, v.getId());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
