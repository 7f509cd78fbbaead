package com.lzy.okgo.request.base;

// Stand-in for OkGo 3.x: only the members this app calls.

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request with a body: a JSON string (upJson), multipart when a File param is given, else a
 * url-encoded form of the params.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /**
     * Only a JSON string, file params and string params become a body here, and multipart is
     * chosen only when a file is present; OkGo also offers upString, upBytes, upFile, a supplied
     * RequestBody and an isMultipart switch.
     */
    protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(json, MEDIA_TYPE_JSON);
        }
        if (fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
            }
        }
        return multipart.build();
    }

    @Override
    protected okhttp3.Request generateRequest(Callback<T> callback) {
        return new okhttp3.Request.Builder()
                .url(url)
                .tag(tag)
                .headers(headers.build())
                .post(new ProgressRequestBody<>(generateRequestBody(), callback, url, tag))
                .build();
    }

    /** Counts the bytes written and reports uploadProgress on the main thread. */
    private static final class ProgressRequestBody<T> extends RequestBody {
        private final RequestBody delegate;
        private final Callback<T> callback;
        private final String url;
        private final Object tag;

        ProgressRequestBody(RequestBody delegate, Callback<T> callback, String url, Object tag) {
            this.delegate = delegate;
            this.callback = callback;
            this.url = url;
            this.tag = tag;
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
            final long start = System.currentTimeMillis();
            final Progress progress = new Progress();
            progress.url = url;
            progress.tag = tag;
            Sink counting = new ForwardingSink(sink) {
                private long lastReport = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    final Progress snapshot = Progress.changeProgress(progress, byteCount, total, start);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300 || snapshot.currentSize == total) {
                        lastReport = now;
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(snapshot);
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
