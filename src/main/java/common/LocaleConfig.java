package common;

/**
 * Sort-key settings for app labels (LauncherUtils2.getLocaleConfig keeps one shared instance):
 * chinese is set when the collator offers a Chinese locale, so Chinese labels can sort by their
 * first letters. table holds the first letters A to Z in order.
 */
public final class LocaleConfig {
    public static final char[] table = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static LocaleConfig instance;

    public final boolean chinese;

    public LocaleConfig(boolean chinese) {
        this.chinese = chinese;
    }
}
