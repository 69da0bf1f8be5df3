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
        Field instance = c0_2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        c0_2.o = false;
        c0_2.r = false;
        LauncherUtils.primeCheckState = -1;
        com.norlatra.launcher.LauncherTestSupport.acceptTerms();
    }

    @After
    public void clear() throws Exception {
        reset();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static BaseAd slot(Application app, String type) {
        for (BaseAd ad : c0_2.e(app).d) {
            if (TextUtils.equals(ad.type, type) && "admob".equals(ad.source)) {
                return ad;
            }
        }
        throw new AssertionError("no slot " + type);
    }

    /** Job 4: for an unpaid user the launcher's start preloads the slots; the stand-ins fill none. */
    @Test
    public void unpaidStartRequestsAdsThatGetNoFillAndNothingShows() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(c0_2.o);
        assertEquals("fail", slot(app, "interstitial").status);
        assertTrue(c0_2.c(app, "daily_req_ad_no_filled") >= 1);
        assertEquals(0, c0_2.c(app, "daily_req_ad_filled"));
        for (BaseAd ad : c0_2.e(app).d) {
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
        for (int i = 0; i <= c0_2.i; i++) {
            c0_2.a(app, "daily_req_ad_no_filled");
        }
        for (int i = 0; i <= c0_2.j; i++) {
            c0_2.a(app, "daily_show_ad");
        }
        for (int i = 0; i < c0_2.k; i++) {
            c0_2.a(app, "daily_click_ad");
        }
        // Clicks are at their cap, not past it: requests still go out.
        c0_2.e(app).h(app);
        idle();
        assertEquals("fail", slot(app, "interstitial").status);
        int requests = c0_2.c(app, "daily_req_ad_no_filled");
        assertTrue(requests > c0_2.i + 1);

        reset();
        c0_2.a(app, "daily_click_ad");
        c0_2.e(app).h(app);
        idle();
        assertEquals("none", slot(app, "interstitial").status);
        assertEquals(requests, c0_2.c(app, "daily_req_ad_no_filled"));
    }

    /** Slot rotation: each show attempt takes the head provider and puts it last. */
    @Test
    public void showAttemptsTakeProvidersInTurn() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        c0_2 ads = c0_2.e(launcher);
        LauncherUtils.showAdOrInterstitial(launcher, launcher.rootLayout);
        assertEquals(Arrays.asList("facebook", "admob"), ads.f);
        LauncherUtils.showAdOrInterstitial(launcher, launcher.rootLayout);
        assertEquals(Arrays.asList("admob", "facebook"), ads.f);
    }
}
