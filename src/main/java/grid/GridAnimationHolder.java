package grid;

/**
 * Holds the switch grid whose cells UiTask's default kind shakes.
 */
public final class GridAnimationHolder {
    public final Object gridView;

    public GridAnimationHolder(Object gridView) {
        this.gridView = gridView;
    }
}
