/*
 * Supplies the bridge with a single RNQuaraZoUtilsModule bound to the React context that the host
 * passes in.
 */
package com.quarazo.quarazo_utils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

public class RNQuaraZoUtilsPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new RNQuaraZoUtilsModule(reactContext));
    }
}
