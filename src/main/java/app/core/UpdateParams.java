package app.core;

/** A subscription update that replaces an existing purchase, by its token, in a replacement mode. */
public final class UpdateParams extends PurchaseParams {
    public String oldPurchaseToken;
    public int replacementMode;

    public UpdateParams(int code) {
        super(code);
    }

    @Override
    public ParamsBuilder toBuilder() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.message = oldPurchaseToken;
        builder.code = replacementMode;
        return builder;
    }
}
