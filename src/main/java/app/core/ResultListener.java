package app.core;

import java.util.List;

/** Gets the account's current purchases, to sync the stored subscriptions with. */
public interface ResultListener {
    void dispatch(BillingResult result, List purchases);
}
