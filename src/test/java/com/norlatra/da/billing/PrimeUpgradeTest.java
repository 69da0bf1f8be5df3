/*
 * Robolectric tests for the Prime upgrade with no billing store: the settings remove-ads offer,
 * the upgrade screen, the check button, the launcher's purchase restore on start, and the rate
 * prompt. Each test expects an unpaid user to stay unpaid and, where a purchase is tried, to see
 * the prime_fail toast. The same reset of the static Prime flags and counters runs before and
 * after every test, so state from one test never carries into the next. The idle helper lets work
 * posted back from other threads run before assertions are made.
 */
package com.norlatra.da.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.l_2;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.launcher.setting.fragment.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.launcher.util.LauncherUtils;
import calendar.util.AppUtil;

@RunWith(RobolectricTestRunner.class)
public class PrimeUpgradeTest {

    @Before
    public void reset() {
        // These fields are static and outlive a single test, so each is put back to its unpaid
        // starting value.
        LauncherFlags.isPrime = false;
        LauncherUtils.primeCheckState = -1;
        AppUtil.primeRateClickCount = 0;
        a_2.testPurchases = null;
        com.norlatra.launcher.LauncherTestSupport.acceptTerms();
    }

    @After
    public void clear() {
        reset();
    }

    /**
     * The helper sleeps 50 ms and then drains the main looper, ten times, about half a second in
     * all. This lets work that other threads post back to the main thread run before the test
     * checks state.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean paid() {
        // The user counts as paid if the stored is_purchased flag is true or
        // LauncherUtils.isTrialRestricted returns true. Every test that calls this expects false.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("is_purchased", false)
                || LauncherUtils.isTrialRestricted(RuntimeEnvironment.getApplication());
    }

    /** Settings' remove-ads row offers Prime; Buy runs the purchase, which fails without a store. */
    @Test
    public void removeAdsRowOffersPrimeAndBuyWithoutStoreLeavesUserUnpaid() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertFalse(settings.isPrime);
        // A fresh settings screen starts non-Prime, with its purchase helper already built.
        assertNotNull(settings.purchaseHelper);
        Screens.tap((PreferenceFragment) Screens.top(settings), "remove_ad");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no Prime offer", dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With no store, the helper never becomes ready and holds no valid purchases, so Buy ends
        // in the prime_fail toast.
        assertFalse(settings.purchaseHelper.ready);
        assertTrue(settings.purchaseHelper.validPurchases.isEmpty());
        assertEquals(settings.getString(R.string.prime_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    /** The upgrade screen lists the Prime features; Buy fails without a store and says so. */
    @Test
    public void upgradeScreenListsFeaturesAndBuyFailsWithoutStore() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // start only records the intent on the calling activity, so the upgrade activity is built
        // from that intent by hand.
        UpgradePrimeDialogActivity.start(settings);
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(UpgradePrimeDialogActivity.class.getName(), next.getComponent().getClassName());
        UpgradePrimeDialogActivity upgrade = Robolectric.buildActivity(UpgradePrimeDialogActivity.class, next).setup().get();
        RecyclerView list = upgrade.findViewById(R.id.prime_list);
        // The list gets an exact 1080 by 1920 size and a layout pass, so that all four feature
        // rows become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, list.getChildCount());
        upgrade.findViewById(R.id.prime_buy).performClick();
        idle();
        assertEquals(upgrade.getString(R.string.prime_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(upgrade.isPrime);
        assertFalse(paid());
        // The close button finishes the upgrade activity.
        upgrade.findViewById(R.id.prime_close).performClick();
        assertTrue(upgrade.isFinishing());
    }

    /** The Prime offer's check button says not Prime. */
    @Test
    public void primeCheckButtonSaysNotPrime() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.tap((PreferenceFragment) Screens.top(settings), "remove_ad");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer dialog's neutral button is the check button, labelled prime_check.
        Button check = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(settings.getString(R.string.prime_check), check.getText().toString());
        check.performClick();
        idle();
        // With no purchase recorded, the check reports prime_user_not.
        assertEquals(settings.getString(R.string.prime_user_not), ShadowToast.getTextOfLatestToast());
    }

    /** The launcher restores purchases on start; an unpaid user stays unpaid, and its Prime offer fails without a store. */
    @Test
    public void launcherRestoresPurchasesOnStartAndItsPrimeOfferFailsWithoutStore() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        assertNotNull(launcher.billingManager);
        assertFalse(launcher.billingManager.ready);
        assertTrue(launcher.billingManager.validPurchases.isEmpty());
        assertFalse(LauncherFlags.isPrime);
        assertFalse(paid());
        // The restore on start, with nothing bought, must stay silent: no toast at all.
        assertNull("a failure shown with no purchase", ShadowToast.getTextOfLatestToast());
        // The Prime offer the launcher shows buys through its own billing manager and shows its failure.
        launcher.sendBroadcast(new Intent("weather_show_prime_action").setPackage(launcher.getPackageName()));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(launcher.getString(R.string.prime_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    /**
     * With the stand-in set to paid, the restore reaches the launcher, but the purchase's
     * signature does not verify (the app holds no key), so it unlocks nothing.
     */
    @Test
    public void paidStandInPurchaseIsRestoredButDoesNotVerify() throws Exception {
        // One acknowledged purchase of super_s9_prime with purchaseState 1, carrying a signature
        // the app cannot verify.
        a_2.testPurchases = Collections.singletonList(
                new l_2("{\"productId\":\"super_s9_prime\",\"purchaseState\":1,\"acknowledged\":true}", "c2lnbmF0dXJl"));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        // The restore completes, so both the billing manager and the launcher report ready, yet
        // the purchase is kept out of validPurchases and Prime stays off.
        assertTrue(launcher.billingManager.ready);
        assertTrue(launcher.isBillingReady);
        assertTrue(launcher.billingManager.validPurchases.isEmpty());
        assertFalse(LauncherFlags.isPrime);
        assertFalse(paid());
    }

    /** The rate prompt is for Prime users; an unpaid user is never asked, on any call of its schedule. */
    @Test
    public void ratePromptStaysBehindPrime() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The prompt is asked five times in a row, and it must refuse on every call for an unpaid
        // user.
        for (int call = 0; call < 5; call++) {
            assertFalse(AppUtil.shouldShowPrimeRate(settings));
        }
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Another dialog may have been shown; the test only requires that it is not a
        // PrimeRateDialog.
        assertTrue(shown == null || !(shown instanceof dialog.PrimeRateDialog));
    }
}
