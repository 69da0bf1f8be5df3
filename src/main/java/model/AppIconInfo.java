package model;

/** A top site of the search screen: its name, icon address and link. */
public class AppIconInfo {
    public String name;
    public String iconUrl;
    public String link;
}
