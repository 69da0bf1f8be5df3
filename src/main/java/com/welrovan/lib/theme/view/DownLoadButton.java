package com.welrovan.lib.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.foldlauncher.launcher.R;

import com.welrovan.theme.store.ThemePreviewActivity;

import app.listeners.ClickDispatcher;
import themepreview.ActivityClickListener;

/**
 * The preview screen's download button: state 0 "Download", 1 downloading (a tap does nothing),
 * 2 downloaded, "Apply". A tap goes to ClickDispatcher kind 12 for the theme of listener's owner.
 */
public class DownLoadButton extends View {
    public static final int STATE_DOWNLOAD = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_APPLY = 2;

    public int state = STATE_DOWNLOAD;
    /** The preview screen's apply listener, whose owner the tap works for. */
    public ActivityClickListener listener;
    /** Told of the download's end by the screen that owns the button. */
    public Object callback;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(context.getResources().getColor(R.color.theme_download_button_color));
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setOnClickListener(new ClickDispatcher(this, 12));
        // On the preview screen the button downloads or applies that screen's theme.
        if (context instanceof ThemePreviewActivity) {
            listener = new ActivityClickListener((ThemePreviewActivity) context, 0);
        }
    }

    public String getLabel() {
        switch (state) {
            case STATE_DOWNLOADING:
                return getContext().getString(R.string.theme_downloading);
            case STATE_APPLY:
                return getContext().getString(R.string.theme_apply);
            default:
                return getContext().getString(R.string.theme_download);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float r = getHeight() / 2f;
        canvas.drawRoundRect(bounds, r, r, fill);
        canvas.drawText(getLabel(), getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
