/*
 * Builds form POSTs from a path and alternating name/value pairs, adding the stored session token,
 * and sends them through the HTTP library. The answer's JSON envelope is parsed: success data is
 * converted with Gson to the caller's type, optionally passed through a DataHandler, and handed to
 * the callback. Error codes, transport failures and exceptions are spread across the many callback
 * methods that callers may override. A second, simpler path serves DataCallback with just success,
 * message and exception.
 */
package cn.com.brirerel.mooc.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.StringCallback;
import cn.com.brirerel.openlibrary.okhttputils.request.BaseRequest;
import cn.com.brirerel.openlibrary.okhttputils.request.PostRequest;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The server calls of the facades (CourseApi, UserApi, MissionApi, BbsApi): a form POST to the
 * chosen platform's base URL plus a path like "app/user/login.do", answered with the envelope
 * {"result": 1 | error code, "msg": text, "data": ...}. The session token goes along as "token".
 * The data is read into the type the caller's callback expects.
 */
public class ApiClient {

    /**
     * A "result" equal to this means success; an envelope with no "result" at all is also treated
     * as success.
     */
    public static final int RESULT_OK = 1;

    private static final Gson GSON = new Gson();

    /** What a facade does with the data before the callback sees it (e.g. store it). */
    public interface DataHandler {
        /**
         * Receives the converted data and returns what the callback's onSuccess gets; anything it
         * throws goes to the exception callbacks.
         */
        Object handle(Object data) throws Exception;
    }

    /**
     * For example, listOf(String.class) gives the type List<String>, so convert reads a JSON array
     * into that list.
     */
    public static Type listOf(Type element) {
        return TypeToken.getParameterized(java.util.List.class, element).getType();
    }

    /** Builds the request: the path on the base URL, the token and the name/value pairs. */
    public static PostRequest request(Context context, String path, Object... params) {
        // A null context falls back to the library's own context, because the base URL is read
        // through a context.
        Context ctx = context != null ? context : OkHttpUtils.getContext();
        String url = ActivityHelper.getBaseUrl(ctx) + path;
        PostRequest request = OkHttpUtils.post(url).tag(url);
        boolean hasToken = false;
        // Params are read as key, value pairs; a trailing key without a value is ignored, and a
        // null value skips its pair. For example, ("page", 2, "name", null) sends only page=2.
        for (int i = 0; i + 1 < params.length; i += 2) {
            String key = String.valueOf(params[i]);
            Object value = params[i + 1];
            if (value == null) {
                continue;
            }
            if ("token".equals(key)) {
                hasToken = true;
            }
            // Files go as file parts, and strings, numbers and booleans as their text. Anything
            // else goes as Gson JSON; a list of ids "a" and "b" is sent as the text ["a","b"].
            if (value instanceof File) {
                request.params(key, (File) value);
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                request.params(key, String.valueOf(value));
            } else {
                request.params(key, GSON.toJson(value));
            }
        }
        String token = ActivityHelper.getToken();
        // The stored token is added only when the caller passed no non-null "token" of its own, so
        // an explicit token wins. A "token" passed as null still lets the stored one through.
        if (!hasToken && !TextUtils.isEmpty(token)) {
            request.params("token", token);
        }
        return request;
    }

    public static void call(Context context, String path, Type type, RequestCallback callback, Object... params) {
        call(request(context, path, params), type, null, callback, null);
    }

    public static void call(Context context, String path, Type type, DataHandler handler, RequestCallback callback,
                            Object... params) {
        call(request(context, path, params), type, handler, callback, null);
    }

    public static void upload(Context context, String path, Type type, RequestCallback callback,
                              ProgressListener listener, Object... params) {
        call(request(context, path, params), type, null, callback, listener);
    }

