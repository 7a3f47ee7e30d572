// Stand-in for React Native, which can't run off a device: only what this app calls.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    /** Copies a Java map as JavaScript would send it: a number becomes a double, a list an array. */
    public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
        WritableNativeMap map = new WritableNativeMap();
        objects.forEach((key, value) -> map.values.put(key, value instanceof Number ? ((Number) value).doubleValue()
                : value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value));
        return map;
    }
}
