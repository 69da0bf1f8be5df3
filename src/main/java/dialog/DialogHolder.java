package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * What a material-style dialog is made of (LauncherHelper(DialogHolder) builds and shows it):
 * title and message resources (0 for none), up to two buttons with the negative one's layout
 * params, and whether a touch outside cancels it. alertDialog is the dialog once shown.
 */
public class DialogHolder {
    public final Context context;
    public AlertDialog alertDialog;
    public int titleResId;
    public int messageResId;
    public Button positiveButton;
    public Button negativeButton;
    public LinearLayout.LayoutParams buttonParams;
    public boolean canceledOnTouchOutside = true;

    public DialogHolder(Context context) {
        this.context = context;
    }

    public int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
