/*
 * Implements MomentsDatabase on top of Room. createOpenHelper wraps a RoomSchemaDelegate in a
 * RoomOpenHelper and hands it to the configured SQLite helper factory. The invalidation tracker
 * watches the single "video_moments" table, and clearAllTables empties only that table. There are
 * no type converters, auto-migration specs or auto-migrations. momentsDao hands out one DAO per
 * database object, created lazily.
 */
package com.velvetro.eye.moments.database;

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

import app.core.MomentsDao;
import app.core.RoomSchemaDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentsDatabase_Impl extends MomentsDatabase {
  public volatile MomentsDao _momentsDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two string arguments are the schema identity hashes that RoomOpenHelper checks when the
    // database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomSchemaDelegate(this, 10, 4), "ae10eae738f57d08c8db2b3cca1becdc", "c440b061f57af2526cd3ac3238543112");
    final Context _context = config.context;
    final String _name = config.name;
    // A missing context fails here, before any SQLite helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Change notifications cover only "video_moments"; the shadow-table and view maps are left
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_moments");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MomentsDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(MomentsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public void clearAllTables() {
    // Only "video_moments" is wiped, matching the one table the tracker observes.
    clearTables("video_moments");
  }

  // Uses double-checked locking on the volatile field. The fast path returns without locking once
  // the DAO exists. The second null check inside the lock stops two threads from each creating a
  // DAO.
  @Override
  public final MomentsDao momentsDao() {
    if (_momentsDao != null) {
      return _momentsDao;
    } else {
      synchronized(this) {
        if(_momentsDao == null) {
          _momentsDao = new MomentsDao(this);
        }
        return _momentsDao;
      }
    }
  }
}
