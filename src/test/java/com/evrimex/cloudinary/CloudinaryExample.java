package com.evrimex.cloudinary;

import android.app.Application;
import android.net.Uri;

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

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Does what React Native and the app's JavaScript do, on Robolectric's device: see the README. */
@RunWith(RobolectricTestRunner.class)
public class CloudinaryExample {
    @Test
    public void run() throws Exception {
        UploadServer server = new UploadServer(0, Long.getLong("maxBytes", UploadServer.DEFAULT_MAX_BYTES));
        System.out.println("Upload server stand-in at " + server.url());
        CloudinaryModule module = null;
        for (NativeModule candidate : startReactNative((eventName, data) -> {
            if ("uploadProgressEvent".equals(eventName)) {
                System.out.println(eventName + ": " + ((ReadableMap) data).toHashMap());
            }
        })) {
            if ("CloudinaryModule".equals(candidate.getName())) {
                module = (CloudinaryModule) candidate;
            }
        }

        module.addListener("uploadProgressEvent");
        module.init(BuildConfig.CLOUDINARY_CLOUD_NAME, BuildConfig.CLOUDINARY_API_KEY);
        double chunkSize = Double.parseDouble(System.getProperty("chunkSize",
                String.valueOf(Integer.parseInt(BuildConfig.CLOUDINARY_CHUNK_SIZE) * 1024 * 1024)));
        String tags = System.getProperty("tags", "");
        for (String input : System.getProperty("inputs", "").split(",")) {
            if (input.startsWith("content://")) {
                String[] uriAndFile = input.split("=", 2);
                input = uriAndFile[0];
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                        .registerInputStream(Uri.parse(input), new FileInputStream(uriAndFile[1]));
            }
            Map<String, Object> options = new HashMap<>();
            options.put("upload_preset", BuildConfig.CLOUDINARY_PRESET_NAME_SUBMISSION);
            options.put("unsigned", true);
            options.put("tags", tags.isEmpty() ? Arrays.asList() : Arrays.asList(tags.split(",")));
            options.put("upload_prefix", server.url());
            System.out.println("uploadLarge " + input);
            module.uploadLarge(input, Arguments.makeNativeMap(options), chunkSize,
                    args -> System.out.println("callback: " + ((ReadableMap) args[0]).toHashMap()),
                    args -> System.out.println("errorCallback: " + ((ReadableMap) args[0]).toHashMap()));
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
        reactContext.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, emitter);
        return new CloudinaryPackage().createNativeModules(reactContext);
    }
}
