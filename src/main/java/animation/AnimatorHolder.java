package animation;

import android.content.Intent;
import android.view.View;

import com.evmeria.store.Wallpaper3dPreview;

/**
 * A callback holder picked by kind. 13: the 3D store's item tap (target the store activity),
 * which opens the wallpaper's preview. Other kinds hold a container for the caller.
 */
public class AnimatorHolder {
    public final Object target;
    public final int kind;
    /** The view a holder of the other kinds works on. */
    public Object container;

    public AnimatorHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.container = target;
    }

    public void onItemClick(View view, Object item) {
        if (kind == 13) {
            android.app.Activity activity = (android.app.Activity) target;
            activity.startActivity(new Intent(activity, Wallpaper3dPreview.class)
                    .putExtra(Wallpaper3dPreview.EXTRA_WALLPAPER, (java.io.Serializable) item));
        }
    }
}
