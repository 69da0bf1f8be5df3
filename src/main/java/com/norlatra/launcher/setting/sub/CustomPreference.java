package com.norlatra.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.norlatra.launcher.setting.fragment.ThemePreFragmentHolder;

/**
 * A plain entry row of the theme page that opens a store; it keeps a holder of its page.
 */
public class CustomPreference extends Preference {
    public ThemePreFragmentHolder themeHolder;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
