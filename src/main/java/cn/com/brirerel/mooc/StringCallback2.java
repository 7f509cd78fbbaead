package cn.com.brirerel.mooc;

/** A string picked in a picker dialog. */
public interface StringCallback2 {

    void onStringSelected(String str);
}
