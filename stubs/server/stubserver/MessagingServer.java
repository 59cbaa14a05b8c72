// Part of the stand-in for this app's own back end (see StubServer): the messaging service (REST and WebSocket events).
package stubserver;

import static stubserver.SideServices.json;
import static stubserver.SideServices.obj;
import static stubserver.SideServices.status;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The messaging service that the app's messaging client (setting satellite.hostUrl) talks to. */
public final class MessagingServer {
    /**
     * The base URL's path. The client takes its brand from the host URL and reads the listing link of that brand
     * (galdavoUrl); a URL without the name falls back to another brand.
     */
    private static final String ROOT = "/galdavo";
    private static final String API = ROOT + "/renter-hub-api/api/";

    private static final class Conversation {
        final String id = UUID.randomUUID().toString(), userId, listingAlias;
        /** The listing's address, landlord, photo, price, beds, baths and size, as the conversation shows them. */
        final Map<String, Object> listing;
        final List<Message> messages = new ArrayList<>();
        Long lastReadMs;
        boolean archived, spam;
        String leadId;

        Conversation(String userId, String listingAlias, Map<String, Object> listing) {
            this.userId = userId;
            this.listingAlias = listingAlias;
            this.listing = listing;
        }

        long lastMessageMs() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).dateMs;
        }

        /** A message from the property after the user's read mark. */
        boolean unread() {
            return messages.stream().anyMatch(m -> !userId.equals(m.senderId) && (lastReadMs == null || m.dateMs > lastReadMs));
        }

        /** Newest first. */
        List<Message> newestFirst() {
            List<Message> newest = new ArrayList<>(messages);
            Collections.reverse(newest);
            return newest;
        }
    }

    private record Message(String id, String senderId, String senderName, String text, long dateMs, List<Attachment> attachments) {
    }

    private static final class Attachment {
        final SideServices.Document document;
        final long addedMs;
        boolean deleted;

        Attachment(SideServices.Document document, long addedMs) {
            this.document = document;
            this.addedMs = addedMs;
        }
    }

    /** One open WebSocket: the user whose session opened it, the token it was given and the topics it follows. */
    private final class Socket extends WebSocketListener {
        final String userId;
        final Set<String> topics = new HashSet<>();
        String token;
        WebSocket webSocket;

        Socket(String userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (MessagingServer.this) {
                this.webSocket = webSocket;
                sockets.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (MessagingServer.this) {
                if (text.equals("id|")) {
                    token = UUID.randomUUID().toString();
                    webSocket.send(SideServices.GSON.toJson(obj("userToken", token)));
                    return;
                }
                JsonObject command = text.startsWith("websocketSubscription|")
                        ? JsonParser.parseString(text.substring("websocketSubscription|".length())).getAsJsonObject() : null;
                String topic = command == null ? null : command.get("topic").getAsString();
                if (token == null || topic == null || !topic.startsWith(token + "|")) {
                    System.out.println("stand-in messaging: WebSocket message not understood: " + text);
                } else if (command.get("command").getAsString().equals("subscribe")) {
                    topics.add(topic.substring(token.length() + 1));
                } else {
                    topics.remove(topic.substring(token.length() + 1));
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (MessagingServer.this) {
                sockets.remove(this);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            onClosed(webSocket, 0, null);
        }
    }

    /** A refused request: answered with this HTTP status. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    private interface Call {
        MockResponse answer(String userId, HttpUrl url, RecordedRequest request) throws IOException;
    }

    private final UserDirectory users;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** Upload tokens handed out, with the user each went to. */
    private final Map<String, String> uploadTokens = new HashMap<>();
    /** Uploads that a user has turned into attachment ids (getZdocIdsForMessageTokens), by id. */
    private final Map<String, SideServices.Document> attachable = new HashMap<>();
    private final List<Socket> sockets = new ArrayList<>();
    private final Map<String, Call> calls = new HashMap<>();
    private String base;

    public MessagingServer(UserDirectory users) {
        this.users = users;
        calls.put(ROOT + "/rental/satellite/ws/services", (user, url, request) -> new MockResponse().withWebSocketUpgrade(new Socket(user)));
        calls.put(API + "v1/users/get", (user, url, request) -> ok("response", obj("profiles", obj("isLandlord", false, "isPropertyManager", false))));
        calls.put(API + "v1/users/listingConversation/getLatestConversations", this::latestConversations);
        calls.put(API + "v1/users/listingConversation/getAllForConversation", this::allForConversation);
        calls.put(API + "v1/users/listingConversation/updateStatus", this::updateStatus);
        calls.put(API + "v2/users/listingConversation/addMessage", this::addMessage);
        calls.put(API + "v1/users/listingConversation/getDocumentUploadToken", this::uploadToken);
        calls.put(API + "v1/users/listingConversation/getZdocIdsForMessageTokens", this::attachmentIds);
        calls.put(API + "v1/users/listingConversation/getAttachmentsMetadata", this::attachments);
        calls.put(API + "v1/users/listingConversation/deleteAttachments", this::deleteAttachments);
        calls.put(API + "v1/users/listingConversation/requestToApply", this::requestToApply);
        calls.put(API + "v1/users/listing/syndication/getUrls", this::listingUrls);
    }

    /** Starts listening on the address; returns the base URL for satellite.hostUrl. */
    public String start(InetAddress address) throws IOException {
        server.setDispatcher(SideServices.dispatcher(server, this::answer));
        server.start(address, 0);
        base = SideServices.baseUrl(address, server.getPort()) + ROOT;
        return base;
    }

    /** A contact-form inquiry from a user about a listing opens (or continues) a conversation with the property. */
    public synchronized void openConversation(String userId, String listingId, Map<String, Object> listing, String text) {
        Conversation conversation = conversations.values().stream()
                .filter(c -> c.userId.equals(userId) && c.listingAlias.equals(listingId)).findFirst().orElse(null);
        if (conversation == null) {
            conversation = new Conversation(userId, listingId, listing);
            conversations.put(conversation.id, conversation);
            System.out.println("stand-in messaging: conversation " + conversation.id + " opened about " + listingId
                    + "; its property writes into it by POST " + base + "/property/addMessage?conversationId=" + conversation.id + "&message=...");
        }
        add(conversation, userId, text, List.of());
    }

    /** The number of the user's conversations with a message from the property after the user's read mark. */
    public synchronized int unreadCount(String userId) {
        return (int) conversations.values().stream().filter(c -> c.userId.equals(userId) && c.unread()).count();
    }

    private synchronized MockResponse answer(RecordedRequest request) throws IOException {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith(ROOT + "/attachments/")) {
            return download(path.substring((ROOT + "/attachments/").length()));
        }
        if (path.equals(ROOT + "/property/addMessage")) return propertyMessage(url);
        Call call = calls.get(path);
        if (call == null) return null;
        String userId = users.userOf(request);
        try {
            return userId == null ? status(401) : call.answer(userId, url, request);
        } catch (Refusal refusal) {
            return status(refusal.status);
        }
    }

    private MockResponse latestConversations(String userId, HttpUrl url, RecordedRequest request) {
        int start = number(url, "start", 0), limit = number(url, "limit", 20);
        long since = url.queryParameter("daysBack") == null ? 0 : System.currentTimeMillis() - number(url, "daysBack", 0) * 86_400_000L;
        List<Map<String, Object>> page = new ArrayList<>();
        List<Conversation> recent = conversations.values().stream()
                .filter(c -> c.userId.equals(userId) && c.lastMessageMs() >= since)
                .sorted(Comparator.comparingLong(Conversation::lastMessageMs).reversed()).toList();
        for (Conversation c : recent.subList(Math.min(start, recent.size()), Math.min(start + limit, recent.size()))) {
            page.add(conversation(c, c.newestFirst().stream().filter(m -> m.dateMs >= since).toList()));
        }
        return ok("response", obj("conversations", page, "hasNextPage", start + limit < recent.size()));
    }

    /** A page of the conversation's messages, newest first: after the first `start`, or older than beforeMessageId. */
    private MockResponse allForConversation(String userId, HttpUrl url, RecordedRequest request) {
        Conversation c = own(userId, url.queryParameter("conversationId"));
        List<Message> newest = c.newestFirst();
        String before = url.queryParameter("beforeMessageId");
        int from = number(url, "start", 0);
        if (before != null) {
            from = newest.indexOf(newest.stream().filter(m -> m.id.equals(before)).findFirst().orElseThrow(() -> new Refusal(404))) + 1;
        }
        from = Math.min(from, newest.size());
        List<Message> page = newest.subList(from, Math.min(from + number(url, "limit", 20), newest.size()));
        return ok("response", obj("conversations", List.of(conversation(c, page)), "pageConversationCount", page.size()));
    }

    /** Marks the conversation read up to lastReadMs, or moves it between folders (isSpam, isArchived). */
    private MockResponse updateStatus(String userId, HttpUrl url, RecordedRequest request) {
        Conversation c = own(userId, url.queryParameter("conversationId"));
        if (url.queryParameter("lastReadMs") != null) c.lastReadMs = Long.parseLong(url.queryParameter("lastReadMs"));
        if (url.queryParameter("isSpam") != null) c.spam = Boolean.parseBoolean(url.queryParameter("isSpam"));
        if (url.queryParameter("isArchived") != null) c.archived = Boolean.parseBoolean(url.queryParameter("isArchived"));
        return ok();
    }

    /** The user's message, with the attachments whose ids uploadedDocumentsZDocsIds ({"zDocIds":[...]}) names. */
    private MockResponse addMessage(String userId, HttpUrl url, RecordedRequest request) {
        Conversation c = own(userId, url.queryParameter("conversationId"));
        String text = url.queryParameter("message"), ids = url.queryParameter("uploadedDocumentsZDocsIds");
        List<Attachment> attachments = new ArrayList<>();
        for (JsonElement id : ids == null ? List.<JsonElement>of() : JsonParser.parseString(ids).getAsJsonObject().getAsJsonArray("zDocIds")) {
            SideServices.Document document = attachable.get(id.getAsString());
            if (document == null || !userId.equals(uploadTokens.get(document.uploadToken))) throw new Refusal(400);
            attachments.add(new Attachment(document, System.currentTimeMillis()));
        }
        if ((text == null || text.isBlank()) && attachments.isEmpty()) throw new Refusal(400);
        Message message = add(c, userId, text, attachments);
        return ok("response", conversation(c, List.of(message)));
    }

    /** The property's side of a conversation: its message (conversationId, message) is stored, counted and pushed as the user's are. */
    private MockResponse propertyMessage(HttpUrl url) {
        Conversation c = url.queryParameter("conversationId") == null ? null : conversations.get(url.queryParameter("conversationId"));
        String text = url.queryParameter("message");
        if (c == null) return status(404);
        if (text == null || text.isBlank()) return status(400);
        return ok("response", conversation(c, List.of(add(c, "property:" + c.listingAlias, text, List.of()))));
    }

    private MockResponse uploadToken(String userId, HttpUrl url, RecordedRequest request) {
        String token = UUID.randomUUID().toString();
        uploadTokens.put(token, userId);
        return ok("response", obj("uploadToken", token));
    }

    /** The ids of the user's uploads named by message token ({"messageTokens":[...]}). */
    private MockResponse attachmentIds(String userId, HttpUrl url, RecordedRequest request) {
        List<String> ids = new ArrayList<>();
        for (JsonElement token : body(request).getAsJsonArray("messageTokens")) {
            SideServices.Document document = SideServices.document(token.getAsString());
            if (document == null || !userId.equals(uploadTokens.get(document.uploadToken))) throw new Refusal(400);
            attachable.put(document.id, document);
            ids.add(document.id);
        }
        return ok("response", obj("zDocIds", ids));
    }

    private MockResponse attachments(String userId, HttpUrl url, RecordedRequest request) {
        Conversation c = own(userId, url.queryParameter("conversationId"));
        List<Object> messages = c.messages.stream().filter(m -> !m.attachments.isEmpty())
                .map(m -> (Object) obj("messageId", m.id, "attachments", files(c, m))).toList();
        return ok("response", obj("conversationId", c.id, "messages", messages));
    }

    /** Deletes attachments of the user's own messages ({"conversationId", "attachmentsToBeDeleted":[{"messageId","zDocId"}]}). */
    private MockResponse deleteAttachments(String userId, HttpUrl url, RecordedRequest request) {
        JsonObject body = body(request);
        Conversation c = own(userId, body.get("conversationId").getAsString());
        for (JsonElement element : body.getAsJsonArray("attachmentsToBeDeleted")) {
            JsonObject named = element.getAsJsonObject();
            Message message = c.messages.stream().filter(m -> m.id.equals(named.get("messageId").getAsString()))
                    .findFirst().orElseThrow(() -> new Refusal(404));
            if (!userId.equals(message.senderId)) throw new Refusal(403);
            message.attachments.stream().filter(a -> a.document.id.equals(named.get("zDocId").getAsString()))
                    .findFirst().orElseThrow(() -> new Refusal(404)).deleted = true;
        }
        return ok();
    }

    private MockResponse requestToApply(String userId, HttpUrl url, RecordedRequest request) {
        Conversation c = withListing(userId, url.queryParameter("listingAlias"));
        if (c.leadId == null) c.leadId = UUID.randomUUID().toString();
        return ok("response", obj("leadIdAsString", c.leadId, "isLeadSaved", true));
    }

    /** The link that opens the listing in the app (FullViewActivity reads its aliasEncoded). */
    private MockResponse listingUrls(String userId, HttpUrl url, RecordedRequest request) {
        Conversation c = withListing(userId, url.queryParameter("listingAlias"));
        HttpUrl link = HttpUrl.get(base + "/listing").newBuilder().addQueryParameter("aliasEncoded", c.listingAlias).build();
        return ok("response", obj("galdavoUrl", link.toString()));
    }

    /** An attachment's file; its address holds the attachment's random id, as the app's image loader and downloads send no session. */
    private MockResponse download(String id) {
        for (Conversation c : conversations.values()) {
            for (Message m : c.messages) {
                for (Attachment a : m.attachments) {
                    if (a.document.id.equals(id) && !a.deleted) {
                        return new MockResponse().setHeader("Content-Type", String.valueOf(a.document.type))
                                .setBody(new Buffer().write(a.document.bytes));
                    }
                }
            }
        }
        return status(404);
    }

    private Message add(Conversation c, String senderId, String text, List<Attachment> attachments) {
        String senderName = senderId.equals(c.userId) ? users.nameOf(senderId) : String.valueOf(c.listing.get("landlordName"));
        Message message = new Message(UUID.randomUUID().toString(), senderId, senderName, text,
                Math.max(System.currentTimeMillis(), c.lastMessageMs() + 1), attachments);
        c.messages.add(message);
        // The WebSocket event: every socket of the user that follows the inbox or this conversation.
        for (Socket socket : sockets) {
            if (socket.userId.equals(c.userId) && (socket.topics.contains("inbox:renter") || socket.topics.contains("conversation:" + c.id + ":renter"))) {
                socket.webSocket.send(SideServices.GSON.toJson(obj("event", obj("conversationId", c.id))));
            }
        }
        return message;
    }

    private Conversation own(String userId, String conversationId) {
        Conversation c = conversationId == null ? null : conversations.get(conversationId);
        if (c == null) throw new Refusal(404);
        if (!c.userId.equals(userId)) throw new Refusal(403);
        return c;
    }

    private Conversation withListing(String userId, String listingAlias) {
        return conversations.values().stream().filter(c -> c.userId.equals(userId) && c.listingAlias.equals(listingAlias))
                .findFirst().orElseThrow(() -> new Refusal(404));
    }

    private Map<String, Object> conversation(Conversation c, List<Message> messages) {
        Function<Message, Object> message = m -> obj("messageId", m.id, "conversationId", c.id, "senderName", m.senderName,
                "isMessageOwner", c.userId.equals(m.senderId), "message", m.text, "messageDateMs", m.dateMs,
                "messageType", "listingMessage", "attachments", files(c, m));
        Map<String, Object> json = obj("conversationId", c.id, "listingAlias", c.listingAlias,
                "isApplicationEnabledByLandlord", false, "conversation", messages.stream().map(message).toList(),
                "lastReadTimestampMs", c.lastReadMs, "isActive", true, "hasUnreadMessage", c.unread(),
                "status", obj("isArchived", c.archived, "isSpam", c.spam), "isMultifamily", false, "acceptsReplies", true,
                "isConversationBlockedByZillow", false, "mostRecentMessageTimestampMs", c.lastMessageMs(),
                "application", c.leadId == null ? null : obj("hasRequestedToApply", true));
        json.putAll(c.listing);
        return json;
    }

    private List<Object> files(Conversation c, Message m) {
        List<Object> attachments = new ArrayList<>();
        for (Attachment a : m.attachments) {
            String link = a.deleted ? null : base + "/attachments/" + a.document.id;
            attachments.add(obj("conversationId", c.id, "messageId", m.id, "docId", a.document.id, "zDocId", a.document.id,
                    "fileName", a.document.name, "fileType", a.document.type, "fileSizeBytes", a.document.bytes.length,
                    "previewUrl", link, "downloadUrl", link, "attachmentAddedMs", a.addedMs, "attachmentMetadataStatus", "Complete",
                    "sortOrder", attachments.size(), "isAttachmentDeleted", a.deleted));
        }
        return attachments;
    }

    private static MockResponse ok(Object... response) {
        Map<String, Object> body = obj(response);
        body.put("success", true);
        body.put("httpStatus", 200);
        return json(body);
    }

    private static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    private static int number(HttpUrl url, String name, int otherwise) {
        String value = url.queryParameter(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }
}
