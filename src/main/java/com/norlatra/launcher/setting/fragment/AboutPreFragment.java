/*
 * Builds the About preference page and wires each item to a click listener by its position in
 * KEYS; static helpers open this page and the launcher's store page.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import app.launcher.util.LauncherUtils;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.pref.SettingsActivity;

/**
 * About page: help pages, user guide, share, feedback and rating (AboutPreClickListener).
 */
public class AboutPreFragment extends SettingsHolder {
    public static int sState;
    /**
     * A key's position is the index given to AboutPreClickListener, so reordering or inserting
     * keys changes which action an item gets.
     */
    static final String[] KEYS = {"pref_about_help", "pref_about_privacy", "pref_about_terms", "pref_about_faq",
            "pref_about_user_guide", "pref_about_page", "pref_about_share", "pref_about_feedback", "pref_about_rate"};

    /**
     * Opens the About page: pushed on the settings pages, or as a new settings screen elsewhere.
     */
    public static void show(Activity activity) {
        AboutPreFragment fragment = new AboutPreFragment();
        Bundle args = new Bundle();
        args.putString(":android:show_fragment_title", activity.getString(R.string.pref_about_title));
        fragment.setArguments(args);
        String tag = AboutPreFragment.class.getName();
        // Inside the settings screen, the fragment replaces the container and joins the back
        // stack, so Back returns to the page before. Elsewhere, SettingsActivity is started with
        // the fragment's class name and the same title arguments.
        if (activity instanceof SettingsActivity) {
            activity.getFragmentManager().beginTransaction().replace(R.id.settings_container, fragment, tag).addToBackStack(tag).commit();
        } else {
            Intent intent = new Intent(activity, SettingsActivity.class);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, tag);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
            activity.startActivity(intent);
        }
    }

    /**
     * The launcher's page on the store web site.
     */
    public static void launchPage(Activity activity) {
        try {
            // If no app handles the web link, the exception sends the user to
            // LauncherUtils.openPlayStore instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            LauncherUtils.openPlayStore(activity, activity.getPackageName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_about);
        for (int i = 0; i < KEYS.length; i++) {
            Preference preference = findPreference(KEYS[i]);
            // Keys missing from the XML are skipped, and the rest are still wired.
            if (preference != null) {
                preference.setOnPreferenceClickListener(new AboutPreClickListener(this, i));
            }
        }
        Preference version = findPreference("pref_about_version");
        if (version != null) {
            version.setSummary(LauncherUtils.getVersionName(getActivity()));
        }
    }
}
