package theme;

/** The resources of an online theme in the theme catalog (a NodeBean's "resources"). */
public class ThemeRes {
    /** Catalog type asked of the server. */
    public static final String CATALOG_TYPE = "theme_cfg";

    public String package_name;
    /** Url of the theme's zip (wallpaper.jpg, allapps.png, ...). */
    public String theme_url;
}
