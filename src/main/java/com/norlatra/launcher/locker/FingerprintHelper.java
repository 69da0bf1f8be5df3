/*
 * Wraps the platform FingerprintManager. The constructor decides once whether a reader is usable,
 * and authenticate starts a scan tied to the activity's lifetime. A match calls the activity's
 * unlock and then finishes it, so the activity passed in must be an UnlockPatternActivity.
 */
package com.norlatra.launcher.locker;

import android.app.Activity;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

/**
 * Whether the device has a fingerprint reader, and the unlock screen's fingerprint check: a
 * recognised finger unlocks as the right pattern does, and the screen closes.
 */
public final class FingerprintHelper {
    public final Activity activity;
    public final FingerprintManager fingerprintManager;
    public final boolean isSupported;
    public final CryptoHolder cryptoHolder = new CryptoHolder();

    public static final class CryptoHolder {
        public Object value;
    }

    public FingerprintHelper(Activity activity) {
        this.activity = activity;
        FingerprintManager manager = null;
        boolean supported = false;
        // Any failure getting the service or querying the hardware leaves the manager null or
        // support off, which makes authenticate return at once.
        try {
            manager = (FingerprintManager) activity.getSystemService(Activity.FINGERPRINT_SERVICE);
            supported = manager != null && manager.isHardwareDetected();
        } catch (Throwable t) {
        }
        this.fingerprintManager = manager;
        this.isSupported = supported;
    }

    public static void authenticate(FingerprintHelper helper, FingerprintManager.CryptoObject crypto) {
        if (!helper.isSupported) {
            return;
        }
        // Cancelling this signal stops the scan; it is cancelled when the helper's activity is
        // destroyed, so the sensor isn't left listening for a closed screen.
        final CancellationSignal signal = new CancellationSignal();
        final Application app = helper.activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == helper.activity) {
                    signal.cancel();
                    // Unregisters itself, so the callback acts once and the application no longer
                    // holds it or the helper it refers to.
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        // Flags are 0 and the handler is null, so callbacks arrive on the main looper. Only
        // success is handled; failures and errors fall to the empty defaults and leave the pattern
        // screen in place.
        helper.fingerprintManager.authenticate(crypto, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                ((UnlockPatternActivity) helper.activity).unlock();
                helper.activity.finish();
            }
        }, null);
    }
}
