/*
 * Decodes practice question JSON into ExamQuestion lists with Gson. For a downloaded practice, it
 * reads the file as UTF-8, fills in missing course and practice IDs, and hands the list to
 * ExamDbManager for storage. The file path comes from DownloadManager, built from the course and
 * practice URLs, so the file must already exist; a missing file makes FileInputStream throw to the
 * caller. parse simply calls parsePractice.
 */
package cn.com.brirerel.mooc.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;

/**
 * Reads practice questions: a JSON array of questions, or the server envelope whose "data" holds
 * that array.
 */
public class ExamJsonParser {

    /** Parses a question list from the server or a practice file. */
    public static ArrayList<ExamQuestion> parseQuestions(Context context, String json) {
        // Malformed JSON makes the parser throw.
        JsonElement root = new JsonParser().parse(json);
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            // An object's "data" key takes precedence over "questions", and root becomes null if
            // neither key is present. For example, {"code":0,"data":[...]} yields that array.
            root = object.has("data") ? object.get("data") : object.get("questions");
        }
        // A null or JSON-null root gives null here and an empty list below. A root that is not an
        // array of question objects makes Gson throw.
        ArrayList<ExamQuestion> questions = root == null || root.isJsonNull() ? null
                : new Gson().<ArrayList<ExamQuestion>>fromJson(root, new TypeToken<ArrayList<ExamQuestion>>() {
                }.getType());
        // Callers always get a list back, never null.
        return questions != null ? questions : new ArrayList<ExamQuestion>();
    }

    /** Reads the downloaded file of the practice and stores its questions. */
    public static void parsePractice(Context context, CourseBean course, PracticeBean practice) throws Exception {
        File file = new File(DownloadManager.getPracticePath(course.courseUrl, practice.practiceUrl));
        StringBuilder json = new StringBuilder();
        // The reader is closed in the finally block even when a read fails.
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            char[] buffer = new char[8192];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                json.append(buffer, 0, n);
            }
        } finally {
            reader.close();
        }
        ArrayList<ExamQuestion> questions = parseQuestions(context, json.toString());
        for (ExamQuestion question : questions) {
            // Only null IDs are filled in from the course and practice given; IDs present in the
            // file are kept.
            if (question.courseID == null) {
                question.courseID = course.courseID;
            }
            if (question.practiceID == null) {
                question.practiceID = practice.practiceID;
            }
        }
        // The whole list is stored in one call, together with the course and practice it belongs
        // to.
        ExamDbManager.getInstance("").saveQuestions(course, practice, questions);
    }

    public static void parse(Context context, CourseBean course, PracticeBean practice) throws Exception {
        parsePractice(context, course, practice);
    }
}
