/*
 * Runnable that carries out one deferred action on target, chosen by kind, with flag as its only
 * argument. The default branch changes Wi-Fi and kind 0 shows or hides a GL preview surface. Kind
 * 1 passes flag to Launcher.updateState, and kind 2 hides the teaching hints and schedules a
 * follow-up. target is cast to the type each branch needs, so a mismatched kind throws
 * ClassCastException.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;

import com.norlatra.blurfilter.TeachingView;
import com.norlatra.launcher.Launcher;
import com.norlatra.slidingmenu.lib.SlidingMenu;
import com.evmeria.store.view.PreviewGLSurfaceView;

import app.device.BuildFlags;

import com.norlatra.launcher.DelayedRunnable;

import shortcut.ActionTask;

public final class ActionRunnable implements Runnable
{
    /**
     * Meaning depends on kind: the wanted visibility for kind 0, the state passed on for kind 1,
     * and whether to scroll the menu back for kind 2. For the default branch it is the inverse of
     * the wanted Wi-Fi state.
     */
    public final boolean flag;
    public final int kind;

    public final KeyEvent.Callback target;

    public ActionRunnable(KeyEvent.Callback keyCallback, boolean flag, int kind)
    {
        this.kind = kind;
        this.target = keyCallback;
        this.flag = flag;
    }

    public final void run()
    {
        Intent intent;
        switch (kind)
        {
            default:
                WifiManager wifiManager;
                Context context = ((ActionTask) target).context;
                boolean enable = !flag;
                // setWifiEnabled has no effect for apps targeting Android 10 or later, so on those
                // versions the Wi-Fi settings screen opens instead. NEW_TASK is needed because the
                // ActionTask context need not be an Activity.
                if (BuildFlags.isAtLeastQ)
                {
                    intent = new Intent("android.settings.WIFI_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try
                    {
                        context.startActivity(intent);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(enable);
                }
                return;
            case 0:
                PreviewGLSurfaceView previewGLSurfaceView = (PreviewGLSurfaceView)target;
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE keeps the surface's layout
                // space, so the preview's neighbours don't shift.
                int k2 = !flag ? 4 : 0;
                previewGLSurfaceView.setVisibility(k2);
                return;
            case 1:
                Launcher launcher = (Launcher)target;
                launcher.updateState(flag);
                return;
            case 2:
                TeachingView teachingView = (TeachingView)target;
                Launcher launcher2 = teachingView.launcher;
                // Does nothing unless the static Launcher.teachingShowing is set.
                if (!Launcher.teachingShowing)
                {
                }
                else
                {
                    // GONE, so both hints stop taking layout space.
                    teachingView.hintView.setVisibility(View.GONE);
                    teachingView.tipView.setVisibility(View.GONE);
                    // When flag is set, the sliding menu's above view scrolls back to item 0.
                    if (flag)
                    {
                        ((SlidingMenu) teachingView.launcher.slidingHelper.second).viewAbove.scrollToItem(0, true, false, 0);
                    }
                    // DelayedRunnable kind 12, wrapping this runnable, runs on the teaching view
                    // 2000 ms later.
                    teachingView.postDelayed(new DelayedRunnable(this, 12), 2000L);
                }
        }
    }
}
