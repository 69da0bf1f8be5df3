// Stand-in for Google Mobile Ads' LoadAdError; NO_FILL is what every stand-in load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
