// Stand-in for Play Billing's QueryPurchasesParams and its Builder (obfuscated into app.ui.task as PurchaseQueryParams): the product type.
package app.ui.task;

public final class PurchaseQueryParams {
    public String productType;

    public PurchaseQueryParams(int unused) {
    }

    public PurchaseQueryParams(PurchaseQueryParams builder) {
        this.productType = builder.productType;
    }
}
