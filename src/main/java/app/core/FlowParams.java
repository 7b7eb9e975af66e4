package app.core;

import java.util.ArrayList;
import java.util.List;

/** The checked parameters a purchase flow is launched with. */
public final class FlowParams {
    public boolean hasPackage;
    public String oldSku;
    public String oldPurchaseToken;
    public ParamsBuilder params;
    public ArrayList skuDetailsList;
    public boolean extraParams;
    public List productDetailsList;
}
