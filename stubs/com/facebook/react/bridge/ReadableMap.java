// Stand-in for React Native, which can't run off a device: only what this app calls.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
