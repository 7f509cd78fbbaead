/*
 * Runs the queue on a single worker thread, so at most one task downloads at a time. Tasks are
 * kept in an insertion-ordered map that is locked on every access, because the worker and the
 * callers share it. A task becomes WAITING on enqueue or in startTasks, DOWNLOADING when the
 * worker picks it up, and then FINISHED or ERROR. restoreTasks turns stored running tasks into
 * PAUSED. The constructor publishes the instance to the static helpers through current.
 * setPlatformId switches the storage folder and replaces the map with that platform's stored
 * tasks.
 */
package cn.com.brirerel.mooc.download.library;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;
import cn.com.brirerel.mooc.download.library.db.DownloadStorage;
import cn.com.brirerel.mooc.download.library.db.DownloadTaskDao;
import cn.com.brirerel.mooc.xevent.DownloadEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download queue of course materials: downloads one task at a time over HTTP (resuming a
 * partial file with a Range request), keeps every task in DownloadTaskDao, and posts a
 * DownloadEvent ("onStart", "onProgress", "onSuccess", "onError", "onStop", "onDelete") for each
 * change. A material's task id is its material id. Paths are built under DownloadStorage's
 * folder of the current platform.
 */
public class DownloadManager {

    /**
     * Task states; getCacheStatus and getCourseStatus also return them to summarize a group of
     * tasks.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FINISHED = 4;
    public static final int STATUS_ERROR = 5;
    /** getDownloadStatus: no task for this material. */
    public static final int STATUS_UNKNOWN = 7;

    /**
     * The most recently constructed manager, used by the static getTaskId and deleteCourse; it is
     * null until one is built.
     */
    private static DownloadManager current;

    private final Context context;
    private final DownloadTaskDao dao;
    /**
     * Keyed by task id, in insertion order. It is locked on each read and write because the worker
     * thread looks tasks up while callers add and remove them.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * A single thread, so submitted tasks run one after another in submission order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private String platformId = "";
    /**
     * When this is false, enqueue only stores tasks and the worker skips them. Setting it back to
     * true starts every unfinished task.
     */
    private boolean enabled = true;
    /**
     * Copied into each task on enqueue. A resumable task continues from the length of its existing
     * file.
     */
    private boolean resumable = true;
    private boolean refreshProgress = true;

    DownloadManager(Context context) {
        // The application context is kept when one is available, so the manager does not hold on
        // to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dao = new DownloadTaskDao(this.context);
        current = this;
    }

    // ---- paths ----

