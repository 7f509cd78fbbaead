/*
 * Holds a teacher's profile fields and builds an instance from a JSON reply. parseTeacherBaseInfo
 * reads the result code first. On a non-success code or malformed input it reports through the
 * optional RequestCallback and returns null. Otherwise it copies each known key into a new
 * instance, keeping a default for any key that is absent or unreadable.
 */
package cn.com.brirerel.mooc.teacher;

import android.text.TextUtils;

import cn.com.brirerel.mooc.RequestCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherBaseInfo implements Serializable{
    /**
     * A fixed serial id keeps serialized instances readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -2305245925578041930L;
    public String can_approved;
    public String teacher_name; // 老师姓名
    public int gender;
    public String company;
    public String idNum;
    public String workYears;
    public String frontPicture;
    public String backPicture;
    public String picture;
    public String introduction;

    public TeacherBaseInfo()
    {
    }

    /**
     * Parameter order differs from field order: can_approved comes third and introduction comes
     * before the three picture fields. Callers must follow this order, as parseTeacherBaseInfo
     * does.
     */
    public TeacherBaseInfo(String teacher_name, int gender, String can_approved, String company, String idNum, String workYears, String introduction,String frontPicture, String backPicture, String picture)
    {
        this.teacher_name = teacher_name;
        this.gender = gender;
        this.can_approved = can_approved;
        this.company = company;
        this.idNum = idNum;
        this.workYears = workYears;
        this.introduction = introduction;
        this.frontPicture = frontPicture;
        this.backPicture = backPicture;
        this.picture = picture;
    }

    @Override
    public String toString()
    {
        // Lists every field except introduction, and quotes the int gender like the strings.
        return "TeacherBaseInfo{" +
                "teacher_name='" + teacher_name + '\'' +
                ", gender='" + gender + '\'' +
                ", can_approved ='" + can_approved + '\'' +
                ", company='" + company + '\'' +
                ", idNum='" + idNum + '\'' +
                ", workYears='" + workYears + '\'' +
                ", frontPicture='" + frontPicture + '\'' +
                ", backPicture='" + backPicture + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
    /**
     * Returns null in three cases: empty input, with no callback; a result code other than 1, with
     * onFailure; or a JSON error, with onError. getCallback may be null, and every use checks for
     * that.
     */
    public static TeacherBaseInfo parseTeacherBaseInfo(String teacherInfo,RequestCallback getCallback) {
        if (TextUtils.isEmpty(teacherInfo))
        {
            return null;
        }

        try
        {
            JSONObject jsonObj = new JSONObject(teacherInfo);
            // A reply without a result key counts as success, e.g. {"teacher_name":"x"} yields an
            // instance with that name and defaults elsewhere.
            int result = 1;
            if (jsonObj.has("result"))
            {
                result = jsonObj.getInt("result");
            }

            // E.g. {"result":2} calls onFailure(2) and returns null without reading any other key.
            if (1 != result)
            {
                if (null != getCallback)
                {
                    getCallback.onFailure(result);
                }
                return null;
            }
            if (1 == result)
            {

                // Defaults kept when a key is missing: empty strings, gender 0 and can_approved
                // "0".
                String teacher_name = "";
                int gender = 0;
                String company = "";
                String idNum = "";
                String workYears = "";
                String frontPicture = "";
                String backPicture = "";
                String introduction = "";
                String picture = "";
                String can_approved = "0";
                // Each key is read in its own try, so one unreadable value keeps its default while
                // the rest still parse. For instance, a gender that getInt cannot read as an int
                // leaves 0.
                try {
                    if (jsonObj.has("teacher_name"))
                    {
                        teacher_name = jsonObj.getString("teacher_name");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("gender"))
                    {
                        gender = jsonObj.getInt("gender");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("company"))
                    {
                        company = jsonObj.getString("company");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("idNum"))
                    {
                        idNum = jsonObj.getString("idNum");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("workYears"))
                    {
                        workYears = jsonObj.getString("workYears");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("frontPicture"))
                    {
                        frontPicture = jsonObj.getString("frontPicture");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("backPicture"))
                    {
                        backPicture = jsonObj.getString("backPicture");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("introduction"))
                    {
                        introduction = jsonObj.getString("introduction");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("picture"))
                    {
                        picture = jsonObj.getString("picture");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try {
                    if (jsonObj.has("can_approved"))
                    {
                        can_approved = jsonObj.getString("can_approved");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return new TeacherBaseInfo(teacher_name, gender, can_approved, company, idNum, workYears,introduction, frontPicture, backPicture, picture);

            }
        }
        catch (Exception e)
        {
            // Reached when the text is not a JSON object, e.g. "abc". The exception is logged and
            // passed to onError, and the method falls through to return null.
            e.printStackTrace();
            if (null != getCallback)
            {
                getCallback.onError(e);
            }
        }

        return null;
    }
}
