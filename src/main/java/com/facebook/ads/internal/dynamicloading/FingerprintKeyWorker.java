package com.facebook.ads.internal.dynamicloading;

import com.norlatra.launcher.LauncherHelper;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;

/**
 * The app's own fingerprint-key worker: off the main thread it creates the AES key in the Android
 * keystore and readies the helper's cipher with it, when the helper could get all three crypto
 * parts.
 */
public final class FingerprintKeyWorker extends Thread {
    private final LauncherHelper helper;
    /** The icon store that asked for the key. */
    public final Object store;

    public FingerprintKeyWorker(LauncherHelper helper, Object store) {
        this.helper = helper;
        this.store = store;
    }

    @Override
    public void run() {
        if (helper.first == null) {
            return;
        }
        try {
            LauncherHelper.generateKey(helper);
            Key key = ((KeyStore) helper.second).getKey("crypto_object_fingerprint_key", null);
            ((Cipher) helper.fourth).init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
