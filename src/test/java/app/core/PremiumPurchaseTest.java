package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The premium upgrade: the plan's purchase starts in the store, which sells nothing here. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {
    private static final String EMAIL = "buyer@example.com";

    @Before
    public void signedIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(EMAIL, "buyer-pass-1");
        auth.signInWithEmailAndPassword(EMAIL, "buyer-pass-1");
    }

    /** Runs the main looper (the billing answers come from its worker thread) until the check holds. */
    private static boolean await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Touches a plan box, taps Upgrade, runs the store's screen that the app starts and gives its buy intent. */
    private static Intent buy(AppCompatActivity activity, UpgradePremiumFragment fragment, View box) throws Exception {
        assertTrue(await(() -> box.getVisibility() == View.VISIBLE));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, box.getWidth() / 2f, box.getHeight() / 2f, 0));
        }
        fragment.upgradeButton.performClick();
        assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        Intent buy = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        Intent request = Shadows.shadowOf((PendingIntent) buy.getParcelableExtra("BUY_INTENT")).getSavedIntent();
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create();
        assertTrue(await(() -> !fragment.upgradeInProgress));
        return request;
    }

    @Test
    public void upgradeStartsTheStorePurchaseAndStaysUnpaid() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        UpgradePremiumFragment fragment = new UpgradePremiumFragment();
        fragment.show(activity.getSupportFragmentManager(), "upgrade_pro_dialog");
        assertTrue(await(() -> fragment.upgradeButton != null && ((BillingConnection) fragment.billingManager.connection).isReady()));

        // The user touches the 12-month plan and taps Upgrade; the store's screen reports the
        // purchase cancelled. Then the 6-month plan: the second request names that plan.
        assertEquals("pro_version_annually", buy(activity, fragment, fragment.box3).getStringExtra("productId"));
        assertEquals("pro_version_semiannual", buy(activity, fragment, fragment.box2).getStringExtra("productId"));
        assertTrue(BillingClient.queryPurchases(BillingClient.ProductType.SUBS).isEmpty());
        // The check reads the database, so the app calls it off the main thread; so does the test.
        java.util.concurrent.FutureTask<Boolean> paid = new java.util.concurrent.FutureTask<>(BillingUtils::hasValidLocalSubscription);
        new Thread(paid).start();
        assertFalse(paid.get());
        assertFalse(fragment.upgradeInProgress);
    }
}
