/*
 * Handles a weather config download for WeatherConfigActivity by moving the follow-up work onto
 * its UI thread. Failure posts an ActionRunnable of kind 7, and success posts a DeferredTask of
 * kind 0 carrying the file and config. Progress reports are ignored.
 */
package app.launcher.tasks;

import android.app.Activity;

import app.dispatch.ActionRunnable;
import com.norlatra.launcher.widget.weather.WeatherCfgBean;
import com.norlatra.launcher.widget.weather.WeatherConfigActivity;
import com.lib.request.Request;

import java.io.File;

public final class WeatherDownloadCallback implements Request.DownloadCallback {
    public final WeatherConfigActivity activity;
    public final File file;
    public final WeatherCfgBean config;

    public WeatherDownloadCallback(WeatherConfigActivity weatherConfigActivity, File file, WeatherCfgBean weatherCfgBean) {
        this.activity = weatherConfigActivity;
        this.file = file;
        this.config = weatherCfgBean;
    }

    @Override
    public final void onError() {
        Activity weatherConfigActivity = this.activity;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        weatherConfigActivity.runOnUiThread(new ActionRunnable(weatherConfigActivity, 7));
    }

    @Override
    public final void onProgress(long downloaded, long total) {
    }

    @Override
    public final void onSuc() {
        Activity weatherConfigActivity = this.activity;
        File file = this.file;
        WeatherCfgBean weatherCfgBean = this.config;
        weatherConfigActivity.runOnUiThread(new DeferredTask(this.activity, file, 0, weatherCfgBean));
    }
}
