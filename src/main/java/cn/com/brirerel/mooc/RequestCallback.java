/*
 * Lets a request report start, progress, cached data, success, empty results, completion,
 * cancellation and many failure shapes through one object. Each hook differs by name or parameter
 * type, so a caller must override the exact one the request code invokes: overriding onFail never
 * catches onFailure or onFailed.
 */
package cn.com.brirerel.mooc;

/**
 * Callback of the server requests (CourseApi, UserApi, MissionApi, BbsApi, ...).
 * Every method is an overridable no-op: each caller overrides only the outcomes it handles.
 */
public abstract class RequestCallback {

    public void onStart() {
    }

    public void onPrepare(Object object) {
    }

    public void onProgress(Object object) {
    }

    /**
     * Overload resolution picks this method for an int argument. onProgress(50) lands here, not in
     * onProgress(Object), so overriding only the Object form misses integer progress.
     */
    public void onProgress(int progress) {
    }

    public void onCache(Object object) {
    }

    public void onCacheData(Object data) {
    }

    public void onCacheSuccess(Object object) {
    }

    public void onSuccess(Object object) {
    }

    public void onData(Object data) {
    }

    public void onResult(Object result) {
    }

    public void onResponse(Object response) {
    }

    public void onUpdate(Object data) {
    }

    public void onSwitched(Object result) {
    }

    public void onEmpty(Object result) {
    }

    public void onNoData(Object object) {
    }

    public void onComplete() {
    }

    public void onComplete(Object result) {
    }

    public void onCancel() {
    }

    public void onCancel(Object extra) {
    }

    public void onFailure() {
    }

    public void onFailure(int code) {
    }

    public void onFailure(Exception e) {
    }

    public void onFailure(Object object) {
    }

    public void onFail(int code) {
    }

    public void onFail(Object object) {
    }

    public void onFailed(int code) {
    }

    public void onError() {
    }

    public void onError(int code) {
    }

    /**
     * An Exception argument resolves here rather than to onError(Object), because the more
     * specific parameter type wins. onFailure(Exception) and onFailure(Object) split the same way.
     */
    public void onError(Exception e) {
    }

    public void onError(Object object) {
    }

    public void onErrorCode(int code) {
    }

    public void onErrorMessage(int resId) {
    }

    public void onCodeError(int code) {
    }

    public void onResponseError(int code) {
    }

    public void onResultCode(int code) {
    }

    public void onStatus(int status) {
    }

    public void onStatusCode(int code) {
    }

    public void onStatusError(int status) {
    }

    public void onException(Exception e) {
    }

    public void onNetError() {
    }

    public void onNetException() {
    }

    public void onNetworkError() {
    }

    public void onNetworkUnavailable() {
    }

    public void onNoNetwork() {
    }
}
