package cn.com.brirerel.openlibrary.okhttputils.callback;

// Stand-in for the maker's okhttputils (an OkGo 2.x style wrapper over OkHttp 3): only the members the app calls.

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the request callbacks: convertSuccess turns the response into T on OkHttp's thread,
 * the rest run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Reads the response body into the result; runs on the worker thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** Hands the converted result to the subclass's onSuccess. */
    public abstract void deliverSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** Upload progress of a request body; progress runs from 0 to 1. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress of a response body; progress runs from 0 to 1. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
