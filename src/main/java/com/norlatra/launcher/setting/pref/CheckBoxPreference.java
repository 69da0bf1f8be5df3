package com.norlatra.launcher.setting.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Check box preference whose summary colour can be changed: b is the bound summary view, c the
 * colour to show (0 = keep), d the summary's own colour.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    public TextView b;
    public int c;
    public int d;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        b = (TextView) view.findViewById(android.R.id.summary);
        if (b != null) {
            if (d == 0) {
                d = b.getCurrentTextColor();
            }
            if (c != 0) {
                b.setTextColor(c);
            }
        }
    }

    /**
     * Lets go of the bound summary view (the page is paused).
     */
    public void b() {
        b = null;
    }
}
