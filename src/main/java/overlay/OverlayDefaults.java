package overlay;

/**
 * The overlay (theme customization) packages used when none are chosen: the empty JSON map.
 */
public final class OverlayDefaults {
    public static final String DEFAULT = "{}";

    private OverlayDefaults() {
    }
}
