/*
 * Callback that FacebookInterstitial and FullScreenCallback invoke when a shown full-screen ad is
 * dismissed.
 */
package app.ads;

public interface AdCloseListener {
    void onAdClosed();
}
