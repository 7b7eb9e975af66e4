package com.velvetro.eye.databases;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.CameraState;
import app.core.HelperConfig;
import app.core.OpenHelper;
import app.core.OpenHelperSource;
import app.core.RoomSchemaDelegate;
import app.core.ScanHolder;
import app.core.SessionEvent;
import app.core.TableChangeTracker;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CameraDevicesDatabase_Impl extends CameraDevicesDatabase {
  public volatile CameraState daoInstance;

  @Override
  public final OpenHelper createOpenHelper(OpenHelperSource configuration) {
    final RoomSchemaDelegate _openCallback = new RoomSchemaDelegate(configuration, new ScanHolder(this, 13, 3), "c92fd0eaadee8153d73f88678452c437", "fe7dc0d2aafcba864b398473eb54c96b");
    final Context _context = configuration.context;
    final String _name = configuration.databaseName;
    // The helper cannot be built without a context, so this fails before the factory is called.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final HelperConfig _sqliteConfig = new HelperConfig(_context, _name, _openCallback, false);
    final OpenHelper _helper = configuration.factory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final TableChangeTracker createInvalidationTracker() {
    // Both maps are empty: no shadow tables or views. Only the two named tables are tracked for
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new TableChangeTracker(this, _shadowTablesMap, _viewTables, "camera_devices","camera_statistics");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CameraState is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(CameraState.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<?>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<SessionEvent> getAutoMigrations() {
    // An empty array means no automatic migrations are registered.
    return Arrays.asList(new SessionEvent[0]);
  }

  @Override
  public final CameraState cameraDao() {
    // Double-checked locking. The volatile field lets this unlocked read see a fully built DAO,
    // and the second check under the lock means only one CameraState is created per database
    // instance.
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
