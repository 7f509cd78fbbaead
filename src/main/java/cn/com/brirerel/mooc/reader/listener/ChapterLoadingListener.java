package cn.com.brirerel.mooc.reader.listener;

/** Listener of chapter loading in the reader view, which only holds one. */
public interface ChapterLoadingListener {
}
