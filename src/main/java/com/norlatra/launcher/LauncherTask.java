/*
 * Runs off the UI thread and copies the badge settings from LauncherPrefs into Launcher's static
 * fields. It then posts refreshBadges(false) to the UI thread, so the badges are drawn only after
 * every field has been written.
 */
package com.norlatra.launcher;

import android.content.Context;

import app.prefs.LauncherPrefs;

/**
 * Background start-up work of the launcher. Mode 1 reads the badge settings off the UI thread and
 * then has the launcher draw the badges with them.
 */
public final class LauncherTask implements Runnable {
    public final Launcher launcher;
    public final int mode;

    public LauncherTask(Launcher launcher, int mode) {
        this.launcher = launcher;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            Context context = launcher.getApplicationContext();
            String apps = LauncherPrefs.getBadgeApp(context);
            // A null badge list is stored as the empty string, so showBadgeForApp ends up false
            // when nothing is saved.
            Launcher.badgeAppList = apps == null ? "" : apps;
            Launcher.showBadgeForApp = !Launcher.badgeAppList.isEmpty();
            Launcher.missedCallCountLabel = LauncherPrefs.getTargetString(context, "pref_more_missed_call_count_string");
            Launcher.missedCallDock = LauncherPrefs.getDefaultMissedCallDock(context);
            Launcher.unreadSmsCountLabel = LauncherPrefs.getTargetString(context, "pref_more_unread_sms_count_string");
            Launcher.unreadSmsDock = LauncherPrefs.getDefaultUnreadSmsDock(context);
            // This is posted last, after all six static fields are set, so the refresh reads the
            // complete set of values.
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launcher.refreshBadges(false);
                }
            });
        }
    }
}
