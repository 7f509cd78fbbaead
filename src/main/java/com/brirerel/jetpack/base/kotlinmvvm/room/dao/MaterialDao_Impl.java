/*
 * Reads and writes rows of the SQLite table t_material through Room, with each operation exposed
 * as a Kotlin suspend function that returns its result through a Continuation. The constructor
 * builds three entity adapters and two reusable delete statements, all bound to the same
 * RoomDatabase. The six write methods pass a Callable to CoroutinesRoom.execute with the
 * transaction flag set and wrap the statement in beginTransaction, setTransactionSuccessful and
 * endTransaction. The three read methods bind their arguments on the calling thread, then run the
 * query inside the Callable, copy each cursor row into a MaterialTable or CourseWrap, and close
 * the cursor and release the query in a finally block. In every bind step, the placeholder
 * positions must match the column order in the SQL string next to it.
 */
package com.brirerel.jetpack.base.kotlinmvvm.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirerel.jetpack.base.bean.room.result.CourseWrap;
import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each write method runs one statement per call. Each read method builds its result list from
 * scratch, so callers get a new list on every call and the class keeps no cache of rows between
 * calls.
 */
@SuppressWarnings("unchecked")
public final class MaterialDao_Impl implements MaterialDao {
  /**
   * This is the shared database handle. Every adapter, shared statement and query below is created
   * against it, and every public method runs its work through it, so all of them use the same
   * connection pool and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Holds the cached INSERT OR REPLACE statement for whole MaterialTable objects. It is used by
   * both insert and insertAll, which differ only in whether one object or a list is passed to it.
   */
  private final EntityInsertionAdapter<MaterialTable> __insertionAdapterOfMaterialTable;

  /**
   * This adapter deletes a single row chosen by its cId value. It reads no other field of the
   * MaterialTable passed in.
   */
  private final EntityDeletionOrUpdateAdapter<MaterialTable> __deletionAdapterOfMaterialTable;

  /**
   * This adapter rewrites all 54 columns of the row whose cId equals the object's cId. Rows with
   * no match are left untouched.
   */
  private final EntityDeletionOrUpdateAdapter<MaterialTable> __updateAdapterOfMaterialTable;

