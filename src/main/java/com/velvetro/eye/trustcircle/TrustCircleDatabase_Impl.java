/*
 * A Room implementation of the trust circle database. It builds the SQLite open helper from Room's
 * configuration and watches the single "trust_circle" table for changes. It declares no type
 * converters and no auto-migrations, and clearAllTables wipes that same table. The DAO is created
 * lazily and shared, so every caller gets the same instance.
 */
package com.velvetro.eye.trustcircle;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.RoomSchemaDelegate;
import app.core.TrustCircleDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrustCircleDatabase_Impl extends TrustCircleDatabase {
  public volatile TrustCircleDao _trustCircleDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two hash strings are the schema identity that RoomOpenHelper checks against the one
    // stored in an existing database file when it opens it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomSchemaDelegate(this, 1, 5), "99a90800aea46d5d9f5785cce59a8ba7", "e42db963b6f1919fa7df673a92430868");
    final Context _context = config.context;
    final String _name = config.name;
    // A missing context fails here, before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory from the configuration builds the real helper, so the SQLite backend is chosen
    // by Room's configuration and not here.
    SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no shadow tables or views, so change tracking covers only
    // "trust_circle".
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trust_circle");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is listed with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(TrustCircleDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Zero auto-migrations, so this method adds no schema changes on its own.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public void clearAllTables() {
    // Only "trust_circle" is cleared, the same table the invalidation tracker watches.
    clearTables("trust_circle");
  }

  @Override
  public TrustCircleDao getTrustCircleDao() {
    // Double-checked locking. The volatile field lets the fast path skip the lock once the DAO
    // exists, and the second check inside the lock keeps racing threads from creating two DAOs.
    if (_trustCircleDao != null) {
      return _trustCircleDao;
    } else {
      synchronized(this) {
        if(_trustCircleDao == null) {
          _trustCircleDao = new TrustCircleDao(this);
        }
        return _trustCircleDao;
      }
    }
  }
}
