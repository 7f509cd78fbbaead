/*
 * Holds one academic title (id, name and picture) as a serializable value and builds it from JSON.
 * The array parser turns each element back into text and passes it to the string parser, keeping
 * only non-null results. A missing or unreadable field becomes an empty string. If the whole
 * object fails to parse, the exception goes to the callback's onException and null comes back.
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

public class AcademicTitle implements Serializable {

    private static final long serialVersionUID = 3784971019010854325L;
    public String id;
    public String JTname;
    public String picture;

    public AcademicTitle() {

    }

    public AcademicTitle(String id, String JTname, String picture) {
        super();
        this.id = id;
        this.JTname = JTname;
        this.picture = picture;
    }

    /**
     * A JSONException from get ends the loop early, but the titles parsed up to that point are
     * still returned, so the result list is never null.
     */
    public static List<AcademicTitle> parseAcademicTitle(JSONArray jsonArray,
                                                         RequestCallback requestCallback) {
        List<AcademicTitle> at = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                AcademicTitle parsed = parseAcademicTitle(
                        jsonObject.toString(), requestCallback);
                if (parsed != null) {
                    at.add(parsed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return at;
    }

    public static AcademicTitle parseAcademicTitle(String content,
                                                   RequestCallback requestCallback) {
        AcademicTitle at = null;

        // Null or empty content returns null without calling the callback.
        if (TextUtils.isEmpty(content)) {
            return at;
        }

        try {

            // Malformed text throws here; the outer catch returns null and reports the exception
            // to the callback when one is given.
            JSONObject jsonObject = new JSONObject(content);

            // Each field defaults to "", so a missing key gives an empty string rather than null.
            // Each key has its own try, so one bad field does not drop the others.
            String id = "";
            String JTname = "";
            String picture = "";

            try {
                if (jsonObject.has("id")) {
                    id = jsonObject.getString("id");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("JTname")) {
                    JTname = jsonObject.getString("JTname");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("picture")) {
                    picture = jsonObject.getString("picture");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            at = new AcademicTitle(id, JTname, picture);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != requestCallback) {
                requestCallback.onException(e);
            }
        }

        return at;
    }

    @Override
    public String toString() {
        return "AcademicTitle{" + "id='" + id + '\''
                + ", JTname='" + JTname + '\'' + ", picture='"
                + picture + '\'' + '}';
    }

}
