package cn.com.brirerel.mooc;

/** A date picked in a picker dialog, in milliseconds. */
public interface DateCallback {

    void onDateSelected(long date);
}
