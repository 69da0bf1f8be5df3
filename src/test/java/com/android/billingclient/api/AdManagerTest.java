/*
 * Drives the ad manager through a launcher start and through direct preload calls, then checks
 * daily counters, slot status and provider rotation. The singleton is cleared by reflection and
 * its static flags are reset before and after each test, so each test builds a new manager. The
 * daily counts are not touched by that reset, and the caps test relies on this. Ad callbacks
 * arrive from other threads onto the main thread, so the tests sleep and drain the main looper
 * before checking.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.norlatra.launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.ads.BaseAd;
import app.launcher.util.LauncherUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void reset() throws Exception {
        // The singleton lives in a private static field; setting it to null makes the next
        // getInstance build a new manager.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.sdkInitialized = false;
        AdManager.appOpenEnabled = false;
        LauncherUtils.primeCheckState = -1;
        com.norlatra.launcher.LauncherTestSupport.acceptTerms();
    }

    @After
    public void clear() throws Exception {
        reset();
    }

    /**
     * Runs ten rounds of a 50 ms sleep followed by draining the main looper, about half a second
     * in all, so work posted from other threads gets to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns the admob slot of the given type and fails the test if no such slot exists.
     */
    private static BaseAd slot(Application app, String type) {
        for (BaseAd ad : AdManager.getInstance(app).slots) {
            if (TextUtils.equals(ad.type, type) && "admob".equals(ad.source)) {
                return ad;
            }
        }
        throw new AssertionError("no slot " + type);
    }

    /** For an unpaid user the launcher's start preloads the slots; the stand-ins fill none. */
    @Test
    public void unpaidStartRequestsAdsThatGetNoFillAndNothingShows() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdManager.sdkInitialized);
        assertEquals("fail", slot(app, "interstitial").status);
        assertTrue(AdManager.dailyCount(app, "daily_req_ad_no_filled") >= 1);
        assertEquals(0, AdManager.dailyCount(app, "daily_req_ad_filled"));
        for (BaseAd ad : AdManager.getInstance(app).slots) {
            assertFalse(ad.toString(), ad.isReady());
        }
        // No ad is ready and the IronSource fallback has none either: nothing is shown.
        assertFalse(LauncherUtils.showAdOrInterstitial(launcher, launcher.rootLayout));
        assertEquals(null, launcher.adLoadingView);
    }

    /** Daily caps: requests stop only once requests, shows and clicks are all past their caps. */
    @Test
    public void dailyCapsStopRequestsOnlyWhenAllThreeArePast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The loop runs max plus one times, so the request count ends one past its cap; shows are
        // seeded the same way below.
        for (int i = 0; i <= AdManager.maxDailyRequests; i++) {
            AdManager.incrementDailyCount(app, "daily_req_ad_no_filled");
        }
        for (int i = 0; i <= AdManager.maxDailyShows; i++) {
            AdManager.incrementDailyCount(app, "daily_show_ad");
        }
        // This loop stops at the cap, so with a cap of 3, clicks end at exactly 3.
        for (int i = 0; i < AdManager.maxDailyClicks; i++) {
            AdManager.incrementDailyCount(app, "daily_click_ad");
        }
        // Clicks are at their cap, not past it: requests still go out.
        AdManager.getInstance(app).initAndPreload(app);
        idle();
        assertEquals("fail", slot(app, "interstitial").status);
        int requests = AdManager.dailyCount(app, "daily_req_ad_no_filled");
        // A count above max plus one means the preload added new unfilled requests on top of the
        // seeded ones.
        assertTrue(requests > AdManager.maxDailyRequests + 1);

        // Rebuilds the manager but keeps the daily counts, so one more click puts clicks past
        // their cap as well.
        reset();
        AdManager.incrementDailyCount(app, "daily_click_ad");
        AdManager.getInstance(app).initAndPreload(app);
        idle();
        // With all three counters past their caps, no request is made: the slot stays "none" and
        // the request count is unchanged.
        assertEquals("none", slot(app, "interstitial").status);
        assertEquals(requests, AdManager.dailyCount(app, "daily_req_ad_no_filled"));
    }

    /** Slot rotation: each show attempt takes the head provider and puts it last. */
    @Test
    public void showAttemptsTakeProvidersInTurn() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        AdManager ads = AdManager.getInstance(launcher);
        LauncherUtils.showAdOrInterstitial(launcher, launcher.rootLayout);
        // After the first attempt, admob, which was at the head, sits last; the second attempt
        // moves facebook behind it.
        assertEquals(Arrays.asList("facebook", "admob"), ads.providerTurns);
        LauncherUtils.showAdOrInterstitial(launcher, launcher.rootLayout);
        assertEquals(Arrays.asList("admob", "facebook"), ads.providerTurns);
    }
}