  /**
   * This reusable statement backs deleteAll. It is acquired and released around each call, so
   * concurrent calls can each get their own compiled statement instead of rebinding a shared one
   * mid-use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * This reusable statement backs deleteByResourceId. It is built once and then reused through
   * acquire and release, the same way as the statement used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByResourceId;

  /**
   * Only stores the database and creates the adapter and statement objects. No SQL is compiled or
   * run here, because each createQuery string is read when its statement is first needed.
   */
  public MaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all 54 table columns from one MaterialTable. The order of the bind calls in bind must
    // follow the order of the column list in createQuery exactly. Otherwise values land in the
    // wrong columns, with no error whenever the types happen to fit.
    this.__insertionAdapterOfMaterialTable = new EntityInsertionAdapter<MaterialTable>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that would break a unique or primary key constraint
        // makes SQLite delete the existing row first and then insert the new one. Inserting an
        // object twice therefore leaves one row holding the second object's values, not a
        // constraint failure.
        return "INSERT OR REPLACE INTO `t_material` (`cId`,`resourceId`,`lessonId`,`lessonIdName`,`lessonDecription`,`lessonPicture`,`lessonTeacherId`,`lessonTeacherIdName`,`lessonTeacherAvatar`,`lessonTeacherDecription`,`lessonTotalClassNum`,`lessonUserNum`,`lessonCollectNum`,`userId`,`companyId`,`mixCUserId`,`mixCULessonId`,`mixCULResourceId`,`chapterType`,`classNum`,`createBy`,`createTime`,`createTimeTo`,`deleteFlag`,`deptId`,`description`,`fileSize`,`htmlurl`,`knowledgeId`,`leastTime`,`logTime`,`name`,`orderNum`,`pageNum`,`pageSize`,`parentId`,`parentIdName`,`playTime`,`practiceId`,`practiceNum`,`readCount`,`remark`,`requireMinTime`,`searchValue`,`sortField`,`sortOrder`,`sourceUrl`,`status`,`studyTime`,`timeLen`,`updateBy`,`updateTime`,`videoFlag`,`videoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable getter is checked before binding, because the typed bind methods take
      // non-null values. A null field is stored as SQL NULL in its column. Text columns go through
      // bindString, whole numbers through bindLong and the single fractional column through
      // bindDouble. The position numbers run from 1 to 54, one for each column listed in the
      // INSERT.
      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialTable value) {
        // Position 1 is cId. Deletes and updates also match rows on this same column, so an object
        // inserted with a null cId gets NULL here.
        if (value.getCId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCId());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceId());
        }
        if (value.getLessonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonId());
        }
        if (value.getLessonIdName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonIdName());
        }
        if (value.getLessonDecription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLessonDecription());
        }
        if (value.getLessonPicture() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLessonPicture());
        }
        if (value.getLessonTeacherId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLessonTeacherId());
        }
        if (value.getLessonTeacherIdName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLessonTeacherIdName());
        }
        if (value.getLessonTeacherAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLessonTeacherAvatar());
        }
        if (value.getLessonTeacherDecription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLessonTeacherDecription());
        }
        // lessonTotalClassNum is bound as text, unlike the count columns next to it. The read
        // methods below use getString for it as well, so the stored value comes back as the same
        // string.
        if (value.getLessonTotalClassNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLessonTotalClassNum());
        }
        // The boxed number returned by the getter is unboxed and widened to long for bindLong. For
        // example, a lessonUserNum of 12 is stored as the integer 12. The null check above keeps
        // the unboxing from throwing.
        if (value.getLessonUserNum() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLessonUserNum());
        }
        if (value.getLessonCollectNum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLessonCollectNum());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCompanyId());
        }
        if (value.getMixCUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMixCUserId());
        }
        if (value.getMixCULessonId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMixCULessonId());
        }
        if (value.getMixCULResourceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMixCULResourceId());
        }
        // chapterType is stored as an integer. The read methods read it back with getInt, after an
        // isNull check.
        if (value.getChapterType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getChapterType());
        }
        // classNum is the only value bound with bindDouble. A value such as 1.5 keeps its
        // fractional part, and it is read back with getDouble.
        if (value.getClassNum() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getClassNum());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateBy());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreateTime());
        }
        if (value.getCreateTimeTo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreateTimeTo());
        }
        if (value.getDeleteFlag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDeleteFlag());
        }
        if (value.getDeptId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDeptId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescription());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFileSize());
        }
        if (value.getHtmlurl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHtmlurl());
        }
        if (value.getKnowledgeId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getKnowledgeId());
        }
        if (value.getLeastTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getLeastTime());
        }
        if (value.getLogTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLogTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getName());
        }
        if (value.getOrderNum() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getOrderNum());
        }
        if (value.getPageNum() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getPageNum());
        }
        if (value.getPageSize() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getPageSize());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getParentId());
        }
        if (value.getParentIdName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getParentIdName());
        }
        if (value.getPlayTime() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPlayTime());
        }
        if (value.getPracticeId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getPracticeId());
        }
        if (value.getPracticeNum() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getPracticeNum());
        }
        if (value.getReadCount() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getReadCount());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRemark());
        }
        if (value.getRequireMinTime() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getRequireMinTime());
        }
        if (value.getSearchValue() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSearchValue());
        }
        if (value.getSortField() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSortField());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSortOrder());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSourceUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getStatus());
        }
        if (value.getStudyTime() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getStudyTime());
        }
        // timeLen goes through the same bindLong path as the other whole numbers. The read methods
        // are the ones that differ: they use getLong for this column where they use getInt for the
        // others.
        if (value.getTimeLen() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, value.getTimeLen());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getUpdateBy());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getUpdateTime());
        }
        if (value.getVideoFlag() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindLong(53, value.getVideoFlag());
        }
        // videoUrl fills position 54, the last placeholder of the VALUES list. This is why the
        // statement needs exactly 54 question marks.
        if (value.getVideoUrl() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getVideoUrl());
        }
      }
    };
    // Deletes the row whose cId matches the given object. Through handle, it returns how many rows
    // were affected, and the delete method below discards that count.
    this.__deletionAdapterOfMaterialTable = new EntityDeletionOrUpdateAdapter<MaterialTable>(__db) {
      @Override
      public String createQuery() {
        // Since matching uses SQL equality, a null cId is bound as NULL, and the comparison cId =
        // NULL is never true. Such an object deletes nothing.
        return "DELETE FROM `t_material` WHERE `cId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialTable value) {
        // This is the only binding the delete needs. All other fields of the object are ignored,
        // so a stale copy of the object still deletes the current row.
        if (value.getCId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCId());
        }
      }
    };
    // Overwrites every column of the matching row with the object's current values. A field left
    // null in the object becomes NULL in the row, even if the row held data before.
    this.__updateAdapterOfMaterialTable = new EntityDeletionOrUpdateAdapter<MaterialTable>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation stop the statement, undo its changes and
        // raise an error. The WHERE clause adds a 55th placeholder after the 54 SET placeholders,
        // so binding needs one more position than the insert.
        return "UPDATE OR ABORT `t_material` SET `cId` = ?,`resourceId` = ?,`lessonId` = ?,`lessonIdName` = ?,`lessonDecription` = ?,`lessonPicture` = ?,`lessonTeacherId` = ?,`lessonTeacherIdName` = ?,`lessonTeacherAvatar` = ?,`lessonTeacherDecription` = ?,`lessonTotalClassNum` = ?,`lessonUserNum` = ?,`lessonCollectNum` = ?,`userId` = ?,`companyId` = ?,`mixCUserId` = ?,`mixCULessonId` = ?,`mixCULResourceId` = ?,`chapterType` = ?,`classNum` = ?,`createBy` = ?,`createTime` = ?,`createTimeTo` = ?,`deleteFlag` = ?,`deptId` = ?,`description` = ?,`fileSize` = ?,`htmlurl` = ?,`knowledgeId` = ?,`leastTime` = ?,`logTime` = ?,`name` = ?,`orderNum` = ?,`pageNum` = ?,`pageSize` = ?,`parentId` = ?,`parentIdName` = ?,`playTime` = ?,`practiceId` = ?,`practiceNum` = ?,`readCount` = ?,`remark` = ?,`requireMinTime` = ?,`searchValue` = ?,`sortField` = ?,`sortOrder` = ?,`sourceUrl` = ?,`status` = ?,`studyTime` = ?,`timeLen` = ?,`updateBy` = ?,`updateTime` = ?,`videoFlag` = ?,`videoUrl` = ? WHERE `cId` = ?";
      }

      // Positions 1 to 54 repeat the insert adapter's order, one for each SET column. Position 55
      // then supplies the key for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialTable value) {
        if (value.getCId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCId());
        }
        if (value.getResourceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceId());
        }
        if (value.getLessonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonId());
        }
        if (value.getLessonIdName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonIdName());
        }
        if (value.getLessonDecription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLessonDecription());
        }
        if (value.getLessonPicture() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLessonPicture());
        }
        if (value.getLessonTeacherId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLessonTeacherId());
        }
        if (value.getLessonTeacherIdName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLessonTeacherIdName());
        }
        if (value.getLessonTeacherAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLessonTeacherAvatar());
        }
        if (value.getLessonTeacherDecription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLessonTeacherDecription());
        }
        if (value.getLessonTotalClassNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLessonTotalClassNum());
        }
        if (value.getLessonUserNum() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLessonUserNum());
        }
        if (value.getLessonCollectNum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLessonCollectNum());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCompanyId());
        }
        if (value.getMixCUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMixCUserId());
        }
        if (value.getMixCULessonId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMixCULessonId());
        }
        if (value.getMixCULResourceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMixCULResourceId());
        }
        if (value.getChapterType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getChapterType());
        }
        if (value.getClassNum() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getClassNum());
        }
        if (value.getCreateBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateBy());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreateTime());
        }
        if (value.getCreateTimeTo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreateTimeTo());
        }
        if (value.getDeleteFlag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDeleteFlag());
        }
        if (value.getDeptId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDeptId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescription());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFileSize());
        }
        if (value.getHtmlurl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHtmlurl());
        }
        if (value.getKnowledgeId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getKnowledgeId());
        }
        if (value.getLeastTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getLeastTime());
        }
        if (value.getLogTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLogTime());
        }
        if (value.getName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getName());
        }
        if (value.getOrderNum() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getOrderNum());
        }
        if (value.getPageNum() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getPageNum());
        }
        if (value.getPageSize() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getPageSize());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getParentId());
        }
        if (value.getParentIdName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getParentIdName());
        }
        if (value.getPlayTime() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPlayTime());
        }
        if (value.getPracticeId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getPracticeId());
        }
        if (value.getPracticeNum() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getPracticeNum());
        }
        if (value.getReadCount() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getReadCount());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRemark());
        }
        if (value.getRequireMinTime() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getRequireMinTime());
        }
        if (value.getSearchValue() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSearchValue());
        }
        if (value.getSortField() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSortField());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSortOrder());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSourceUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getStatus());
        }
        if (value.getStudyTime() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getStudyTime());
        }
        if (value.getTimeLen() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, value.getTimeLen());
        }
        if (value.getUpdateBy() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getUpdateBy());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getUpdateTime());
        }
        if (value.getVideoFlag() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindLong(53, value.getVideoFlag());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getVideoUrl());
        }
        // cId is bound a second time, at position 55, for the WHERE clause. Since SET writes that
        // same value into cId, an update never changes a row's cId; it only finds the row that has
        // it.
        if (value.getCId() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getCId());
        }
      }
    };
    // The SQL of this shared statement checks the createBy column. In deleteAll, the userId
    // argument is bound to it, so rows are chosen by who created them.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a single-placeholder query, so deleteAll binds only position 1 before running
        // it.
        final String _query = "DELETE FROM t_material WHERE createBy = ?";
        return _query;
      }
    };
    // This statement removes the rows that match all four keys at once. deleteByResourceId binds
    // those keys at positions 1 to 4, in the order the WHERE clause lists them.
    this.__preparedStmtOfDeleteByResourceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each condition is a plain equality joined by AND, so one null argument makes its
        // condition false and the whole statement deletes nothing.
        final String _query = "DELETE FROM t_material WHERE resourceId = ? AND lessonId = ? AND userId = ? AND companyId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row from a suspend call. The Object return type carries either Unit or
   * the coroutine suspension marker, which is how a Kotlin suspend function looks from Java. The
   * explicit transaction means a failed insert leaves no partial change behind.
   */
  @Override
  public Object insert(final MaterialTable table, Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom.execute to run the Callable where database transactions
    // are allowed. The continuation resumes the caller with Unit once it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction must begin before the insert so that endTransaction in the finally block
        // can roll back if the insert throws.
        __db.beginTransaction();
        try {
          // The adapter compiles its statement, binds the object through bind and executes the
          // insert.
          __insertionAdapterOfMaterialTable.insert(table);
          // Marks the transaction as successful only after the insert returns. If an exception
          // skips this line, endTransaction rolls the work back instead of committing it.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs on both the success and the exception path. The transaction is therefore
          // always closed: committed if marked successful, rolled back otherwise.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts or replaces a whole list in one transaction. Either every element is written or, if
   * one fails, none is. An empty list runs the transaction with no statements and returns Unit.
   */
  @Override
  public Object insertAll(final List<MaterialTable> table, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list form of the adapter call binds and runs the same statement once for each
          // element, in list order. Two elements that conflict on a key leave the later one's
          // values in the row.
          __insertionAdapterOfMaterialTable.insert(table);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the row whose cId matches the given object, inside its own transaction. If no row
   * matches, nothing changes and no error is raised.
   */
  @Override
  public Object delete(final MaterialTable table, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the object's cId through the deletion adapter and runs the DELETE. The
          // count of affected rows it returns is not used.
          __deletionAdapterOfMaterialTable.handle(table);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes all fields of materialTable over the row with the same cId. It follows the same
   * transaction pattern as insert, so a constraint failure in the update is rolled back.
   */
  @Override
  public Object update(final MaterialTable materialTable,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row has this cId, the update changes nothing and raises nothing. A caller that
          // needs the row to exist must insert it instead, since this method creates no rows.
          __updateAdapterOfMaterialTable.handle(materialTable);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row whose createBy column equals the given userId. The argument is bound before
   * the transaction opens, and the statement is handed back to the pool after the transaction
   * ends.
   */
  @Override
  public Object deleteAll(final String userId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement, or a fresh one if the cached statement
        // is already in use. Every acquire needs a matching release, which happens in the finally
        // block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        // A null userId is bound as NULL. Since createBy = NULL never matches, a null argument
        // deletes nothing rather than every row.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        // The transaction begins after binding. Binding only fills in arguments and does not touch
        // the database.
        __db.beginTransaction();
        try {
          // executeUpdateDelete runs the DELETE and returns the number of rows removed. Here that
          // number is ignored, and Unit is returned.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction lets a later deleteAll call reuse this compiled
          // statement. Skipping the release would make each later call compile a new one.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Removes the rows that match resourceId, lessonId, userId and companyId together. It binds the
   * four keys, then runs the delete in a transaction and releases the shared statement in the
   * finally block.
   */
  @Override
  public Object deleteByResourceId(final String resourceId, final String lessonId, final String userId,
      final String companyId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByResourceId.acquire();
        // The argument index is set explicitly before each bind: 1 for resourceId, then 2, 3 and
        // 4. These positions follow the order of the placeholders in the WHERE clause.
        int _argIndex = 1;
        if (resourceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, resourceId);
        }
        _argIndex = 2;
        if (lessonId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lessonId);
        }
        _argIndex = 3;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 4;
        if (companyId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, companyId);
        }
        // From here on, it follows the same transaction and release steps as deleteAll.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the statement to its shared holder, even when the delete threw.
          __preparedStmtOfDeleteByResourceId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns one CourseWrap for each distinct lessonId among the rows whose lessonId is in courseId
   * and whose userId and companyId match. The SQL is built on every call, because the number of
   * placeholders in the IN list depends on the list size. A null courseId list throws a
   * NullPointerException at the size() call.
   */
  @Override
  public Object getCourseListByCourseIds(final List<String> courseId, final String userId,
      final String companyId, Continuation<? super List<CourseWrap>> continuation) {
    // The newlines and indentation appended below only shape the SQL text and do not change its
    // meaning. The builder joins the fixed fragments with the placeholder list added in the
    // middle.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("\n");
    _sb.append("        SELECT lessonId, lessonIdName, lessonDecription, lessonPicture, lessonTeacherId, lessonTeacherIdName, ");
    _sb.append("\n");
    _sb.append("        lessonTeacherAvatar, lessonTeacherDecription, lessonTotalClassNum, lessonUserNum, lessonCollectNum ");
    _sb.append("\n");
    _sb.append("        FROM t_material WHERE lessonId IN (");
    // The list size fixes both the number of IN placeholders and the total argument count. For
    // example, with three course ids the clause becomes IN (?,?,?), userId goes to position 4,
    // companyId to position 5, and the query has five arguments.
    final int _inputSize = courseId.size();
    // Appends one question mark for each list element, separated by commas. With an empty list
    // nothing is appended, so the parentheses stay empty and the query has only the userId and
    // companyId arguments.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND userId = ");
    _sb.append("?");
    _sb.append(" AND companyId = ");
    _sb.append("?");
    _sb.append("\n");
    // GROUP BY lessonId collapses the material rows of a lesson into one result row. The other
    // selected columns are not aggregated, so SQLite fills them from one of the rows in that
    // group.
    _sb.append("        GROUP BY lessonId");
    _sb.append("\n");
    _sb.append("        ");
    final String _sql = _sb.toString();
    // Two fixed arguments follow the variable IN list. RoomSQLiteQuery.acquire takes this count so
    // that a pooled query object with enough argument slots can be reused.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The list elements take positions 1 to n, in iteration order. A null element is bound as
    // NULL, which equality in IN never matches.
    int _argIndex = 1;
    for (String _item : courseId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The index is reset from the input size rather than taken from the loop counter. The trailing
    // arguments therefore land at n+1 and n+2 no matter how the loop ended.
    _argIndex = 1 + _inputSize;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2 + _inputSize;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // The false flag runs the read outside a transaction. The statement is already bound, so the
    // Callable only runs it and maps the rows.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CourseWrap>>() {
      @Override
      public List<CourseWrap> call() throws Exception {
        // DBUtil.query runs the bound query against the database and returns a cursor. Passing
        // false and null requests no copied cursor and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once, by name, before the row loop. If a selected
          // column were missing from the cursor, the lookup would throw here instead of returning
          // wrong data.
          final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
          final int _cursorIndexOfLessonIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonIdName");
          final int _cursorIndexOfLessonDecription = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonDecription");
          final int _cursorIndexOfLessonPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonPicture");
          final int _cursorIndexOfLessonTeacherId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherId");
          final int _cursorIndexOfLessonTeacherIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherIdName");
          final int _cursorIndexOfLessonTeacherAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherAvatar");
          final int _cursorIndexOfLessonTeacherDecription = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherDecription");
          final int _cursorIndexOfLessonTotalClassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTotalClassNum");
          final int _cursorIndexOfLessonUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUserNum");
          final int _cursorIndexOfLessonCollectNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCollectNum");
          // The list is sized to the row count up front, so adding rows does not make it grow
          // repeatedly. With no matching rows, an empty list is returned.
          final List<CourseWrap> _result = new ArrayList<CourseWrap>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last. Each pass
          // maps exactly one cursor row.
          while(_cursor.moveToNext()) {
            final CourseWrap _item;
            final String _tmpLessonId;
            // getString returns null for an SQL NULL, so nullable text columns need no separate
            // check.
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId);
            final String _tmpLessonIdName;
            _tmpLessonIdName = _cursor.getString(_cursorIndexOfLessonIdName);
            final String _tmpLessonDecription;
            _tmpLessonDecription = _cursor.getString(_cursorIndexOfLessonDecription);
            final String _tmpLessonPicture;
            _tmpLessonPicture = _cursor.getString(_cursorIndexOfLessonPicture);
            final String _tmpLessonTeacherId;
            _tmpLessonTeacherId = _cursor.getString(_cursorIndexOfLessonTeacherId);
            final String _tmpLessonTeacherIdName;
            _tmpLessonTeacherIdName = _cursor.getString(_cursorIndexOfLessonTeacherIdName);
            final String _tmpLessonTeacherAvatar;
            _tmpLessonTeacherAvatar = _cursor.getString(_cursorIndexOfLessonTeacherAvatar);
            final String _tmpLessonTeacherDecription;
            _tmpLessonTeacherDecription = _cursor.getString(_cursorIndexOfLessonTeacherDecription);
            final String _tmpLessonTotalClassNum;
            _tmpLessonTotalClassNum = _cursor.getString(_cursorIndexOfLessonTotalClassNum);
            final Integer _tmpLessonUserNum;
            // Numeric getters cannot return null. The isNull check keeps an SQL NULL as a null
            // Integer instead of turning it into a number.
            if (_cursor.isNull(_cursorIndexOfLessonUserNum)) {
              _tmpLessonUserNum = null;
            } else {
              _tmpLessonUserNum = _cursor.getInt(_cursorIndexOfLessonUserNum);
            }
            final Integer _tmpLessonCollectNum;
            if (_cursor.isNull(_cursorIndexOfLessonCollectNum)) {
              _tmpLessonCollectNum = null;
            } else {
              _tmpLessonCollectNum = _cursor.getInt(_cursorIndexOfLessonCollectNum);
            }
            // The constructor arguments follow the order of the SELECT list: lesson fields first,
            // then the two nullable counts.
            _item = new CourseWrap(_tmpLessonId,_tmpLessonIdName,_tmpLessonDecription,_tmpLessonPicture,_tmpLessonTeacherId,_tmpLessonTeacherIdName,_tmpLessonTeacherAvatar,_tmpLessonTeacherDecription,_tmpLessonTotalClassNum,_tmpLessonUserNum,_tmpLessonCollectNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query happen even if mapping throws. The release
          // returns the query object to the pool that acquire took it from.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every full material row whose lessonId equals courseId and whose userId and companyId
   * also match. The SQL is fixed, so only the three arguments are bound before the query runs off
   * the caller's thread.
   */
  @Override
  public Object getMaterialListByCourseId(final String courseId, final String userId,
      final String companyId, Continuation<? super List<MaterialTable>> continuation) {
    // Each column is selected with an alias equal to its own name, so the name lookups below find
    // them under their plain names.
    final String _sql = "SELECT `t_material`.`cId` AS `cId`, `t_material`.`resourceId` AS `resourceId`, `t_material`.`lessonId` AS `lessonId`, `t_material`.`lessonIdName` AS `lessonIdName`, `t_material`.`lessonDecription` AS `lessonDecription`, `t_material`.`lessonPicture` AS `lessonPicture`, `t_material`.`lessonTeacherId` AS `lessonTeacherId`, `t_material`.`lessonTeacherIdName` AS `lessonTeacherIdName`, `t_material`.`lessonTeacherAvatar` AS `lessonTeacherAvatar`, `t_material`.`lessonTeacherDecription` AS `lessonTeacherDecription`, `t_material`.`lessonTotalClassNum` AS `lessonTotalClassNum`, `t_material`.`lessonUserNum` AS `lessonUserNum`, `t_material`.`lessonCollectNum` AS `lessonCollectNum`, `t_material`.`userId` AS `userId`, `t_material`.`companyId` AS `companyId`, `t_material`.`mixCUserId` AS `mixCUserId`, `t_material`.`mixCULessonId` AS `mixCULessonId`, `t_material`.`mixCULResourceId` AS `mixCULResourceId`, `t_material`.`chapterType` AS `chapterType`, `t_material`.`classNum` AS `classNum`, `t_material`.`createBy` AS `createBy`, `t_material`.`createTime` AS `createTime`, `t_material`.`createTimeTo` AS `createTimeTo`, `t_material`.`deleteFlag` AS `deleteFlag`, `t_material`.`deptId` AS `deptId`, `t_material`.`description` AS `description`, `t_material`.`fileSize` AS `fileSize`, `t_material`.`htmlurl` AS `htmlurl`, `t_material`.`knowledgeId` AS `knowledgeId`, `t_material`.`leastTime` AS `leastTime`, `t_material`.`logTime` AS `logTime`, `t_material`.`name` AS `name`, `t_material`.`orderNum` AS `orderNum`, `t_material`.`pageNum` AS `pageNum`, `t_material`.`pageSize` AS `pageSize`, `t_material`.`parentId` AS `parentId`, `t_material`.`parentIdName` AS `parentIdName`, `t_material`.`playTime` AS `playTime`, `t_material`.`practiceId` AS `practiceId`, `t_material`.`practiceNum` AS `practiceNum`, `t_material`.`readCount` AS `readCount`, `t_material`.`remark` AS `remark`, `t_material`.`requireMinTime` AS `requireMinTime`, `t_material`.`searchValue` AS `searchValue`, `t_material`.`sortField` AS `sortField`, `t_material`.`sortOrder` AS `sortOrder`, `t_material`.`sourceUrl` AS `sourceUrl`, `t_material`.`status` AS `status`, `t_material`.`studyTime` AS `studyTime`, `t_material`.`timeLen` AS `timeLen`, `t_material`.`updateBy` AS `updateBy`, `t_material`.`updateTime` AS `updateTime`, `t_material`.`videoFlag` AS `videoFlag`, `t_material`.`videoUrl` AS `videoUrl` FROM t_material WHERE lessonId = ? AND userId = ? AND companyId = ?";
    // The query has exactly three placeholders, bound at positions 1 to 3 in the order lessonId,
    // userId, companyId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The courseId argument is compared with the lessonId column. If it is null, NULL is bound and
    // the result is an empty list.
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // The read runs outside a transaction, with the same cursor and release handling as the course
    // query above.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MaterialTable>>() {
      @Override
      public List<MaterialTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // There are 54 name lookups, one for each column mapped into MaterialTable. The SELECT
          // list names all of them, so none of these lookups can fail for a missing column.
          final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
          final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
          final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
          final int _cursorIndexOfLessonIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonIdName");
          final int _cursorIndexOfLessonDecription = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonDecription");
          final int _cursorIndexOfLessonPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonPicture");
          final int _cursorIndexOfLessonTeacherId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherId");
          final int _cursorIndexOfLessonTeacherIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherIdName");
          final int _cursorIndexOfLessonTeacherAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherAvatar");
          final int _cursorIndexOfLessonTeacherDecription = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherDecription");
          final int _cursorIndexOfLessonTotalClassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTotalClassNum");
          final int _cursorIndexOfLessonUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUserNum");
          final int _cursorIndexOfLessonCollectNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCollectNum");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfMixCUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixCUserId");
          final int _cursorIndexOfMixCULessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixCULessonId");
          final int _cursorIndexOfMixCULResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixCULResourceId");
          final int _cursorIndexOfChapterType = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterType");
          final int _cursorIndexOfClassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "classNum");
          final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createBy");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCreateTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeTo");
          final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "deptId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHtmlurl = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlurl");
          final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "knowledgeId");
          final int _cursorIndexOfLeastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leastTime");
          final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
          final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
          final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pageSize");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdName");
          final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
          final int _cursorIndexOfPracticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceId");
          final int _cursorIndexOfPracticeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceNum");
          final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfRequireMinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requireMinTime");
          final int _cursorIndexOfSearchValue = CursorUtil.getColumnIndexOrThrow(_cursor, "searchValue");
          final int _cursorIndexOfSortField = CursorUtil.getColumnIndexOrThrow(_cursor, "sortField");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStudyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "studyTime");
          final int _cursorIndexOfTimeLen = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLen");
          final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updateBy");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfVideoFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFlag");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          // The capacity equals the number of matched rows. With zero rows, the returned list is
          // empty, not null.
          final List<MaterialTable> _result = new ArrayList<MaterialTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MaterialTable _item;
            final String _tmpCId;
            _tmpCId = _cursor.getString(_cursorIndexOfCId);
            final String _tmpResourceId;
            _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
            final String _tmpLessonId;
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId);
            final String _tmpLessonIdName;
            _tmpLessonIdName = _cursor.getString(_cursorIndexOfLessonIdName);
            final String _tmpLessonDecription;
            _tmpLessonDecription = _cursor.getString(_cursorIndexOfLessonDecription);
            final String _tmpLessonPicture;
            _tmpLessonPicture = _cursor.getString(_cursorIndexOfLessonPicture);
            final String _tmpLessonTeacherId;
            _tmpLessonTeacherId = _cursor.getString(_cursorIndexOfLessonTeacherId);
            final String _tmpLessonTeacherIdName;
            _tmpLessonTeacherIdName = _cursor.getString(_cursorIndexOfLessonTeacherIdName);
            final String _tmpLessonTeacherAvatar;
            _tmpLessonTeacherAvatar = _cursor.getString(_cursorIndexOfLessonTeacherAvatar);
            final String _tmpLessonTeacherDecription;
            _tmpLessonTeacherDecription = _cursor.getString(_cursorIndexOfLessonTeacherDecription);
            final String _tmpLessonTotalClassNum;
            _tmpLessonTotalClassNum = _cursor.getString(_cursorIndexOfLessonTotalClassNum);
            final Integer _tmpLessonUserNum;
            if (_cursor.isNull(_cursorIndexOfLessonUserNum)) {
              _tmpLessonUserNum = null;
            } else {
              _tmpLessonUserNum = _cursor.getInt(_cursorIndexOfLessonUserNum);
            }
            final Integer _tmpLessonCollectNum;
            if (_cursor.isNull(_cursorIndexOfLessonCollectNum)) {
              _tmpLessonCollectNum = null;
            } else {
              _tmpLessonCollectNum = _cursor.getInt(_cursorIndexOfLessonCollectNum);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpMixCUserId;
            _tmpMixCUserId = _cursor.getString(_cursorIndexOfMixCUserId);
            final String _tmpMixCULessonId;
            _tmpMixCULessonId = _cursor.getString(_cursorIndexOfMixCULessonId);
            final String _tmpMixCULResourceId;
            _tmpMixCULResourceId = _cursor.getString(_cursorIndexOfMixCULResourceId);
            // chapterType follows the same rule: SQL NULL becomes a null Integer instead of zero.
            final Integer _tmpChapterType;
            if (_cursor.isNull(_cursorIndexOfChapterType)) {
              _tmpChapterType = null;
            } else {
              _tmpChapterType = _cursor.getInt(_cursorIndexOfChapterType);
            }
            // classNum is read with getDouble, matching the bindDouble used when writing. A stored
            // 2.5 comes back as 2.5.
            final Double _tmpClassNum;
            if (_cursor.isNull(_cursorIndexOfClassNum)) {
              _tmpClassNum = null;
            } else {
              _tmpClassNum = _cursor.getDouble(_cursorIndexOfClassNum);
            }
            final String _tmpCreateBy;
            _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            final String _tmpCreateTimeTo;
            _tmpCreateTimeTo = _cursor.getString(_cursorIndexOfCreateTimeTo);
            final String _tmpDeleteFlag;
            _tmpDeleteFlag = _cursor.getString(_cursorIndexOfDeleteFlag);
            final String _tmpDeptId;
            _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpHtmlurl;
            _tmpHtmlurl = _cursor.getString(_cursorIndexOfHtmlurl);
            final String _tmpKnowledgeId;
            _tmpKnowledgeId = _cursor.getString(_cursorIndexOfKnowledgeId);
            final Integer _tmpLeastTime;
            if (_cursor.isNull(_cursorIndexOfLeastTime)) {
              _tmpLeastTime = null;
            } else {
              _tmpLeastTime = _cursor.getInt(_cursorIndexOfLeastTime);
            }
            final String _tmpLogTime;
            _tmpLogTime = _cursor.getString(_cursorIndexOfLogTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpOrderNum;
            if (_cursor.isNull(_cursorIndexOfOrderNum)) {
              _tmpOrderNum = null;
            } else {
              _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            }
            final Integer _tmpPageNum;
            if (_cursor.isNull(_cursorIndexOfPageNum)) {
              _tmpPageNum = null;
            } else {
              _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
            }
            final Integer _tmpPageSize;
            if (_cursor.isNull(_cursorIndexOfPageSize)) {
              _tmpPageSize = null;
            } else {
              _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
            }
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentIdName;
            _tmpParentIdName = _cursor.getString(_cursorIndexOfParentIdName);
            final String _tmpPlayTime;
            _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
            final String _tmpPracticeId;
            _tmpPracticeId = _cursor.getString(_cursorIndexOfPracticeId);
            final Integer _tmpPracticeNum;
            if (_cursor.isNull(_cursorIndexOfPracticeNum)) {
              _tmpPracticeNum = null;
            } else {
              _tmpPracticeNum = _cursor.getInt(_cursorIndexOfPracticeNum);
            }
            final Integer _tmpReadCount;
            if (_cursor.isNull(_cursorIndexOfReadCount)) {
              _tmpReadCount = null;
            } else {
              _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
            }
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final Integer _tmpRequireMinTime;
            if (_cursor.isNull(_cursorIndexOfRequireMinTime)) {
              _tmpRequireMinTime = null;
            } else {
              _tmpRequireMinTime = _cursor.getInt(_cursorIndexOfRequireMinTime);
            }
            final String _tmpSearchValue;
            _tmpSearchValue = _cursor.getString(_cursorIndexOfSearchValue);
            final String _tmpSortField;
            _tmpSortField = _cursor.getString(_cursorIndexOfSortField);
            final String _tmpSortOrder;
            _tmpSortOrder = _cursor.getString(_cursorIndexOfSortOrder);
            final String _tmpSourceUrl;
            _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final Integer _tmpStudyTime;
            if (_cursor.isNull(_cursorIndexOfStudyTime)) {
              _tmpStudyTime = null;
            } else {
              _tmpStudyTime = _cursor.getInt(_cursorIndexOfStudyTime);
            }
            // timeLen is the one column read as a Long through getLong. Values larger than an int
            // can hold come back without truncation.
            final Long _tmpTimeLen;
            if (_cursor.isNull(_cursorIndexOfTimeLen)) {
              _tmpTimeLen = null;
            } else {
              _tmpTimeLen = _cursor.getLong(_cursorIndexOfTimeLen);
            }
            final String _tmpUpdateBy;
            _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            final Integer _tmpVideoFlag;
            if (_cursor.isNull(_cursorIndexOfVideoFlag)) {
              _tmpVideoFlag = null;
            } else {
              _tmpVideoFlag = _cursor.getInt(_cursorIndexOfVideoFlag);
            }
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            // The arguments follow the table's column order from cId to videoUrl, the same order
            // the insert adapter binds.
            _item = new MaterialTable(_tmpCId,_tmpResourceId,_tmpLessonId,_tmpLessonIdName,_tmpLessonDecription,_tmpLessonPicture,_tmpLessonTeacherId,_tmpLessonTeacherIdName,_tmpLessonTeacherAvatar,_tmpLessonTeacherDecription,_tmpLessonTotalClassNum,_tmpLessonUserNum,_tmpLessonCollectNum,_tmpUserId,_tmpCompanyId,_tmpMixCUserId,_tmpMixCULessonId,_tmpMixCULResourceId,_tmpChapterType,_tmpClassNum,_tmpCreateBy,_tmpCreateTime,_tmpCreateTimeTo,_tmpDeleteFlag,_tmpDeptId,_tmpDescription,_tmpFileSize,_tmpHtmlurl,_tmpKnowledgeId,_tmpLeastTime,_tmpLogTime,_tmpName,_tmpOrderNum,_tmpPageNum,_tmpPageSize,_tmpParentId,_tmpParentIdName,_tmpPlayTime,_tmpPracticeId,_tmpPracticeNum,_tmpReadCount,_tmpRemark,_tmpRequireMinTime,_tmpSearchValue,_tmpSortField,_tmpSortOrder,_tmpSourceUrl,_tmpStatus,_tmpStudyTime,_tmpTimeLen,_tmpUpdateBy,_tmpUpdateTime,_tmpVideoFlag,_tmpVideoUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether the loop ended normally or
          // by an exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the full rows whose mixCULResourceId is one of the given ids, with no user or company
   * filter. The IN list gets one placeholder per element, so a list of four ids gives four
   * arguments. A null list throws at size().
   */
  @Override
  public Object getDownloadMaterialListByMixResourceId(final List<String> resourceId,
      Continuation<? super List<MaterialTable>> continuation) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT ");
    _sb.append("*");
    // SELECT * returns the table's columns in schema order. The mapping below finds them by name,
    // so that order does not matter to it.
    _sb.append(" FROM t_material WHERE mixCULResourceId IN (");
    // The list size alone sets the argument count here, since nothing is bound after the IN list.
    // An empty list gives an IN clause with no placeholders and zero arguments.
    final int _inputSize = resourceId.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The query object is acquired with exactly the placeholder count, so the binding loop below
    // fills positions 1 through n and no others.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Ids are bound in iteration order. A duplicate id adds a placeholder but matches the same
    // rows, so it does not duplicate results.
    for (String _item : resourceId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The read runs outside a transaction, after all arguments are bound on the calling thread.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MaterialTable>>() {
      @Override
      public List<MaterialTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The names looked up here are plain column names, matched against the columns that
          // SELECT * returns. Each lookup throws if the table no longer has that column.
          final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
          final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
          final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
          final int _cursorIndexOfLessonIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonIdName");
          final int _cursorIndexOfLessonDecription = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonDecription");
          final int _cursorIndexOfLessonPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonPicture");
          final int _cursorIndexOfLessonTeacherId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherId");
          final int _cursorIndexOfLessonTeacherIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherIdName");
          final int _cursorIndexOfLessonTeacherAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherAvatar");
          final int _cursorIndexOfLessonTeacherDecription = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTeacherDecription");
          final int _cursorIndexOfLessonTotalClassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonTotalClassNum");
          final int _cursorIndexOfLessonUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUserNum");
          final int _cursorIndexOfLessonCollectNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonCollectNum");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfMixCUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixCUserId");
          final int _cursorIndexOfMixCULessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixCULessonId");
          final int _cursorIndexOfMixCULResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "mixCULResourceId");
          final int _cursorIndexOfChapterType = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterType");
          final int _cursorIndexOfClassNum = CursorUtil.getColumnIndexOrThrow(_cursor, "classNum");
          final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createBy");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCreateTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeTo");
          final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "deptId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHtmlurl = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlurl");
          final int _cursorIndexOfKnowledgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "knowledgeId");
          final int _cursorIndexOfLeastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leastTime");
          final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
          final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
          final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pageSize");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIdName");
          final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
          final int _cursorIndexOfPracticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceId");
          final int _cursorIndexOfPracticeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceNum");
          final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfRequireMinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requireMinTime");
          final int _cursorIndexOfSearchValue = CursorUtil.getColumnIndexOrThrow(_cursor, "searchValue");
          final int _cursorIndexOfSortField = CursorUtil.getColumnIndexOrThrow(_cursor, "sortField");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUrl");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStudyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "studyTime");
          final int _cursorIndexOfTimeLen = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLen");
          final int _cursorIndexOfUpdateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updateBy");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfVideoFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFlag");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final List<MaterialTable> _result = new ArrayList<MaterialTable>(_cursor.getCount());
          // Each pass maps one matching row. The per-column steps match the ones in
          // getMaterialListByCourseId.
          while(_cursor.moveToNext()) {
            final MaterialTable _item_1;
            final String _tmpCId;
            _tmpCId = _cursor.getString(_cursorIndexOfCId);
            final String _tmpResourceId;
            _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
            final String _tmpLessonId;
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId);
            final String _tmpLessonIdName;
            _tmpLessonIdName = _cursor.getString(_cursorIndexOfLessonIdName);
            final String _tmpLessonDecription;
            _tmpLessonDecription = _cursor.getString(_cursorIndexOfLessonDecription);
            final String _tmpLessonPicture;
            _tmpLessonPicture = _cursor.getString(_cursorIndexOfLessonPicture);
            final String _tmpLessonTeacherId;
            _tmpLessonTeacherId = _cursor.getString(_cursorIndexOfLessonTeacherId);
            final String _tmpLessonTeacherIdName;
            _tmpLessonTeacherIdName = _cursor.getString(_cursorIndexOfLessonTeacherIdName);
            final String _tmpLessonTeacherAvatar;
            _tmpLessonTeacherAvatar = _cursor.getString(_cursorIndexOfLessonTeacherAvatar);
            final String _tmpLessonTeacherDecription;
            _tmpLessonTeacherDecription = _cursor.getString(_cursorIndexOfLessonTeacherDecription);
            final String _tmpLessonTotalClassNum;
            _tmpLessonTotalClassNum = _cursor.getString(_cursorIndexOfLessonTotalClassNum);
            final Integer _tmpLessonUserNum;
            if (_cursor.isNull(_cursorIndexOfLessonUserNum)) {
              _tmpLessonUserNum = null;
            } else {
              _tmpLessonUserNum = _cursor.getInt(_cursorIndexOfLessonUserNum);
            }
            final Integer _tmpLessonCollectNum;
            if (_cursor.isNull(_cursorIndexOfLessonCollectNum)) {
              _tmpLessonCollectNum = null;
            } else {
              _tmpLessonCollectNum = _cursor.getInt(_cursorIndexOfLessonCollectNum);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpMixCUserId;
            _tmpMixCUserId = _cursor.getString(_cursorIndexOfMixCUserId);
            final String _tmpMixCULessonId;
            _tmpMixCULessonId = _cursor.getString(_cursorIndexOfMixCULessonId);
            final String _tmpMixCULResourceId;
            _tmpMixCULResourceId = _cursor.getString(_cursorIndexOfMixCULResourceId);
            final Integer _tmpChapterType;
            if (_cursor.isNull(_cursorIndexOfChapterType)) {
              _tmpChapterType = null;
            } else {
              _tmpChapterType = _cursor.getInt(_cursorIndexOfChapterType);
            }
            final Double _tmpClassNum;
            if (_cursor.isNull(_cursorIndexOfClassNum)) {
              _tmpClassNum = null;
            } else {
              _tmpClassNum = _cursor.getDouble(_cursorIndexOfClassNum);
            }
            final String _tmpCreateBy;
            _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            final String _tmpCreateTimeTo;
            _tmpCreateTimeTo = _cursor.getString(_cursorIndexOfCreateTimeTo);
            final String _tmpDeleteFlag;
            _tmpDeleteFlag = _cursor.getString(_cursorIndexOfDeleteFlag);
            final String _tmpDeptId;
            _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpHtmlurl;
            _tmpHtmlurl = _cursor.getString(_cursorIndexOfHtmlurl);
            final String _tmpKnowledgeId;
            _tmpKnowledgeId = _cursor.getString(_cursorIndexOfKnowledgeId);
            final Integer _tmpLeastTime;
            if (_cursor.isNull(_cursorIndexOfLeastTime)) {
              _tmpLeastTime = null;
            } else {
              _tmpLeastTime = _cursor.getInt(_cursorIndexOfLeastTime);
            }
            final String _tmpLogTime;
            _tmpLogTime = _cursor.getString(_cursorIndexOfLogTime);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpOrderNum;
            if (_cursor.isNull(_cursorIndexOfOrderNum)) {
              _tmpOrderNum = null;
            } else {
              _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
            }
            final Integer _tmpPageNum;
            if (_cursor.isNull(_cursorIndexOfPageNum)) {
              _tmpPageNum = null;
            } else {
              _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
            }
            final Integer _tmpPageSize;
            if (_cursor.isNull(_cursorIndexOfPageSize)) {
              _tmpPageSize = null;
            } else {
              _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
            }
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentIdName;
            _tmpParentIdName = _cursor.getString(_cursorIndexOfParentIdName);
            final String _tmpPlayTime;
            _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
            final String _tmpPracticeId;
            _tmpPracticeId = _cursor.getString(_cursorIndexOfPracticeId);
            final Integer _tmpPracticeNum;
            if (_cursor.isNull(_cursorIndexOfPracticeNum)) {
              _tmpPracticeNum = null;
            } else {
              _tmpPracticeNum = _cursor.getInt(_cursorIndexOfPracticeNum);
            }
            final Integer _tmpReadCount;
            if (_cursor.isNull(_cursorIndexOfReadCount)) {
              _tmpReadCount = null;
            } else {
              _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
            }
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final Integer _tmpRequireMinTime;
            if (_cursor.isNull(_cursorIndexOfRequireMinTime)) {
              _tmpRequireMinTime = null;
            } else {
              _tmpRequireMinTime = _cursor.getInt(_cursorIndexOfRequireMinTime);
            }
            final String _tmpSearchValue;
            _tmpSearchValue = _cursor.getString(_cursorIndexOfSearchValue);
            final String _tmpSortField;
            _tmpSortField = _cursor.getString(_cursorIndexOfSortField);
            final String _tmpSortOrder;
            _tmpSortOrder = _cursor.getString(_cursorIndexOfSortOrder);
            final String _tmpSourceUrl;
            _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final Integer _tmpStudyTime;
            if (_cursor.isNull(_cursorIndexOfStudyTime)) {
              _tmpStudyTime = null;
            } else {
              _tmpStudyTime = _cursor.getInt(_cursorIndexOfStudyTime);
            }
            // timeLen is read as a Long here too, keeping both full-row queries in step with each
            // other.
            final Long _tmpTimeLen;
            if (_cursor.isNull(_cursorIndexOfTimeLen)) {
              _tmpTimeLen = null;
            } else {
              _tmpTimeLen = _cursor.getLong(_cursorIndexOfTimeLen);
            }
            final String _tmpUpdateBy;
            _tmpUpdateBy = _cursor.getString(_cursorIndexOfUpdateBy);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            final Integer _tmpVideoFlag;
            if (_cursor.isNull(_cursorIndexOfVideoFlag)) {
              _tmpVideoFlag = null;
            } else {
              _tmpVideoFlag = _cursor.getInt(_cursorIndexOfVideoFlag);
            }
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            // The object is built with the same 54 arguments, in the same order, as in
            // getMaterialListByCourseId, so both queries produce the same MaterialTable values for
            // a given row.
            _item_1 = new MaterialTable(_tmpCId,_tmpResourceId,_tmpLessonId,_tmpLessonIdName,_tmpLessonDecription,_tmpLessonPicture,_tmpLessonTeacherId,_tmpLessonTeacherIdName,_tmpLessonTeacherAvatar,_tmpLessonTeacherDecription,_tmpLessonTotalClassNum,_tmpLessonUserNum,_tmpLessonCollectNum,_tmpUserId,_tmpCompanyId,_tmpMixCUserId,_tmpMixCULessonId,_tmpMixCULResourceId,_tmpChapterType,_tmpClassNum,_tmpCreateBy,_tmpCreateTime,_tmpCreateTimeTo,_tmpDeleteFlag,_tmpDeptId,_tmpDescription,_tmpFileSize,_tmpHtmlurl,_tmpKnowledgeId,_tmpLeastTime,_tmpLogTime,_tmpName,_tmpOrderNum,_tmpPageNum,_tmpPageSize,_tmpParentId,_tmpParentIdName,_tmpPlayTime,_tmpPracticeId,_tmpPracticeNum,_tmpReadCount,_tmpRemark,_tmpRequireMinTime,_tmpSearchValue,_tmpSortField,_tmpSortOrder,_tmpSourceUrl,_tmpStatus,_tmpStudyTime,_tmpTimeLen,_tmpUpdateBy,_tmpUpdateTime,_tmpVideoFlag,_tmpVideoUrl);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Cursor and query cleanup run on every exit path, so the pooled query can be reused by
          // the next call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
