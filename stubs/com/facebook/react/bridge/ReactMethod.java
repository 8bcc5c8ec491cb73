// Stand-in: React Native needs a device.
package com.facebook.react.bridge;

public @interface ReactMethod {
}
