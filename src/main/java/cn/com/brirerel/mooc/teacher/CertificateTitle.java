/*
 * Holds one teacher certificate (id, name, picture URL and a local path field) as a serializable
 * value that CertificateActivity passes through intents, and builds it from JSON. The array parser
 * turns each element back into text and hands it to the string parser, keeping only non-null
 * results. A missing or unreadable field becomes an empty string. If the whole object fails to
 * parse, the exception goes to the callback's onException and null comes back.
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

public class CertificateTitle implements Serializable {

    private static final long serialVersionUID = 5563141465579462826L;
    public String id;
    public String CFname;
    public String certificate_picture;
    /**
     * Neither constructor nor the parser sets this field; toString is its only reader in the shown
     * code.
     */
    public String mCertificateLocalUrl;

    public CertificateTitle() {

    }

    public CertificateTitle(String id, String CFname, String certificate_picture) {
        super();
        this.id = id;
        this.CFname = CFname;
        this.certificate_picture = certificate_picture;
    }

    /**
     * A JSONException from get ends the loop early, but the certificates parsed so far are still
     * returned, so the list is never null.
     */
    public static List<CertificateTitle> parseCertificateTitle(JSONArray jsonArray,
                                                               RequestCallback requestCallback) {
        List<CertificateTitle> ct = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                CertificateTitle parsed = parseCertificateTitle(
                        jsonObject.toString(), requestCallback);
                if (parsed != null) {
                    ct.add(parsed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ct;
    }

    public static CertificateTitle parseCertificateTitle(String content,
                                                         RequestCallback requestCallback) {
        CertificateTitle ct = null;

        // Null or empty content returns null without calling the callback.
        if (TextUtils.isEmpty(content)) {
            return ct;
        }

        try {

            // Malformed text throws here; the outer catch returns null and reports the exception
            // to the callback when one is given.
            JSONObject jsonObject = new JSONObject(content);

            // Each field defaults to "", and each key has its own try, so one missing or bad key
            // leaves the rest intact.
            String id = "";
            String certificateName = "";
            String certificateUrl = "";

            try {
                if (jsonObject.has("id")) {
                    id = jsonObject.getString("id");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                // The JSON key certificate_name fills the CFname field.
                if (jsonObject.has("certificate_name")) {
                    certificateName = jsonObject.getString("certificate_name");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (jsonObject.has("certificate_picture")) {
                    certificateUrl = jsonObject.getString("certificate_picture");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            ct = new CertificateTitle(id, certificateName, certificateUrl);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != requestCallback) {
                requestCallback.onException(e);
            }
        }

        return ct;
    }


    @Override
    public String toString() {
        return "CertificateTitle{" + "id='" + id + '\''
                + "CFname='" + CFname + '\'' + ", certificate_picture='"
                + certificate_picture + '\'' + ", mCertificateLocalUrl='"
                + mCertificateLocalUrl + '\'' + '}';
    }

}
