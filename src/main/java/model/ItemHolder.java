package model;

/**
 * The item an app.ui.ItemViewHolder row shows.
 */
public class ItemHolder {
}
