package app.core;

import java.util.ArrayList;
import java.util.List;

/** What a purchase flow is to buy: the SKU details (or product details) and its subscription update. */
public class Exchange {
    public Object params = new PurchaseParams(0);
    public ArrayList skuDetailsList;
    public List productDetailsList;
    public String oldSku;
    public String oldPurchaseToken;
    public boolean extraParams;
}
