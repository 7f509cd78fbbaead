package com.lzy.okgo.model;

// Stand-in for OkGo 3.x: only the members this app calls.

import java.io.Serializable;

/** How far an upload or a download has come. */
public class Progress implements Serializable {

    public String url;
    public Object tag;
    public String filePath;
    public String fileName;
    /** 0..1 */
    public float fraction;
    public long totalSize;
    public long currentSize;
    /** bytes per second */
    public long speed;

    /** Returns a new progress with currentSize grown by {@code written} bytes. */
    public static Progress changeProgress(Progress progress, long written, long total, long startMillis) {
        progress.totalSize = total;
        progress.currentSize += written;
        progress.fraction = total > 0 ? progress.currentSize * 1.0f / total : 0;
        long elapsed = System.currentTimeMillis() - startMillis;
        progress.speed = elapsed > 0 ? progress.currentSize * 1000 / elapsed : 0;
        return copy(progress);
    }

    private static Progress copy(Progress p) {
        Progress c = new Progress();
        c.url = p.url;
        c.tag = p.tag;
        c.filePath = p.filePath;
        c.fileName = p.fileName;
        c.fraction = p.fraction;
        c.totalSize = p.totalSize;
        c.currentSize = p.currentSize;
        c.speed = p.speed;
        return c;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", url=" + url + ", filePath=" + filePath + "}";
    }
}
