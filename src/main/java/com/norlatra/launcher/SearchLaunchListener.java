/*
 * Ripple completion listener for launcher shortcuts: mode 0 opens the calendar and every other
 * mode asks the launcher to start a search. launchGoogleSearch first tries the quick search box
 * app's search action, then falls back to the system's global search activity, and records success
 * in a static launcher flag.
 */
package com.norlatra.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.search.view.RippleView;

import ripple.RippleCompleteListener;

public final class SearchLaunchListener implements RippleCompleteListener, Marker {
    public final int mode;
    public final Launcher launcher;

    public SearchLaunchListener(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    public void launchGoogleSearch() {
        Context ctx = this.launcher;
        try {
            // The search action is tried only when the search app has a launch intent, so a
            // missing app goes straight to the fallback.
            if (ctx.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                Intent i = new Intent();
                i.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                i.addCategory("android.intent.category.DEFAULT");
                i.addCategory("android.intent.category.BROWSABLE");
                try {
                    ctx.startActivity(i);
                    Launcher.searchLaunched = true;
                } catch (Exception e) {
                    // Fall back to the global search activity below
                }
            }
            // The fallback reads the shared static flag. It runs when the first attempt was
            // skipped or threw, and it is also skipped when the flag is already true from an
            // earlier launch.
            if (!Launcher.searchLaunched) {
                ComponentName name = ((SearchManager) ctx.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
                Intent intent = new Intent();
                intent.setComponent(name);
                ctx.startActivity(intent);
                Launcher.searchLaunched = true;
            }
        } catch (Exception e2) {
            // No search activity available
        }
    }

    @Override
    public void onComplete(RippleView view) {
        switch (this.mode) {
            case 0:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Views the calendar provider root with the time/epoch type; a missing handler
                    // is only printed.
                    intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                    this.launcher.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                this.launcher.onSearchRequested();
                return;
            case 2:
                this.launcher.onSearchRequested();
                return;
            default:
                this.launcher.onSearchRequested();
                return;
        }
    }
}
