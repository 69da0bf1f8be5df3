/*
 * Edits one free-style widget: its shape template, app count, scale, grid width and height, and
 * whether app names show. onCreate reads the widget id and create flag, registers a receiver and
 * calls init. init picks the template from the stored pattern code or the style extra, restores
 * saved values into the controls, and only then attaches listeners. Listener changes update the
 * template and the ShapeView preview live, and OK saves, then either sets RESULT_OK in create mode
 * or broadcasts a change action to the launcher.
 */
package com.norlatra.customwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.device.BuildFlags;

import com.norlatra.customwidget.freestyle.util.FreeStyleAppInfo;
import com.norlatra.customwidget.freestyle.util.FreeStyleSettingData;
import com.norlatra.customwidget.freestyle.util.HeartShapeTemplate;
import com.norlatra.customwidget.freestyle.util.ShapeTemplateFactory;
import com.norlatra.customwidget.freestyle.util.ShapeView;
import com.norlatra.customwidget.freestyle.util.ShapeView.ShapeTemplate;
import com.norlatra.customwidget.freestyle.util.SquareShapeTemplate;
import com.norlatra.customwidget.freestyle.util.StarShapeTemplate;
import com.foldlauncher.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends AppCompatActivity {

    private ShapeView mShapeView;
    private Switch mToggleButton;
    private SeekBar appAmount;
    private SeekBar widgetSize;
    private SeekBar columnSize;
    private SeekBar rowSize;
    private ShapeTemplate mShapeTemplate;
    private ArrayList<FreeStyleAppInfo> list;
    private int widgetId;
    private boolean isShowAppName;
    /**
     * Radius scale of the preview, from 0.30 to 1.00: the widget-size progress plus 30, over 100.
     */
    private float Scale;
    private View widget;
    /**
     * screenWidth and screenHeight hold 65% of the display size in pixels; setColumnSize and
     * setRowSize divide them into 4 columns and 5 rows.
     */
    private int screenWidth;
    private int screenHeight;
    private View appAmountContainer;
    /**
     * True when started by startActivityByCreate; it decides whether OK sets a result or
     * broadcasts a change.
     */
    private boolean isCreate;

    private CompoundButton.OnCheckedChangeListener checkChangeListner = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The template and the preview are refreshed so the name toggle shows at once; the
            // stored value changes only in save.
            isShowAppName = isChecked;
            mShapeTemplate.setAppNameVisible(isShowAppName);
            mShapeView.onDataChange();
            mShapeView.invalidate();
        }
    };
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only OK saves; cancel just finishes. In create mode RESULT_OK reaches
            // FreeStyleSelectStyleActivity, which broadcasts the create action; otherwise the
            // launcher gets the change action with the widget id.
            if (v.getId() == R.id.ok) {
                save();
                if (isCreate) {
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent i = new Intent("com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                    i.putExtra("intent_widget_id", widgetId);
                    i.setPackage("com.foldlauncher.launcher");
                    sendBroadcast(i);
                }
            }
            finish();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.application_count) {
                // Progress counts steps of m items above the minimum; e.g. min 4, max 12 and 4
                // grades give m = 2, so progress 3 sets a count of 10. Integer division drops any
                // remainder of the range.
                int m = (mShapeTemplate.getMaxItemCount() - mShapeTemplate.getMinItemCount())
                        / mShapeTemplate.getGradeCount();
                mShapeTemplate.setCount(progress * m + mShapeTemplate.getMinItemCount());
                mShapeView.onDataChange();
            } else if (id == R.id.widget_size) {
                // Progress 0..70 maps to scale 0.30..1.00, the same +30 offset that save writes.
                Scale = (progress + 30) / 100.0f;
                resizeShapeView();
            } else if (id == R.id.column_size) {
                // Returns early because setColumnSize already resizes and invalidates the preview;
                // the row branch does the same.
                setColumnSize(progress + 2);
                return;
            } else if (id == R.id.row_size) {
                setRowSize(progress + 2);
                return;
            } else {
                // Seek bars other than these four change nothing, so no redraw is done.
                return;
            }

            mShapeView.invalidate();
        }
    };

    private void init() {

        // A stored pattern code takes priority over the style extra, so reopening an existing
        // widget keeps its shape; codes 101 to 104 select positions 0 to 3, and any other code
        // falls through to the extra.
        if (FreeStyleSettingData.hasFreeStyleSwitchPattern(this, widgetId)) {
            // Stored pattern codes map to template positions
            int r = FreeStyleSettingData.getFreeStyleSwitchPattern(this, widgetId);
            switch (r) {
                case 101: {
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 0);
                    break;
                }
                case 102: {
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 1);
                    break;
                }
                case 103: {
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 2);
                    break;
                }
                case 104: {
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 3);
                    break;
                }
            }
        }
        if (mShapeTemplate == null) {
            mShapeTemplate = ShapeTemplateFactory
                    .decodePosition(this, getIntent().getIntExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, -1));
        }
        // Without a template, init stops before any listener is attached, and the receiver skips
        // updates because it checks mShapeTemplate.
        if (mShapeTemplate == null) {
            return;
        }

        mShapeTemplate.setWidgetId(widgetId);

        list = FreeStyleSettingData.getFreeStyleAppinfoList(this, widgetId, false);

        mShapeView = (ShapeView) findViewById(R.id.shape);
        mToggleButton = (Switch) findViewById(R.id.show_applicationname);
        appAmount = (SeekBar) findViewById(R.id.application_count);
        widgetSize = (SeekBar) findViewById(R.id.widget_size);
        columnSize = (SeekBar) findViewById(R.id.column_size);
        rowSize = (SeekBar) findViewById(R.id.row_size);
        widget = findViewById(R.id.widget);
        appAmountContainer = findViewById(R.id.app_amount_container);
        // Star shapes hide the app-count controls, though the count is still restored below.
        if (mShapeTemplate instanceof StarShapeTemplate) {
            appAmountContainer.setVisibility(View.GONE);
        }
        View ok = findViewById(R.id.ok);
        View cancel = findViewById(R.id.cancel);
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        int max = mShapeTemplate.getGradeCount();
        appAmount.setMax(max);
        widgetSize.setMax(70);
        columnSize.setMax(2);
        rowSize.setMax(2);
        TextView count_min = (TextView) findViewById(R.id.count_min);
        TextView count_max = (TextView) findViewById(R.id.count_max);
        count_min.setText(mShapeTemplate.getMinItemCount() + "");
        count_max.setText(mShapeTemplate.getMaxItemCount() + "");
        // Saved app count; square templates ignore it and use 4.
        int count = FreeStyleSettingData.getFreeStyleAppsCount(this, widgetId);

        if (mShapeTemplate instanceof SquareShapeTemplate) {
            count = 4;
        }
        // A count in range is turned back into progress; e.g. count 8, min 4 and m 2 give progress
        // 2. Math.max keeps a zero step from dividing by zero.
        if (mShapeTemplate.getMinItemCount() <= count && count <= mShapeTemplate.getMaxItemCount()) {
            int m = (mShapeTemplate.getMaxItemCount() - mShapeTemplate.getMinItemCount())
                    / mShapeTemplate.getGradeCount();
            int pro = (count - mShapeTemplate.getMinItemCount()) / Math.max(m, 1);
            appAmount.setProgress(pro);
            mShapeTemplate.setCount(count);
        } else {
            // For an out-of-range count, a new heart widget starts at the top progress with the
            // maximum count; every other case starts at the minimum.
            if (isCreate && mShapeTemplate instanceof HeartShapeTemplate) {
                appAmount.setProgress(mShapeTemplate.getGradeCount());
                mShapeTemplate.setCount(mShapeTemplate.getMaxItemCount());
            } else {
                appAmount.setProgress(0);
                mShapeTemplate.setCount(mShapeTemplate.getMinItemCount());
            }
        }
        int size = FreeStyleSettingData.getFreeStyleLayoutSize(this, widgetId);
        // The size is stored as a percent, so progress is size - 30 and the scale is size / 100;
        // e.g. 80 gives progress 50 and scale 0.8.
        widgetSize.setProgress(size - 30);
        Scale = size / 100.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These must be set before setColumnSize and setRowSize below, which size the preview from
        // them.
        screenWidth = (int) (metrics.widthPixels * 0.65);
        screenHeight = (int) (metrics.heightPixels * 0.65);

        size = FreeStyleSettingData.getFreeStyleGridColumnSize(this, widgetId);
        setColumnSize(size);
        // The seek bars show the saved grid size (progress 0..2 is 2..4 cells).
        columnSize.setProgress(size - 2);
        size = FreeStyleSettingData.getFreeStyleGridRowSize(this, widgetId);
        setRowSize(size);
        rowSize.setProgress(size - 2);
        isShowAppName = FreeStyleSettingData.getFreeStyleEnableAppTitle(this, widgetId);
        mToggleButton.setChecked(isShowAppName);
        mShapeTemplate.setAppNameVisible(isShowAppName);
        mShapeTemplate.setData(list);
        // Listeners are attached after every setProgress and setChecked above, so restoring values
        // does not run the change handlers.
        mToggleButton.setOnCheckedChangeListener(checkChangeListner);
        appAmount.setOnSeekBarChangeListener(seekbarChangeListener);
        widgetSize.setOnSeekBarChangeListener(seekbarChangeListener);
        columnSize.setOnSeekBarChangeListener(seekbarChangeListener);
        rowSize.setOnSeekBarChangeListener(seekbarChangeListener);
        // The template receives its data and settings before it is handed to the view.
        mShapeView.setShapeTempalte(mShapeTemplate);
    }

    private void resizeShapeView() {
        // The same layout params are set back after the radius scale changes, which makes the view
        // request a new layout.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mShapeView.getLayoutParams();
        mShapeView.setRadiusScale(Scale);
        mShapeView.setLayoutParams(p);
    }

    private void setColumnSize(int size) {
        // Each column is a quarter of screenWidth, divided before multiplying; e.g. screenWidth
        // 702 gives 175 per cell and 525 for 3 columns. The preview shape is then rescaled.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) widget.getLayoutParams();
        // Preview width assumes a four-column grid
        p.width = screenWidth / 4 * size;
        widget.setLayoutParams(p);
        resizeShapeView();
        widget.invalidate();
    }

    private void setRowSize(int size) {
        // Each row is a fifth of screenHeight; e.g. 1300 gives 260 per row and 780 for 3 rows.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) widget.getLayoutParams();
        // Preview height assumes a five-row grid
        p.height = screenHeight / 5 * size;
        widget.setLayoutParams(p);
        resizeShapeView();
        widget.invalidate();
    }

    /**
     * Edit mode sends no style extra, so init takes the template from the stored pattern code.
     */
    public static void startActivityByChange(Context context, int widgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, false);
        context.startActivity(intent);
    }

    /**
     * Maps the picked view id to style index 0..3 and sets create mode. The context must be an
     * Activity for the cast, and the widget id is the request code so that activity's
     * onActivityResult can match the result. An id outside the four leaves the intent without
     * extras, and onCreate then stops at its widget id check.
     */
    public static void startActivityByCreate(Context context, int widgetId, int id) {

        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        if (id == R.id.ring_style) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 0);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        } else if (id == R.id.heart_style) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 1);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        } else if (id == R.id.square_style) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 2);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        } else if (id == R.id.star_style) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 3);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        }
        ((Activity) context).startActivityForResult(intent, widgetId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_widget_setting);
        // A missing id gives -1, and onCreate returns before registering the receiver or calling
        // init; onDestroy repeats this check so it unregisters only what was registered.
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (widgetId < 0)
            return;
        isCreate = getIntent().getBooleanExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, false);

        IntentFilter filter = new IntentFilter("com.norlatra.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        registerReceiver(updateRecevicer, filter, Context.RECEIVER_NOT_EXPORTED);

        init();
        BuildFlags.applyStatusBarStyle(getWindow());
        BuildFlags.applyNavigationBarStyle(getWindow());
    }

    @Override
    public void onDestroy() {
        if (widgetId >= 0)
            unregisterReceiver(updateRecevicer);
        super.onDestroy();
    }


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

    /**
     * Writes every setting under the widget id from the current template and controls, undoing the
     * offsets used in init: the size is written as progress + 30, so it reads back to the same
     * progress.
     */
    public void save() {
        FreeStyleSettingData.setFreeStyleSwitchPattern(this, widgetId, mShapeTemplate.getCode());
        FreeStyleSettingData.setFreeStyleAppinfoList(this, widgetId, list, false);
        FreeStyleSettingData.setFreeStyleAppsCount(this, widgetId, mShapeTemplate.getItemCount());
        FreeStyleSettingData.setFreeStyleLayoutSize(this, widgetId, widgetSize.getProgress() + 30);
        FreeStyleSettingData.setFreeStyleEnableAppTitle(this, widgetId, isShowAppName);
        // The grid size is saved as progress + 2 (2..4 cells).
        FreeStyleSettingData.setFreeStyleGridColumnSize(this, widgetId, columnSize.getProgress() + 2);
        FreeStyleSettingData.setFreeStyleGridRowSize(this, widgetId, rowSize.getProgress() + 2);
    }

    private BroadcastReceiver updateRecevicer = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.norlatra.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
                int id = intent.getIntExtra("intent_widget_id", -1);
                // Only broadcasts for this widget count, and only after init has built a template.
                // The list is reloaded with true as the third argument, unlike the false used in
                // init and save, and the preview redraws.
                if (id == widgetId && mShapeTemplate != null) {
                    list = FreeStyleSettingData.getFreeStyleAppinfoList(FreeStyleSettingActivity.this, widgetId, true);
                    mShapeTemplate.setData(list);
                    mShapeView.onDataChange();
                    mShapeView.invalidate();
                }
            }
        }
    };
}
