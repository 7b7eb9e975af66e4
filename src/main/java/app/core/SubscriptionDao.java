/*
 * Reads and writes rows of a subscriptions table through Room, and reuses the same eight Object
 * fields for two unrelated roles: a layout's views, or the styles of a Material calendar. In the
 * database role, the constructor builds one insertion adapter and six shared statements. Each
 * write method binds its arguments into one shared statement, runs it inside a transaction and
 * releases the statement in a finally block. The two reads acquire a pooled RoomSQLiteQuery, map
 * cursor rows to PurchaseRecord objects column by column, and close the cursor before releasing
 * the query. Which role the fields hold depends only on the constructor used, and the DAO methods
 * cast the fields to database types.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;
import com.velvetro.eye.billing.database.BillingDatabase;

import java.util.ArrayList;

/**
 * Acceso a la tabla de suscripciones de la base de datos de facturación.
 * Los campos se reutilizan según el constructor: DAO de suscripciones,
 * vistas de un layout o estilos del calendario.
 */
public final class SubscriptionDao {

    /**
     * Holds the database in the DAO role, the root ConstraintLayout in the layout role, or the
     * style at attribute index 3 in the calendar role; every DAO method casts it to AppDatabase.
     */
    public Object database;
    /**
     * Holds the insertion adapter used by insert, the content layout, or the style at index 2,
     * depending on the constructor.
     */
    public Object insertHelper;
    public Object entityHelper;
    public Object updateHelper;
    /**
     * Holds the shared statement used by updateSubscriptionStatus, the card view, or the style at
     * index 7.
     */
    public Object statusHelper;
    /**
     * Holds the shared statement used by saveSubscription, the nested ActionHolder, or the style
     * at index 9.
     */
    public Object detailsHelper;
    /**
     * Holds the shared statement used by saveSubscriptionWithSku, the message text, or the style
     * at index 1.
     */
    public Object titleHelper;
    /**
     * Holds the shared statement used by clearSubscriptions, the extra view, or in the calendar
     * role a Paint colored with the default color of the list at index 6.
     */
    public Object clearHelper;

    /**
     * Builds all database helpers over the same database; the integer given to each
     * SubscriptionStatement selects its statement inside that class. The write methods cast these
     * objects to SharedSQLiteStatement, so each must be one.
     */
    public SubscriptionDao(BillingDatabase db) {
        this.database = db;

        // The DAO itself and the number 7 are passed along with the database; insert casts the
        // result to EntityInsertionAdapter.
        this.insertHelper = new CacheTaskRunnable(this, db, 7);

        this.entityHelper = new SubscriptionStatement(db, 0);

        this.updateHelper = new SubscriptionStatement(db, 1);

        this.statusHelper = new SubscriptionStatement(db, 2);

        this.detailsHelper = new SubscriptionStatement(db, 3);

        this.titleHelper = new SubscriptionStatement(db, 4);

        this.clearHelper = new SubscriptionStatement(db, 5);
    }

