package top.zibin.luban;

// Stand-in for Luban's OnCompressListener: the progress of one compression, on the main thread.

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
