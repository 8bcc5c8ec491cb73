// Stand-in: React Native needs a device.
package com.facebook.react.bridge;

import java.util.Map;

public interface NativeModule {
    String getName();

    Map<String, Object> getConstants();
}
