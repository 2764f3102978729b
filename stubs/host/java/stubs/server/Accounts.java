// Users and sign-in sessions shared by the stand-ins for the app's API and chat servers, for tests
// and the start command; not the real service.
package stubs.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user and token registry. ApiStandIn signs users in here (each sign-in makes a session with an
 * api, a chat and an mqtt token); ChatStandIn looks chat tokens up here. All methods lock this object.
 */
public final class Accounts {

    /** A user as the API returns it in ProfileResponse.profile. Read and change it under the Accounts lock. */
    public static final class User {
        public final int id;
        public final String email;
        public String loginVia;
        public String firstName;
        public String lastName;
        public String phone;
        public Long birthDateUnix;
        public String avatar;
        public int balance;

        User(int id, String email, String loginVia) {
            this.id = id;
            this.email = email;
            this.loginVia = loginVia;
        }

        /** First and last name, or the part of the e-mail before the @ when there is no name. */
        public String displayName() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            if (!name.isEmpty()) {
                return name;
            }
            int at = email.indexOf('@');
            return at > 0 ? email.substring(0, at) : email;
        }
    }

    /** One sign-in: the three tokens the login answers with. */
    public static final class Session {
        public final int userId;
        public final String apiToken;
        public final String chatToken;
        public final String mqttToken;

        Session(int userId, String apiToken, String chatToken, String mqttToken) {
            this.userId = userId;
            this.apiToken = apiToken;
            this.chatToken = chatToken;
            this.mqttToken = mqttToken;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, Session> byApiToken = new LinkedHashMap<>();
    private final Map<String, Session> byChatToken = new HashMap<>();
    private int nextUserId = 1;
    private Integer lastSignedInUserId;

    /** The user with this e-mail, made (signed up) when there is none. */
    public synchronized User findOrCreate(String email, String loginVia) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        User user = usersByEmail.get(key);
        if (user == null) {
            user = new User(nextUserId++, key, loginVia);
            // a first name to show until the user sets one: the part of the e-mail before the @
            user.firstName = key.indexOf('@') > 0 ? key.substring(0, key.indexOf('@')) : key;
            usersById.put(user.id, user);
            usersByEmail.put(key, user);
        }
        return user;
    }

    /** A new session (three fresh tokens) for the user. */
    public synchronized Session signIn(User user) {
        Session session = new Session(user.id, token("api"), token("chat"), token("mqtt"));
        byApiToken.put(session.apiToken, session);
        byChatToken.put(session.chatToken, session);
        lastSignedInUserId = user.id;
        return session;
    }

    /** Ends the session of this api token; its chat token stops working too. */
    public synchronized void signOut(String apiToken) {
        Session session = byApiToken.remove(apiToken);
        if (session != null) {
            byChatToken.remove(session.chatToken);
        }
    }

    /** Removes the user and every session of theirs. */
    public synchronized void delete(int userId) {
        User user = usersById.remove(userId);
        if (user != null) {
            usersByEmail.remove(user.email);
        }
        byApiToken.values().removeIf(session -> session.userId == userId);
        byChatToken.values().removeIf(session -> session.userId == userId);
        if (lastSignedInUserId != null && lastSignedInUserId == userId) {
            lastSignedInUserId = null;
        }
    }

    public synchronized User userForApiToken(String token) {
        Session session = token == null ? null : byApiToken.get(token);
        return session == null ? null : usersById.get(session.userId);
    }

    public synchronized User userForChatToken(String token) {
        Session session = token == null ? null : byChatToken.get(token);
        return session == null ? null : usersById.get(session.userId);
    }

    public synchronized User user(String email) {
        return email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    public synchronized User user(int id) {
        return usersById.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    /** The sessions of a user, oldest first. */
    public synchronized List<Session> sessions(int userId) {
        List<Session> list = new ArrayList<>();
        for (Session session : byApiToken.values()) {
            if (session.userId == userId) {
                list.add(session);
            }
        }
        return list;
    }

    /** The id of the user who signed in last (through either login), or null. */
    public synchronized Integer lastSignedInUserId() {
        return lastSignedInUserId;
    }

    public synchronized void reset() {
        usersById.clear();
        usersByEmail.clear();
        byApiToken.clear();
        byChatToken.clear();
        nextUserId = 1;
        lastSignedInUserId = null;
    }

    private String token(String kind) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder(kind).append('-');
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
