package guide;

/**
 * Holds the default-launcher guide view whose animation UiTask 24 repeats.
 */
public final class GuideAnimationHolder {
    public final Object guideView;

    public GuideAnimationHolder(Object guideView) {
        this.guideView = guideView;
    }
}
