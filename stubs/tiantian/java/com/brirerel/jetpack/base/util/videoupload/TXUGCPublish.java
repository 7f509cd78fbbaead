package com.brirerel.jetpack.base.util.videoupload;

// Stand-in for Tencent's cloud video upload sample: only the members this app calls. It uploads the
// video to the app's own backend (multipart part "file" to ApiUrlUtil.getUploadFileUrl(), as the
// app's signed-in user) instead of the cloud, off the main thread, and reports progress and the
// result (the stored file's path and id) on the main thread.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil;
import com.brirerel.jetpack.base.mmkv.ACacheUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class TXUGCPublish {

    private static final int RESULT_OK = 0;
    /** publishVideo: bad parameters or an upload already running; the result: the upload failed. */
    private static final int RESULT_FAILED = -1;
    private static final MediaType VIDEO = MediaType.parse("video/mp4");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .writeTimeout(10, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private boolean publishing;

    /** The backend knows the user from the session token, so neither argument is kept. */
    public TXUGCPublish(Context context, String userId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload and gives 0, or gives non-zero and reports nothing. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // The signature is only checked for being non-empty and is never sent, whereas Tencent's
        // uploader uses it to authorise the cloud upload.
        if (publishing || param == null || TextUtils.isEmpty(param.signature) || TextUtils.isEmpty(param.videoPath)) {
            return RESULT_FAILED;
        }
        File file = new File(param.videoPath);
        if (!file.isFile()) {
            return RESULT_FAILED;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), new ProgressBody(RequestBody.create(file, VIDEO)))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrlUtil.getUploadFileUrl())
                .header("User-Agent", "Android")
                .header("Authentication", ACacheUtil.Account.getToken())
                .post(body)
                .build();
        publishing = true;
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(RESULT_FAILED, e.toString(), null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx reply passes its HTTP status, for example 500, as retCode in
                        // place of a Tencent publish error code; a 2xx reply takes retCode from
                        // the JSON field code, -1 when it is absent.
                        complete(response.code(), text, null, null);
                        return;
                    }
                    JSONObject json = new JSONObject(text);
                    int code = json.optInt("code", RESULT_FAILED);
                    // videoURL gets the backend's filePath rather than a cloud play URL as in
                    // Tencent's result.
                    complete(code, json.optString("msg"), code == RESULT_OK ? json.optString("filePath") : null,
                            code == RESULT_OK ? json.optString("id") : null);
                } catch (Exception e) {
                    complete(RESULT_FAILED, e.toString(), null, null);
                } finally {
                    response.close();
                }
            }
        });
        return RESULT_OK;
    }

    private void complete(int retCode, String descMsg, String videoURL, String videoId) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.videoURL = videoURL;
        result.videoId = videoId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                publishing = false;
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        });
    }

    /** Counts the bytes sent and reports each whole percent on the main thread. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long sent;
                private long percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    final long uploaded = sent;
                    if (total > 0 && uploaded * 100 / total != percent) {
                        percent = uploaded * 100 / total;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onPublishProgress(uploaded, total);
                                }
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
