package parallax;

import android.app.ProgressDialog;
import android.content.Context;

/** The 3D store's loading dialog, shown while its config downloads; back cancels it. */
public class BlurWallpaperTask extends ProgressDialog {
    public BlurWallpaperTask(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
