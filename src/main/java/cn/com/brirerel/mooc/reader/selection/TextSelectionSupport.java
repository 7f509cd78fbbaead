package cn.com.brirerel.mooc.reader.selection;

/** Text selection in the reader view; the view only keeps the instance it is given. */
public class TextSelectionSupport {
}
