/*
 * Drives CloudinaryModule by hand under Robolectric. It starts a local upload server, builds the
 * module through CloudinaryPackage with a test WorkManager, then uploads each path from the inputs
 * property one at a time, printing every callback and progress event. The maxBytes, chunkSize,
 * tags and inputs system properties override the defaults. The run ends with cancelUpload,
 * removeListeners and stopping the server.
 */
package com.evrimex.cloudinary;

import android.app.Application;

import androidx.work.testing.WorkManagerTestInitHelper;

import cloudinary.UploadServer;

import com.evrimex.BuildConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/** Does what React Native and the app's JavaScript do, on Robolectric's device: see the README. */
@RunWith(RobolectricTestRunner.class)
public class CloudinaryExample {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, and maxBytes defaults to 100 × 1024 × 1024 =
        // 104857600 bytes.
        UploadServer server = new UploadServer(0, Long.getLong("maxBytes", 100L * 1024 * 1024));
        System.out.println("Upload server stand-in at " + server.url());
        CloudinaryModule module = (CloudinaryModule) startReactNative((eventName, data) -> {
            if ("uploadProgressEvent".equals(eventName)) {
                System.out.println(eventName + ": " + ((ReadableMap) data).toHashMap());
            }
        }).get(0);

        module.addListener("uploadProgressEvent");
        module.init(BuildConfig.CLOUDINARY_CLOUD_NAME, BuildConfig.CLOUDINARY_API_KEY);
        // The chunk size is in bytes: the property if set, else CLOUDINARY_CHUNK_SIZE read as
        // megabytes, so 5 gives 5 × 1024 × 1024 = 5242880.
        double chunkSize = Double.parseDouble(System.getProperty("chunkSize",
                String.valueOf(Integer.parseInt(BuildConfig.CLOUDINARY_CHUNK_SIZE) * 1024 * 1024)));
        String tags = System.getProperty("tags", "");
        // An unset or empty inputs property still runs once with an empty path, because splitting
        // "" gives [""].
        for (String input : System.getProperty("inputs", "").split(",")) {
            Map<String, Object> options = new HashMap<>();
            options.put("upload_preset", BuildConfig.CLOUDINARY_PRESET_NAME_SUBMISSION);
            options.put("unsigned", true);
            options.put("tags", tags.isEmpty() ? Arrays.asList() : Arrays.asList(tags.split(",")));
            // upload_prefix sends the upload requests to the local server instead of Cloudinary's
            // own API address.
            options.put("upload_prefix", server.url());
            System.out.println("uploadLarge " + input);
            // Either callback releases this permit and acquire below waits for it, so the next
            // input starts only after this one has reported; without a callback the loop waits
            // forever.
            Semaphore done = new Semaphore(0);
            module.uploadLarge(input, Arguments.makeNativeMap(options), chunkSize, args -> {
                System.out.println("callback: " + ((ReadableMap) args[0]).toHashMap());
                done.release();
            }, args -> {
                System.out.println("errorCallback: " + ((ReadableMap) args[0]).toHashMap());
                done.release();
            });
            done.acquire();
        }
        module.cancelUpload();
        System.out.println("cancelUpload ran");
        module.removeListeners(1);
        System.out.println("removeListeners ran");
        server.stop();
    }

    /** What the device and React Native do at start: JavaScript's device events go to the emitter. */
    static List<NativeModule> startReactNative(DeviceEventManagerModule.RCTDeviceEventEmitter emitter) {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // getJSModule for RCTDeviceEventEmitter now returns this emitter, so the events the module
        // emits reach the caller's lambda.
        reactContext.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, emitter);
        return new CloudinaryPackage().createNativeModules(reactContext);
    }
}
