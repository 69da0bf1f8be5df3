package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

/** Cancel of a dialog; kind 3 (the 3D store's loading dialog) closes the screen. */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;
    private final int kind;

    public DialogCancelListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 3) {
            activity.finish();
        }
    }
}
