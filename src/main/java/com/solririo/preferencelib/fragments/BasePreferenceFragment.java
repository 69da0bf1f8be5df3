/*
 * A base preference fragment. It inflates a shared list layout, caches the hosting activity in
 * mContext during onCreate, and takes its title from the ":android:show_fragment_title" argument,
 * falling back to the launcher-settings string. Clicks on preferences that name a fragment are
 * handed to the activity when it implements OnPreferenceStartFragmentCallback.
 */
package com.solririo.preferencelib.fragments;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.foldlauncher.launcher.R;

@Keep
public class BasePreferenceFragment extends PreferenceFragment {
    /**
     * Handler instances kept for subclasses: changeListener is final, while declared can be
     * replaced.
     */
    protected final Preference.OnPreferenceChangeListener changeListener = new PreferenceChangeHandler(0);
    protected Preference.OnPreferenceClickListener declared = new PreferenceClickHandler(0);
    public Context mContext;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the framework attaches the returned view to its container
        // itself.
        return layoutInflater.inflate(R.layout.pref_layout_list_fragment_material, viewGroup, false);
    }

    public String getTitle() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString(":android:show_fragment_title");
            // TextUtils.isEmpty treats null and an empty title alike, so both fall through to the
            // default string.
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        return getString(R.string.launcher_setting);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mContext stays null until onCreate runs, and then holds whatever getActivity returns at
        // that moment.
        this.mContext = getActivity();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // A preference without a fragment, or a host activity that lacks the callback, gets the
        // default PreferenceFragment handling. Otherwise the activity's return value reports
        // whether the click was handled.
        if (preference.getFragment() == null || !(getActivity() instanceof OnPreferenceStartFragmentCallback)) {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return ((OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference);
    }
}
