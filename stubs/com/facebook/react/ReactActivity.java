// Stand-in: React Native needs a device.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends Activity {
    private ReactApplicationContext reactContext;

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactContext = ((ReactApplication) getApplication()).getReactNativeHost().getCurrentReactContext();
        Log.i("ReactNativeJS", "Running application " + getMainComponentName());
    }

    /**
     * There is no onPause override here, so onHostPause never reaches listeners, unlike React
     * Native's activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reactContext.onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactContext.onHostDestroy();
    }
}
