/*
 * Keeps course data in a local SQLite file, user_data.db, where Gson serialises each bean into a
 * data column keyed by its id. Each public method opens the database, runs its statements and
 * closes it again, so no connection is held between calls. Reads go through queryList, queryOne
 * and queryStrings, and single writes go through replace. The platform list and cart are rewritten
 * whole inside a transaction, with a sort column that keeps their order. Study records are kept
 * one row per material and read newest first.
 */
package cn.com.brirerel.mooc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.db.MaterialProgressDao;

/**
 * The courses, materials, practices and exams kept on the device, the platform and cart lists,
 * and the study records (tables of user_data.db). Beans are stored as JSON under their ids.
 */
public class CourseDao {

    /**
     * One shared Gson instance serves every read and write; Gson can be used from several threads
     * at once.
     */
    private static final Gson GSON = new Gson();

    /**
     * A null context falls back to the application context, so saveRecord and removeRecord, which
     * take no context, still reach the same file. The CREATE TABLE IF NOT EXISTS statements run on
     * every open, so any method can be the first to touch a fresh file.
     */
    private static SQLiteDatabase open(Context context) {
        Context ctx = context != null ? context : HJApplication.getAppContext();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("user_data.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS course (course_id TEXT PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS material (material_id TEXT PRIMARY KEY, course_id TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS practice (practice_id TEXT PRIMARY KEY, course_id TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS examine (examine_id TEXT PRIMARY KEY, course_id TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cloud_platform (platform_id TEXT PRIMARY KEY, sort INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cart_course (course_id TEXT PRIMARY KEY, sort INTEGER, data TEXT)");
        // study_record and sync_record have no primary key, so duplicate rows are kept apart only
        // by the delete that runs before each insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS study_record (material_id TEXT, course_id TEXT, study_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_record (user_id TEXT, course_id TEXT, resource_id TEXT, "
                + "resource_type TEXT, resource_url TEXT)");
        return db;
    }

    /**
     * Reads the first column of each row as JSON and turns it into a bean of the given type,
     * skipping rows whose JSON yields null. The cursor and database are closed in finally, so a
     * failing query still releases both.
     */
    private static <T> List<T> queryList(Context context, Class<T> type, String sql, String... args) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                T bean = GSON.fromJson(cursor.getString(0), type);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Returns the first bean the query yields, or null when there is none. Every row is still read
     * and parsed before the first is taken.
     */
    private static <T> T queryOne(Context context, Class<T> type, String sql, String... args) {
        List<T> list = queryList(context, type, sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Works like queryList but returns the first column as raw strings, with no JSON step. An
     * INTEGER column such as study_time comes back as its decimal text.
     */
    private static List<String> queryStrings(Context context, String sql, String... args) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Inserts values into the table, replacing any row with the same primary key. Saving the same
     * id twice leaves one row holding the latest data.
     */
    private static void replace(Context context, String table, ContentValues values) {
        SQLiteDatabase db = open(context);
        try {
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    // ---- cloud platforms and cart ----

    public static List<CloudPlatformBean> getCloudPlatforms(Context context) {
        // Platforms come back in the order they were saved, since saveList numbers them from 0 in
        // the sort column.
        return queryList(context, CloudPlatformBean.class, "SELECT data FROM cloud_platform ORDER BY sort");
    }

    /** Replaces the stored platform list. */
    public static void saveCloudPlatforms(Context context, List<CloudPlatformBean> platforms) {
        saveList(context, "cloud_platform", "platform_id", platforms);
    }

    /**
     * Returns the stored platform list, exactly as getCloudPlatforms does.
     */
    public static List<CloudPlatformBean> queryCourses(Context context) {
        return getCloudPlatforms(context);
    }

    /** The courses in the cart. */
    public static List<CourseBean> getCartCourses(Context context) {
        // Rows are read in their saved order through the sort column.
        return queryList(context, CourseBean.class, "SELECT data FROM cart_course ORDER BY sort");
    }

    /** Replaces the stored cart. */
    public static void saveCartCourses(Context context, List<CourseBean> courses) {
        saveList(context, "cart_course", "course_id", courses);
    }

    /**
     * Rewrites a whole table in one transaction: it deletes every row, then inserts each bean with
     * its list index as sort. If any step throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back, leaving the previous list intact. Beans must be CourseBean or
     * CloudPlatformBean, since any other type fails the cast that picks the id. An empty list
     * leaves the table empty.
     */
    private static void saveList(Context context, String table, String idColumn, List<?> beans) {
        SQLiteDatabase db = open(context);
        try {
            db.beginTransaction();
            db.delete(table, null, null);
            int sort = 0;
            for (Object bean : beans) {
                ContentValues values = new ContentValues();
                values.put(idColumn, bean instanceof CourseBean ? ((CourseBean) bean).courseID
                        : ((CloudPlatformBean) bean).cloudPlatformID);
                values.put("sort", sort++);
                values.put("data", GSON.toJson(bean));
                // If two beans share an id, only the later one is kept, with the later sort index.
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    // ---- courses, materials, practices, exams ----

    public static CourseBean getCourse(Context context, String courseId) {
        // A null id returns null without querying, because bind arguments given to rawQuery may
        // not be null.
        if (courseId == null) {
            return null;
        }
        return queryOne(context, CourseBean.class, "SELECT data FROM course WHERE course_id = ?", courseId);
    }

    /**
     * Same lookup as getCourse; getCourseById and findCourse below are the same as well.
     */
    public static CourseBean loadCourse(Context context, String courseId) {
        return getCourse(context, courseId);
    }

    public static CourseBean getCourseById(Context context, String courseId) {
        return getCourse(context, courseId);
    }

    public static CourseBean findCourse(Context context, String courseId) {
        return getCourse(context, courseId);
    }

    /** The courses that have materials on the device. */
    public static List<CourseBean> getCachedCourses(Context context) {
        // Returns only courses with at least one row in material; a course saved without materials
        // is left out.
        return queryList(context, CourseBean.class,
                "SELECT data FROM course WHERE course_id IN (SELECT course_id FROM material)");
    }

    public static MaterialBean getMaterial(Context context, String materialId) {
        if (materialId == null) {
            return null;
        }
        return queryOne(context, MaterialBean.class, "SELECT data FROM material WHERE material_id = ?", materialId);
    }

    public static List<MaterialBean> getMaterials(Context context) {
        return queryList(context, MaterialBean.class, "SELECT data FROM material");
    }

    public static List<MaterialBean> getMaterialsByCourseId(Context context, String courseId) {
        // A null course id is bound as an empty string, because rawQuery bind arguments may not be
        // null; rows must match course_id exactly.
        return queryList(context, MaterialBean.class, "SELECT data FROM material WHERE course_id = ?",
                courseId == null ? "" : courseId);
    }

    public static List<MaterialBean> getCourseMaterials(Context context, String courseId) {
        return getMaterialsByCourseId(context, courseId);
    }

    /** Stores the course (e.g. when its materials are downloaded). */
    public static void saveCourse(Context context, CourseBean course) {
        // The course row carries no order, and a later save with the same courseID replaces the
        // earlier JSON.
        ContentValues values = new ContentValues();
        values.put("course_id", course.courseID);
        values.put("data", GSON.toJson(course));
        replace(context, "course", values);
    }

    /** Stores the material (e.g. after its file was downloaded). */
    public static void updateMaterial(Context context, MaterialBean material) {
        ContentValues values = new ContentValues();
        // course_id is stored in its own column beside the JSON so that getMaterialsByCourseId and
        // getCachedCourses can filter by course.
        values.put("material_id", material.materialID);
        values.put("course_id", material.courseID);
        values.put("data", GSON.toJson(material));
        replace(context, "material", values);
    }

    public static PracticeBean getPractice(Context context, String practiceId) {
        if (practiceId == null) {
            return null;
        }
        return queryOne(context, PracticeBean.class, "SELECT data FROM practice WHERE practice_id = ?", practiceId);
    }

    public static void savePractice(Context context, PracticeBean practice) {
        ContentValues values = new ContentValues();
        values.put("practice_id", practice.practiceID);
        values.put("course_id", practice.courseID);
        values.put("data", GSON.toJson(practice));
        replace(context, "practice", values);
    }

    /**
     * Performs the same write as savePractice, so updating an unsaved practice inserts it.
     */
    public static void updatePractice(Context context, PracticeBean practice) {
        savePractice(context, practice);
    }

    /**
     * Both ids must match; nulls are bound as empty strings, because rawQuery does not take null
     * arguments.
     */
    public static ExamineBean getExamine(Context context, String courseId, String examineId) {
        return queryOne(context, ExamineBean.class, "SELECT data FROM examine WHERE course_id = ? AND examine_id = ?",
                courseId == null ? "" : courseId, examineId == null ? "" : examineId);
    }

    public static ExamineBean queryExamine(Context context, String courseId, String examineId) {
        return getExamine(context, courseId, examineId);
    }

    /**
     * examine_id is the table's primary key, so at most one row can match.
     */
    public static ExamineBean getExamineById(Context context, String examineId) {
        return queryOne(context, ExamineBean.class, "SELECT data FROM examine WHERE examine_id = ?",
                examineId == null ? "" : examineId);
    }

    public static ExamineBean queryExamineById(Context context, String examineId) {
        return getExamineById(context, examineId);
    }

    /**
     * Adds or replaces each exam by examineID in one transaction and keeps any exams missing from
     * the list. If any insert throws, the whole batch is rolled back.
     */
    public static void saveExamList(Context context, List<ExamineBean> examines) {
        SQLiteDatabase db = open(context);
        try {
            db.beginTransaction();
            for (ExamineBean examine : examines) {
                ContentValues values = new ContentValues();
                values.put("examine_id", examine.examineID);
                values.put("course_id", examine.courseID);
                values.put("data", GSON.toJson(examine));
                db.insertWithOnConflict("examine", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    // ---- study records ----

    /** Records that the material of the course was opened at time (ms). */
    public static void saveStudyTime(Context context, String courseId, String materialId, long time) {
        // Deletes the material's earlier record before inserting, so study_record holds one row
        // per material with its latest time.
        SQLiteDatabase db = open(context);
        try {
            db.delete("study_record", "material_id = ?", new String[]{materialId == null ? "" : materialId});
            ContentValues values = new ContentValues();
            values.put("material_id", materialId);
            values.put("course_id", courseId);
            values.put("study_time", time);
            db.insert("study_record", null, values);
        } finally {
            db.close();
        }
    }

    public static void recordStudyTime(Context context, String courseId, String materialId, long time) {
        saveStudyTime(context, courseId, materialId, time);
    }

    /** The studied materials, latest first; getStudyTimes gives their times in the same order. */
    public static List<String> getStudyMaterialIds(Context context) {
        // Pairs with getStudyTimes by index: both queries sort on study_time descending, so the
        // nth id belongs to the nth time.
        return queryStrings(context, "SELECT material_id FROM study_record ORDER BY study_time DESC");
    }

    public static List<String> getStudyTimes(Context context) {
        return queryStrings(context, "SELECT study_time FROM study_record ORDER BY study_time DESC");
    }

    public static void clearStudyRecords(Context context) {
        SQLiteDatabase db = open(context);
        try {
            db.delete("study_record", null, null);
        } finally {
            db.close();
        }
    }

    /** {courseId, materialId, time} of the latest study in one of the courses, or null. */
    public static String[] getLatestStudyRecord(Context context, List<String> courseIds) {
        // A null or empty list returns null before the database is opened, since IN () would not
        // be valid SQL.
        if (courseIds == null || courseIds.isEmpty()) {
            return null;
        }
        // Adds one placeholder per course id, so three ids give ?,?,? and each id is bound as its
        // own argument.
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < courseIds.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        SQLiteDatabase db = open(context);
        Cursor cursor = null;
        try {
            // Sorting on study_time descending with LIMIT 1 yields the newest record among the
            // given courses; study_time comes back as text.
            cursor = db.rawQuery("SELECT course_id, material_id, study_time FROM study_record WHERE course_id IN ("
                    + marks + ") ORDER BY study_time DESC LIMIT 1", courseIds.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)};
            }
            return null;
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
    }

    /** Where playback of the material stopped (ms). */
    public static long getPosition(Context context, String type, String materialId) {
        // Delegates to MaterialProgressDao and passes type through unchanged.
        return MaterialProgressDao.queryPosition(context, type, materialId);
    }

    /** The material's length (ms), 0 when unknown. */
    public static long getDuration(Context context, String type, String materialId) {
        // type is not used here; the length comes from the stored material's material_totalTime.
        MaterialBean material = getMaterial(context, materialId);
        return material == null ? 0 : material.material_totalTime;
    }

    /** The share of the material played, 0..1. */
    public static float getProgress(Context context, String type, String materialId) {
        long duration = getDuration(context, type, materialId);
        // A zero or unknown length returns 0 instead of dividing by zero.
        if (duration <= 0) {
            return 0;
        }
        // For example, position 30000 and duration 60000 give 0.5; a position past the end is
        // capped at 1.
        return Math.min(1f, getPosition(context, type, materialId) / (float) duration);
    }

    // ---- records synchronized from the server ----

    /** Keeps a study record the server holds for the user. */
    public static void saveRecord(String userId, String resourceId, String resourceType, String resourceUrl) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("resource_id", resourceId);
        values.put("resource_type", resourceType);
        values.put("resource_url", resourceUrl);
        // open(null) uses the application context, since these methods take no context.
        SQLiteDatabase db = open(null);
        try {
            // one row per resource: a course synchronised again replaces it
            db.delete("sync_record", "user_id = ? AND resource_id = ? AND resource_type = ?",
                    new String[]{userId == null ? "" : userId, resourceId == null ? "" : resourceId, resourceType == null ? "" : resourceType});
            db.insert("sync_record", null, values);
        } finally {
            db.close();
        }
    }

    /** Drops the synchronized records of the user's course. */
    public static void removeRecord(String userId, String courseId) {
        // Deletes every row of the user whose course_id matches; nulls are bound as empty strings.
        SQLiteDatabase db = open(null);
        try {
            db.delete("sync_record", "user_id = ? AND course_id = ?",
                    new String[]{userId == null ? "" : userId, courseId == null ? "" : courseId});
        } finally {
            db.close();
        }
    }
}
