package cn.com.brirerel.mooc.reader.listener;

/** Listener of the reader view's pages; the reader and the bookmark view only hold one. */
public interface ReaderListener {
}
