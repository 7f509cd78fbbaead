package com.lzy.okgo.request.base;

// Stand-in for OkGo 3.x: only the members this app calls.

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * A request under construction (url, tag, headers, params). execute() runs it on OkHttp's
 * threads and reports to the callback on the main thread.
 */
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    protected final Map<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * Starts with no headers or params, unlike OkGo, which copies the common headers and params
     * set on OkGo into each new request.
     */
    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (key != null && file != null) {
            List<File> files = fileParamsMap.get(key);
            if (files == null) {
                files = new ArrayList<>();
                fileParamsMap.put(key, files);
            }
            files.add(file);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The OkHttp request to send; upload progress goes to the callback. */
    protected abstract okhttp3.Request generateRequest(Callback<T> callback);

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        // onStart runs on the calling thread here, while OkGo posts it to the main thread.
        callback.onStart(this);
        final Call call;
        try {
            call = okGo.getOkHttpClient().newCall(generateRequest(callback));
        } catch (final Exception e) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(null, e));
                    callback.onFinish();
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // IO failures are reported without any retry, whereas OkGo retries a timed-out
                // call up to its retry count.
                if (c.isCanceled()) {
                    return;
                }
                final Response<T> error = Response.error(null, e);
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                Response<T> result;
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    result = Response.error(response, new IOException("HTTP " + code + " " + response.message()));
                } else {
                    try {
                        T body = callback.convertResponse(response);
                        result = Response.success(body, response);
                    } catch (Throwable t) {
                        result = Response.error(response, t);
                    }
                }
                if (c.isCanceled()) {
                    return;
                }
                final Response<T> r = result;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (r.isSuccessful()) {
                            callback.onSuccess(r);
                        } else {
                            callback.onError(r);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    protected static void deliver(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