    private static String md5(String text) {
        // Produces the lowercase hex MD5 of the UTF-8 text, 32 characters long. b & 0xff turns a
        // negative byte such as -1 into 255, so it prints as ff.
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // If the digest fails, the name falls back to the string's hashCode in decimal. Names
            // stay deterministic but are shorter.
            return String.valueOf(text.hashCode());
        }
    }

    /** The file of a material of a course. */
    public static String getFilePath(String courseId, String resourceName) {
        // The course id becomes a folder under the category folder, so deleteCourse can remove all
        // of a course's materials by deleting that folder.
        return DownloadStorage.getCategoryDir() + courseId + File.separator + resourceName;
    }

    public static String getMaterialPath(String courseId, String materialId) {
        return getFilePath(courseId, materialId);
    }

    public static String buildPdfPath(String courseId, String materialId) {
        return getMaterialPath(courseId, materialId) + ".pdf";
    }

    /** The file of an epub (or other) download of the course folder courseUrl, named after url. */
    public static String getEpubPath(String courseUrl, String url, String extension) {
        // Files are named after the MD5 of their URL, so the same URL in the same course always
        // maps to the same path.
        return DownloadStorage.getCategoryDir() + courseUrl + File.separator + md5(url) + extension;
    }

    public static String buildPath(String courseUrl, String url, String extension) {
        return getEpubPath(courseUrl, url, extension);
    }

    public static String getPracticePath(String courseUrl, String url) {
        return getEpubPath(courseUrl, url, ".json");
    }

    /** Where older versions kept a download: directly under the root, in the course's folder. */
    public static String getOldFilePath(String cacheFileName, String fileName) {
        return DownloadStorage.getRoot() + cacheFileName + File.separator + fileName;
    }

    /** The id of the task downloading url (a material id), or null when there is none. */
    public static String getTaskId(String url) {
        // Searches every task in order; if two tasks share a URL, the one inserted first is
        // returned.
        if (current == null || url == null) {
            return null;
        }
        synchronized (current.tasks) {
            for (DownloadTask task : current.tasks.values()) {
                if (url.equals(task.getUrl())) {
                    return task.getTaskId();
                }
            }
        }
        return null;
    }

    /** Progress of a task from 0 to 1. */
    public static float getProgress(DownloadTask task) {
        if (task == null) {
            return 0;
        }
        if (task.getStatus() == STATUS_FINISHED) {
            return 1;
        }
        // A finished task reports 1 whatever its sizes are. An unknown total of 0 reports 0
        // instead of dividing by zero. Example: 3 MB done of 12 MB gives 0.25.
        return task.getTotalSize() <= 0 ? 0 : (float) task.getDownloadedSize() / task.getTotalSize();
    }

    /** Removes the course's downloads: its tasks and its folder. */
    public static void deleteCourse(Context context, CourseBean course) {
        if (course == null) {
            return;
        }
        if (current != null) {
            // Ids are collected first and removed after the loop, because removing inside the loop
            // would change the map while it is being iterated.
            List<String> ids = new ArrayList<>();
            synchronized (current.tasks) {
                for (DownloadTask task : current.tasks.values()) {
                    if (TextUtils.equals(task.getCourseId(), course.courseID)) {
                        ids.add(task.getTaskId());
                    }
                }
            }
            for (String id : ids) {
                current.removeTask(id);
            }
        }
        // Both the course-id folder (materials) and the course-url folder (epub and practice
        // files) are deleted, matching the paths that getFilePath and getEpubPath build.
        if (!TextUtils.isEmpty(course.courseID)) {
            deleteFile(new File(DownloadStorage.getCategoryDir() + course.courseID));
        }
        if (!TextUtils.isEmpty(course.courseUrl)) {
            deleteFile(new File(DownloadStorage.getCategoryDir() + course.courseUrl));
        }
    }

    /**
     * Deletes depth-first, children before parents, so each folder is empty when its own delete
     * runs. listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    // ---- settings ----

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Only enabling starts tasks. Disabling does not stop a download already running, but the
        // check in submit skips tasks that have not begun.
        if (enabled) {
            startTasks();
        }
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /** Whether progress events are posted. */
    public void setRefreshProgress(boolean refreshProgress) {
        this.refreshProgress = refreshProgress;
    }

    /** Switches to the downloads of another cloud platform. */
    public void setPlatformId(String platformId) {
        this.platformId = platformId == null ? "" : platformId;
        // The category folder is switched before the reload, so paths built from here on point at
        // the new platform's folder.
        DownloadStorage.initCategory(this.platformId);
        restoreTasks();
    }

    // ---- tasks ----

    /** Reloads the current platform's tasks; unfinished ones wait to be started again ("onStopAll"). */
    public void restoreTasks() {
        List<DownloadTask> stored = dao.queryTasks(platformId, null);
        synchronized (tasks) {
            tasks.clear();
            for (DownloadTask task : stored) {
                // Stored running and waiting tasks are marked PAUSED, so nothing restarts until
                // startTasks or a new enqueue.
                if (task.getStatus() == STATUS_DOWNLOADING || task.getStatus() == STATUS_WAITING) {
                    task.setStatus(STATUS_PAUSED);
                }
                tasks.put(task.getTaskId(), task);
            }
        }
        // Posted with a null task, as a signal about the whole list rather than about one task.
        post(null, "onStopAll");
    }

    /** Downloads url to savePath. */
    public DownloadTask addTask(String url, String savePath) {
        // Without an explicit id, the task id is the URL's MD5, so adding the same URL twice uses
        // the same map entry.
        return addTask(md5(url), url, savePath);
    }

    /** Downloads url to savePath under the id taskId. */
    public DownloadTask addTask(String taskId, String url, String savePath) {
        DownloadTask task = new DownloadTask();
        task.setTaskId(taskId);
        task.setUrl(url);
        task.setSavePath(savePath);
        // With no save path, the file name is the URL's MD5, and enqueue then places the file
        // under the category folder.
        task.setFileName(savePath == null ? md5(url) : new File(savePath).getName());
        return enqueue(task);
    }

    /** Downloads the material materialId of course courseId. */
    public DownloadTask addTask(String url, String savePath, String materialId, String courseId, int resourceType) {
        DownloadTask task = new DownloadTask();
        task.setTaskId(materialId);
        task.setUrl(url);
        task.setSavePath(savePath);
        task.setFileName(new File(savePath).getName());
        task.setCourseId(courseId);
        task.setResourceName(materialId);
        task.setResourceType(resourceType);
        return enqueue(task);
    }

    private DownloadTask enqueue(DownloadTask task) {
        if (task.getSavePath() == null) {
            task.setSavePath(DownloadStorage.getCategoryDir() + task.getFileName());
        }
        task.setPlatformId(platformId);
        task.setResumable(resumable);
        task.setStatus(STATUS_WAITING);
        synchronized (tasks) {
            DownloadTask old = tasks.get(task.getTaskId());
            // A finished task whose file still exists is returned unchanged, so re-adding a
            // downloaded material does not download it again. If the file has been deleted, the
            // new task replaces the old one.
            if (old != null && old.getStatus() == STATUS_FINISHED && new File(old.getSavePath()).exists()) {
                return old;
            }
            // A running download is never replaced. A waiting, paused or failed task is replaced,
            // and any run of it still queued is then skipped by the identity check in submit.
            if (old != null && old.getStatus() == STATUS_DOWNLOADING) {
                return old;
            }
            tasks.put(task.getTaskId(), task);
        }
        // The task is saved before it is submitted, so it is restored after a restart even if the
        // worker never reaches it.
        dao.update(task);
        if (enabled) {
            submit(task);
        }
        return task;
    }

    /** Starts every task that is not finished. */
    public void startTasks() {
        List<DownloadTask> pending = new ArrayList<>();
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                // Paused, failed and new tasks all go back to WAITING. A running task is left
                // alone so that it is not submitted twice.
                if (task.getStatus() != STATUS_FINISHED && task.getStatus() != STATUS_DOWNLOADING) {
                    task.setStatus(STATUS_WAITING);
                    pending.add(task);
                }
            }
        }
        for (DownloadTask task : pending) {
            submit(task);
        }
    }

    /** Stops the task and forgets it; the file stays. */
    public void removeTask(String taskId) {
        DownloadTask task;
        synchronized (tasks) {
            // The task leaves the map first, so submit's find check skips it if it is still
            // queued. A running download stops at its next read, because its status is no longer
            // DOWNLOADING.
            task = tasks.remove(taskId);
        }
        dao.delete(taskId);
        if (task != null) {
            task.setStatus(STATUS_NONE);
            post(task, "onDelete");
        }
    }

    /** Stops an unfinished download and removes its partial file. */
    public void deleteDownloadingTask(String taskId) {
        // The task is looked up before removeTask drops it, because its save path is still needed.
        DownloadTask task = find(taskId);
        removeTask(taskId);
        if (task != null && task.getSavePath() != null) {
            new File(task.getSavePath()).delete();
        }
    }

    /** Removes a finished download and its file. */
    public void deleteCachedTask(String taskId) {
        // Behaves exactly like deleteDownloadingTask: the task is removed and its file deleted,
        // whatever its status.
        deleteDownloadingTask(taskId);
    }

    private DownloadTask find(String taskId) {
        synchronized (tasks) {
            return taskId == null ? null : tasks.get(taskId);
        }
    }

    // ---- state ----

    /** The ids of the tasks not finished yet. */
    public List<String> getTaskIds(Context context) {
        List<String> ids = new ArrayList<>();
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                if (task.getStatus() != STATUS_FINISHED) {
                    ids.add(task.getTaskId());
                }
            }
        }
        return ids;
    }

    /** STATUS_DOWNLOADING while any task runs or waits, STATUS_PAUSED when all pending ones are paused. */
    public int getCacheStatus(Context context) {
        boolean pending = false;
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                if (task.getStatus() == STATUS_DOWNLOADING || task.getStatus() == STATUS_WAITING) {
                    return STATUS_DOWNLOADING;
                }
                // Any task that is not finished counts as pending; a running or waiting task
                // returns right away.
                pending |= task.getStatus() != STATUS_FINISHED;
            }
        }
        return pending ? STATUS_PAUSED : STATUS_NONE;
    }

    /** The status of the material's download, STATUS_NONE when it has none. */
    public int getCacheStatus(Context context, MaterialBean material) {
        DownloadTask task = find(material.materialID);
        if (task != null) {
            return task.getStatus();
        }
        return STATUS_NONE;
    }

    /** Like getCacheStatus, but STATUS_UNKNOWN when no task is known for the material. */
    public int getDownloadStatus(Context context, MaterialBean material) {
        DownloadTask task = find(material.materialID);
        return task == null ? STATUS_UNKNOWN : task.getStatus();
    }

    /** STATUS_FINISHED when every task of the course is finished, else its running state. */
    public int getCourseStatus(Context context, String courseId) {
        boolean any = false;
        boolean running = false;
        boolean unfinished = false;
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                if (TextUtils.equals(task.getCourseId(), courseId)) {
                    any = true;
                    running |= task.getStatus() == STATUS_DOWNLOADING || task.getStatus() == STATUS_WAITING;
                    unfinished |= task.getStatus() != STATUS_FINISHED;
                }
            }
        }
        if (!any) {
            return STATUS_NONE;
        }
        // Example: tasks that are FINISHED, PAUSED and ERROR give PAUSED. Adding one WAITING task
        // gives DOWNLOADING, and if all are FINISHED the result is FINISHED.
        return !unfinished ? STATUS_FINISHED : (running ? STATUS_DOWNLOADING : STATUS_PAUSED);
    }

    /** {number of unfinished tasks, their total bytes, their bytes downloaded}. */
    public long[] getMaterialCounts(Context context) {
        long count = 0, total = 0, done = 0;
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                if (task.getStatus() != STATUS_FINISHED) {
                    count++;
                    // An unknown total is stored as 0, so the sum of totals can be smaller than
                    // the bytes already downloaded.
                    total += task.getTotalSize();
                    done += task.getDownloadedSize();
                }
            }
        }
        return new long[]{count, total, done};
    }

    private long downloadedBytes() {
        long done = 0;
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                // Counts every task, finished or not.
                done += task.getDownloadedSize();
            }
        }
        return done;
    }

    private static long freeBytes() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            // Any failure to read the storage statistics gives 0.
            return 0;
        }
    }

    /** {free bytes on the storage, its total bytes, bytes downloaded}. */
    public long[] getStorageSizes(Context context) {
        long totalBytes;
        try {
            totalBytes = new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            totalBytes = 0;
        }
        return new long[]{freeBytes(), totalBytes, downloadedBytes()};
    }

    public long[] getStorageInfo(Context context) {
        return getStorageSizes(context);
    }

    /** {free bytes, bytes downloaded, room for downloads (downloaded plus free)}. */
    public long[] getSpaceInfo(Context context) {
        long free = freeBytes();
        long done = downloadedBytes();
        // The third value treats downloaded bytes as reusable room. Example: 2 GB free and 500 MB
        // downloaded give 2.5 GB.
        return new long[]{free, done, free + done};
    }

    // ---- downloading ----

    private void submit(final DownloadTask task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // These checks run when the worker reaches the task, not when it is submitted. The
                // run is skipped if the manager is disabled, or if the task was paused, removed or
                // replaced in the meantime. A second queued run of the same task also finds its
                // status already changed and is skipped.
                if (!enabled || task.getStatus() != STATUS_WAITING || find(task.getTaskId()) != task) {
                    return;
                }
                download(task);
            }
        });
    }

    private void download(DownloadTask task) {
        task.setStatus(STATUS_DOWNLOADING);
        post(task, "onStart");
        File file = new File(task.getSavePath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Resuming starts at the file's current length. A non-resumable task, or one with no file
        // yet, starts at 0.
        long start = task.isResumable() && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(task.getUrl());
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        Response response = null;
        RandomAccessFile out = null;
        try {
            response = client.newCall(request.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // Only 206 Partial Content means the server honored the Range header. Any other
            // success code sends the whole file, so writing restarts at byte 0.
            if (response.code() != 206) {
                start = 0;
            }
            long length = response.body().contentLength();
            // The body length covers only the remaining part, so the start offset is added:
            // resuming at 4 MB with 6 MB left gives 10 MB. An unknown length of -1 stores 0 until
            // the download ends.
            task.setTotalSize(length < 0 ? 0 : start + length);
            out = new RandomAccessFile(file, "rw");
            // Truncates the file to the start offset, so a restart from 0 leaves no old bytes past
            // the new data.
            out.setLength(start);
            out.seek(start);
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            long done = start;
            long lastPost = System.currentTimeMillis();
            long lastDone = done;
            int n;
            while ((n = in.read(buffer)) > 0) {
                // Pausing or removing takes effect here. Any status change ends the loop, keeps
                // the partial file for a later resume, and posts no event.
                if (task.getStatus() != STATUS_DOWNLOADING) {
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                task.setDownloadedSize(done);
                long now = System.currentTimeMillis();
                // Speed and progress events are refreshed at most every 500 ms. Speed is in bytes
                // per second over that window: 1,000,000 bytes in 500 ms gives 2,000,000.
                if (now - lastPost >= 500) {
                    task.setSpeed((done - lastDone) * 1000 / (now - lastPost));
                    lastPost = now;
                    lastDone = done;
                    if (refreshProgress) {
                        post(task, "onProgress");
                    }
                }
            }
            // When the server sent no length, the final size becomes the number of bytes written.
            if (task.getTotalSize() == 0) {
                task.setTotalSize(done);
            }
            task.setSpeed(0);
            task.setStatus(STATUS_FINISHED);
            dao.update(task);
            post(task, "onSuccess");
        } catch (Exception e) {
            e.printStackTrace();
            // A failed task is saved as ERROR and stays in the map, so startTasks will try it
            // again.
            task.setStatus(STATUS_ERROR);
            task.setSpeed(0);
            dao.update(task);
            DownloadEvent event = new DownloadEvent(task, true, "onError", false);
            EventBus.getDefault().post(event);
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (response != null) response.close();
        }
    }

    /**
     * Posts on the default EventBus from whichever thread made the change, which is the worker
     * thread during downloads and the caller's thread for removals and reloads.
     */
    private void post(DownloadTask task, String action) {
        EventBus.getDefault().post(new DownloadEvent(task, true, action));
    }
}
