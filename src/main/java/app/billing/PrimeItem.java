/*
 * Immutable pair of an icon resource id and a title, shown as one row of the prime list.
 */
package app.billing;

public final class PrimeItem {
    public final int iconRes;
    public final String title;

    public PrimeItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
