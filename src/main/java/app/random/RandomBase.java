package app.random;

import sdk.SdkVersion;

public abstract class RandomBase
{
    public static final SerializableRandomProvider defaultProvider;

    public static final RandomSource provider;

    static {
        defaultProvider = new SerializableRandomProvider();
        // The fallback is used only when the API level is known and below 34
        Integer apiLevel = SdkVersion.apiLevel;
        // Chosen once at class load. A null apiLevel selects PlatformRandomProvider.
        provider = apiLevel != null && apiLevel.intValue() < 34 ? new RandomProvider() : new app.random2.RandomProvider();
    }
}
