/*
 * Implements a Room database holding one table, t_material, keyed by the text column cId, and
 * hands out one lazily created MaterialDao_Impl. createOpenHelper supplies a RoomOpenHelper
 * delegate at schema version 1. The delegate creates the table, drops it on destructive migration,
 * wires the invalidation tracker on open and checks the on-disk table against 54 expected columns.
 * createInvalidationTracker watches t_material, clearAllTables deletes its rows, and materialDao
 * returns the cached DAO. The hash written in createAllTables and the two passed after the
 * delegate are compared with room_master_table on open, so a schema change must update all three
 * together.
 */
package com.brirerel.jetpack.base.kotlinmvvm.room.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brirerel.jetpack.base.kotlinmvvm.room.dao.MaterialDao;
import com.brirerel.jetpack.base.kotlinmvvm.room.dao.MaterialDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelfRoomKTDatabase_Impl extends SelfRoomKTDatabase {
  // volatile lets threads that read the field outside the lock in materialDao see a fully
  // constructed DAO.
  private volatile MaterialDao _materialDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version that RoomOpenHelper checks against the version stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // cId is a TEXT primary key with no AUTOINCREMENT, so every row needs a caller-supplied
        // cId, and a second row with the same cId conflicts. cId and resourceId are NOT NULL;
        // every other column accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_material` (`cId` TEXT NOT NULL, `resourceId` TEXT NOT NULL, `lessonId` TEXT, `lessonIdName` TEXT, `lessonDecription` TEXT, `lessonPicture` TEXT, `lessonTeacherId` TEXT, `lessonTeacherIdName` TEXT, `lessonTeacherAvatar` TEXT, `lessonTeacherDecription` TEXT, `lessonTotalClassNum` TEXT, `lessonUserNum` INTEGER, `lessonCollectNum` INTEGER, `userId` TEXT, `companyId` TEXT, `mixCUserId` TEXT, `mixCULessonId` TEXT, `mixCULResourceId` TEXT, `chapterType` INTEGER, `classNum` REAL, `createBy` TEXT, `createTime` TEXT, `createTimeTo` TEXT, `deleteFlag` TEXT, `deptId` TEXT, `description` TEXT, `fileSize` TEXT, `htmlurl` TEXT, `knowledgeId` TEXT, `leastTime` INTEGER, `logTime` TEXT, `name` TEXT, `orderNum` INTEGER, `pageNum` INTEGER, `pageSize` INTEGER, `parentId` TEXT, `parentIdName` TEXT, `playTime` TEXT, `practiceId` TEXT, `practiceNum` INTEGER, `readCount` INTEGER, `remark` TEXT, `requireMinTime` INTEGER, `searchValue` TEXT, `sortField` TEXT, `sortOrder` TEXT, `sourceUrl` TEXT, `status` INTEGER, `studyTime` INTEGER, `timeLen` INTEGER, `updateBy` TEXT, `updateTime` TEXT, `videoFlag` INTEGER, `videoUrl` TEXT, PRIMARY KEY(`cId`))");
        // room_master_table keeps the identity hash so a later open can tell whether the file
        // matches this schema. OR REPLACE overwrites the row with the same id instead of failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4314de74d32ce602b2c738b4c4f3c050')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only t_material is dropped here, not room_master_table. Listeners are then told of the
        // destructive migration, and the loop is skipped when mCallbacks is null.
        _db.execSQL("DROP TABLE IF EXISTS `t_material`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs each registered callback's onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Order matters: mDatabase is set before internalInitInvalidationTracker so the tracker
        // works on this connection, and the onOpen callbacks come last.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Called before migrations run; removes FTS sync triggers through DBUtil.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 54 matches the 54 columns put below. The map is keyed by column name, so
        // insertion order does not matter.
        final HashMap<String, TableInfo.Column> _columnsTMaterial = new HashMap<String, TableInfo.Column>(54);
        // The arguments are name, SQL type, NOT NULL, primary-key position, default value and
        // origin. Only cId has position 1, and cId and resourceId are the only NOT NULL columns.
        _columnsTMaterial.put("cId", new TableInfo.Column("cId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("resourceId", new TableInfo.Column("resourceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonId", new TableInfo.Column("lessonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonIdName", new TableInfo.Column("lessonIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonDecription", new TableInfo.Column("lessonDecription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonPicture", new TableInfo.Column("lessonPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonTeacherId", new TableInfo.Column("lessonTeacherId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonTeacherIdName", new TableInfo.Column("lessonTeacherIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonTeacherAvatar", new TableInfo.Column("lessonTeacherAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonTeacherDecription", new TableInfo.Column("lessonTeacherDecription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonTotalClassNum", new TableInfo.Column("lessonTotalClassNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each type here has to match the CREATE statement. A column declared INTEGER there but
        // listed as TEXT here would fail validation on every open.
        _columnsTMaterial.put("lessonUserNum", new TableInfo.Column("lessonUserNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("lessonCollectNum", new TableInfo.Column("lessonCollectNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("mixCUserId", new TableInfo.Column("mixCUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("mixCULessonId", new TableInfo.Column("mixCULessonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("mixCULResourceId", new TableInfo.Column("mixCULResourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("chapterType", new TableInfo.Column("chapterType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // classNum is the only REAL column in the table.
        _columnsTMaterial.put("classNum", new TableInfo.Column("classNum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("createBy", new TableInfo.Column("createBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("createTimeTo", new TableInfo.Column("createTimeTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("deleteFlag", new TableInfo.Column("deleteFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("deptId", new TableInfo.Column("deptId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("htmlurl", new TableInfo.Column("htmlurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("knowledgeId", new TableInfo.Column("knowledgeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("leastTime", new TableInfo.Column("leastTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("logTime", new TableInfo.Column("logTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("pageNum", new TableInfo.Column("pageNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("pageSize", new TableInfo.Column("pageSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("parentIdName", new TableInfo.Column("parentIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("playTime", new TableInfo.Column("playTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("practiceId", new TableInfo.Column("practiceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("practiceNum", new TableInfo.Column("practiceNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("readCount", new TableInfo.Column("readCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("requireMinTime", new TableInfo.Column("requireMinTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("searchValue", new TableInfo.Column("searchValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("sortField", new TableInfo.Column("sortField", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("sortOrder", new TableInfo.Column("sortOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("studyTime", new TableInfo.Column("studyTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("timeLen", new TableInfo.Column("timeLen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("updateBy", new TableInfo.Column("updateBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("videoFlag", new TableInfo.Column("videoFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMaterial.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, matching the CREATE statement, which declares no foreign keys or
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTMaterial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTMaterial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTMaterial = new TableInfo("t_material", _columnsTMaterial, _foreignKeysTMaterial, _indicesTMaterial);
        // TableInfo.read inspects the table as it exists in the opened file.
        final TableInfo _existingTMaterial = TableInfo.read(_db, "t_material");
        // On a mismatch, the result carries both the expected and the found description, and
        // RoomOpenHelper rejects the open with that message.
        if (! _infoTMaterial.equals(_existingTMaterial)) {
          return new RoomOpenHelper.ValidationResult(false, "t_material(com.brirerel.jetpack.base.bean.room.table.course.MaterialTable).\n"
                  + " Expected:\n" + _infoTMaterial + "\n"
                  + " Found:\n" + _existingTMaterial);
        }
        // Reached only when the expected and stored tables are equal, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4314de74d32ce602b2c738b4c4f3c050", "4314de74d32ce602b2c738b4c4f3c050");
    // Builds the helper configuration from the context and file name in the Room configuration,
    // with RoomOpenHelper as callback, and lets the configured factory create the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views. The tracker follows only t_material, so observers
    // of this database hear of writes to that one table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_material");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the DELETE, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction. setTransactionSuccessful is reached only if the DELETE
      // did not throw; otherwise endTransaction rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_material`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction closes even on failure. The WAL
      // checkpoint runs afterwards, and its cursor is closed straight away.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MaterialDao needs no type converters.
    _typeConvertersMap.put(MaterialDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so the list is empty whatever map is passed in.
    return Arrays.asList();
  }

  @Override
  public MaterialDao materialDao() {
    // Fast path without the lock once the DAO exists.
    if (_materialDao != null) {
      return _materialDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads racing past the first check create only one
        // MaterialDao_Impl.
        if(_materialDao == null) {
          _materialDao = new MaterialDao_Impl(this);
        }
        return _materialDao;
      }
    }
  }
}
