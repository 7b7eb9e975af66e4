package com.velvetro.eye.trustcircle;

import android.content.Context;

import app.core.RoomSchemaDelegate;
import app.core.TrustCircleDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ap2;
import app.core.cp2;
import app.core.i51;
import app.core.sl1;
import app.core.y10;
import app.core.z92;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrustCircleDatabase_Impl extends TrustCircleDatabase {
  public volatile TrustCircleDao _trustCircleDao;

  @Override
  public cp2 QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(final y10 config) {
    final z92 _openCallback = new z92(config, new RoomSchemaDelegate(this, 1, 5), "99a90800aea46d5d9f5785cce59a8ba7", "e42db963b6f1919fa7df673a92430868");
    final Context _context = config.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234;
    final String _name = config.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;
    // Fails early, before the SQLite configuration is built, if the config carries no context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final ap2 _sqliteConfig = new ap2(_context, _name, _openCallback, false);
    cp2 _helper = config.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234.OFD9EWERFEWERF3233WERFEWERF3233QIWPO233QIWPOPOFD9E(_sqliteConfig);
    return _helper;
  }

  @Override
  public i51 D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95() {
    // No shadow tables and no views. Only the "trust_circle" table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i51(this, _shadowTablesMap, _viewTables, "trust_circle");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list of type converters.
    _typeConvertersMap.put(TrustCircleDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set OFD9EWERFEWERF3233WERFEWERF3233QIWPO233QIWPOPOFD9E() {
    // A new empty set is returned on every call.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List WERFEWERF3233QIWPO233QIWERFEWERF3233QIWPO233QIWPOP() {
    // A new empty list is returned on every call.
    final List<sl1> _autoMigrations = Arrays.asList(new sl1[0]);
    return _autoMigrations;
  }

  @Override
  public TrustCircleDao getTrustCircleDao() {
    // Checks without the lock first. The field is volatile, so a thread that sees it non-null sees
    // a fully built DAO. The second check under the lock makes sure only one DAO is created per
    // database instance.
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
