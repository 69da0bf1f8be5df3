package gallery;

import java.io.Serializable;

/** An online wallpaper: its small preview and its full image. */
public class WallpaperItem implements Serializable {
    public String previewUrl;
    public String imageUrl;
}
