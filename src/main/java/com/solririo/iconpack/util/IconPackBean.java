package com.solririo.iconpack.util;

/**
 * One icon-pack style of the catalog (a NodeBean's "resources"); name and previewUrl are copied
 * from the node. res_url is the zip of the style's images (iconback.png, ...).
 */
public class IconPackBean {
    public String name;
    public String previewUrl;
    public String res_url;
}
