// Stand-in for the app's chat server, for tests and the start command; not the real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves every endpoint of the app's ChatAPI.kt on in-memory chats, with the JSON field names of the
 * app's chat DTOs (errors come as {code, error}).
 *
 * <p>Every call needs the header "Authorization: Bearer CHAT_TOKEN" (the chat_token of a login
 * answer of the API stand-in, looked up in the shared {@link Accounts}); without it the answer is 401.
 *
 * <p>Live events go over MQTT as the app's MqttHelper and ChatViewModel read them: a new message is
 * published as a Message JSON ({id, text, timestamp (ns), chat_id, user_id, status}) to
 * chat/user/{peerId}/chat/message/add, and marking a chat viewed publishes {"chat_id": id} to
 * chat/user/{peerId}/chat/viewed.
 */
public final class ChatStandIn {

    /** A chat about one ad between its owner and one other user. Status 1 is open, 0 closed. */
    public static final class Chat {
        public final int id;
        public final int realtyId;
        public final int ownerId;
        public final int buyerId;
        public final String title;
        public final String avatar;
        public final long createdAt;
        public int status = 1;
        public final Set<Integer> deletedFor = new LinkedHashSet<>();

        Chat(int id, int realtyId, int ownerId, int buyerId, String title, String avatar, long createdAt) {
            this.id = id;
            this.realtyId = realtyId;
            this.ownerId = ownerId;
            this.buyerId = buyerId;
            this.title = title;
            this.avatar = avatar;
            this.createdAt = createdAt;
        }

        public boolean hasUser(int userId) {
            return ownerId == userId || buyerId == userId;
        }

        public int peerOf(int userId) {
            return userId == ownerId ? buyerId : ownerId;
        }
    }

    /** A message; timestamp is in nanoseconds, status 0 delivered, 1 read. */
    public static final class Message {
        public final int id;
        public final int chatId;
        public final int userId;
        public final String text;
        public final String imageUrl;
        public final String audioUrl;
        public final long timestamp;
        public int status;

        Message(int id, int chatId, int userId, String text, String imageUrl, String audioUrl, long timestamp) {
            this.id = id;
            this.chatId = chatId;
            this.userId = userId;
            this.text = text;
            this.imageUrl = imageUrl;
            this.audioUrl = audioUrl;
            this.timestamp = timestamp;
        }
    }

    /** A push token sent by a device (its id comes in the User-Agent header). */
    public static final class PushToken {
        public final int userId;
        public final String deviceId;
        public final String pushToken;
        public final String device;
        public final long at;

