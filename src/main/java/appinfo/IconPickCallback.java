package appinfo;

/** Told that the user wants to pick a new icon for an app (item: an AppItem). */
public interface IconPickCallback {
    void onIconPicked(Object item);
}
