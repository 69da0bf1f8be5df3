package com.norlatra.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.norlatra.launcher.SettingsChangeObserver;

/**
 * A seek bar bound to the volume of one audio stream: moving it sets the volume, and a content
 * observer (SettingsChangeObserver of the subclass's type) moves it when the volume changes
 * elsewhere. The owner unregisters the observer when done.
 */
public abstract class VolumeSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public final AudioManager audioManager;
    public final SeekBar seekBar;
    public final ContentObserver observer;
    public final int stream;

    protected VolumeSeekBar(Context context, AttributeSet attrs, int stream, int observerType) {
        super(context, attrs);
        this.stream = stream;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setMax(audioManager.getStreamMaxVolume(stream));
        seekBar.setProgress(audioManager.getStreamVolume(stream));
        seekBar.setOnSeekBarChangeListener(this);
        observer = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), observerType);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            audioManager.setStreamVolume(stream, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
