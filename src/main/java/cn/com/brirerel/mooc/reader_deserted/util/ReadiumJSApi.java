package cn.com.brirerel.mooc.reader_deserted.util;

import org.json.JSONException;
import org.json.JSONObject;
import org.readium.sdk.android.Package;

import cn.com.brirerel.mooc.reader_deserted.ViewerSettings;

/**
 * Drives the javascript reader (ReadiumSDK.reader in the reader page of the WebView): each call
 * becomes a "javascript:" url handed to the JSLoader, which loads it into the WebView.
 */
public class ReadiumJSApi {

    /** Loads a "javascript:" url into the reader's WebView. */
    public interface JSLoader {
        void loadJS(String js);
    }

    private final JSLoader loader;

    public ReadiumJSApi(JSLoader loader) {
        this.loader = loader;
    }

    private void call(String method, Object argument) {
        loader.loadJS("javascript:ReadiumSDK.reader." + method + "(" + (argument == null ? "" : argument) + ");");
    }

    /** Opens the book of the package, served by EpubServer, with the settings, at the request. */
    public void openBook(Package pckg, ViewerSettings settings, OpenPageRequest request) {
        try {
            JSONObject book = new JSONObject();
            book.put("rootUrl", "http://127.0.0.1:8080/" + pckg.getBasePath());
            JSONObject data = new JSONObject();
            data.put("package", book);
            data.put("settings", settings.toJSON());
            if (request != null) {
                data.put("openPageRequest", request.toJSON());
            }
            call("openBook", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateSettings(ViewerSettings settings) {
        try {
            call("updateSettings", settings.toJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openPageLeft() {
        call("openPageLeft", null);
    }

    public void openPageRight() {
        call("openPageRight", null);
    }

    public void bookmarkCurrentPage() {
        call("bookmarkCurrentPage", null);
    }
}
