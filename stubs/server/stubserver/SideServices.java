// Part of the stand-in for this app's own back end (see StubServer): document upload, bot-defence collector, clickstream.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Document upload (zdocs.baseUrl), the bot-defence collector (dalvitro.collector) and the clickstream endpoint (zganalytics.endpoint). */
public final class SideServices {
    /** The largest file the upload service takes (its files/config answer). */
    private static final long MAX_FILE_SIZE = 25_000_000L;
    static final Gson GSON = new Gson();

    /** A stored upload. The messaging service of the same process attaches it to a message by its message token. */
    static final class Document {
        final String id = UUID.randomUUID().toString(), messageToken = UUID.randomUUID().toString();
        final String name, type, uploadToken;
        final byte[] bytes;

        Document(String name, String type, String uploadToken, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.uploadToken = uploadToken;
            this.bytes = bytes;
        }
    }

    /** Uploads by message token, shared with MessagingServer (both run in one process). */
    private static final Map<String, Document> DOCUMENTS = new ConcurrentHashMap<>();

    private final UserDirectory users;
    private final MockWebServer server = new MockWebServer();
    /** Each bot-defence session's last report and the token it was given, by app id and device. */
    private final Map<String, JsonObject> collectorReports = new LinkedHashMap<>();
    private final Map<String, String> collectorTokens = new LinkedHashMap<>();
    /** Every clickstream event received. */
    private final List<JsonElement> clickstream = new ArrayList<>();

    public SideServices(UserDirectory users) {
        this.users = users;
    }

    /** Starts listening on the address; returns the settings that point the app at it (zdocs.baseUrl, dalvitro.collector, zganalytics.endpoint). */
    public Map<String, String> start(InetAddress address) throws IOException {
        server.setDispatcher(dispatcher(server, this::answer));
        server.start(address, 0);
        String base = baseUrl(address, server.getPort());
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("zdocs.baseUrl", base + "/zdocs/");
        settings.put("dalvitro.collector", base + "/collector");
        settings.put("zganalytics.endpoint", base + "/clickstream/v1/batch");
        return settings;
    }

    static Document document(String messageToken) {
        return messageToken == null ? null : DOCUMENTS.get(messageToken);
    }

    private synchronized MockResponse answer(RecordedRequest request) throws IOException {
        String path = request.getRequestUrl().encodedPath(), method = request.getMethod();
        if (method.equals("GET") && path.equals("/zdocs/files/config")) {
            return json(obj("maxSingleFileUploadSize", MAX_FILE_SIZE));
        } else if (method.equals("POST") && path.equals("/zdocs/files")) {
            return upload(request);
        } else if (method.equals("POST") && path.equals("/zdocs/files/merge")) {
            return merge(request);
        } else if (method.equals("POST") && path.equals("/collector/api/v1/collector/mobile")) {
            JsonObject report = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            String session = report.get("appId") + "|" + report.get("device");
            collectorReports.put(session, report);
            return json(obj("token", collectorTokens.computeIfAbsent(session, key -> UUID.randomUUID().toString())));
        } else if (method.equals("POST") && path.equals("/clickstream/v1/batch")) {
            JsonObject batch = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            batch.getAsJsonArray("batch").forEach(clickstream::add);
            return new MockResponse();
        }
        return null;
    }

    /** Stores each "file" part; a file over the limit is listed as failed. */
    private MockResponse upload(RecordedRequest request) throws IOException {
        String boundary = okhttp3.MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        List<Object> stored = new ArrayList<>(), failed = new ArrayList<>();
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                if (!disposition.contains("name=\"file\"")) continue;
                String name = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                byte[] bytes = part.body().readByteArray();
                if (bytes.length > MAX_FILE_SIZE) {
                    failed.add(obj("fileName", name, "message", "The file is larger than " + MAX_FILE_SIZE / 1_000_000 + " MB."));
                    continue;
                }
                Document document = new Document(name, part.headers().get("Content-Type"), bearer(request), bytes);
                DOCUMENTS.put(document.messageToken, document);
                stored.add(obj("fileName", name, "messageToken", document.messageToken));
            }
        }
        return json(obj("success", stored, "failed", failed));
    }

    /** Joins uploads of the same uploader, in the order given, into one new document. */
    private MockResponse merge(RecordedRequest request) throws IOException {
        JsonObject config = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String name = config.has("mergedDocumentName") ? config.get("mergedDocumentName").getAsString() : "Merged document";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String type = null;
        for (JsonElement token : config.getAsJsonArray("messageTokens")) {
            Document part = DOCUMENTS.get(token.getAsString());
            if (part == null || !part.uploadToken.equals(bearer(request))) {
                return json(obj("success", List.of(), "failed", List.of(obj("fileName", name, "message", "A file to merge is unknown."))));
            }
            bytes.write(part.bytes);
            type = type == null || type.equals(part.type) ? part.type : "application/octet-stream";
        }
        Document merged = new Document(name, type, bearer(request), bytes.toByteArray());
        DOCUMENTS.put(merged.messageToken, merged);
        return json(obj("success", List.of(obj("fileName", name, "messageToken", merged.messageToken)), "failed", List.of()));
    }

    private static String bearer(RecordedRequest request) {
        return String.valueOf(request.getHeader("Authorization")).replaceFirst("^Bearer ", "");
    }

    // Helpers that both services of the stand-in use.

    interface Answer {
        /** The answer, or null for a path the service does not know. */
        MockResponse answer(RecordedRequest request) throws IOException;
    }

    /** Answers through the service; an unknown path is 404 and printed, a request it cannot read is 400 and printed. */
    static Dispatcher dispatcher(MockWebServer server, Answer service) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                server.takeRequest(0, TimeUnit.MILLISECONDS); // MockWebServer keeps every request it served until taken
                try {
                    MockResponse response = service.answer(request);
                    if (response != null) return response;
                    System.out.println("stand-in server: no such path: " + request.getMethod() + " " + request.getPath() + " -> 404");
                    return status(404);
                } catch (IOException | RuntimeException e) {
                    System.out.println("stand-in server: " + request.getMethod() + " " + request.getPath() + " -> 400: " + e);
                    return status(400);
                }
            }
        };
    }

    static String baseUrl(InetAddress address, int port) {
        String host = address.getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port;
    }

    /** A JSON object of the keys and values given in turn; null values are left out when written. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(GSON.toJson(body));
    }

    static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }
}
