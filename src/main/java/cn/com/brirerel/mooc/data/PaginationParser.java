/*
 * Turns the reader's pagination JSON into a list of PageInfo objects, one for each open page, in
 * array order. parse is the only way to build an instance, and getOpenPages returns that same
 * list.
 */
package cn.com.brirerel.mooc.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the reader's pagination report: {"openPages": [{"idref", "spineItemPageIndex",
 * "spineItemPageCount"}, ...]}.
 */
public class PaginationParser {

    private final List<PageInfo> openPages;

    private PaginationParser(List<PageInfo> openPages) {
        this.openPages = openPages;
    }

    public static PaginationParser parse(String json) throws JSONException {
        List<PageInfo> pages = new ArrayList<>();
        // If openPages is missing or is not an array, the result is an empty list rather than an
        // error. JSONException is thrown only for malformed top-level JSON or for an array entry
        // that is not an object.
        JSONArray array = new JSONObject(json).optJSONArray("openPages");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject page = array.getJSONObject(i);
                // The reader's page index is 0-based, so 1 is added: spineItemPageIndex 2 becomes
                // page 3. Missing numeric fields read as 0 through the opt getters.
                pages.add(new PageInfo(page.optString("idref"), page.optInt("spineItemPageIndex") + 1,
                        page.optInt("spineItemPageCount")));
            }
        }
        return new PaginationParser(pages);
    }

    public List<PageInfo> getOpenPages() {
        return openPages;
    }
}
