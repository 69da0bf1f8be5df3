package app.data;

import java.util.ArrayList;

/**
 * The native ads the last scan found (DeviceScanTask); AdCache copies them into its slot.
 */
public final class ResultCache {
    public static final ArrayList items = new ArrayList();

    private ResultCache() {
    }
}
