/*
 * Each instance holds one mode and gives Room the SQL for that mode when the statement is
 * compiled, and the caller binds values in question-mark order. Any mode other than 0 to 4,
 * negative ones included, deletes every subscription row.
 */
package app.core;

import androidx.room.SharedSQLiteStatement;

import com.velvetro.eye.billing.database.BillingDatabase;

/** The shared statements of SubscriptionDao, one per mode. */
public final class SubscriptionStatement extends SharedSQLiteStatement {
    public final int mode;

    public SubscriptionStatement(BillingDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        switch (mode) {
            case 0:
                // Binds the acknowledged flag, then the purchase token.
                return "UPDATE subscriptions SET is_purchase_acknowledged = ? WHERE purchase_token = ?";
            case 1:
                return "UPDATE subscriptions SET subscription_state = 'SUBSCRIPTION_EXPIRED' WHERE purchase_token = ?";
            case 2:
                // Three binds: the state, then the validity, then the token.
                return "UPDATE subscriptions SET subscription_state = ?, subscription_valid = ? WHERE purchase_token = ?";
            case 3:
                // Eleven binds: the ten new values, then the uid that finds the row, so the new
                // uid is bound third and the old uid last.
                return "UPDATE subscriptions SET purchase_token = ?, order_id = ?, uid = ?, email = ?, subscription_state = ?, subscription_valid = ?, active_until_millis = ?, auto_renewing = ?, is_grace_period = ?, is_account_hold = ? WHERE uid = ?";
            case 4:
                // Thirteen binds, and unlike mode 3, auto_renewing comes before
                // active_until_millis, so mode 3's bind order does not carry over.
                return "UPDATE subscriptions SET purchase_token = ?, order_id = ?, uid = ?, email = ?, account_id = ?, subscription_state = ?, auto_renewing = ?, active_until_millis = ?, is_entitlement_active = ?, is_grace_period = ?, is_account_hold = ?, sku = ? WHERE uid = ?";
            default:
                return "DELETE FROM subscriptions";
        }
    }
}
