/*
 * Shows the layout given at construction and wires its prime_rate_ok and prime_rate_later buttons.
 * The listeners are public fields read at click time, so they can be set at any point before a
 * tap. A null listener means the button only closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.foldlauncher.launcher.R;

/**
 * The prompt asking a Prime user to rate the app: Rate and Later. Either button closes it, then
 * runs the listener set for it.
 */
public class PrimeRateDialog extends Dialog {
    private final int layoutId;
    public View.OnClickListener rateListener;
    public View.OnClickListener dismissListener;

    public PrimeRateDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // The layout must contain both ids, or findViewById returns null and this call throws.
        findViewById(R.id.prime_rate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (rateListener != null) {
                    rateListener.onClick(v);
                }
            }
        });
        findViewById(R.id.prime_rate_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
            }
        });
    }
}