    /**
     * Inserts one record through the adapter inside a transaction. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction still runs, so the transaction ends
     * without being marked successful.
     */
    public void insert(PurchaseRecord subscription) {
        ((AppDatabase) database).assertNotMainThread();
        ((AppDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) insertHelper).insert(subscription);
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
        }
    }

    /**
     * Writes one purchase's details through the statement in detailsHelper, filling eleven
     * placeholders. Each boolean is stored as 1 or 0; for example, autoRenewing true binds 1 at
     * position 8. The row count from executeUpdateDelete is dropped, so a caller cannot tell how
     * many rows changed.
     */
    public void saveSubscription(
            String purchaseToken,
            String orderId,
            String uid,
            String email,
            String subscriptionState,
            boolean subscriptionValid,
            long activeUntilMillis,
            boolean autoRenewing,
            boolean inGracePeriod,
            boolean inAccountHold) {
        ((AppDatabase) database).assertNotMainThread();
        // The statement is acquired before the transaction opens; the finally block releases it
        // only after endTransaction, whether the update succeeded or threw.
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) detailsHelper).acquire();

        // purchaseToken, orderId and subscriptionState go to bindString with no null check, unlike
        // uid and email, so callers are expected to pass non-null values for them.
        stmt.bindString(1, purchaseToken);
        stmt.bindString(2, orderId);
        if (uid == null) stmt.bindNull(3);
        else stmt.bindString(3, uid);
        if (email == null) stmt.bindNull(4);
        else stmt.bindString(4, email);
        stmt.bindString(5, subscriptionState);
        stmt.bindLong(6, subscriptionValid ? 1 : 0);
        stmt.bindLong(7, activeUntilMillis);
        stmt.bindLong(8, autoRenewing ? 1 : 0);
        stmt.bindLong(9, inGracePeriod ? 1 : 0);
        stmt.bindLong(10, inAccountHold ? 1 : 0);
        // uid is bound a second time at position 11, so the statement uses it in two placeholders;
        // a null uid binds NULL in both.
        if (uid == null) stmt.bindNull(11);
        else stmt.bindString(11, uid);

        ((AppDatabase) database).beginTransaction();
        try {
            stmt.executeUpdateDelete();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) detailsHelper).release(stmt);
        }
    }

    /**
     * Returns the first row whose purchase_token matches the token under SQL LIKE, or null when
     * nothing matches. In LIKE, % and _ in the token act as wildcards and ASCII letters compare
     * without case. A null token binds NULL, and LIKE against NULL matches no row, so the result
     * is then null.
     */
    public PurchaseRecord findByPurchaseToken(String token) {
        // The second argument of acquire is the number of bind arguments, here the single
        // placeholder.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions WHERE purchase_token LIKE ?", 1);
        if (token == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, token);
        }
        ((AppDatabase) database).assertNotMainThread();
        final Cursor cursor = ((AppDatabase) database).query(statement);
        try {
            // All fifteen column indexes are looked up by name before any row is read;
            // getColumnIndexOrThrow throws if SELECT * lacks one of them, so a schema change that
            // drops a column fails here.
            final int subscriptionState = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_state");
            final int subscriptionValid = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_valid");
            final int purchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            final int orderId = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            final int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int email = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            // The seventh PurchaseRecord argument comes from the account_id column.
            final int subscriptionId = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int autoRenewing = CursorUtil.getColumnIndexOrThrow(cursor, "auto_renewing");
            final int sku = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            final int activeUntilMillis = CursorUtil.getColumnIndexOrThrow(cursor, "active_until_millis");
            final int isEntitlementActive = CursorUtil.getColumnIndexOrThrow(cursor, "is_entitlement_active");
            final int isGracePeriod = CursorUtil.getColumnIndexOrThrow(cursor, "is_grace_period");
            final int isAccountHold = CursorUtil.getColumnIndexOrThrow(cursor, "is_account_hold");
            final int isPurchaseAcknowledged = CursorUtil.getColumnIndexOrThrow(cursor, "is_purchase_acknowledged");
            final int primaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");

            PurchaseRecord result = null;
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                final String tmpSubscriptionState;
                if (cursor.isNull(subscriptionState)) {
                    tmpSubscriptionState = null;
                } else {
                    tmpSubscriptionState = cursor.getString(subscriptionState);
                }
                final String tmpSubscriptionValid;
                if (cursor.isNull(subscriptionValid)) {
                    tmpSubscriptionValid = null;
                } else {
                    tmpSubscriptionValid = cursor.getString(subscriptionValid);
                }
                final String tmpPurchaseToken;
                if (cursor.isNull(purchaseToken)) {
                    tmpPurchaseToken = null;
                } else {
                    tmpPurchaseToken = cursor.getString(purchaseToken);
                }
                final String tmpOrderId;
                if (cursor.isNull(orderId)) {
                    tmpOrderId = null;
                } else {
                    tmpOrderId = cursor.getString(orderId);
                }
                final String tmpUid;
                if (cursor.isNull(uid)) {
                    tmpUid = null;
                } else {
                    tmpUid = cursor.getString(uid);
                }
                final String tmpEmail;
                if (cursor.isNull(email)) {
                    tmpEmail = null;
                } else {
                    tmpEmail = cursor.getString(email);
                }
                final String tmpSubscriptionId;
                if (cursor.isNull(subscriptionId)) {
                    tmpSubscriptionId = null;
                } else {
                    tmpSubscriptionId = cursor.getString(subscriptionId);
                }
                final boolean tmpAutoRenewing;
                // Boolean columns are stored as integers and any non-zero value reads as true, so
                // 1 gives true and 0 gives false.
                tmpAutoRenewing = cursor.getInt(autoRenewing) != 0;
                final String tmpSku;
                if (cursor.isNull(sku)) {
                    tmpSku = null;
                } else {
                    tmpSku = cursor.getString(sku);
                }
                final long tmpActiveUntilMillis;
                tmpActiveUntilMillis = cursor.getLong(activeUntilMillis);
                final boolean tmpIsEntitlementActive;
                tmpIsEntitlementActive = cursor.getInt(isEntitlementActive) != 0;
                final boolean tmpIsGracePeriod;
                tmpIsGracePeriod = cursor.getInt(isGracePeriod) != 0;
                final boolean tmpIsAccountHold;
                tmpIsAccountHold = cursor.getInt(isAccountHold) != 0;
                final boolean tmpIsPurchaseAcknowledged;
                tmpIsPurchaseAcknowledged = cursor.getInt(isPurchaseAcknowledged) != 0;
                result = new PurchaseRecord(tmpSubscriptionState, tmpSubscriptionValid, tmpPurchaseToken, tmpOrderId,
                        tmpUid, tmpEmail, tmpSubscriptionId, tmpAutoRenewing, tmpSku, tmpActiveUntilMillis, tmpIsEntitlementActive, tmpIsGracePeriod, tmpIsAccountHold, tmpIsPurchaseAcknowledged);
                // primaryKey is not a constructor argument, so it is assigned on the record after
                // construction.
                result.primaryKey = cursor.getInt(primaryKey);
            }
            return result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal and the
            // exception path.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Works like saveSubscription but through titleHelper with thirteen placeholders: it adds
     * subscriptionId at 5, a nullable subscriptionState at 6 and displayName at 12. uid is again
     * bound twice, at positions 3 and 13.
     */
    public void saveSubscriptionWithSku(String purchaseToken, String orderId, String uid, String email, String subscriptionId, String subscriptionState, boolean autoRenewing, long activeUntilMillis, boolean isEntitlementActive, boolean inGracePeriod, boolean inAccountHold, String displayName) {
        ((AppDatabase) database).assertNotMainThread();
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) titleHelper).acquire();

        stmt.bindString(1, purchaseToken);
        stmt.bindString(2, orderId);
        if (uid == null) stmt.bindNull(3);
        else stmt.bindString(3, uid);
        if (email == null) stmt.bindNull(4);
        else stmt.bindString(4, email);
        // subscriptionId, purchaseToken and orderId are bound without a null check, so callers are
        // expected to pass non-null values for them.
        stmt.bindString(5, subscriptionId);
        if (subscriptionState == null) stmt.bindNull(6);
        else stmt.bindString(6, subscriptionState);
        stmt.bindLong(7, autoRenewing ? 1 : 0);
        stmt.bindLong(8, activeUntilMillis);
        stmt.bindLong(9, isEntitlementActive ? 1 : 0);
        stmt.bindLong(10, inGracePeriod ? 1 : 0);
        stmt.bindLong(11, inAccountHold ? 1 : 0);
        if (displayName == null) stmt.bindNull(12);
        else stmt.bindString(12, displayName);
        if (uid == null) stmt.bindNull(13);
        else stmt.bindString(13, uid);

        ((AppDatabase) database).beginTransaction();
        try {
            stmt.executeUpdateDelete();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) titleHelper).release(stmt);
        }
    }

    /**
     * Sets the state and validity strings through statusHelper, with the token bound last at
     * position 3; any of the three may be null and then binds NULL.
     */
    public void updateSubscriptionStatus(String subscriptionState, String subscriptionValid, String purchaseToken) {
        ((AppDatabase) database).assertNotMainThread();
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) statusHelper).acquire();

        if (subscriptionState == null) stmt.bindNull(1);
        else stmt.bindString(1, subscriptionState);
        if (subscriptionValid == null) stmt.bindNull(2);
        else stmt.bindString(2, subscriptionValid);
        if (purchaseToken == null) stmt.bindNull(3);
        else stmt.bindString(3, purchaseToken);

        ((AppDatabase) database).beginTransaction();
        try {
            stmt.executeUpdateDelete();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) statusHelper).release(stmt);
        }
    }

    /**
     * Runs the statement in clearHelper with no arguments inside a transaction; the changed-row
     * count is not returned.
     */
    public void clearSubscriptions() {
        ((AppDatabase) database).assertNotMainThread();
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) clearHelper).acquire();

        ((AppDatabase) database).beginTransaction();
        try {
            stmt.executeUpdateDelete();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) clearHelper).release(stmt);
        }
    }

    /**
     * Returns every row as a PurchaseRecord, in cursor order; an empty table yields an empty list,
     * never null.
     */
    public ArrayList<PurchaseRecord> getAllSubscriptions() {
        final String sql = "SELECT * FROM subscriptions";
        // A bind count of 0 matches the query, which has no placeholders.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        ((AppDatabase) database).assertNotMainThread();
        final Cursor cursor = ((AppDatabase) database).query(statement);
        try {
            final int subscriptionState = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_state");
            final int subscriptionValid = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_valid");
            final int purchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            final int orderId = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            final int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int email = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            final int subscriptionId = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
            final int autoRenewing = CursorUtil.getColumnIndexOrThrow(cursor, "auto_renewing");
            final int sku = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            final int activeUntilMillis = CursorUtil.getColumnIndexOrThrow(cursor, "active_until_millis");
            final int isEntitlementActive = CursorUtil.getColumnIndexOrThrow(cursor, "is_entitlement_active");
            final int isGracePeriod = CursorUtil.getColumnIndexOrThrow(cursor, "is_grace_period");
            final int isAccountHold = CursorUtil.getColumnIndexOrThrow(cursor, "is_account_hold");
            final int isPurchaseAcknowledged = CursorUtil.getColumnIndexOrThrow(cursor, "is_purchase_acknowledged");
            final int primaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            // The list is sized to the row count up front. A fresh cursor sits before the first
            // row, so moveToNext visits each row once.
            final ArrayList<PurchaseRecord> result = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                final String _tmpSubscriptionState;
                if (cursor.isNull(subscriptionState)) {
                    _tmpSubscriptionState = null;
                } else {
                    _tmpSubscriptionState = cursor.getString(subscriptionState);
                }
                final String _tmpSubscriptionValid;
                if (cursor.isNull(subscriptionValid)) {
                    _tmpSubscriptionValid = null;
                } else {
                    _tmpSubscriptionValid = cursor.getString(subscriptionValid);
                }
                final String _tmpPurchaseToken;
                if (cursor.isNull(purchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = cursor.getString(purchaseToken);
                }
                final String _tmpOrderId;
                if (cursor.isNull(orderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = cursor.getString(orderId);
                }
                final String _tmpUid;
                if (cursor.isNull(uid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = cursor.getString(uid);
                }
                final String _tmpEmail;
                if (cursor.isNull(email)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = cursor.getString(email);
                }
                final String _tmpSubscriptionId;
                if (cursor.isNull(subscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = cursor.getString(subscriptionId);
                }
                final boolean _tmpAutoRenewing;
                _tmpAutoRenewing = cursor.getInt(autoRenewing) != 0;
                final String _tmpSku;
                if (cursor.isNull(sku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = cursor.getString(sku);
                }
                final long _tmpActiveUntilMillis;
                _tmpActiveUntilMillis = cursor.getLong(activeUntilMillis);
                final boolean _tmpIsEntitlementActive;
                _tmpIsEntitlementActive = cursor.getInt(isEntitlementActive) != 0;
                final boolean _tmpIsGracePeriod;
                _tmpIsGracePeriod = cursor.getInt(isGracePeriod) != 0;
                final boolean _tmpIsAccountHold;
                _tmpIsAccountHold = cursor.getInt(isAccountHold) != 0;
                final boolean _tmpIsPurchaseAcknowledged;
                _tmpIsPurchaseAcknowledged = cursor.getInt(isPurchaseAcknowledged) != 0;
                // Each row is mapped the same way as in findByPurchaseToken, with account_id
                // feeding the seventh argument.
                final PurchaseRecord _item = new PurchaseRecord(_tmpSubscriptionState, _tmpSubscriptionValid, _tmpPurchaseToken, _tmpOrderId, _tmpUid, _tmpEmail, _tmpSubscriptionId, _tmpAutoRenewing, _tmpSku, _tmpActiveUntilMillis, _tmpIsEntitlementActive, _tmpIsGracePeriod, _tmpIsAccountHold, _tmpIsPurchaseAcknowledged);
                _item.primaryKey = cursor.getInt(primaryKey);
                result.add(_item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Sets up the layout role, storing each of the eight views in one field as given: the root in
     * database, and nestedBinding in detailsHelper. The DAO methods cast these same fields to
     * database types, so they are not meant to be called on an instance built this way.
     */
    public SubscriptionDao(ConstraintLayout rootView, LinearLayoutCompat contentLayout,
            MaterialTextView titleText, RecyclerView recyclerView, MaterialCardView cardView,
            ActionHolder nestedBinding, MaterialTextView messageText, View extraView) {
        this.database = rootView;
        this.insertHelper = contentLayout;
        this.entityHelper = titleText;
        this.updateHelper = recyclerView;
        this.statusHelper = cardView;
        this.detailsHelper = nestedBinding;
        this.titleHelper = messageText;
        this.clearHelper = extraView;
    }

    /**
     * Sets up the calendar role. It resolves the theme's materialCalendarStyle attribute, which
     * throws through resolveOrThrow if the theme lacks it. It then reads seven style resource ids
     * and one color list from that style, building a CalendarItemStyle for each id.
     */
    public SubscriptionDao(Context context) {
        TypedArray array = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context,
                R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()),
                com.google.android.material.R.styleable.MaterialCalendar);
        // getResourceId returns 0 when the attribute at that index is not set. The indexes refer
        // to R.styleable.MaterialCalendar and are read out of order.
        this.database = CalendarItemStyle.create(context, array.getResourceId(3, 0));
        this.titleHelper = CalendarItemStyle.create(context, array.getResourceId(1, 0));
        this.insertHelper = CalendarItemStyle.create(context, array.getResourceId(2, 0));
        this.entityHelper = CalendarItemStyle.create(context, array.getResourceId(4, 0));
        // Index 6 is read as a color list rather than a resource id; only its default color is
        // used, by the Paint below.
        ColorStateList colors = MaterialResources.getColorStateList(context, array, 6);
        this.updateHelper = CalendarItemStyle.create(context, array.getResourceId(8, 0));
        this.statusHelper = CalendarItemStyle.create(context, array.getResourceId(7, 0));
        this.detailsHelper = CalendarItemStyle.create(context, array.getResourceId(9, 0));
        Paint paint = new Paint();
        // In this role, clearHelper holds a Paint rather than a view or a statement.
        this.clearHelper = paint;
        paint.setColor(colors.getDefaultColor());
        // The array is recycled after the last read, because a recycled TypedArray must not be
        // read again.
        array.recycle();
    }
}
