package sdk;

import android.os.Build;

/**
 * The API level the program runs on (RandomBase picks its Random source by it).
 */
public final class SdkVersion {
    public static final Integer apiLevel = Build.VERSION.SDK_INT;
}
