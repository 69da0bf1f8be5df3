/*
 * Base preference fragment for the settings screens. It supplies a title, a shared list layout and
 * routing for preferences that name a sub-fragment. It also keeps its hidden or shown state across
 * recreation: onSaveInstanceState stores isHidden(), and onCreate replays that flag as a hide or
 * show transaction.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foldlauncher.launcher.R;

public class BasePreFragment extends PreferenceFragment {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    public Context mContext;

    public BasePreFragment() {
    }

    /**
     * Returns the title passed in the arguments under the platform's show-fragment-title key. A
     * missing bundle, a missing key or an empty string all fall back to app_name.
     */
    public String getTitle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String string = bundle.getString(":android:show_fragment_title");
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // SettingsHolder replaces this activity reference with the application context right after
        // calling super.
        this.mContext = getActivity();
        // Runs only on recreation. A fresh fragment has no saved bundle and keeps its default
        // visibility.
        if (bundle != null) {
            boolean mHidden = bundle.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (mHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.foldlauncher.launcher.R.layout.pref_layout_list_fragment_material, viewGroup, false);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Preferences without a fragment class, or hosts that don't implement the start-fragment
        // callback, get the default handling. Otherwise the host activity opens the named fragment
        // and its result is returned.
        if (preference.getFragment() == null || !(getActivity() instanceof PreferenceFragment.OnPreferenceStartFragmentCallback)) {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return ((PreferenceFragment.OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The hidden flag is saved after the parent state. onCreate reads it back under the same key.
        bundle.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * Called by SettingsHolder. The int argument is not stored.
     */
    public BasePreFragment(int i) {
    }
}
