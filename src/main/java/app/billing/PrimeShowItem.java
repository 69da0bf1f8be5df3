package app.billing;

/**
 * Immutable pair of an icon resource id and its label, shown as one row by PrimeShowAdapter.
 */
public final class PrimeShowItem {
    public final String label;
    public final int iconRes;

    public PrimeShowItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
