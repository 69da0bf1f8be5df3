package model;

import java.io.Serializable;
import java.util.ArrayList;

/** One parallax (3D) wallpaper of the store's config. */
public class WallpaperState implements Serializable {
    /** Value of WALLPAPER_SET_TYPE for a parallax wallpaper. */
    public static final int TYPE_PARALLAX = 3;

    public int id;
    public String name;
    public boolean isPrime;
    public ArrayList<String> tabs = new ArrayList<>();
    /** Zip of the layer images, back to front. */
    public String url;
    public String preview;
    public int type = TYPE_PARALLAX;
}
