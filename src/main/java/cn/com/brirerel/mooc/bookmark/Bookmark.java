package cn.com.brirerel.mooc.bookmark;

import org.json.JSONException;
import org.json.JSONObject;

/** A place in an EPUB book: the spine item (idref) and the content CFI within it. */
public class Bookmark {

    private String bookName;
    private String idref;
    private String cfi;
    private String createTime;
    private boolean selected;

    public Bookmark(String bookName, String idref, String cfi, String createTime) {
        this.bookName = bookName;
        this.idref = idref;
        this.cfi = cfi;
        this.createTime = createTime;
    }

    /** Reads {"idref", "contentCFI"} (the reader's bookmark data), with an optional book name and time. */
    public static Bookmark fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new Bookmark(object.optString("bookName"), object.getString("idref"),
                object.getString("contentCFI"), object.optString("createTime"));
    }

    public String getBookName() {
        return bookName;
    }

    public String getTitle() {
        return getBookName();
    }

    public String getIdref() {
        return idref;
    }

    public String getCfi() {
        return cfi;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
