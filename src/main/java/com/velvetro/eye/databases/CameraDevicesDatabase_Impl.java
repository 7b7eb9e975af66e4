/*
 * Implements the camera database for Room. It builds the SQLite open helper for the configured
 * file, tracks changes to the camera_devices and camera_statistics tables, and declares no type
 * converters or auto-migrations. It hands out one lazily created CameraState DAO per database
 * instance, and that accessor may be called from any thread.
 */
package com.velvetro.eye.databases;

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

import app.core.CameraState;
import app.core.RoomSchemaDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CameraDevicesDatabase_Impl extends CameraDevicesDatabase {
  public volatile CameraState daoInstance;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomSchemaDelegate(this, 13, 3), "c92fd0eaadee8153d73f88678452c437", "fe7dc0d2aafcba864b398473eb54c96b");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is checked before anything is opened, so a configuration without one fails here
    // with IllegalArgumentException rather than inside the SQLite helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Both boolean options of the helper configuration are left false.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no shadow tables or views; the table names given here
    // must match the ones cleared in clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "camera_devices","camera_statistics");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CameraState.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public void clearAllTables() {
    clearTables("camera_devices", "camera_statistics");
  }

  @Override
  public final CameraState cameraDao() {
    // The volatile read skips the lock once the DAO exists, and the second check inside the lock
    // stops two threads that both saw null from each creating a DAO.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new CameraState(this);
        }
        return daoInstance;
      }
    }
  }
}
