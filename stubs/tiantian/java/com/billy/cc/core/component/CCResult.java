/*
 * Carries only a flag, a message and a data map; CC's CCResult also has a numeric result code.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the CC component bus (billy.cc): the result of a call. */
public class CCResult {
    private final boolean success;
    private final String errorMessage;
    private final Map<String, Object> data = new HashMap<>();

    private CCResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static CCResult success() {
        return new CCResult(true, null);
    }

    public static CCResult success(String key, Object value) {
        CCResult result = success();
        result.data.put(key, value);
        return result;
    }

    public static CCResult errorUnsupportedActionName() {
        return new CCResult(false, "unsupported action name");
    }

    static CCResult error(String message) {
        return new CCResult(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public Map<String, Object> getDataMap() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }

    @Override
    public String toString() {
        return "CCResult{success=" + success + ", error=" + errorMessage + ", data=" + data + "}";
    }
}
