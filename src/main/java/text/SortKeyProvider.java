package text;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Turns an app label into the key the drawer sorts and letters it by: leading blanks dropped,
 * accents removed, upper case. "  écran" gives "ECRAN", so it lands under "E".
 */
public final class SortKeyProvider {
    private static SortKeyProvider instance;

    private final Collator collator;

    private SortKeyProvider() {
        collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
    }

    public static synchronized SortKeyProvider getInstance() {
        if (instance == null) {
            instance = new SortKeyProvider();
        }
        return instance;
    }

    public String toSortKey(String label) {
        if (label == null) {
            return "";
        }
        String trimmed = label.trim();
        // U+00A0 (no-break space) is not trimmed by trim(); strip it as well.
        int start = 0;
        while (start < trimmed.length() && Character.isSpaceChar(trimmed.charAt(start))) {
            start++;
        }
        String decomposed = Normalizer.normalize(trimmed.substring(start), Normalizer.Form.NFD);
        String plain = decomposed.replaceAll("\\p{M}+", "");
        return plain.toUpperCase(Locale.getDefault());
    }

    public int compare(String a, String b) {
        return collator.compare(a, b);
    }
}
