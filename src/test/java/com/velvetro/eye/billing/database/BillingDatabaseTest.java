/*
 * Writes one purchase record through the BillingDatabase subscription DAO, reads it back by
 * purchase token, changes its status and validity, and checks the stored fields. All DAO calls run
 * on one worker thread that is joined before the asserts, and results come back through a two-slot
 * array. The @After step closes the database and clears the static instance.
 */
package com.velvetro.eye.billing.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.PurchaseRecord;
import app.core.SubscriptionDao;

@RunWith(RobolectricTestRunner.class)
public class BillingDatabaseTest {

    @After
    public void closeDatabase() {
        // Nulled after closing so the next test does not find this closed database in the static
        // field.
        BillingDatabase.instance.close();
        BillingDatabase.instance = null;
    }

    @Test
    public void storesAPurchaseThenUpdatesItsState() throws Exception {
        SubscriptionDao dao = BillingDatabase.getInstance(RuntimeEnvironment.getApplication()).subscriptionDao();
        // Slot 0 holds the row as inserted and slot 1 the row after the status update; an array
        // lets the lambda hand results back.
        PurchaseRecord[] found = new PurchaseRecord[2];
        // The billing database allows no query on the main thread: the app calls it from workers.
        Thread worker = new Thread(() -> {
            dao.insert(new PurchaseRecord("SUBSCRIPTION_PURCHASED", "valid", "token-1", "order-1", "uid-1",
                    "owner@example.com", "account-1", true, "premium_monthly", 1000L, true, false, false, true));
            found[0] = dao.findByPurchaseToken("token-1");
            dao.updateSubscriptionStatus("SUBSCRIPTION_EXPIRED", "invalid", "token-1");
            found[1] = dao.getAllSubscriptions().get(0);
        });
        worker.start();
        // join makes the worker's writes into found visible to the assertions below.
        worker.join();

        assertEquals("order-1", found[0].orderId);
        assertEquals("account-1", found[0].accountId);
        assertEquals("premium_monthly", found[0].productId);
        assertEquals(1000L, found[0].lastVerifiedMs);
        assertTrue(found[0].autoRenewing && found[0].active && found[0].acknowledged);
        // The constructor takes no key, so a positive primaryKey shows the database assigned one
        // on insert.
        assertTrue(found[0].primaryKey > 0);
        assertEquals("SUBSCRIPTION_EXPIRED", found[1].status);
        assertEquals("invalid", found[1].valid);
    }
}
