/*
 * Robolectric tests that follow settings from their preference screens to the started home screen.
 * They cover the icon and label size dialogs for a Prime user, the upgrade screen shown instead
 * for an unpaid user, and fingerprint unlock for hidden apps. Screens drives the preference pages
 * and dialogs, and HomeScreenRun installs apps, starts a new process and lists the home icons.
 * Stored preferences link the two halves of each test: they are written through the UI or
 * directly, then the launcher is started and its icons or started intents are checked.
 */
package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.norlatra.da.billing.UpgradePrimeDialogActivity;
import com.norlatra.launcher.locker.UnlockPatternActivity;
import com.norlatra.launcher.setting.fragment.Screens;
import com.norlatra.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

/** Settings pages whose values the home screen takes, each checked on the started home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOnHomeScreenTest {

    /**
     * Taps the row with the given key, takes the dialog it opens, moves the seek bar to the raw
     * progress value and confirms with the positive button, then settles before the caller's next
     * step.
     */
    private static void seekBarDialog(PreferenceFragment page, String key, int progress) {
        Screens.tap(page, key);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(progress);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    /** Desktop icon size 80% (Desktop page) and label size 150% (Theme page): the home icons take both. */
    @Test
    public void desktopIconSizeAndLabelSizeReachTheHomeScreen() {
        // Five fill the dock, the sixth goes on the desktop.
        for (String app : new String[]{"alarm", "books", "camera", "dialer", "email", "maps"}) {
            // Each app is installed under the package name com.example.<name>.
            HomeScreenRun.installApp("com.example." + app);
        }
        // The icon size is a Prime setting; this stands for a verified purchase.
        common.BillingUtils.markPrimeUser(RuntimeEnvironment.getApplication());
        SettingsActivity settings = Screens.startSettings();
        seekBarDialog(Screens.open(settings, "desktop"), "pref_desktop_icon_scale", 30);
        // Back leaves the Desktop page so the Theme page can be opened from the settings list.
        settings.onBackPressed();
        Screens.settle();
        seekBarDialog(Screens.open(settings, "theme"), "pref_theme_all_text_size", 150);

        HomeScreenRun.newProcess();
        Launcher launcher = HomeScreenRun.start().get();
        // The expected label size is 18 sp converted to pixels for this display; the 0.5 px
        // tolerance covers rounding.
        float labelPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, launcher.getResources().getDisplayMetrics());
        boolean desktopIcon = false;
        for (BubbleTextView icon : HomeScreenRun.icons(launcher)) {
            assertEquals(labelPx, icon.getTextSize(), 0.5f);
            // Whether the icon sits on the desktop decides which width it must have below.
            boolean desktop = ((ItemInfo) icon.getTag()).container == LauncherModel.CONTAINER_DESKTOP;
            // The flag turns true at the first desktop icon and stays true.
            desktopIcon |= desktop;
            // The dock keeps its own size (100%).
            assertEquals((int) (LauncherFlags.iconWidth * (desktop ? 0.8f : 1f)), icon.getCompoundDrawables()[1].getBounds().width());
        }
        assertTrue("no icon on the desktop", desktopIcon);
    }

    /** Unpaid, Desktop › Icon size and App drawer › Icon size open the upgrade screen; the home icons keep their size. */
    @Test
    public void iconSizeRowsLeadAnUnpaidUserToTheUpgradeScreen() {
        HomeScreenRun.installApp("com.example.maps");
        SettingsActivity settings = Screens.settingsFromHome(LauncherTestSupport.startLauncher().get());
        Screens.tap(Screens.open(settings, "desktop"), "pref_desktop_icon_scale");
        // Without Prime, the row starts the upgrade activity instead of a size dialog.
        assertEquals(UpgradePrimeDialogActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.onBackPressed();
        Screens.settle();
        Screens.tap(Screens.open(settings, "drawer"), "pref_drawer_icon_scale");
        assertEquals(UpgradePrimeDialogActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Neither tap may have shown a dialog.
        assertNull("a size dialog opened", ShadowDialog.getLatestDialog());

        HomeScreenRun.newProcess();
        for (BubbleTextView icon : HomeScreenRun.icons(HomeScreenRun.start().get())) {
            // Every home icon keeps the full iconWidth after the fresh start.
            assertEquals(LauncherFlags.iconWidth, icon.getCompoundDrawables()[1].getBounds().width());
        }
        // The stored drawer scale stays at 1, within 0.001.
        assertEquals(1f, app.prefs.LauncherPrefs.getDrawerIconScale(settings), 0.001f);
    }

    /** Fingerprint unlock on, a finger enrolled: the hidden apps' unlock screen opens them for the finger. */
    @Test
    public void aRecognisedFingerOpensTheHiddenApps() {
        // Fingerprint hardware and an enrolled finger are faked before any screen reads them.
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setHasEnrolledFingerprints(true);
        // commit() writes at once, so the activities built next already see the pattern, the
        // hidden-app lock and the swipe-up choice.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_common_change_unlock_pattern", "0125")
                .putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_guesture_swipe_up", "14").commit();
        CommonSecurityAndPrivacyPrefActivity security = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        // The settings page is found by its SETTINGS_FRAGMENT tag and the fingerprint row tapped;
        // the next line checks that the tap stored true.
        Screens.tap((PreferenceFragment) security.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT"), "pref_common_enable_fingerprint");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(security).getBoolean("pref_common_enable_fingerprint", false));

        Launcher launcher = LauncherTestSupport.startLauncher().get();
        // Each call takes one intent off the queue, so the loop ends when the queue is empty.
        // Without it, the later check for the hidden-apps screen could read an intent from the
        // launch instead.
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // The swipe must ask for the unlock screen through a start for result.
        Screens.swipe(launcher.workspace, -600);
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull("the hidden apps did not ask to unlock", ask);
        // The unlock screen is built from the very intent the launcher asked with.
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, ask.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The shadow reports a matched finger to the screen's authentication callback.
        finger.authenticationSucceeds();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(unlock).getResultCode());
        // Robolectric does not pass results between activities, so RESULT_OK is handed to the
        // launcher by hand, together with the intent it asked with.
        Shadows.shadowOf(launcher).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Intent hidden = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the hidden apps did not open after the finger", hidden);
        assertEquals(HideAppsShowActivity.class.getName(), hidden.getComponent().getClassName());
    }
}
