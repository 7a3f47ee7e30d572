/*
 * Tests CloudinaryModule end to end under Robolectric against a local UploadServer capped at
 * 100000 bytes. startApp builds a fresh server and module for each test, and stopServer shuts the
 * server afterwards. startUpload sends one upload with fixed options; its callbacks append to
 * results or errors and release the shared semaphore, while progress events collect in
 * progressEvents. upload waits for that release, so assertions read the lists only after a
 * callback has run.
 */
package com.evrimex.cloudinary;

import android.net.Uri;

import cloudinary.UploadServer;

import com.cloudinary.android.MediaManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudinaryModuleTest {
    private static final String CLOUD_NAME = "demo-cloud";
    /**
     * In bytes, so the 50000- and 30000-byte test files each span more than one chunk.
     */
    private static final double CHUNK_SIZE = 20000;
    /**
     * One byte over, 100001, is the size that uploadErrorsReachErrorCallbackWithTheirCodes expects
     * to be refused.
     */
    private static final int MAX_BYTES = 100000;

    private final List<Map<String, Object>> progressEvents = new ArrayList<>();
    private final List<Map<String, Object>> results = new ArrayList<>();
    private final List<Map<String, Object>> errors = new ArrayList<>();
    private final Semaphore callbacks = new Semaphore(0);
    private UploadServer server;
    private List<NativeModule> modules;
    private CloudinaryModule module;

    @Before
    public void startApp() throws IOException {
        server = new UploadServer(0, MAX_BYTES);
        modules = CloudinaryExample.startReactNative((eventName, data) -> {
            if ("uploadProgressEvent".equals(eventName)) {
                progressEvents.add(((ReadableMap) data).toHashMap());
            }
        });
        module = (CloudinaryModule) modules.get(0);
        module.init(CLOUD_NAME, "api-key");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reactNativeFindsTheModuleByItsName() {
        assertEquals(1, modules.size());
        assertEquals("CloudinaryModule", modules.get(0).getName());
    }

    @Test
    public void initKeepsTheFirstCloudAndCancelUploadStopsARunningUpload() throws Exception {
        // A second init is expected to leave MediaManager configured for the first cloud name.
        module.init("other-cloud", "other-key");
        assertEquals(CLOUD_NAME, MediaManager.get().getCloudinary().config.cloudName);

        // startUpload returns without waiting, so cancelUpload runs while the 50000-byte upload is
        // under way, and the error callback is expected with code 500.
        startUpload(tempFile(".mp4", randomBytes(50000)).getPath());
        module.cancelUpload();
        assertTrue(callbacks.tryAcquire(30, TimeUnit.SECONDS));

        assertEquals(List.of(), results);
        assertEquals(Map.of("code", 500, "message", "Upload cancelled"), errors.get(0));
    }

    @Test
    public void uploadLargeSendsAFileInChunksWithItsTagsAndReportsProgress() throws Exception {
        byte[] content = randomBytes(50000);
        File file = tempFile(".png", content);

        upload(file.getPath());

        assertEquals(List.of(), errors);
        Map<String, Object> result = results.get(0);
        assertEquals(50000, result.get("bytes"));
        // Although startUpload asks for resource_type raw, the result is expected to report image
        // for this .png.
        assertEquals("image", result.get("resource_type"));
        // The callback's result is expected to lack tags even though the server stored them, which
        // the next line reads through server.resource.
        assertFalse(result.containsKey("tags"));
        assertEquals(List.of("a", "b"), server.resource((String) result.get("public_id")).get("tags"));
        assertArrayEquals(content, download((String) result.get("url")));

        Map<String, Object> lastEvent = progressEvents.get(progressEvents.size() - 1);
        assertEquals(file.getPath(), lastEvent.get("fileUri"));
        // Progress figures arrive as doubles (50000.0), while bytes in the result is compared as
        // an int.
        assertEquals(50000.0, lastEvent.get("bytes"));
        assertEquals(50000.0, lastEvent.get("totalBytes"));
    }

    @Test
    public void uploadLargeReadsAndClosesTheStreamOfAContentUri() throws Exception {
        byte[] content = randomBytes(30000);
        AtomicBoolean closed = new AtomicBoolean();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Robolectric's content resolver hands out this stream for the URI, and the overridden
        // close records whether the upload closed it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content) {
            @Override
            public void close() {
                closed.set(true);
            }
        });

        upload(uri.toString());

        assertEquals(List.of(), errors);
        assertArrayEquals(content, download((String) results.get(0).get("url")));
        assertTrue(closed.get());
    }

    @Test
    public void uploadLargeOfAnHttpUrlUploadsTheFileItNames() throws Exception {
        byte[] content = randomBytes(3000);
        upload(tempFile(".jpg", content).getPath());

        // The first upload's URL, served by the same server, is the source of the second upload,
        // and the server fetches it over http.
        upload((String) results.get(0).get("url"));

        assertEquals(List.of(), errors);
        assertArrayEquals(content, download((String) results.get(1).get("url")));
    }

    @Test
    public void uploadErrorsReachErrorCallbackWithTheirCodes() throws Exception {
        // MAX_BYTES + 1 = 100001 bytes is expected to give code 400 with the server's message, and
        // a path that does not exist is expected to give code 500.
        upload(tempFile(".jpg", randomBytes(MAX_BYTES + 1)).getPath());
        upload("/no/such/file.jpg");

        assertEquals(List.of(), results);
        assertEquals(400, errors.get(0).get("code"));
        assertEquals("File size too large. Got 100001. Maximum is 100000.", errors.get(0).get("message"));
        assertEquals(500, errors.get(1).get("code"));
    }

    /**
     * Waits up to 30 seconds for one callback; the assert fails if neither callback has run by
     * then.
     */
    private void upload(String uri) throws InterruptedException {
        startUpload(uri);
        assertTrue(callbacks.tryAcquire(30, TimeUnit.SECONDS));
    }

    private void startUpload(String uri) {
        Map<String, Object> options = new HashMap<>();
        options.put("upload_preset", "submission");
        options.put("unsigned", true);
        options.put("tags", List.of("a", "b"));
        options.put("resource_type", "raw");
        options.put("upload_prefix", server.url());
        module.uploadLarge(uri, Arguments.makeNativeMap(options), CHUNK_SIZE,
                args -> {
                    results.add(((ReadableMap) args[0]).toHashMap());
                    callbacks.release();
                }, args -> {
                    errors.add(((ReadableMap) args[0]).toHashMap());
                    callbacks.release();
                });
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the content the same on every run for a given size.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    private static File tempFile(String suffix, byte[] content) throws IOException {
        // The temp file keeps the given suffix, which gives the uploaded filename its extension
        // and so its format.
        return Files.write(File.createTempFile("upload", suffix).toPath(), content).toFile();
    }

    private static byte[] download(String url) throws IOException {
        // Reads a result's URL back, which the server answers from the bytes it stored for that
        // path.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
