/*
 * Holds one project-experience entry (id, name, begin and end times, duty and description) as a
 * serializable value, parses it from JSON, and orders entries by begin_time. The array parser
 * turns each element back into text and passes it to the string parser, keeping only non-null
 * results. A missing or unreadable field becomes an empty string, and a failure of the whole
 * object goes to the callback's onException. compareTo puts the largest numeric begin_time first
 * and uses isLong to rank non-numeric values last.
 */
package cn.com.brirerel.mooc.teacher;

import android.text.TextUtils;

import cn.com.brirerel.mooc.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectExperience implements Serializable,
        Comparable<ProjectExperience> {

    private static final long serialVersionUID = -2903465120633106272L;
    public String id;
    public String PEname;
    public String begin_time;
    public String end_time;
    public String duty;
    public String mDesc;

    public ProjectExperience() {

    }

    public ProjectExperience(String id, String PEname, String begin_time,
                             String end_time, String duty, String mDesc) {
        super();
        this.id = id;
        this.PEname = PEname;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.duty = duty;
        this.mDesc = mDesc;
    }

    /**
     * A JSONException from get ends the loop early, but the entries parsed so far are still
     * returned, so the list is never null.
     */
    public static List<ProjectExperience> parseProjectExperience(
            JSONArray jsonArray, RequestCallback requestCallback) {
        List<ProjectExperience> pe = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                ProjectExperience parsed = parseProjectExperience(
                        jsonObject.toString(), requestCallback);
                if (parsed != null) {
                    pe.add(parsed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pe;
    }

    public static ProjectExperience parseProjectExperience(String content,
                                                           RequestCallback requestCallback) {
        ProjectExperience pe = null;

        // Null or empty content returns null without calling the callback.
        if (TextUtils.isEmpty(content)) {
            return pe;
        }

        try {

            // Malformed text throws here; the outer catch returns null and reports the exception
            // to the callback when one is given.
            JSONObject jsonObject = new JSONObject(content);

            // All six fields default to "", and each key has its own try, so a missing key yields
            // an empty string and one bad key does not drop the others.
            String id = "";
            String PEname = "";
            String begin_time = "";
            String end_time = "";
            String duty = "";
            String mDesc = "";

            try {
                if (jsonObject.has("id")) {
                    id = jsonObject.getString("id");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("PEname")) {
                    PEname = jsonObject.getString("PEname");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("begin_time")) {
                    begin_time = jsonObject.getString("begin_time");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("end_time")) {
                    end_time = jsonObject.getString("end_time");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("duty")) {
                    duty = jsonObject.getString("duty");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                // The description is read from the JSON key mDesc, the same name as the field.
                if (jsonObject.has("mDesc")) {
                    mDesc = jsonObject.getString("mDesc");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            pe = new ProjectExperience(id, PEname, begin_time, end_time, duty,
                    mDesc);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != requestCallback) {
                requestCallback.onException(e);
            }
        }

        return pe;
    }

    @Override
    public String toString() {
        return "WorkExperience{" + "id='" + id + '\''
                + "PEname='" + PEname + '\'' + ", begin_time='"
                + begin_time + '\'' + ", end_time='" + end_time
                + '\'' + ", duty='" + duty + '\'' + ", mDesc='"
                + mDesc + '\'' + '}';
    }

    /**
     * Orders by begin_time parsed as a long, descending: "1500" sorts before "1200". If either
     * side is not numeric, such as the "" default or null, parseLong throws; non-numeric values sort
     * after numeric ones and count as equal to each other.
     */
    @Override
    public int compareTo(ProjectExperience o) {
        try {
            // The other side is parsed first. If either side fails, the catch re-checks both with
            // isLong, so the order does not depend on which parse threw.
            long otherTime = Long.parseLong(o.begin_time);
            long myselfTime = Long.parseLong(begin_time);

            if (myselfTime == otherTime) {
                return 0;
            } else if (myselfTime > otherTime) {
                return -1;
            }
            return 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Example: this begin_time is "" and the other's is "1200". This side is not numeric
            // and the other is, so the result is 1 and this entry sorts after.
            boolean myselfNumeric = isLong(begin_time);
            boolean otherNumeric = isLong(o.begin_time);
            // Two non-numeric values, such as "" and "abc", count as equal and keep their relative
            // order under a stable sort.
            if (myselfNumeric == otherNumeric) {
                return 0;
            }
            return myselfNumeric ? -1 : 1;
        }

    }

    /**
     * Returns false for null as well, because Long.parseLong throws NumberFormatException on null
     * input.
     */
    static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
