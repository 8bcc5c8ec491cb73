// Stand-in: React Native needs a device.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    /**
     * A listener added twice is called twice here, unlike React Native's context, which keeps its
     * lifecycle listeners in a set.
     */
    private final List<LifecycleEventListener> listeners = new ArrayList<>();
    private final Map<Class<?>, NativeModule> nativeModules = new HashMap<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        listeners.forEach(LifecycleEventListener::onHostResume);
    }

    public void onHostDestroy() {
        currentActivity = null;
        listeners.forEach(LifecycleEventListener::onHostDestroy);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    // JavaScript's side: each call goes to the log.
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
                (proxy, method, args) -> Log.i("ReactNativeJS", method.getName() + Arrays.toString(args))));
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getClass(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return moduleInterface.cast(nativeModules.get(moduleInterface));
    }
}
