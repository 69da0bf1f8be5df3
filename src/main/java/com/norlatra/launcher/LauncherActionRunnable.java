/*
 * Runs one of ten launcher tasks chosen by an action code fixed at construction, such as layout
 * refreshes, inset margins, startup work once the launcher is ready, and releasing the
 * orientation. Any other code falls to the default branch, which ends the app's own process.
 */
package com.norlatra.launcher;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.AdManager;
import com.umeng.analytics.MobclickAgent;

import config.ConfigLoader;
import support.ServiceStarter;
import threading.TaskExecutor;
import app.launcher.util.LauncherUtils;

public final class LauncherActionRunnable implements Runnable {
    public final int action;
    public final Launcher launcher;

    public LauncherActionRunnable(final Launcher launcher, final int n) {
        this.action = n;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        final Launcher launcher = this.launcher;
        switch (this.action) {
            case 0: {
                launcher.resetState(false, false);
                return;
            }
            case 1: {
                launcher.refreshLayout();
                return;
            }
            case 2: {
                Workspace workspace = launcher.workspace;
                if (workspace != null) {
                    workspace.buildPageHardwareLayers();
                }
                return;
            }
            case 3: {
                try {
                    // A failure to start the services is reported to the analytics agent as a
                    // stack trace prefixed with dev_ and is not thrown further.
                    ServiceStarter.start(launcher.getApplicationContext());
                } catch (Exception ex) {
                    MobclickAgent.reportError(launcher.getApplicationContext(), "dev_" + Log.getStackTraceString(ex));
                }
                return;
            }
            case 4: {
                launcher.marginsApplied = true;
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) launcher.insetView.getLayoutParams();
                final int topInset = launcher.topInset;
                // Opposite top and bottom margins shift the view down by topInset without changing
                // the height it is given; topInset 48 gives margins 48 and -48.
                layoutParams.topMargin = topInset;
                layoutParams.bottomMargin = -topInset;
                launcher.insetView.setLayoutParams(layoutParams);
                // Stops any view animation that is still running, so the new margins show at once.
                launcher.insetView.clearAnimation();
                return;
            }
            case 5: {
                Workspace workspace = launcher.workspace;
                // The custom content page gets a blank coloured view only when the workspace
                // exists, the static page flag is on and the workspace already has custom content.
                // Its listener uses mode 4, which falls through to onSearchRequested.
                if (workspace != null && Launcher.showGoogleNowPage && workspace.hasCustomContent()) {
                    final View view = new View(launcher);
                    view.setBackgroundColor(1610612735);
                    launcher.workspace.addToCustomContentPage(view, new SearchLaunchListener(launcher, 4), "Google Now");
                }
                ConfigLoader.load(launcher.getApplicationContext());
                // The launcher is up: app-open ads on, the SDKs initialised and the slots
                // preloaded, for a user who has not paid.
                AdManager.getInstance(launcher).onLauncherReady(launcher);
                TaskExecutor.post(new LauncherTask(launcher, 1));
                // This branch only raises the static trialRestricted flag; it does not clear it.
                if (LauncherUtils.isTrialRestricted(launcher)) {
                    Launcher.trialRestricted = true;
                }
                return;
            }
            case 6: {
                // -1 is the platform's unspecified orientation, which lets the system choose the
                // orientation again.
                launcher.setRequestedOrientation(-1);
                return;
            }
            case 7: {
                launcher.refreshViews();
                return;
            }
            case 8: {
                launcher.loadDeferred();
                return;
            }
            case 9: {
                launcher.adLoadingView.bringToFront();
                return;
            }
            default: {
                // The analytics agent is told before the kill, while the process is still running.
                new Throwable();
                if (launcher != null) {
                    MobclickAgent.onKillProcess(launcher);
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
        }
    }
}
