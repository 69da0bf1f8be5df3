package com.welrovan.lib.theme.beans;

import java.io.Serializable;

/**
 * One theme as the store passes it to the preview screen (extra "theme_data"): an online theme is
 * found by name and downloaded from downloadUrl into the theme folder of that name; an installed
 * theme package by packageName.
 */
public class ThemeDataBeans implements Serializable {
    public String mThemeName;
    public String previewUrl;
    public String downloadUrl;
    public String packageName;
    public boolean isOnline;
}
