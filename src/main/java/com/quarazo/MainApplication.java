/*
 * Acts as the Android application and gives React Native a host whose package list holds just the
 * QuaraZo utilities package, so that package's module is the one native module the bridge
 * registers.
 */
package com.quarazo;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.quarazo.quarazo_utils.RNQuaraZoUtilsPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.asList(new RNQuaraZoUtilsPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
