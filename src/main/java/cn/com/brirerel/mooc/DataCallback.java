package cn.com.brirerel.mooc;

/** Outcome of a forum (bbs) request: the parsed data, the server's message, or the exception. */
public interface DataCallback {

    void onSuccess(Object object);

    void onFailure(String message);

    void onError(Exception e);
}
