/*
 * Exposes Cloudinary uploads to React Native JavaScript: init sets up the shared MediaManager
 * once, uploadLarge sends a file on a background thread and reports progress events plus a final
 * callback, and cancelUpload stops uploads in progress. init must run before uploadLarge or
 * cancelUpload, since both call MediaManager.get(). Cancellation works through the shared
 * cancelCount: each upload compares it against the value it saw at start.
 */
package com.evrimex.cloudinary;

import android.net.Uri;
import android.text.TextUtils;

import com.cloudinary.ProgressCallback;
import com.cloudinary.android.MediaManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

public class CloudinaryModule extends ReactContextBaseJavaModule {
    private int listenerCount = 0;
    /**
     * Volatile so the upload threads see increments made by cancelUpload on the bridge thread.
     */
    private volatile int cancelCount = 0;

    public CloudinaryModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name in NativeModules.
        return "CloudinaryModule";
    }

    /**
     * Emits to JavaScript listeners registered through the device event emitter for eventName.
     */
    private void sendEvent(ReactApplicationContext reactContext,
                                    String eventName,
                                    WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Together with removeListeners, lets a JavaScript NativeEventEmitter be built on this
        // module; the count is only tracked here.
        listenerCount += 1;
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        listenerCount -= count;
    }

    @ReactMethod
    public void init(final String cloudName, final String apiKey) {
        Map config = new HashMap<>();

        config.put("cloud_name", cloudName);
        config.put("api_key", apiKey);
        // With secure set, the configured client uses https URLs.
        config.put("secure", true);

        // MediaManager.get() throws until the manager has been initialised
        try {
            // If the manager already exists, a later init call with different credentials changes
            // nothing.
            MediaManager.get();
        } catch (IllegalStateException ex) {
            MediaManager.init(getReactApplicationContext(), config);
        }
    }

    @ReactMethod
    public void uploadLarge(final String uri, final ReadableMap options, final Double chunkSize, Callback callback, Callback errorCallback) {
        // The upload runs on a thread of its own, so that a later cancelUpload call can run and stop it.
        final int cancelsAtStart = cancelCount;
        new Thread(() -> {
            Object _uri = null;

            try {
                Map _options = options.toHashMap();

                // A JavaScript array of tags arrives as an ArrayList and is joined into one
                // string, so ["a","b"] becomes "a,b".
                if (_options.containsKey("tags") && (_options.get("tags") instanceof ArrayList)) {
                    _options.put("tags", TextUtils.join(",", (ArrayList) _options.get("tags")));
                }

                // Overwrites any resource_type the caller passed, letting Cloudinary detect image
                // or video.
                _options.put("resource_type", "auto");

                Uri parsedUri = Uri.parse(uri);

                // Content URIs are opened as a stream, anything else is uploaded from the URI itself
                if ("content".equals(parsedUri.getScheme())) {
                    _uri = getReactApplicationContext().getContentResolver().openInputStream(parsedUri);
                } else {
                    _uri = parsedUri.toString();
                }

                // The JavaScript number chunkSize is truncated by intValue, so 5.9 becomes 5.
                Map result = MediaManager.get().getCloudinary().uploader().uploadLarge(_uri, _options, chunkSize.intValue(), new ProgressCallback() {
                    @Override
                    public void onProgress(long bytes, long totalBytes) {
                        // Example: cancelsAtStart is 2 and one cancelUpload raises cancelCount to
                        // 3, so the next progress report throws. If that exception reaches the
                        // catch below, it is reported with code 500, since its message lacks the
                        // size text.
                        if (cancelCount != cancelsAtStart) {
                            throw new CancellationException("Upload cancelled");
                        }
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("fileUri", uri);
                        // Byte counts go out as doubles because JavaScript numbers are doubles.
                        eventData.putDouble("bytes", bytes);
                        eventData.putDouble("totalBytes", totalBytes);
                        sendEvent(getReactApplicationContext(), "uploadProgressEvent", eventData);
                    }
                });

                WritableMap writableResult = new WritableNativeMap();

                // Only null, Boolean, Double, Integer and String values are copied into the
                // JavaScript result; values of any other type are left out.
                for (Object k : result.keySet()) {
                    String key = (String)k;
                    Object value = result.get(k);

                    if (value == null) {
                        writableResult.putNull(key);
                    }

                    if (value instanceof Boolean) {
                        writableResult.putBoolean(key, (Boolean)value);
                    }

                    if (value instanceof Double) {
                        writableResult.putDouble(key, (Double)value);
                    }

                    if (value instanceof Integer) {
                        writableResult.putInt(key, (Integer)value);
                    }

                    if (value instanceof String) {
                        writableResult.putString(key, (String)value);
                    }
                }

                callback.invoke(writableResult);
            } catch (Exception e) {
                WritableMap errorResult = new WritableNativeMap();
                String errorMessage = e.getMessage();

                // Code 400 is chosen only when the message contains the size-limit text; any other
                // failure, including one with a null message, gets 500.
                errorResult.putInt("code", errorMessage != null && errorMessage.contains("File size too large.") ? 400 : 500);
                errorResult.putString("message", errorMessage);

                errorCallback.invoke(errorResult);
            } finally {
                // Only a stream opened for a content URI is closed here, since a URI string holds
                // nothing to release. A close failure is reported through errorCallback with code 500.
                if (_uri instanceof InputStream) {
                    try {
                        ((InputStream)_uri).close();
                    } catch (IOException e) {
                        WritableMap errorResult = new WritableNativeMap();

                        errorResult.putInt("code", 500);
                        errorResult.putString("message", e.getMessage());

                        errorCallback.invoke(errorResult);
                    }
                }
            }
        }).start();
    }

    @ReactMethod
    public void cancelUpload() {
        // Raising the count flags every upload in progress at once, as each holds its own starting
        // value.
        cancelCount += 1;
        // Also cancels requests queued in MediaManager itself, beyond the uploads started by
        // uploadLarge.
        MediaManager.get().cancelAllRequests();
    }

}
