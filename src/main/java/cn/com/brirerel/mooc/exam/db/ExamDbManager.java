/*
 * Keeps each user's practice questions in a SQLite table with one row per user and question ID,
 * holding the question as JSON plus the user's answer and error and collected flags. saveQuestions
 * writes the questions, saveAnswer and saveCollected set per-question state, and the getters read
 * rows back through query as QuestionCardBean lists. Each call opens the database, makes sure the
 * table exists and closes it again, so no connection is held between calls. Every statement is
 * limited to the manager's user ID.
 */
package cn.com.brirerel.mooc.exam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;
import cn.com.brirerel.mooc.exam.util.AnswerUtil;

/**
 * The practice questions on the device with the user's answers, wrong answers and collected
 * questions (table exam_question of user_data.db). One manager per user; "" is the current one.
 */
public class ExamDbManager {

    private static final Gson GSON = new Gson();
    /**
     * Managers are cached per user ID for the life of the process; getInstance maps null to "", so
     * null and "" share one manager.
     */
    private static final Map<String, ExamDbManager> INSTANCES = new HashMap<>();

    private final String userId;

    private ExamDbManager(String userId) {
        this.userId = userId;
    }

    public static synchronized ExamDbManager getInstance(String userId) {
        String key = userId == null ? "" : userId;
        ExamDbManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new ExamDbManager(key);
            INSTANCES.put(key, manager);
        }
        return manager;
    }

    /**
     * Opens or creates user_data.db in the app's database directory and creates the table on first
     * use; the primary key allows one row per user and question. The caller owns the returned
     * handle and must close it.
     */
    private static SQLiteDatabase open() {
        Context ctx = HJApplication.getAppContext();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("user_data.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS exam_question (user_id TEXT, question_id TEXT, course_id TEXT, "
                + "course_name TEXT, practice_id TEXT, data TEXT, user_answer TEXT, is_error INTEGER DEFAULT 0, "
                + "is_collected INTEGER DEFAULT 0, PRIMARY KEY (user_id, question_id))");
        return db;
    }

    /** Stores the questions of a practice (replacing earlier copies); answers already given stay. */
    public void saveQuestions(CourseBean course, PracticeBean practice, List<ExamQuestion> questions) {
        if (questions == null) {
            return;
        }
        SQLiteDatabase db = open();
        try {
            // All rows are written in one transaction: if any statement throws,
            // setTransactionSuccessful is never reached and endTransaction rolls the whole list
            // back.
            db.beginTransaction();
            for (ExamQuestion question : questions) {
                // Each value prefers the question's own field, then the course, then the practice.
                // For example, a question with no courseID, saved with a null course, gets
                // practice.courseID.
                String courseId = question.courseID != null ? question.courseID
                        : course != null ? course.courseID : practice != null ? practice.courseID : null;
                String courseName = question.courseName != null ? question.courseName
                        : course != null ? course.courseName : null;
                String practiceId = question.practiceID != null ? question.practiceID
                        : practice != null ? practice.practiceID : null;
                ContentValues values = new ContentValues();
                values.put("course_id", courseId);
                values.put("course_name", courseName);
                values.put("practice_id", practiceId);
                values.put("data", GSON.toJson(question));
                // The code updates first and inserts only when no row matched. The update leaves
                // user_answer, is_error and is_collected untouched, so saving a practice again
                // keeps the user's earlier answers and flags.
                int updated = db.update("exam_question", values, "user_id = ? AND question_id = ?",
                        new String[]{userId, question.questionID});
                if (updated == 0) {
                    values.put("user_id", userId);
                    values.put("question_id", question.questionID);
                    db.insert("exam_question", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Records the user's answer (letters as AnswerUtil converts them) to a question; a wrong
     * answer puts it on the error list.
     */
    public void saveAnswer(String userId, String examId, String questionId, int answer) {
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT data FROM exam_question WHERE user_id = ? AND question_id = ?",
                    new String[]{this.userId, questionId == null ? "" : questionId});
            // A question never stored through saveQuestions has no row, so its answer is not
            // recorded.
            if (!cursor.moveToFirst()) {
                return;
            }
            ExamQuestion question = GSON.fromJson(cursor.getString(0), ExamQuestion.class);
            ContentValues values = new ContentValues();
            // The answer is stored as its decimal bit mask. If the right answer "AC" converts to 1
            // | 4 = 5, then an answer of 5 clears is_error and an answer of 1 sets it, so a later
            // correct answer takes the question off the error list.
            values.put("user_answer", String.valueOf(answer));
            values.put("is_error", AnswerUtil.convert(question.answer) == answer ? 0 : 1);
            db.update("exam_question", values, "user_id = ? AND question_id = ?", new String[]{this.userId, questionId});
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
    }

    /** Puts the question on the collected list or takes it off. */
    public void saveCollected(String questionId, boolean collected) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("is_collected", collected ? 1 : 0);
            // This only updates rows, so a question without a stored row cannot be collected.
            db.update("exam_question", values, "user_id = ? AND question_id = ?", new String[]{userId, questionId});
        } finally {
            db.close();
        }
    }

    public List<QuestionCardBean> getCollections() {
        return query("is_collected = 1");
    }

    public List<QuestionCardBean> getErrors() {
        return query("is_error = 1");
    }

    public int getCollectCount() {
        return getCollections().size();
    }

    public int getErrorCount() {
        return getErrors().size();
    }

    public void clearCollections() {
        clearFlag("is_collected");
    }

    public void clearErrors() {
        clearFlag("is_error");
    }

    public List<QuestionCardBean> getQuestionCards(PracticeBean practice) {
        // query turns a null argument into "", so a null practice matches only rows whose
        // practice_id is an empty string, not rows stored as NULL.
        return query("practice_id = ?", practice == null ? "" : practice.practiceID);
    }

    public List<QuestionCardBean> getQuestionsByPractice(CourseBean course, PracticeBean practice) {
        return query("course_id = ? AND practice_id = ?", course == null ? "" : course.courseID,
                practice == null ? "" : practice.practiceID);
    }

    public List<QuestionCardBean> getQuestionsByCourse(CourseBean course) {
        return query("course_id = ?", course == null ? "" : course.courseID);
    }

    /** A single question (e.g. a search hit) as a card, with the user's stored answer if any. */
    public static List<QuestionCardBean> getQuestionCards(Context context, ExamQuestion question) {
        // Always reads the rows of the "" user. When the question is not stored, a new card
        // carries the question with no answer and both flags false.
        List<QuestionCardBean> cards = getInstance("").query("question_id = ?", question.questionID);
        if (cards.isEmpty()) {
            QuestionCardBean card = new QuestionCardBean();
            card.courseID = question.courseID;
            card.courseName = question.courseName;
            card.practiceID = question.practiceID;
            card.question = question;
            cards.add(card);
        }
        return cards;
    }

    private void clearFlag(String column) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put(column, 0);
            // Resets the flag on every row of this user, across all courses and practices.
            db.update("exam_question", values, "user_id = ?", new String[]{userId});
        } finally {
            db.close();
        }
    }

    private List<QuestionCardBean> query(String where, String... args) {
        // The user ID is always the first bind argument, so each where clause's placeholders
        // follow it in order: "course_id = ? AND practice_id = ?" with (c, p) binds [userId, c,
        // p]. Null arguments become "" because Android rejects null bind values.
        String[] all = new String[args.length + 1];
        all[0] = userId;
        for (int i = 0; i < args.length; i++) {
            all[i + 1] = args[i] == null ? "" : args[i];
        }
        List<QuestionCardBean> cards = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT course_id, course_name, practice_id, data, user_answer, is_error, is_collected "
                    + "FROM exam_question WHERE user_id = ? AND " + where + " ORDER BY rowid", all);
            while (cursor.moveToNext()) {
                QuestionCardBean card = new QuestionCardBean();
                card.courseID = cursor.getString(0);
                card.courseName = cursor.getString(1);
                card.practiceID = cursor.getString(2);
                card.question = GSON.fromJson(cursor.getString(3), ExamQuestion.class);
                card.userAnswer = cursor.getString(4);
                card.isError = cursor.getInt(5) == 1;
                card.isCollected = cursor.getInt(6) == 1;
                // An empty stored answer is turned into null, so callers only need to test for
                // null.
                if (TextUtils.isEmpty(card.userAnswer)) {
                    card.userAnswer = null;
                }
                cards.add(card);
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return cards;
    }
}
