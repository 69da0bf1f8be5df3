package locale;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Turns an app label into the key it is sorted and sectioned by: accents dropped, upper case.
 */
public class LabelTransformer {
    private final Locale locale;

    public LabelTransformer(Locale locale) {
        this.locale = locale;
    }

    public String transform(String label) {
        String plain = Normalizer.normalize(label.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.toUpperCase(locale);
    }
}
