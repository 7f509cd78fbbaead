package cn.com.brirerel.mooc.reader_deserted.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the reader opens a book: a spine item and a CFI position in it (e.g. a bookmark), or a
 * content url of the table of contents relative to the file (sourceFileHref) that lists it.
 */
public class OpenPageRequest {

    private final String idref;
    private final String elementCfi;
    private final String contentRefUrl;
    private final String sourceFileHref;

    private OpenPageRequest(String idref, String elementCfi, String contentRefUrl, String sourceFileHref) {
        this.idref = idref;
        this.elementCfi = elementCfi;
        this.contentRefUrl = contentRefUrl;
        this.sourceFileHref = sourceFileHref;
    }

    public static OpenPageRequest fromIdrefAndCfi(String idref, String elementCfi) {
        return new OpenPageRequest(idref, elementCfi, null, null);
    }

    public static OpenPageRequest fromContentUrl(String contentRefUrl, String sourceFileHref) {
        return new OpenPageRequest(null, null, contentRefUrl, sourceFileHref);
    }

    public static OpenPageRequest fromJSON(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        return new OpenPageRequest(obj.optString("idref", null), obj.optString("elementCfi", null),
                obj.optString("contentRefUrl", null), obj.optString("sourceFileHref", null));
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.putOpt("idref", idref);
        obj.putOpt("elementCfi", elementCfi);
        obj.putOpt("contentRefUrl", contentRefUrl);
        obj.putOpt("sourceFileHref", sourceFileHref);
        return obj;
    }
}
