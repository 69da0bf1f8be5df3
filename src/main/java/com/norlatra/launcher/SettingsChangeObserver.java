/*
 * A content observer that dispatches on an integer type code. That code is fixed at construction
 * and never changes, so each instance always refreshes the same kind of target. The target is kept
 * as a plain Object and cast inside onChange according to the type, so the type and the target
 * class must agree or the cast fails at runtime. Some cases update views directly, while the GPS
 * case hands its result to the main thread.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.text.format.DateFormat;

import com.norlatra.switchwidget.util.AlarmsSeekBar;
import com.norlatra.switchwidget.util.MediaSeekBar;
import com.norlatra.switchwidget.util.RingtoneSeekBar;

import logging.ErrorLogger;
import shortcut.ActionTask;
import toggle.GpsStatusHelper;
import toggle.ImageLevelSwitcher;

/**
 * Content observer whose type selects the target it refreshes on a change:
 * clock format, launcher model, toggle images, GPS state or volume seek bars.
 */

public final class SettingsChangeObserver extends ContentObserver {
    public final Object target;
    public final int type;

    /**
     * General form where the caller chooses the handler and the type, and must pass a target of
     * the class that type expects.
     */
    public SettingsChangeObserver(Object target, Handler handler, int type) {
        super(handler);
        this.type = type;
        this.target = target;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this constructor must be called on a
     * thread that has one; change callbacks for the clock then run on that thread.
     */
    public SettingsChangeObserver(DigitalClock target) {
        super(new Handler());
        this.type = 0;
        this.target = target;
    }

    /**
     * With a null handler, ContentObserver delivers onChange on the thread that sends the
     * notification, which is why case 3 posts its result to the main looper instead of touching
     * views here.
     */
    public SettingsChangeObserver(GpsStatusHelper target) {
        super((Handler) null);
        this.type = 3;
        this.target = target;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.type) {
            case 0:
                ((DigitalClock) this.target).timeFormat = DateFormat.is24HourFormat(((DigitalClock) this.target).getContext()) ? "k:mm" : "h:mm";
                return;
            case 1:
                ((LauncherAppState) this.target).model.setLoadedState(false);
                LauncherModel launcherModel = ((LauncherAppState) this.target).model;
                if (launcherModel.callbacks != null) {
                    Launcher launcher = (Launcher) launcherModel.callbacks.get();
                    if (launcher != null) {
                        if (launcher.paused) {
                            launcher.reloadPending = true;
                        } else {
                            launcherModel.startLoader(-1, false);
                        }
                    }
                }
                return;
            case 2:
                ImageLevelSwitcher imageLookSwitcher = (ImageLevelSwitcher) this.target;
                // Only levels 0 to 3 map to an image, at the same index; any other level leaves
                // the current image unchanged.
                switch (imageLookSwitcher.getLevel()) {
                    case 0:
                        imageLookSwitcher.imageView.setImageResource(imageLookSwitcher.imageResources[0]);
                        return;
                    case 1:
                        imageLookSwitcher.imageView.setImageResource(imageLookSwitcher.imageResources[1]);
                        return;
                    case 2:
                        imageLookSwitcher.imageView.setImageResource(imageLookSwitcher.imageResources[2]);
                        return;
                    case 3:
                        imageLookSwitcher.imageView.setImageResource(imageLookSwitcher.imageResources[3]);
                        return;
                    default:
                        return;
                }
            case 3:
                boolean gpsEnabled;
                super.onChange(selfChange);
                GpsStatusHelper gpsStatusHelper = (GpsStatusHelper) this.target;
                try {
                    // Any exception from the provider query counts as GPS being off, so the UI
                    // still gets a definite state.
                    gpsEnabled = gpsStatusHelper.locationManager.isProviderEnabled("gps");
                } catch (Exception e) {
                    gpsEnabled = false;
                }
                // The helper's context must be an Activity for this cast to work. The enabled flag
                // is passed as 1 or 0, together with code 4, to a ScrollRunnable that runs on the
                // main thread.
                new Handler(((Activity) gpsStatusHelper.context).getMainLooper()).post(new ScrollRunnable(gpsEnabled ? 1 : 0, 4, gpsStatusHelper));
                return;
            case 4:
                super.onChange(selfChange);
                ImageLevelSwitcher imageLookSwitcher2 = (ImageLevelSwitcher) this.target;
                // The level is used directly as the array index, so it must lie within
                // imageResources. Nothing changes if the image view is null.
                int j = imageLookSwitcher2.getLevel();
                if (imageLookSwitcher2.imageView != null) {
                    imageLookSwitcher2.imageView.setImageResource(imageLookSwitcher2.imageResources[j]);
                    return;
                }
                return;
            case 5:
                super.onChange(selfChange);
                ImageLevelSwitcher imageLookSwitcher3 = (ImageLevelSwitcher) this.target;
                // This variant has only two states: levels 0 and 1 select an image, and any other
                // level is ignored.
                switch (imageLookSwitcher3.getLevel()) {
                    case 0:
                        imageLookSwitcher3.imageView.setImageResource(imageLookSwitcher3.imageResources[0]);
                        return;
                    case 1:
                        imageLookSwitcher3.imageView.setImageResource(imageLookSwitcher3.imageResources[1]);
                        return;
                    default:
                        return;
                }
            case 6:
                AlarmsSeekBar alarmsSeekBar = (AlarmsSeekBar) this.target;
                // Stream 4 is AudioManager.STREAM_ALARM, stream 3 below is STREAM_MUSIC and stream
                // 2 is STREAM_RING; each seek bar is set to the current volume of its stream.
                int streamVolume = alarmsSeekBar.audioManager.getStreamVolume(4);
                alarmsSeekBar.seekBar.setProgress(streamVolume);
                return;
            case 7:
                MediaSeekBar mediaSeekBar = (MediaSeekBar) this.target;
                int streamVolume2 = mediaSeekBar.audioManager.getStreamVolume(3);
                mediaSeekBar.seekBar.setProgress(streamVolume2);
                return;
            case 8:
                RingtoneSeekBar ringtoneSeekBar = (RingtoneSeekBar) this.target;
                int streamVolume3 = ringtoneSeekBar.audioManager.getStreamVolume(2);
                ringtoneSeekBar.seekBar.setProgress(streamVolume3);
                return;
            default:
                // Every unlisted type is treated as an ActionTask that receives the loaded error
                // log. Any failure, including a cast failure, is silently dropped.
                try {
                    ActionTask actionTask = (ActionTask) this.target;
                    actionTask.onResult(ErrorLogger.load(actionTask.context));
                    return;
                } catch (Exception e) {
                    return;
                }
        }

    }
}