        PushToken(int userId, String deviceId, String pushToken, String device, long at) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.pushToken = pushToken;
            this.device = device;
            this.at = at;
        }
    }

    private static final class Event {
        final String topic;
        final byte[] payload;

        Event(String topic, JsonObject payload) {
            this.topic = topic;
            this.payload = Http.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8);
        }
    }

    private final Accounts accounts;
    private final MqttPublisher publisher;
    private final Http.Server server = new Http.Server("chat stand-in", "error");
    private final Map<Integer, Chat> chats = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<PushToken> pushTokens = new ArrayList<>();
    private int nextChatId = 1;
    private int nextMessageId = 1;
    private long lastTimestamp;
    private String host = "127.0.0.1";

    /**
     * @param accounts  the API stand-in's user and token registry ({@link ApiStandIn#accounts()})
     * @param brokerUrl where to publish chat events, e.g. tcp://127.0.0.1:11883; null publishes nothing
     */
    public ChatStandIn(Accounts accounts, String brokerUrl) {
        this(accounts, brokerUrl, null, null);
    }

    public ChatStandIn(Accounts accounts, String brokerUrl, String brokerUser, String brokerPassword) {
        this.accounts = accounts;
        this.publisher = new MqttPublisher(brokerUrl, brokerUser, brokerPassword);
        routes();
    }

    // ---- lifecycle -------------------------------------------------------------------------

    public void start(String host, int port) throws IOException {
        this.host = host;
        server.start(host, port);
        publisher.connect();
    }

    public void stop() {
        server.stop();
        publisher.close();
    }

    public int port() {
        return server.port();
    }

    /** e.g. http://127.0.0.1:18081/ */
    public String baseUrl() {
        return "http://" + host + ":" + port() + "/";
    }

    // ---- test access -----------------------------------------------------------------------

    public synchronized List<Chat> chats() {
        return new ArrayList<>(chats.values());
    }

    public synchronized Chat chat(int id) {
        return chats.get(id);
    }

    public synchronized List<Message> messages(int chatId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.chatId == chatId) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized List<PushToken> pushTokens() {
        return new ArrayList<>(pushTokens);
    }

    /** Makes a chat about ad realtyId between its owner and another user; returns its id. */
    public int seedChat(int realtyId, int ownerId, int buyerId, String title) {
        synchronized (this) {
            return openChat(realtyId, ownerId, buyerId, title, null).id;
        }
    }

    /**
     * Test-only: the other side of the chat sends a message, which is stored and published like one
     * sent through POST /chat/{id}/message. The other side is the participant who is not the user who
     * signed in last; when neither is, the ad's owner. Returns the message id.
     */
    public int sendAsOtherUser(int chatId, String text) {
        List<Event> events = new ArrayList<>();
        int id;
        synchronized (this) {
            Chat chat = chats.get(chatId);
            if (chat == null) {
                throw new IllegalArgumentException("no chat " + chatId);
            }
            Integer appUser = accounts.lastSignedInUserId();
            int sender = appUser != null && chat.hasUser(appUser) ? chat.peerOf(appUser) : chat.ownerId;
            id = addMessage(chat, sender, text, null, null, events).id;
        }
        publish(events);
        return id;
    }

    /** Test-only: a message from the given participant, stored and published. Returns its id. */
    public int sendAs(int chatId, int userId, String text) {
        List<Event> events = new ArrayList<>();
        int id;
        synchronized (this) {
            Chat chat = chats.get(chatId);
            if (chat == null || !chat.hasUser(userId)) {
                throw new IllegalArgumentException("no chat " + chatId + " with user " + userId);
            }
            id = addMessage(chat, userId, text, null, null, events).id;
        }
        publish(events);
        return id;
    }

    /** "METHOD /path?query" of each request the app made since the last reset, oldest first. */
    public List<String> requests() {
        return server.requests();
    }

    public synchronized void reset() {
        server.clearRequests();
        chats.clear();
        messages.clear();
        pushTokens.clear();
        nextChatId = 1;
        nextMessageId = 1;
    }

    // ---- routes ----------------------------------------------------------------------------

    private void routes() {
        server.route("GET", "/unread", this::unread);
        server.route("GET", "/chats", this::listChats);
        server.route("GET", "/chat/{}", this::getChat);
        server.route("GET", "/chat/{}/messages", this::listMessages);
        server.route("GET", "/chat/{}/messages/new", this::newMessages);
        server.route("POST", "/chat", this::createChat);
        server.route("PUT", "/chat/{}/viewed", this::viewed);
        server.route("POST", "/chat/{}/message", this::sendMessage);
        server.route("DELETE", "/chat/{}", this::deleteChat);
        server.route("POST", "/push-token", this::pushToken);
    }

    private Accounts.User requireUser(Http.Call call) {
        Accounts.User user = accounts.userForChatToken(call.bearerToken());
        if (user == null) {
            throw new Http.Failure(401, 401, "unauthorized");
        }
        return user;
    }

    private synchronized Http.Reply unread(Http.Call call) {
        Accounts.User user = requireUser(call);
        int count = 0;
        for (Chat chat : chats.values()) {
            if (chat.hasUser(user.id) && !chat.deletedFor.contains(user.id)) {
                count += unreadFor(chat, user.id);
            }
        }
        JsonObject body = success();
        body.addProperty("unread", count);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply listChats(Http.Call call) {
        Accounts.User user = requireUser(call);
        List<Chat> visible = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (chat.hasUser(user.id) && !chat.deletedFor.contains(user.id)) {
                visible.add(chat);
            }
        }
        visible.sort(Comparator.comparingLong(this::lastActivity).thenComparingInt(chat -> chat.id).reversed());
        JsonArray list = new JsonArray();
        for (Chat chat : Http.page(visible, call.integer("offset"), call.integer("limit"))) {
            list.add(chatJson(chat, user.id));
        }
        JsonObject body = success();
        body.add("chats", list);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply getChat(Http.Call call) {
        Accounts.User user = requireUser(call);
        Chat chat = visibleChat(call.intParam(0), user);
        JsonObject body = success();
        body.add("chat", chatJson(chat, user.id));
        return Http.Reply.ok(body);
    }

    /** Newest first; offset 0 is the latest message. */
    private synchronized Http.Reply listMessages(Http.Call call) {
        Accounts.User user = requireUser(call);
        Chat chat = visibleChat(call.intParam(0), user);
        List<Message> list = messages(chat.id);
        list.sort(Comparator.comparingInt((Message m) -> m.id).reversed());
        JsonArray array = new JsonArray();
        for (Message message : Http.page(list, call.integer("offset"), call.integer("limit"))) {
            array.add(messageJson(message));
        }
        JsonObject body = success();
        body.add("messages", array);
        return Http.Reply.ok(body);
    }

    /** Messages after message_id, oldest first. */
    private synchronized Http.Reply newMessages(Http.Call call) {
        Accounts.User user = requireUser(call);
        Chat chat = visibleChat(call.intParam(0), user);
        Integer after = call.integer("message_id");
        JsonArray array = new JsonArray();
        for (Message message : messages(chat.id)) {
            if (after == null || message.id > after) {
                array.add(messageJson(message));
            }
        }
        JsonObject body = success();
        body.add("messages", array);
        return Http.Reply.ok(body);
    }

    /**
     * Body {user_id (the ad's owner), realty_id, title, avatar}; the caller is the other side. An
     * open chat about the same ad between the same two users is reused.
     */
    private synchronized Http.Reply createChat(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject request = call.json();
        Integer ownerId = Http.integer(request, "user_id");
        Integer realtyId = Http.integer(request, "realty_id");
        if (ownerId == null || realtyId == null) {
            throw new Http.Failure(400, 1, "user_id and realty_id are required");
        }
        if (ownerId == user.id) {
            throw new Http.Failure(400, 2, "cannot open a chat with yourself");
        }
        if (accounts.user(ownerId) == null) {
            throw new Http.Failure(404, 4, "no such user");
        }
        Chat chat = openChat(realtyId, ownerId, user.id, Http.string(request, "title"), Http.string(request, "avatar"));
        JsonObject body = new JsonObject();
        body.addProperty("chat_id", chat.id);
        body.addProperty("code", 0);
        return Http.Reply.ok(body);
    }

    private Http.Reply viewed(Http.Call call) {
        Accounts.User user = requireUser(call);
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            Chat chat = visibleChat(call.intParam(0), user);
            boolean changed = false;
            for (Message message : messages) {
                if (message.chatId == chat.id && message.userId != user.id && message.status == 0) {
                    message.status = 1;
                    changed = true;
                }
            }
            if (changed) {
                JsonObject payload = new JsonObject();
                payload.addProperty("chat_id", chat.id);
                events.add(new Event("chat/user/" + chat.peerOf(user.id) + "/chat/viewed", payload));
            }
        }
        publish(events);
        return Http.Reply.ok(success());
    }

    private Http.Reply sendMessage(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject request = call.json();
        String text = Http.string(request, "text");
        String imageUrl = Http.string(request, "image_url");
        String audioUrl = Http.string(request, "audio_url");
        if ((text == null || text.isBlank()) && imageUrl == null && audioUrl == null) {
            throw new Http.Failure(400, 1, "empty message");
        }
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            Chat chat = visibleChat(call.intParam(0), user);
            if (chat.status != 1) {
                throw new Http.Failure(400, 5, "chat is closed");
            }
            addMessage(chat, user.id, text, imageUrl, audioUrl, events);
        }
        publish(events);
        return Http.Reply.ok(success());
    }

    /** Hides the chat from the caller and closes it for the other side. */
    private synchronized Http.Reply deleteChat(Http.Call call) {
        Accounts.User user = requireUser(call);
        Chat chat = visibleChat(call.intParam(0), user);
        chat.deletedFor.add(user.id);
        chat.status = 0;
        return Http.Reply.ok(success());
    }

    private synchronized Http.Reply pushToken(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject request = call.json();
        String token = Http.string(request, "push_token");
        if (token == null || token.isBlank()) {
            throw new Http.Failure(400, 1, "push_token is required");
        }
        String deviceId = call.header("User-Agent");
        pushTokens.removeIf(entry -> entry.userId == user.id && entry.deviceId != null && entry.deviceId.equals(deviceId));
        pushTokens.add(new PushToken(user.id, deviceId, token, Http.string(request, "device"), System.currentTimeMillis()));
        return Http.Reply.ok(success());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Chat openChat(int realtyId, int ownerId, int buyerId, String title, String avatar) {
        for (Chat chat : chats.values()) {
            if (chat.realtyId == realtyId && chat.ownerId == ownerId && chat.buyerId == buyerId && chat.status == 1
                    && chat.deletedFor.isEmpty()) {
                return chat;
            }
        }
        Chat chat = new Chat(nextChatId++, realtyId, ownerId, buyerId, title, avatar, System.currentTimeMillis());
        chats.put(chat.id, chat);
        return chat;
    }

    private Message addMessage(Chat chat, int senderId, String text, String imageUrl, String audioUrl,
            List<Event> events) {
        long now = System.currentTimeMillis() * 1_000_000L;
        lastTimestamp = Math.max(now, lastTimestamp + 1);
        Message message = new Message(nextMessageId++, chat.id, senderId, text, imageUrl, audioUrl, lastTimestamp);
        messages.add(message);
        events.add(new Event("chat/user/" + chat.peerOf(senderId) + "/chat/message/add", messageJson(message)));
        return message;
    }

    private void publish(List<Event> events) {
        for (Event event : events) {
            publisher.publish(event.topic, event.payload);
        }
    }

    private Chat visibleChat(int id, Accounts.User user) {
        Chat chat = chats.get(id);
        if (chat == null || !chat.hasUser(user.id) || chat.deletedFor.contains(user.id)) {
            throw new Http.Failure(404, 4, "no such chat");
        }
        return chat;
    }

    private int unreadFor(Chat chat, int userId) {
        int count = 0;
        for (Message message : messages) {
            if (message.chatId == chat.id && message.userId != userId && message.status == 0) {
                count++;
            }
        }
        return count;
    }

    private long lastActivity(Chat chat) {
        long last = chat.createdAt * 1_000_000L;
        for (Message message : messages) {
            if (message.chatId == chat.id) {
                last = Math.max(last, message.timestamp);
            }
        }
        return last;
    }

    private static JsonObject success() {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        return body;
    }

    private JsonObject chatJson(Chat chat, int viewerId) {
        JsonObject json = new JsonObject();
        json.addProperty("id", chat.id);
        Message last = null;
        for (Message message : messages) {
            if (message.chatId == chat.id && (last == null || message.id > last.id)) {
                last = message;
            }
        }
        if (last != null) {
            json.add("last_message", messageJson(last));
        }
        json.addProperty("avatar", chat.avatar);
        json.addProperty("title", chat.title);
        JsonArray users = new JsonArray();
        for (int userId : new int[] {chat.ownerId, chat.buyerId}) {
            Accounts.User user = accounts.user(userId);
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", userId);
            if (user != null) {
                synchronized (accounts) {
                    entry.addProperty("name", user.displayName());
                    entry.addProperty("avatar", user.avatar);
                }
            }
            entry.addProperty("is_me", userId == viewerId);
            users.add(entry);
        }
        json.add("users", users);
        json.addProperty("realty_id", chat.realtyId);
        json.addProperty("unread_amount", unreadFor(chat, viewerId));
        json.addProperty("realty_owner_id", chat.ownerId);
        json.addProperty("status", chat.status);
        return json;
    }

    private static JsonObject messageJson(Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("text", message.text);
        json.addProperty("timestamp", message.timestamp);
        json.addProperty("chat_id", message.chatId);
        json.addProperty("user_id", message.userId);
        json.addProperty("status", message.status);
        if (message.imageUrl != null) {
            json.addProperty("image_url", message.imageUrl);
        }
        if (message.audioUrl != null) {
            json.addProperty("audio_url", message.audioUrl);
        }
        return json;
    }
}
