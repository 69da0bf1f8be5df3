/*
 * Draws a heart path from two cubic curves sized to 90% of the shorter side: first faintly in
 * full, then again clipped to its lower part in a status colour, with the level text on top.
 * updateBattery clamps and stores the level, sets the content description and redraws. The
 * receiver turns each battery broadcast into that call.
 */
package com.norlatra.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Heart-battery widget: a heart filled from the bottom up to the battery level, with the level in
 * percent written in its middle. It follows ACTION_BATTERY_CHANGED while attached.
 */
public class HeartBatteryView extends View {
    public int level = 100;
    public boolean charging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra("scale", 100);
            int raw = intent.getIntExtra("level", 100);
            // The level is scaled to percent, so level 45 of scale 50 gives 90. A scale of 0 or
            // less uses the raw level. Status 2 is the charging value of BatteryManager.
            updateBattery(scale > 0 ? raw * 100 / scale : raw, intent.getIntExtra("status", 1) == 2);
        }
    };

    public HeartBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBattery(int level, boolean charging) {
        // Clamping keeps the clip maths inside the heart: 120 becomes 100 and -5 becomes 0.
        this.level = Math.max(0, Math.min(100, level));
        this.charging = charging;
        setContentDescription(this.level + "%");
        invalidate();
    }

    public String getLevelText() {
        return level + "%";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The battery broadcast is sticky, so registering returns the last one and the view is
        // filled at once instead of waiting for the next change.
        Intent sticky = getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        if (sticky != null) {
            receiver.onReceive(getContext(), sticky);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) * 0.9f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        heart.reset();
        heart.moveTo(left + size / 2f, top + size * 0.95f);
        heart.cubicTo(left - size * 0.1f, top + size * 0.5f, left + size * 0.15f, top - size * 0.05f, left + size / 2f, top + size * 0.25f);
        heart.cubicTo(left + size * 0.85f, top - size * 0.05f, left + size * 1.1f, top + size * 0.5f, left + size / 2f, top + size * 0.95f);
        heart.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x33FFFFFF);
        canvas.drawPath(heart, paint);
        canvas.save();
        // Only the band below top + size * (1 - level / 100) is kept, so at level 40 the fill
        // starts 60% of the way down. The wide left and right limits never cut the heart sideways.
        canvas.clipRect(left - size, top + size * (1f - level / 100f), left + size * 2f, top + size * 1.1f);
        paint.setColor(charging ? 0xFF43A047 : level <= 15 ? 0xFFE53935 : 0xFFE91E63);
        canvas.drawPath(heart, paint);
        canvas.restore();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5f);
        canvas.drawText(getLevelText(), left + size / 2f, top + size * 0.58f, paint);
    }
}
