package cn.com.brirerel.openlibrary.okhttputils.callback;

// Stand-in for the maker's okhttputils (an OkGo 2.x style wrapper over OkHttp 3): only the members the app calls.

import okhttp3.Call;
import okhttp3.Response;

/** Hands the response body on as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void deliverSuccess(String s, Call call, Response response) {
        onSuccess(s, call, response);
    }

    public abstract void onSuccess(String s, Call call, Response response);
}
