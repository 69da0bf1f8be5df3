package theme;

/** One row of the theme lists: an installed theme package, a built-in theme or an online theme. */
public class ThemeItem {
    /** Label shown in the list. */
    public String title;
    /** Theme name sent with ACTION_APPLY_THEME and saved as "theme_name". */
    public String name;
    public String packageName;
    /** Folder holding downloaded themes, ending with a separator. */
    public String folderPath;
    /** File the theme's wallpaper is copied to. */
    public String wallpaperPath;
    public String previewUrl;
    public String downloadUrl;
    public boolean isApplied;
    public boolean selected;
    public int position;
}
