package com.lib.request;

import android.util.Base64;

/**
 * The catalog text the servers send is Base64 of the plain JSON. decrypt gives the plain bytes,
 * or null when the text is not in that form (the caller then keeps the bytes as they came).
 */
public class TestSecConverter {
    public static byte[] decrypt(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        String text = new String(data).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
