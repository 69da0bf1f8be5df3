/*
 * Vertical, centred layout of three texts over a drawn capsule that fills from the bottom in
 * proportion to the battery level. While attached, the view listens for battery broadcasts;
 * registering also returns the last sticky value, so a level shows at once. Every broadcast goes
 * through update, which sets the texts and redraws. onDraw paints a faint full capsule and then
 * the same shape, clipped to the filled part.
 */
package com.widgetbox.lib.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

/**
 * The battery card: a capsule filled to the battery level, with a title, the level in percent
 * and the charging state. insetX/insetY keep the capsule off the card's edges (the sidebar's
 * memory card sets them to 0 and recolours the texts, ActionRunnable 28).
 */
public class CapsuleBatteryWidgetView extends LinearLayout {
    /**
     * Gap between the view's edge and the capsule in pixels, 8 dp by default; a change shows on
     * the next draw.
     */
    public int insetX;
    public int insetY;
    public final TextView titleText;
    public final TextView levelText;
    public final TextView statusText;
    /**
     * Percent from 0 to 100, set in update; onDraw uses it for the fill height.
     */
    public int level;
    public boolean charging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF capsule = new RectF();

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    public CapsuleBatteryWidgetView(Context context) {
        this(context, null);
    }

    public CapsuleBatteryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // LinearLayout skips onDraw by default; without this the capsule is never drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        insetX = (int) (8 * density);
        insetY = (int) (8 * density);
        titleText = new TextView(context);
        titleText.setText(R.string.capsule_battery_title);
        levelText = new TextView(context);
        levelText.setTextSize(20);
        statusText = new TextView(context);
        addView(titleText);
        addView(levelText);
        addView(statusText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, always in pairs; the returned sticky
        // intent gives the current state at once.
        Intent sticky = getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            update(sticky);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in onAttachedToWindow; unregistering a receiver that is not
        // registered throws.
        getContext().unregisterReceiver(batteryReceiver);
    }

    private void update(Intent intent) {
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Turns the raw level into a percent: 45 of scale 50 gives 90; a non-positive scale keeps
        // the raw value.
        level = scale > 0 ? raw * 100 / scale : raw;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        levelText.setText(level + "%");
        statusText.setText(charging ? R.string.capsule_battery_charging : R.string.capsule_battery_discharging);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background comes first, the capsule over it, and the child texts are drawn after
        // onDraw, so they sit on top.
        super.onDraw(canvas);
        capsule.set(insetX, insetY, getWidth() - insetX, getHeight() - insetY);
        // Half the shorter side makes the ends fully round.
        float radius = Math.min(capsule.width(), capsule.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x3300C853);
        canvas.drawRoundRect(capsule, radius, radius, paint);
        // The fill rises from the bottom: level 40 on a 100 px capsule covers the lower 40 px.
        RectF filled = new RectF(capsule.left, capsule.bottom - capsule.height() * level / 100f, capsule.right, capsule.bottom);
        paint.setColor(0x6600C853);
        // Clipping the full capsule, rather than drawing a shorter rounded rectangle, keeps the
        // capsule's rounded ends at any level.
        canvas.save();
        canvas.clipRect(filled);
        canvas.drawRoundRect(capsule, radius, radius, paint);
        canvas.restore();
    }
}
