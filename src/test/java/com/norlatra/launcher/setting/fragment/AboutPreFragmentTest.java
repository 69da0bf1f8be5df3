/*
 * Opens the About page from settings and checks that its rate, share and feedback rows each start
 * an outside intent: a store listing for this package, a chooser around a send intent that carries
 * the package name, and a mailto address.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutPreFragmentTest {

    /** The About entry opens its page; rate, share and feedback hand over to the store, a share chooser and mail. */
    @Test
    public void rateShareAndFeedback() {
        SettingsActivity settings = Screens.startSettings();
        ShadowActivity shadow = Shadows.shadowOf(settings);
        AboutPreFragment page = (AboutPreFragment) Screens.open(settings, "pref_rate");
        // Clears the intents already started, so each read below sees only what its own tap
        // started.
        while (shadow.getNextStartedActivity() != null) {
            // the guide the root page brought up
        }

        Screens.tap(page, "pref_about_rate");
        Intent rate = shadow.getNextStartedActivity();
        assertNotNull("rating opened nothing", rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The data URI must end in the listing path with this app's package name.
        assertTrue(rate.getDataString(), rate.getDataString().endsWith("details?id=" + settings.getPackageName()));

        Screens.tap(page, "pref_about_share");
        Intent share = shadow.getNextStartedActivity();
        assertNotNull("sharing opened nothing", share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getPackageName()));

        Screens.tap(page, "pref_about_feedback");
        Intent mail = shadow.getNextStartedActivity();
        assertNotNull("feedback opened nothing", mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback goes to a mail app through a mailto URI.
        assertEquals("mailto", mail.getData().getScheme());
    }
}