    public static void call(BaseRequest<?> request, final Type type, final DataHandler handler,
                            final RequestCallback callback, final ProgressListener listener) {
        // onStart runs synchronously, before execute is called.
        if (callback != null) {
            callback.onStart();
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                if (callback == null) {
                    return;
                }
                // The raw body is delivered before any parsing, even when the envelope then
                // carries an error code.
                callback.onResponse(body);
                try {
                    // Any failure from here on ends in deliverException: a body that isn't a JSON
                    // object, a Gson type mismatch, a throwing handler, or the callback's own
                    // onSuccess throwing.
                    JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
                    int result = envelope.has("result") ? envelope.get("result").getAsInt() : RESULT_OK;
                    if (result == RESULT_OK) {
                        Object data = convert(envelope.get("data"), type);
                        if (handler != null) {
                            data = handler.handle(data);
                        }
                        // Null, an empty collection or a zero-length array triggers onNoData and
                        // onEmpty, and onSuccess still follows with the same value.
                        if (isEmpty(data)) {
                            callback.onNoData(data);
                            callback.onEmpty(data);
                        }
                        callback.onSuccess(data);
                    } else {
                        deliverCode(callback, result);
                    }
                } catch (Exception e) {
                    deliverException(callback, e);
                }
                // onComplete comes last on every path that reaches a callback, after the success,
                // code or exception callbacks.
                callback.onComplete();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (callback == null) {
                    return;
                }
                // When the library supplies a response, its HTTP status code (for example 404) is
                // delivered like an envelope error code. Without a response, an IOException counts
                // as an unreachable server and anything else as an exception.
                if (response != null) {
                    deliverCode(callback, response.code());
                } else if (e instanceof IOException) {
                    deliverNetworkError(callback, e);
                } else {
                    deliverException(callback, e);
                }
                callback.onComplete();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                if (listener != null) {
                    listener.onProgress(currentSize, totalSize, progress, networkSpeed);
                }
                if (callback != null) {
                    // progress is a fraction, scaled to a whole percent by truncation; for
                    // example, 0.456 becomes 45.
                    callback.onProgress((int) (progress * 100));
                }
            }
        });
    }

    /** The same call for the forum screens' callback: data, server message, or exception. */
    public static void call(Context context, String path, Type type, final DataCallback callback, Object... params) {
        upload(context, path, type, callback, null, params);
    }

    public static void upload(Context context, String path, final Type type, final DataCallback callback,
                              final ProgressListener listener, Object... params) {
        // Unlike the RequestCallback path, there is no onStart, onComplete, handler or empty check
        // here.
        request(context, path, params).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                if (callback == null) {
                    return;
                }
                try {
                    JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
                    int result = envelope.has("result") ? envelope.get("result").getAsInt() : RESULT_OK;
                    if (result == RESULT_OK) {
                        callback.onSuccess(convert(envelope.get("data"), type));
                    } else {
                        // The failure text is the "msg" field when present and not JSON null,
                        // otherwise the result code as text; result 3 without a msg gives "3".
                        callback.onFailure(envelope.has("msg") && !envelope.get("msg").isJsonNull()
                                ? envelope.get("msg").getAsString() : String.valueOf(result));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Every transport failure, with or without a response, reaches onError as the
                    // exception.
                    callback.onError(e);
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                if (listener != null) {
                    listener.onProgress(currentSize, totalSize, progress, networkSpeed);
                }
            }
        });
    }

    static Object convert(JsonElement data, Type type) {
        // Missing or JSON-null data converts to null, whatever the type.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == null || type == String.class) {
            // With no type, or String, a primitive yields its own text (the number 5 becomes "5"),
            // while an object or array yields its JSON text.
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return GSON.fromJson(data, type);
    }

    private static boolean isEmpty(Object data) {
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection<?>) data).isEmpty();
        }
        // Any other value, an empty string included, counts as non-empty.
        return data.getClass().isArray() && java.lang.reflect.Array.getLength(data) == 0;
    }

    /** The server answered with an error code: every code callback the callers override. */
    public static void deliverCode(RequestCallback callback, int code) {
        // All eleven code callbacks receive the same code, in this fixed order.
        callback.onFailure(code);
        callback.onFailed(code);
        callback.onFail(code);
        callback.onError(code);
        callback.onErrorCode(code);
        callback.onCodeError(code);
        callback.onResponseError(code);
        callback.onResultCode(code);
        callback.onStatus(code);
        callback.onStatusCode(code);
        callback.onStatusError(code);
    }

    /**
     * The server couldn't be reached: the network callbacks, or the exception callbacks when the
     * caller handles no network callback.
     */
    public static void deliverNetworkError(RequestCallback callback, Exception e) {
        // If the callback's class overrides none of these seven no-argument methods, the failure
        // goes to the exception callbacks, so a caller that only handles exceptions still hears of
        // it. Otherwise all seven are called in turn.
        if (!overrides(callback, "onNetworkError") && !overrides(callback, "onNetError")
                && !overrides(callback, "onNetException") && !overrides(callback, "onNetworkUnavailable")
                && !overrides(callback, "onNoNetwork") && !overrides(callback, "onError")
                && !overrides(callback, "onFailure")) {
            deliverException(callback, e);
            return;
        }
        callback.onNetworkError();
        callback.onNetError();
        callback.onNetException();
        callback.onNetworkUnavailable();
        callback.onNoNetwork();
        callback.onError();
        callback.onFailure();
    }

    /** Whether the callback's class overrides the no-argument callback method. */
    private static boolean overrides(RequestCallback callback, String method) {
        try {
            // getMethod finds the public method anywhere up the class hierarchy, so a declaring
            // class other than RequestCallback means the caller's class, or a class between the
            // two, redefines it. A method that isn't found counts as not overridden.
            return callback.getClass().getMethod(method).getDeclaringClass() != RequestCallback.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The answer couldn't be read, or a local step failed. */
    public static void deliverException(RequestCallback callback, Exception e) {
        // The three exception callbacks get the same exception, in this order.
        callback.onException(e);
        callback.onError(e);
        callback.onFailure(e);
    }
}
