package cn.com.brirerel.openlibrary.okhttputils.callback;

// Stand-in for the maker's okhttputils (an OkGo 2.x style wrapper over OkHttp 3): only the members the app calls.

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body into destFileDir/destFileName, reporting downloadProgress on the main
 * thread, then hands the file on. Subclasses override onSuccess(File, ...) or onSuccess(Object, ...),
 * which receives the same File.
 */
public class FileCallback extends AbsCallback<File> {

    private static final String DEFAULT_DIR = "download";
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    /** Saves under the external storage's download folder, named after the URL's last segment. */
    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dirPath = destFileDir;
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + DEFAULT_DIR;
        }
        String fileName = destFileName;
        if (TextUtils.isEmpty(fileName)) {
            List<String> segments = response.request().url().pathSegments();
            fileName = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "download_" + System.currentTimeMillis();
            }
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response");
        }
        final long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(current, total, start, now);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // The last report has progress exactly 1 (the size is known once the body is read).
        postProgress(current, current, start, System.currentTimeMillis());
        return file;
    }

    private void postProgress(final long current, final long total, long start, long now) {
        final float progress = total > 0 ? current * 1.0f / total : 0;
        long elapsed = Math.max(now - start, 1);
        final long speed = current * 1000 / elapsed;
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }

    @Override
    public void deliverSuccess(File file, Call call, Response response) {
        onSuccess(file, call, response);
    }

    public void onSuccess(File file, Call call, Response response) {
        onSuccess((Object) file, call, response);
    }

    public void onSuccess(Object file, Call call, Response response) {
    }
}
