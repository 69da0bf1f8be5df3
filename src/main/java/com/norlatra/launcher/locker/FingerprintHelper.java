package com.norlatra.launcher.locker;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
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
        helper.fingerprintManager.authenticate(crypto, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                ((UnlockPatternActivity) helper.activity).unlock();
                helper.activity.finish();
            }
        }, null);
    }
}
