/*
 * Supplies the concrete BillingDatabase that Room works with. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. createOpenHelper opens the configured
 * SQLite file, and createInvalidationTracker registers the single "subscriptions" table for change
 * notification and clearing. subscriptionDao creates one SubscriptionDao the first time it is
 * called and returns that same object afterwards.
 */
package com.velvetro.eye.billing.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.RoomSchemaDelegate;
import app.core.SubscriptionDao;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class BillingDatabase_Impl extends BillingDatabase {
  public volatile SubscriptionDao _subscriptionDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // RoomOpenHelper compares these two hash strings with the identity stored in an existing
    // database file, to detect a schema that does not match.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomSchemaDelegate(this, 6, 1), "d875892ed45311be7b2c3e1709181fa5", "2d8878215230d129357b5854061f0ea3");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A configuration without a context fails here with IllegalArgumentException, before any
    // helper or file is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory carried in the configuration chooses the SQLite implementation that opens the
    // file named by _name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only "subscriptions" is observed. The shadow-table and view maps are empty, so there are no
    // shadow tables or views whose changes would be mapped back to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SubscriptionDao is registered with an empty converter list, so Room has no type converters
    // to supply for it.
    _typeConvertersMap.put(SubscriptionDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // The auto-migration specs here and the auto-migration list below are both empty. A schema
    // change therefore falls back to the destructive migration enabled in
    // BillingDatabase.getInstance.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public void clearAllTables() {
    // Removes every row from the single table this database has, and leaves the schema in place.
    clearTables("subscriptions");
  }

  @Override
  public final SubscriptionDao subscriptionDao() {
    // This is double-checked locking. The volatile field lets later calls return without taking
    // the lock, and the second null check inside synchronized stops two racing threads from each
    // creating a SubscriptionDao.
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao(this);
        }
        return _subscriptionDao;
      }
    }
  }
}
