/*
 * Walks through the search page. The persistent bar switch is turned on, and the style row opens a
 * style screen whose third radio button stores style 3 at once. The dock search row answers with a
 * toast.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.SearchStyleActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.prefs.LauncherPrefs;

@RunWith(RobolectricTestRunner.class)
public class SearchPreFragmentTest {

    /** The search bar page keeps the bar, chooses its style and tells about the dock bar. */
    @Test
    public void persistentBarStyleAndDockSearch() {
        SettingsActivity settings = Screens.startSettings();
        ShadowActivity shadow = Shadows.shadowOf(settings);
        SearchPreFragment page = (SearchPreFragment) Screens.open(settings, "search");
        // Drains what opening the page started, so the style tap's intent is the next one read.
        while (shadow.getNextStartedActivity() != null) {
            // the guide the root page brought up
        }

        Screens.tap(page, "pref_persistent_search_bar");
        // One tap turns it on, so the switch starts off.
        assertTrue(LauncherPrefs.isPersistentSearchBar(settings));

        Screens.tap(page, "pref_search_bar_style");
        Intent style = shadow.getNextStartedActivity();
        assertNotNull("no style screen", style);
        // Built from the started intent; a radio click saves the style without a confirm step.
        SearchStyleActivity styles = Robolectric.buildActivity(SearchStyleActivity.class, style).setup().get();
        ((RadioButton) styles.findViewById(R.id.search_style_3)).performClick();
        assertEquals(3, LauncherPrefs.getSearchBarBackground(settings));

        Screens.tap(page, "pref_hotseat_search");
        // The dock search row shows this message as a toast.
        assertEquals(settings.getString(R.string.enable_dock_search_bar_msg), ShadowToast.getTextOfLatestToast());
    }
}
