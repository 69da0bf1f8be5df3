package com.solririo.preferencelib.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * An on/off preference shown with a switch; its checked state is stored as a boolean under its key.
 */
public class SwitchCompatMDPreference extends SwitchPreference {

    public SwitchCompatMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
