/*
 * Supplies the concrete CloudEventsDatabase. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. These open the configured SQLite file
 * and register four cache tables for change notification and clearing. Each DAO getter creates its
 * DAO once, with this database as its argument, and later returns the stored object. All four
 * getters synchronize on this object, so they share one lock, and each checks its volatile field
 * before locking so that later calls avoid the lock.
 */
package com.velvetro.eye.cloud_events;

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

import app.core.VideoGalleryRepository;
import app.core.EventVideoStore;
import app.core.UploadCacheDao;
import app.core.VideoUploadCacheDao;
import app.core.RoomSchemaDelegate;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class CloudEventsDatabase_Impl extends CloudEventsDatabase {
  public volatile VideoUploadCacheDao _videoUploadDao;

  public volatile EventVideoStore _imageUploadDao;

  public volatile UploadCacheDao _videoDownloadDao;

  public volatile VideoGalleryRepository _imageDownloadDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // RoomOpenHelper compares these two hash strings with the identity stored in an existing file
    // when the database opens, to detect a schema that does not match.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomSchemaDelegate(this, 3, 2), "923fda7568d4df9c40aa264f50b54ab5", "ce38b5f9822a1316152f0134c3f5dcd6");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A configuration without a context is rejected here with IllegalArgumentException, before any
    // helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these four tables are observed, and the empty shadow-table and view maps add none.
    // Observers of any of them are notified when that table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "videos_upload_cache", "images_upload_cache", "videos_download_cache", "images_download_cache");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is registered with an empty converter list, so none of them needs a type converter
    // supplied at build time.
    _typeConvertersMap.put(VideoUploadCacheDao.class, Collections.emptyList());
    _typeConvertersMap.put(EventVideoStore.class, Collections.emptyList());
    _typeConvertersMap.put(UploadCacheDao.class, Collections.emptyList());
    _typeConvertersMap.put(VideoGalleryRepository.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared. A schema change therefore relies on
    // the destructive fallback enabled in CloudEventsDatabase.getInstance.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public void clearAllTables() {
    // Names the same four tables as the invalidation tracker, so every observed table is also
    // emptied here.
    clearTables("videos_upload_cache", "images_upload_cache", "videos_download_cache", "images_download_cache");
  }

  @Override
  public final VideoUploadCacheDao getVideoUploadDao() {
    // This is double-checked locking. The second null check inside synchronized stops two racing
    // threads from each creating a VideoUploadCacheDao.
    if (_videoUploadDao != null) {
      return _videoUploadDao;
    } else {
      synchronized(this) {
        if(_videoUploadDao == null) {
          // clearCloudCaches reads this DAO's database and deleteStatement fields to run its
          // video-upload delete.
          _videoUploadDao = new VideoUploadCacheDao(this);
        }
        return _videoUploadDao;
      }
    }
  }

  @Override
  public final EventVideoStore getImageUploadDao() {
    if (_imageUploadDao != null) {
      return _imageUploadDao;
    } else {
      synchronized(this) {
        if(_imageUploadDao == null) {
          // This is the object whose deleteAll clearCloudCaches calls first, before any other
          // cache is emptied.
          _imageUploadDao = new EventVideoStore(this);
        }
        return _imageUploadDao;
      }
    }
  }

  @Override
  public final UploadCacheDao getVideoDownloadDao() {
    if (_videoDownloadDao != null) {
      return _videoDownloadDao;
    } else {
      synchronized(this) {
        if(_videoDownloadDao == null) {
          // clearCloudCaches reads this DAO's root and statusTextView fields to run its
          // video-download delete.
          _videoDownloadDao = new UploadCacheDao(this);
        }
        return _videoDownloadDao;
      }
    }
  }

  @Override
  public final VideoGalleryRepository getImageDownloadDao() {
    if (_imageDownloadDao != null) {
      return _imageDownloadDao;
    } else {
      synchronized(this) {
        if(_imageDownloadDao == null) {
          // This is the object whose clearCache clearCloudCaches calls, after the video-upload
          // delete and before the video-download delete.
          _imageDownloadDao = new VideoGalleryRepository(this);
        }
        return _imageDownloadDao;
      }
    }
  }
}
