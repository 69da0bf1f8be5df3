/*
 * Receives the AdMob SDK initialization-complete callback and builds a string from the per-adapter
 * status map, then discards it; nothing else changes on completion.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Objects.toString(initializationStatus.getAdapterStatusMap());
    }
}
