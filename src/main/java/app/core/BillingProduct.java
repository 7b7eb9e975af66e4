/*
 * Holds one billing product's store details: type, product id, purchase token, title, description,
 * price text and currency code, all fixed at construction. It also has a mutable state field that
 * the constructor leaves at 0.
 */
package app.core;

public final class BillingProduct {
    public int state;
    public final int type;
    public final String description;
    public final String currencyCode;
    public final String productId;
    public final String purchaseToken;
    public final String title;
    public final String price;

    public BillingProduct(int type, String productId, String purchaseToken, String title, String description,
                          String price, String currencyCode) {
        this.productId = productId;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.title = title;
        this.description = description;
        this.price = price;
        this.currencyCode = currencyCode;
    }
}
