package icons;

import android.content.res.Resources;

/**
 * An app's resources and the density its icons are loaded at.
 */
public final class DensityResources {
    public final Resources resources;
    public final int density;

    public DensityResources(Resources resources, int density) {
        this.resources = resources;
        this.density = density;
    }
}
