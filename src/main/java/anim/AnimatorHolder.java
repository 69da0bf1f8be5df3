package anim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmeria.store.Wallpaper3dPreview;
import com.norlatra.launcher.Launcher;

import app.ads.AdCloseListener;
import app.device.DispatchRunnable;
import app.device.StringListener;
import app.launcher.tasks.BackgroundTask;

/**
 * A holder picked by kind. 14: the sidebar's favourite apps were read again in the background
 * (AppUtil.executeAsync): the container's list is refreshed on its thread. 15: the ad shown by a
 * BackgroundTask was closed: the launcher's ad loading view goes away. 13: the 3D wallpaper store's
 * item tap (target the store activity) opens the wallpaper's preview. value holds what a caller
 * keeps in it (an animator, or another holder).
 */
public class AnimatorHolder implements StringListener, AdCloseListener {
    public final Object target;
    public final int kind;
    public Object value;
    /** The view a kind-14 holder refreshes. */
    public Object container;

    public AnimatorHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.container = target;
    }

    @Override
    public void onResult(String result) {
        if (kind == 14 && container instanceof View) {
            ((View) container).post(new DispatchRunnable(this, kind));
        }
    }

    @Override
    public void onAdClosed() {
        if (kind == 15 && target instanceof BackgroundTask) {
            Object activity = ((BackgroundTask) target).second;
            if (activity instanceof Launcher && ((Launcher) activity).adLoadingView != null) {
                ((Launcher) activity).adLoadingView.setVisibility(View.GONE);
            }
        }
    }

    public void onItemClick(View view, Object item) {
        if (kind == 13) {
            Activity activity = (Activity) target;
            activity.startActivity(new Intent(activity, Wallpaper3dPreview.class)
                    .putExtra(Wallpaper3dPreview.EXTRA_WALLPAPER, (java.io.Serializable) item));
        }
    }
}
