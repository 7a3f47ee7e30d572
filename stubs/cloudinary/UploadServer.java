// Stand-in for Cloudinary's upload API, which can't be reached from here: it stores uploads and serves them back.
package cloudinary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.cloudinary.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {
    private static final Pattern UPLOAD_PATH = Pattern.compile("/v1_1/([^/]+)/([^/]+)/upload");
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes \\d+-(\\d+)/(-?\\d+)");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final long maxBytes;
    private final Map<String, ByteArrayOutputStream> chunkedUploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> resources = new ConcurrentHashMap<>();

    private record Part(String filename, byte[] content) {
        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    public UploadServer(int port, long maxBytes) throws IOException {
        this.maxBytes = maxBytes;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A thread a request, so that a remote upload can fetch an earlier one from this server.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Map<String, Object> resource(String publicId) {
        return resources.get(publicId);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Matcher upload = UPLOAD_PATH.matcher(path);
            byte[] body = storedFiles.get(path);
            int status = body == null ? 404 : 200;
            if ("POST".equals(exchange.getRequestMethod()) && upload.matches()) {
                Map<String, Object> answer = upload(exchange, upload.group(1), upload.group(2));
                status = answer.containsKey("error") ? 400 : 200;
                body = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            exchange.getResponseBody().write(body == null ? new byte[0] : body);
        }
    }

    /**
     * Cloudinary requires a valid upload preset for unsigned uploads and a signature for signed
     * ones, but this method reads neither upload_preset nor any signature or API key, so preset
     * and credentials never cause a rejection here.
     */
    private Map<String, Object> upload(HttpExchange exchange, String cloudName, String requestedType) throws IOException {
        Map<String, Part> fields = parseMultipart(exchange.getRequestBody().readAllBytes(),
                exchange.getRequestHeaders().getFirst("Content-Type"));
        Part file = fields.get("file");
        byte[] content = file.content();
        String filename = fields.containsKey("filename") ? fields.get("filename").text() : file.filename();
        if (file.filename() == null && file.text().matches("https?://.*")) {
            // A remote upload: the file is fetched from its URL.
            URL remote = new URL(file.text());
            try (InputStream in = remote.openStream()) {
                content = in.readAllBytes();
            }
            filename = remote.getPath().substring(remote.getPath().lastIndexOf('/') + 1);
        }

        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        if (range != null) {
            Matcher chunk = CONTENT_RANGE.matcher(range);
            String uploadId = exchange.getRequestHeaders().getFirst("X-Unique-Upload-Id");
            ByteArrayOutputStream joined = chunkedUploads.computeIfAbsent(uploadId, id -> new ByteArrayOutputStream());
            joined.write(content);
            // The total is -1 until the last chunk when the source is a stream.
            if (chunk.matches() && Long.parseLong(chunk.group(1)) + 1 != Long.parseLong(chunk.group(2))) {
                return Map.of("done", false, "bytes", joined.size());
            }
            content = chunkedUploads.remove(uploadId).toByteArray();
        }
        if (content.length > maxBytes) {
            return Map.of("error", Map.of("message", "File size too large. Got " + content.length + ". Maximum is " + maxBytes + "."));
        }

        String publicId = fields.containsKey("public_id") ? fields.get("public_id").text()
                : UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String format = dot < 0 ? "" : filename.substring(dot + 1).toLowerCase();
        String contentType = String.valueOf(URLConnection.guessContentTypeFromName("file." + format));
        // For auto, the type comes from the filename extension alone, whereas Cloudinary examines
        // the uploaded file itself.
        String resourceType = !"auto".equals(requestedType) ? requestedType
                : contentType.startsWith("image/") ? "image" : contentType.startsWith("video/") ? "video" : "raw";
        long version = Instant.now().getEpochSecond();
        String path = "/" + cloudName + "/" + resourceType + "/upload/v" + version + "/" + publicId + (dot < 0 ? "" : "." + format);
        storedFiles.put(path, content);

        // secure_url is the same plain http address as url here, whereas Cloudinary's secure_url
        // is an https link.
        Map<String, Object> result = Map.of("public_id", publicId, "version", version, "resource_type", resourceType,
                "format", format, "bytes", content.length, "original_filename", dot < 0 ? filename : filename.substring(0, dot),
                "tags", fields.containsKey("tags") ? Arrays.asList(fields.get("tags").text().split(",")) : List.of(),
                "url", url() + path, "secure_url", url() + path);
        resources.put(publicId, result);
        return result;
    }

    private static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 maps each byte to one char, so a part's text turns back into the very bytes that were sent.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (headersEnd > 0 && name.find() && name.start() < headersEnd) {
                Matcher filename = FILENAME.matcher(part.substring(0, headersEnd));
                byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null, content));
            }
        }
        return parts;
    }
}
