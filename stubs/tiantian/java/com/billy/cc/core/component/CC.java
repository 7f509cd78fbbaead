package com.billy.cc.core.component;

// Stand-in for the CC component bus (billy.cc): only the members this app calls.

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Components are found by name among those listed in
 * META-INF/services/com.billy.cc.core.component.IComponent (the CC build plugin's registration).
 * A call runs the component on the main thread; an asynchronous call is posted to it.
 */
public class CC {
    private static Application application;
    private static Map<String, IComponent> components;
    private static final Map<String, CC> pending = new ConcurrentHashMap<>();

    private final String componentName;
    private final String actionName;
    private final Map<String, Object> params;
    private final String callId = UUID.randomUUID().toString();
    private CCResult result;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        params = builder.params;
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * These three do nothing in this stub; in CC they turn on debug checks, verbose logs and calls
     * to components in other processes.
     */
    public static void enableDebug(boolean enable) {
    }

    public static void enableVerboseLog(boolean enable) {
    }

    public static void enableRemoteCC(boolean enable) {
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** A component hands in the result of the call with this id. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = pending.remove(callId);
        if (cc != null) {
            cc.result = result;
        }
    }

    private static synchronized IComponent component(String name) {
        if (components == null) {
            components = new HashMap<>();
            for (IComponent component : ServiceLoader.load(IComponent.class, CC.class.getClassLoader())) {
                components.put(component.getName(), component);
            }
        }
        return components.get(name);
    }

    public String getCallId() {
        return callId;
    }

    public String getActionName() {
        return actionName;
    }

    public Context getContext() {
        return application;
    }

    public Object getParamItem(String key) {
        return params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public CCResult call() {
        IComponent component = component(componentName);
        if (component == null) {
            return CCResult.error("no component named " + componentName);
        }
        pending.put(callId, this);
        // Unlike CC, which waits for a later sendCCResult when onCall returns true, this stub
        // ignores that return value, so a result sent after onCall returns finds no pending call
        // and the caller gets an error.
        component.onCall(this);
        pending.remove(callId);
        return result != null ? result : CCResult.error("component " + componentName + " sent no result");
    }

    public String callAsync() {
        new Handler(Looper.getMainLooper()).post(this::call);
        return callId;
    }

    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(this, call()));
        return callId;
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> map) {
            params.putAll(map);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
