// Stand-in for the app's API server, for tests and the start command; not the real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the endpoints of the app's API.kt that the app's jobs call, on in-memory state, with the
 * JSON field names of the app's DTOs.
 *
 * <p>Signed-in calls need the header "Authorization: Bearer API_TOKEN" (the api_token of a login
 * answer); without a known token they answer 401. Calls a guest may make (ads, details, concepts,
 * version, plans, feedback, reports) read the header when it is there, to mark favourites.
 *
 * <p>Ad statuses are the app's codes: -1 archived, 0 rejected, 1 published, 2 moderation, 3 expired,
 * 4 payment required. A new ad waits for payment (4); paying a publication plan publishes it until
 * the plan's days run out. Payments never complete: invoices stay pending (0), and the balance
 * starts at 0.
 */
public final class ApiStandIn {

    public static final int STATUS_ARCHIVED = -1;
    public static final int STATUS_REJECTED = 0;
    public static final int STATUS_PUBLISHED = 1;
    public static final int STATUS_MODERATION = 2;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_PAY_REQUIRED = 4;

    /** The code the app turns into its "insufficient funds" message. */
    public static final int CODE_INSUFFICIENT_FUNDS = 6;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Set<String> CATEGORIES = Set.of(
            "realty", "transport", "market", "event", "excursion", "beauty", "service", "finance");
    private static final Set<String> RENT_TYPES = Set.of("monthly", "daily");
    private static final Set<String> PROPERTY_TYPES = Set.of("1", "2", "3", "4", "5");

    /** A city of /v1/concepts; the coordinates place ads without a map link. */
    public static final class City {
        public final String id;
        public final String title;
        public final double latitude;
        public final double longitude;

        City(String id, String title, double latitude, double longitude) {
            this.id = id;
            this.title = title;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** A payment plan: type 0 publishes an ad for some days, type 1 promotes it. */
    public static final class Plan {
        public final int id;
        public final int type;
        public final int cost;
        public final int days;
        public final String title;
        public final String label;
        public final String labelColor;

        Plan(int id, int type, int cost, int days, String title, String label, String labelColor) {
            this.id = id;
            this.type = type;
            this.cost = cost;
            this.days = days;
            this.title = title;
            this.label = label;
            this.labelColor = labelColor;
        }
    }

    /** A stored ad. Change fields only before the app reads the ad, or under a lock on the stand-in. */
    public static final class Ad {
        public final int id;
        public int authorId;
        public String advType;
        public String type;
        public String rentType;
        public String dealType;
        public String locationId;
        public String title;
        public String description;
        public Long price;
        public final List<String> photos = new ArrayList<>();
        public String googleLocation;
        public String whatsapp;
        public Integer bedrooms;
        public int status;
        public int views;
        public long createdAt;
        public Long expiresAt;
        public boolean autoRenewal;
        public Integer promotionPlanId;
        public Long promotedUntil;
        public final Set<Integer> favouritedBy = new LinkedHashSet<>();

        Ad(int id) {
            this.id = id;
        }
    }

    public static final class Report {
        public final int adId;
        public final Integer userId;
        public final String text;
        public final long at;

        Report(int adId, Integer userId, String text, long at) {
            this.adId = adId;
            this.userId = userId;
            this.text = text;
            this.at = at;
        }
    }

    public static final class Feedback {
        public final Integer userId;
        public final String name;
        public final String phone;
        public final String message;
        public final long at;

        Feedback(Integer userId, String name, String phone, String message, long at) {
            this.userId = userId;
            this.name = name;
            this.phone = phone;
            this.message = message;
            this.at = at;
        }
    }

    public static final class Subscription {
        public final int id;
        public final int userId;
        public int status = 1;
        public String advType;
        public String rentType;
        public String type;
        public Integer location;
        public Long maxPrice;
        public Long minPrice;
        public Integer bedrooms;
        public String dealType;

        Subscription(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    /** A checkout row of /payments/v1/checkouts: type 0 pays for an ad, 1 tops the balance up. */
    public static final class Checkout {
        public final int id;
        public final int userId;
        public final Integer adId;
        public final Integer planId;
        public final int total;
        public int status;
        public final int type;
        public final int method;
        public final long date;

        Checkout(int id, int userId, Integer adId, Integer planId, int total, int status, int type, int method,
                long date) {
            this.id = id;
            this.userId = userId;
            this.adId = adId;
            this.planId = planId;
            this.total = total;
            this.status = status;
            this.type = type;
            this.method = method;
            this.date = date;
        }
    }

    /** An invoice: for an ad and plan, or (adId null) a balance top-up. Status 0 pending, 1 paid. */
    public static final class Invoice {
        public final int id;
        public final String externalId;
        public final int userId;
        public final Integer adId;
        public final Integer planId;
        public final int amount;
        public int status;

        Invoice(int id, int userId, Integer adId, Integer planId, int amount) {
            this.id = id;
            this.externalId = "invoice-" + id;
            this.userId = userId;
            this.adId = adId;
            this.planId = planId;
            this.amount = amount;
        }
    }

    private static final class Image {
        final String contentType;
        final byte[] data;

        Image(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Accounts accounts;
    private final Http.Server server = new Http.Server("api stand-in", "message");
    private final SecureRandom random = new SecureRandom();
    private final List<City> cities;
    private final List<Plan> plans = List.of(
            new Plan(1, 0, 150000, 30, "Publication for 30 days", "30 days", "#2B7FFF"),
            new Plan(2, 0, 390000, 90, "Publication for 90 days", "90 days", "#0AB26B"),
            new Plan(3, 0, 700000, 180, "Publication for 180 days", "180 days", "#EBB000"),
            new Plan(11, 1, 100000, 7, "Top of the list for 7 days", "TOP", "#FF3B30"),
            new Plan(12, 1, 300000, 30, "Top of the list for 30 days", "TOP 30", "#BD3BFF"));

    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Ad> ads = new LinkedHashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<Integer, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<Integer, Invoice> invoices = new LinkedHashMap<>();
    private final Map<Integer, Checkout> checkouts = new LinkedHashMap<>();
    private int nextAdId = 1;
    private int nextImage = 1;
    private int nextSubscriptionId = 1;
    private int nextInvoiceId = 1;
    private int nextCheckoutId = 1;
    private String host = "127.0.0.1";

    public ApiStandIn() {
        this(new Accounts());
    }

    public ApiStandIn(Accounts accounts) {
        this.accounts = accounts;
        this.cities = loadCities();
        routes();
    }

    // ---- lifecycle -------------------------------------------------------------------------

    public void start(String host, int port) throws IOException {
        this.host = host;
        server.start(host, port);
    }

    public void stop() {
        server.stop();
    }

    public int port() {
        return server.port();
    }

    /** e.g. http://127.0.0.1:18080/ */
    public String baseUrl() {
        return "http://" + host + ":" + port() + "/";
    }

    /** The photo URL prefix for a size (360, 720 or 1920): http://127.0.0.1:PORT/img/SIZE/ */
    public String imageUrlPrefix(int size) {
        return baseUrl() + "img/" + size + "/";
    }

    public Accounts accounts() {
        return accounts;
    }

    // ---- test access -----------------------------------------------------------------------

    /** The last code sent to this e-mail, or null. */
    public synchronized String codeFor(String email) {
        return email == null ? null : codes.get(email.trim().toLowerCase(Locale.ROOT));
    }

    public Accounts.User user(String email) {
        return accounts.user(email);
    }

    /** The user with this e-mail, made when missing, with a first name. */
    public Accounts.User seedUser(String email, String firstName) {
        Accounts.User user = accounts.findOrCreate(email, "email");
        synchronized (accounts) {
            if (firstName != null) {
                user.firstName = firstName;
            }
        }
        return user;
    }

    /**
     * A published, paid (for 30 days) ad by the user with this e-mail (made when missing), in city
     * 1. The returned ad's fields may be changed before the app reads it.
     */
    public synchronized Ad seedAd(String authorEmail, String advType, String title, long price) {
        Accounts.User author = accounts.findOrCreate(authorEmail, "email");
        Ad ad = new Ad(nextAdId++);
        ad.authorId = author.id;
        ad.advType = advType;
        ad.title = title;
        ad.description = title;
        ad.price = price;
        ad.dealType = "rent";
        ad.rentType = "monthly";
        ad.locationId = cities.isEmpty() ? null : cities.get(0).id;
        ad.status = STATUS_PUBLISHED;
        ad.createdAt = System.currentTimeMillis();
        ad.expiresAt = ad.createdAt + 30 * DAY_MS;
        ads.put(ad.id, ad);
        return ad;
    }

    /**
     * A pending card checkout of the user with this e-mail (made when missing), as an invoice makes
     * one: type 0 pays for the ad and plan, type 1 (adId and planId null) tops the balance up.
     */
    public synchronized Checkout seedCheckout(String email, Integer adId, Integer planId, int total, int type) {
        return addCheckout(accounts.findOrCreate(email, "email").id, adId, planId, total, 0, type, 1);
    }

    /** Stores image bytes under a new file name (keeping the extension) and returns that name. */
    public synchronized String storeImage(String originalName, byte[] data) {
        String extension = ".jpg";
        if (originalName != null && originalName.lastIndexOf('.') >= 0) {
            extension = originalName.substring(originalName.lastIndexOf('.')).toLowerCase(Locale.ROOT);
            if (!extension.matches("\\.[a-z0-9]{1,5}")) {
                extension = ".jpg";
            }
        }
        String filename = "img-" + (nextImage++) + "-" + Integer.toHexString(random.nextInt(0x100000)) + extension;
        images.put(filename, new Image(contentTypeFor(filename), data));
        return filename;
    }

    public synchronized byte[] image(String filename) {
        Image image = images.get(filename);
        return image == null ? null : image.data.clone();
    }

    public synchronized List<Ad> ads() {
        return new ArrayList<>(ads.values());
    }

    public synchronized Ad ad(int id) {
        return ads.get(id);
    }

    public synchronized List<Subscription> subscriptions(int userId) {
        List<Subscription> list = new ArrayList<>();
        for (Subscription subscription : subscriptions.values()) {
            if (subscription.userId == userId) {
                list.add(subscription);
            }
        }
        return list;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<Invoice> invoices() {
        return new ArrayList<>(invoices.values());
    }

    public synchronized List<Checkout> checkouts() {
        return new ArrayList<>(checkouts.values());
    }

    public List<City> cities() {
        return new ArrayList<>(cities);
    }

    public List<Plan> plans() {
        return new ArrayList<>(plans);
    }

    /** "METHOD /path?query" of each request the app made since the last reset, oldest first. */
    public List<String> requests() {
        return server.requests();
    }

    /** The Authorization header ("" for none) of each request in requests(), in the same order. */
    public List<String> authorizations() {
        return server.authorizations();
    }

    /** Clears every ad, code, image, report, feedback, subscription, invoice and user. */
    public synchronized void reset() {
        server.clearRequests();
        codes.clear();
        ads.clear();
        images.clear();
        reports.clear();
        feedbacks.clear();
        subscriptions.clear();
        invoices.clear();
        checkouts.clear();
        nextAdId = 1;
        nextImage = 1;
        nextSubscriptionId = 1;
        nextInvoiceId = 1;
        nextCheckoutId = 1;
        accounts.reset();
    }

    // ---- routes ----------------------------------------------------------------------------

    private void routes() {
        server.route("POST", "/v2/send-code", this::sendCode);
        server.route("POST", "/v2/login-email", this::loginEmail);
        server.route("POST", "/v2/login-google", this::loginGoogle);

        server.route("GET", "/v2/ads", this::listAds);
        server.route("GET", "/v2/ads/search", this::searchAds);
        server.route("GET", "/v2/map", this::mapAds);
        server.route("GET", "/v2/ad/{}", this::adDetails);
        server.route("POST", "/v2/ad", this::createAd);
        server.route("PUT", "/v2/ad/{}", this::editAd);
        server.route("DELETE", "/v2/ad/{}", this::deleteAd);
        server.route("PUT", "/v2/ad/{}/publish", this::publishAd);
        server.route("PUT", "/v2/ad/{}/archive", this::archiveAd);
        server.route("PUT", "/v2/ad/{}/auto-renew", this::autoRenew);
        server.route("POST", "/v2/ad/{}/report", this::reportAd);
        server.route("GET", "/v2/other-ads/{}", this::otherAds);
        server.route("POST", "/v2/fav", this::addFavourite);
        server.route("DELETE", "/v2/fav/{}", this::removeFavourite);
        server.route("GET", "/v2/favs", this::favourites);
        server.route("POST", "/v2/images", this::uploadImages);
        server.route("GET", "/img/{}/{}", this::serveImage);
        server.route("POST", "/v2/parse-map-url", this::parseMapUrl);

        server.route("GET", "/v2/profile", this::profile);
        server.route("PUT", "/v2/profile", this::updateProfile);
        server.route("DELETE", "/v2/profile", this::deleteProfile);
        server.route("POST", "/v2/profile/logout", this::logout);
        server.route("GET", "/v2/profile/ads", this::myAds);
        server.route("GET", "/v2/profile/balance", this::balance);

        server.route("GET", "/v1/concepts", this::concepts);
        server.route("GET", "/v1/version", this::version);
        server.route("POST", "/send-feedback", this::sendFeedback);

        server.route("GET", "/v2/subscriptions", this::listSubscriptions);
        server.route("POST", "/v2/subscription", this::addSubscription);
        server.route("PUT", "/v2/subscription/{}", this::editSubscription);
        server.route("DELETE", "/v2/subscription/{}", this::deleteSubscription);
        server.route("PUT", "/v2/subscription/{}/status/{}", this::subscriptionStatus);

        server.route("GET", "/payments/v1/plans", this::listPlans);
        server.route("GET", "/payments/v1/checkouts", this::listCheckouts);
        server.route("POST", "/payments/v1/invoice", this::createInvoice);
        server.route("POST", "/payments/v1/invoice/balance", this::topUp);
        server.route("GET", "/payments/v1/invoice/status", this::invoiceStatus);
        server.route("POST", "/payments/v1/promote-from-balance", this::promoteFromBalance);
        server.route("GET", "/pay/{}", this::invoicePage);
    }

    // ---- sign-in ---------------------------------------------------------------------------

    private synchronized Http.Reply sendCode(Http.Call call) {
        String email = Http.string(call.json(), "email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) {
            throw new Http.Failure(400, 2, "invalid e-mail");
        }
        String key = email.trim().toLowerCase(Locale.ROOT);
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(key, code);
        // Nothing is mailed here. The code exists only in the codes map and in this console line,
        // so tests read it through codeFor.
        System.out.println("[api stand-in] code for " + key + ": " + code);
        return Http.done("message", "code sent");
    }

    private synchronized Http.Reply loginEmail(Http.Call call) {
        JsonObject body = call.json();
        String email = Http.string(body, "email");
        String code = Http.string(body, "code");
        String expected = email == null ? null : codes.get(email.trim().toLowerCase(Locale.ROOT));
        if (expected == null || code == null || !expected.equals(code.trim())) {
            throw new Http.Failure(400, 3, "wrong code");
        }
        return loginReply(accounts.findOrCreate(email, "email"));
    }

    private synchronized Http.Reply loginGoogle(Http.Call call) {
        // Accepts a plain text made of a fixed prefix and an address containing "@", not a signed
        // Google ID token (a JWT), and never calls Google to check it; whatever follows the prefix
        // becomes the account's e-mail.
        String token = Http.string(call.json(), "google_token");
        String prefix = "stand-in-google-id-token:";
        if (token == null || !token.startsWith(prefix) || !token.substring(prefix.length()).contains("@")) {
            throw new Http.Failure(401, 3, "invalid google token");
        }
        Accounts.User user = accounts.findOrCreate(token.substring(prefix.length()), "google");
        return loginReply(user);
    }

    private Http.Reply loginReply(Accounts.User user) {
        Accounts.Session session = accounts.signIn(user);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("api_token", session.apiToken);
        tokens.addProperty("chat_token", session.chatToken);
        tokens.addProperty("mqtt_token", session.mqttToken);
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "signed in");
        body.add("tokens", tokens);
        body.add("user", userJson(user));
        return Http.Reply.ok(body);
    }

    private Accounts.User requireUser(Http.Call call) {
        Accounts.User user = accounts.userForApiToken(call.bearerToken());
        if (user == null) {
            throw new Http.Failure(401, 401, "unauthorized");
        }
        return user;
    }

    private Accounts.User optionalUser(Http.Call call) {
        return accounts.userForApiToken(call.bearerToken());
    }

    // ---- ads -------------------------------------------------------------------------------

    private synchronized Http.Reply listAds(Http.Call call) {
        Accounts.User viewer = optionalUser(call);
        refreshStatuses();
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ads.values()) {
            if (ad.status == STATUS_PUBLISHED && matchesFilters(ad, call)) {
                found.add(ad);
            }
        }
        sort(found, call);
        return adsReply(Http.page(found, call.integer("offset"), call.integer("limit")), viewer);
    }

    private synchronized Http.Reply searchAds(Http.Call call) {
        Accounts.User viewer = optionalUser(call);
        refreshStatuses();
        String text = call.text("query_text");
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ads.values()) {
            if (ad.status == STATUS_PUBLISHED && matchesText(ad, text)) {
                found.add(ad);
            }
        }
        found.sort(Comparator.comparingLong((Ad ad) -> ad.createdAt).thenComparingInt(ad -> ad.id).reversed());
        return adsReply(Http.page(found, call.integer("offset"), call.integer("limit")), viewer);
    }

    private synchronized Http.Reply mapAds(Http.Call call) {
        refreshStatuses();
        Double lat = call.decimal("lat");
        Double lng = call.decimal("long");
        if (lat != null && lng != null && Math.abs(lat) > 90 && Math.abs(lng) <= 90) {
            // latitude and longitude arrived the other way round
            double swap = lat;
            lat = lng;
            lng = swap;
        }
        Integer radius = call.integer("radius");
        JsonArray points = new JsonArray();
        for (Ad ad : ads.values()) {
            if (ad.status != STATUS_PUBLISHED || !matchesFilters(ad, call)) {
                continue;
            }
            double[] where = coordinates(ad);
            if (where == null) {
                continue;
            }
            if (lat != null && lng != null && radius != null && radius > 0
                    && distanceMeters(lat, lng, where[0], where[1]) > radius) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.addProperty("id", ad.id);
            point.addProperty("price", ad.price == null ? 0 : (int) Math.min(Integer.MAX_VALUE, ad.price));
            point.addProperty("latitude", where[0]);
            point.addProperty("longitude", where[1]);
            points.add(point);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("map_points", points);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply adDetails(Http.Call call) {
        Accounts.User viewer = optionalUser(call);
        refreshStatuses();
        Ad ad = existingAd(call.intParam(0));
        if (viewer == null || viewer.id != ad.authorId) {
            ad.views++;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("ad", adJson(ad, viewer));
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply createAd(Http.Call call) {
        Accounts.User user = requireUser(call);
        Ad ad = new Ad(nextAdId++);
        ad.authorId = user.id;
        ad.createdAt = System.currentTimeMillis();
        ad.status = STATUS_PAY_REQUIRED;
        fillAd(ad, call.json());
        ads.put(ad.id, ad);
        return adReply(ad, user, "created");
    }

    private synchronized Http.Reply editAd(Http.Call call) {
        Accounts.User user = requireUser(call);
        Ad ad = ownAd(call.intParam(0), user);
        fillAd(ad, call.json());
        return Http.done("message", "updated");
    }

    private synchronized Http.Reply deleteAd(Http.Call call) {
        Accounts.User user = requireUser(call);
        Ad ad = ownAd(call.intParam(0), user);
        ads.remove(ad.id);
        return Http.done("message", "deleted");
    }

    private synchronized Http.Reply publishAd(Http.Call call) {
        Accounts.User user = requireUser(call);
        refreshStatuses();
        Ad ad = ownAd(call.intParam(0), user);
        boolean paid = ad.expiresAt != null && ad.expiresAt > System.currentTimeMillis();
        ad.status = paid ? STATUS_PUBLISHED : STATUS_PAY_REQUIRED;
        return adReply(ad, user, paid ? "published" : "payment required");
    }

    private synchronized Http.Reply archiveAd(Http.Call call) {
        Accounts.User user = requireUser(call);
        Ad ad = ownAd(call.intParam(0), user);
        ad.status = STATUS_ARCHIVED;
        return adReply(ad, user, "archived");
    }

    private synchronized Http.Reply autoRenew(Http.Call call) {
        Accounts.User user = requireUser(call);
        Ad ad = ownAd(call.intParam(0), user);
        String value = call.text("auto_renew");
        if (value == null) {
            throw new Http.Failure(400, 1, "auto_renew is missing");
        }
        ad.autoRenewal = value.equalsIgnoreCase("true") || value.equals("1");
        return Http.done("message", "updated");
    }

    private synchronized Http.Reply reportAd(Http.Call call) {
        Accounts.User user = optionalUser(call);
        Ad ad = existingAd(call.intParam(0));
        String text = Http.string(call.json(), "report");
        if (text == null || text.isBlank()) {
            throw new Http.Failure(400, 1, "report text is empty");
        }
        reports.add(new Report(ad.id, user == null ? null : user.id, text, System.currentTimeMillis()));
        return Http.done("message", "report received");
    }

    private synchronized Http.Reply otherAds(Http.Call call) {
        Accounts.User viewer = optionalUser(call);
        refreshStatuses();
        Ad ad = existingAd(call.intParam(0));
        List<Ad> found = new ArrayList<>();
        for (Ad other : ads.values()) {
            if (other.authorId == ad.authorId && other.id != ad.id && other.status == STATUS_PUBLISHED) {
                found.add(other);
            }
        }
        found.sort(Comparator.comparingLong((Ad a) -> a.createdAt).thenComparingInt(a -> a.id).reversed());
        return adsReply(found, viewer);
    }

    private synchronized Http.Reply addFavourite(Http.Call call) {
        Accounts.User user = requireUser(call);
        Integer adId = Http.integer(call.json(), "ad_id");
        if (adId == null) {
            throw new Http.Failure(400, 1, "ad_id is missing");
        }
        existingAd(adId).favouritedBy.add(user.id);
        return Http.done("message", "added to favourites");
    }

    private synchronized Http.Reply removeFavourite(Http.Call call) {
        Accounts.User user = requireUser(call);
        existingAd(call.intParam(0)).favouritedBy.remove(user.id);
        return Http.done("message", "removed from favourites");
    }

    private synchronized Http.Reply favourites(Http.Call call) {
        Accounts.User user = requireUser(call);
        refreshStatuses();
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ads.values()) {
            if (ad.favouritedBy.contains(user.id) && matchesFilters(ad, call)) {
                found.add(ad);
            }
        }
        sort(found, call);
        JsonArray list = new JsonArray();
        for (Ad ad : Http.page(found, call.integer("offset"), call.integer("limit"))) {
            list.add(adJson(ad, user));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("ads", list);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply myAds(Http.Call call) {
        Accounts.User user = requireUser(call);
        refreshStatuses();
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ads.values()) {
            if (ad.authorId == user.id) {
                found.add(ad);
            }
        }
        found.sort(Comparator.comparingLong((Ad a) -> a.createdAt).thenComparingInt(a -> a.id).reversed());
        return adsReply(Http.page(found, call.integer("offset"), call.integer("limit")), user);
    }

    // ---- images ----------------------------------------------------------------------------

    private Http.Reply uploadImages(Http.Call call) {
        requireUser(call);
        List<String> names = new ArrayList<>();
        for (Http.Part part : Http.multipart(call.contentType(), call.body)) {
            if (part.filename != null || (part.contentType != null && part.contentType.startsWith("image/"))) {
                names.add(storeImage(part.filename, part.data));
            }
        }
        if (names.isEmpty()) {
            throw new Http.Failure(400, 1, "no image in the request");
        }
        JsonArray filenames = new JsonArray();
        names.forEach(filenames::add);
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "uploaded");
        body.add("filenames", filenames);
        body.addProperty("link", imageUrlPrefix(1920) + names.get(0));
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply serveImage(Http.Call call) {
        Image image = images.get(call.param(1));
        if (image == null) {
            throw new Http.Failure(404, 4, "no such image");
        }
        return new Http.Reply(200, image.contentType, image.data);
    }

    // ---- map links -------------------------------------------------------------------------

    private Http.Reply parseMapUrl(Http.Call call) {
        String link = Http.string(call.json(), "url");
        double[] where = parseMapLink(link);
        JsonObject body = new JsonObject();
        if (where == null) {
            body.addProperty("code", 1);
            body.addProperty("message", "not a Google Maps link with coordinates");
            body.addProperty("valid", false);
        } else {
            body.addProperty("code", 0);
            body.addProperty("message", "ok");
            body.addProperty("valid", true);
            body.addProperty("latitude", where[0]);
            body.addProperty("longitude", where[1]);
        }
        return Http.Reply.ok(body);
    }

    private static final Pattern AT_COORDINATES =
            Pattern.compile("@(-?\\d{1,3}(?:\\.\\d+)?),\\s*(-?\\d{1,3}(?:\\.\\d+)?)");
    private static final Pattern QUERY_COORDINATES =
            Pattern.compile("[?&](?:q|query|ll|destination|center)=(?:loc:)?(-?\\d{1,3}(?:\\.\\d+)?),\\s*(-?\\d{1,3}(?:\\.\\d+)?)");
    private static final Pattern DATA_COORDINATES =
            Pattern.compile("!3d(-?\\d{1,3}(?:\\.\\d+)?)!4d(-?\\d{1,3}(?:\\.\\d+)?)");

    /** {latitude, longitude} read from a Google Maps link (@lat,long or q=lat,long), or null. */
    static double[] parseMapLink(String link) {
        if (link == null) {
            return null;
        }
        String text = link.trim();
        try {
            text = URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // keep the text as it is
        }
        String lower = text.toLowerCase(Locale.ROOT);
        boolean google = lower.matches("^(https?://)?([a-z0-9-]+\\.)*google\\.[a-z.]+/maps.*")
                || lower.matches("^(https?://)?maps\\.google\\.[a-z.]+.*");
        if (!google) {
            return null;
        }
        for (Pattern pattern : List.of(DATA_COORDINATES, AT_COORDINATES, QUERY_COORDINATES)) {
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                double lat = Double.parseDouble(matcher.group(1));
                double lng = Double.parseDouble(matcher.group(2));
                if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                    return new double[] {lat, lng};
                }
            }
        }
        return null;
    }

    // ---- profile ---------------------------------------------------------------------------

    private Http.Reply profile(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("profile", userJson(user));
        return Http.Reply.ok(body);
    }

    private Http.Reply updateProfile(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject body = call.json();
        synchronized (accounts) {
            if (body.has("first_name")) {
                user.firstName = Http.string(body, "first_name");
            }
            if (body.has("last_name")) {
                user.lastName = Http.string(body, "last_name");
            }
            if (body.has("phone")) {
                user.phone = Http.string(body, "phone");
            }
            if (body.has("avatar")) {
                user.avatar = Http.string(body, "avatar");
            }
            if (body.has("birth_date_unix")) {
                user.birthDateUnix = Http.number(body, "birth_date_unix");
            }
        }
        return Http.done("message", "profile updated");
    }

    private synchronized Http.Reply deleteProfile(Http.Call call) {
        Accounts.User user = requireUser(call);
        ads.values().removeIf(ad -> ad.authorId == user.id);
        for (Ad ad : ads.values()) {
            ad.favouritedBy.remove(user.id);
        }
        subscriptions.values().removeIf(subscription -> subscription.userId == user.id);
        accounts.delete(user.id);
        return Http.done("message", "profile deleted");
    }

    private Http.Reply logout(Http.Call call) {
        requireUser(call);
        accounts.signOut(call.bearerToken());
        return Http.done("message", "signed out");
    }

    private Http.Reply balance(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        synchronized (accounts) {
            body.addProperty("balance", user.balance);
        }
        return Http.Reply.ok(body);
    }

    // ---- config ----------------------------------------------------------------------------

    private Http.Reply concepts(Http.Call call) {
        JsonArray locations = new JsonArray();
        for (City city : cities) {
            locations.add(locationJson(city));
        }
        JsonObject concepts = new JsonObject();
        concepts.add("locations", locations);
        concepts.add("types", types());
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("concepts", concepts);
        return Http.Reply.ok(body);
    }

    /**
     * Compares v with the system properties stubs.version.latest (default 95) and
     * stubs.version.forced (default 0): needs_update when v is below latest, force when v is below
     * forced (the lowest version still allowed to run).
     */
    private Http.Reply version(Http.Call call) {
        String current = call.text("v");
        String latest = System.getProperty("stubs.version.latest", "95");
        String forced = System.getProperty("stubs.version.forced", "0");
        JsonObject body = new JsonObject();
        body.addProperty("force", current != null && compareVersions(current, forced) < 0);
        body.addProperty("latest_v", latest);
        body.addProperty("needs_update", current != null && compareVersions(current, latest) < 0);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply sendFeedback(Http.Call call) {
        Accounts.User user = optionalUser(call);
        JsonObject request = call.json();
        String name = Http.string(request, "name");
        String phone = Http.string(request, "phone");
        String message = Http.string(request, "message");
        JsonObject body = new JsonObject();
        if (name == null || name.isBlank() || phone == null || phone.isBlank() || message == null
                || message.isBlank()) {
            body.addProperty("status", "error");
            body.addProperty("message", "name, phone and message are required");
            return Http.Reply.json(400, body);
        }
        feedbacks.add(new Feedback(user == null ? null : user.id, name, phone, message, System.currentTimeMillis()));
        body.addProperty("status", "ok");
        body.addProperty("message", "feedback received");
        return Http.Reply.ok(body);
    }

    // ---- subscriptions ---------------------------------------------------------------------

    private synchronized Http.Reply listSubscriptions(Http.Call call) {
        Accounts.User user = requireUser(call);
        List<Subscription> own = subscriptions(user.id);
        own.sort(Comparator.comparingInt((Subscription s) -> s.id).reversed());
        JsonArray list = new JsonArray();
        for (Subscription subscription : Http.page(own, call.integer("offset"), call.integer("limit"))) {
            list.add(subscriptionJson(subscription));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("subscriptions", list);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply addSubscription(Http.Call call) {
        Accounts.User user = requireUser(call);
        Subscription subscription = new Subscription(nextSubscriptionId++, user.id);
        fillSubscription(subscription, call.json());
        subscriptions.put(subscription.id, subscription);
        return Http.done("message", "subscription added");
    }

    private synchronized Http.Reply editSubscription(Http.Call call) {
        Accounts.User user = requireUser(call);
        Subscription subscription = ownSubscription(call.intParam(0), user);
        fillSubscription(subscription, call.json());
        return Http.done("message", "subscription updated");
    }

    private synchronized Http.Reply deleteSubscription(Http.Call call) {
        Accounts.User user = requireUser(call);
        Subscription subscription = ownSubscription(call.intParam(0), user);
        subscriptions.remove(subscription.id);
        return Http.done("message", "subscription deleted");
    }

    private synchronized Http.Reply subscriptionStatus(Http.Call call) {
        Accounts.User user = requireUser(call);
        Subscription subscription = ownSubscription(call.intParam(0), user);
        int status = call.intParam(1);
        if (status != 0 && status != 1) {
            throw new Http.Failure(400, 1, "status must be 0 or 1");
        }
        subscription.status = status;
        return Http.done("message", "status changed");
    }

    // ---- payments --------------------------------------------------------------------------

    private Http.Reply listPlans(Http.Call call) {
        Integer type = call.integer("type");
        JsonArray list = new JsonArray();
        for (Plan plan : plans) {
            if (type == null || plan.type == type) {
                list.add(planJson(plan));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("plans", list);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply listCheckouts(Http.Call call) {
        Accounts.User user = requireUser(call);
        Integer type = call.integer("type");
        List<Checkout> found = new ArrayList<>();
        for (Checkout checkout : checkouts.values()) {
            if (checkout.userId == user.id && (type == null || checkout.type == type)) {
                found.add(checkout);
            }
        }
        found.sort(Comparator.comparingLong((Checkout c) -> c.date).thenComparingInt(c -> c.id).reversed());
        JsonArray list = new JsonArray();
        for (Checkout checkout : Http.page(found, call.integer("offset"), call.integer("limit"))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", checkout.id);
            row.addProperty("ad_id", checkout.adId);
            Plan plan = plan(checkout.planId);
            if (plan != null) {
                row.add("plan", planJson(plan));
            }
            row.addProperty("total", checkout.total);
            row.addProperty("status", checkout.status);
            row.addProperty("type", checkout.type);
            row.addProperty("method", checkout.method);
            row.addProperty("date", checkout.date);
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("checkouts", list);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply createInvoice(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject request = call.json();
        Ad ad = ownAd(requiredInt(request, "ad_id"), user);
        Plan plan = requiredPlan(request);
        addCheckout(user.id, ad.id, plan.id, plan.cost, 0, 0, 1);
        return invoiceReply(addInvoice(user.id, ad.id, plan.id, plan.cost));
    }

    private synchronized Http.Reply topUp(Http.Call call) {
        Accounts.User user = requireUser(call);
        Integer amount = Http.integer(call.json(), "amount");
        if (amount == null || amount <= 0) {
            throw new Http.Failure(400, 1, "amount must be above 0");
        }
        addCheckout(user.id, null, null, amount, 0, 1, 1);
        return invoiceReply(addInvoice(user.id, null, null, amount));
    }

    private synchronized Http.Reply invoiceStatus(Http.Call call) {
        requireUser(call);
        Invoice invoice = invoiceByExternalId(call.text("external_id"));
        if (invoice == null) {
            throw new Http.Failure(404, 4, "no such invoice");
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", invoice.status == 1 ? "paid" : "pending");
        body.addProperty("status", invoice.status);
        return Http.Reply.ok(body);
    }

    private synchronized Http.Reply promoteFromBalance(Http.Call call) {
        Accounts.User user = requireUser(call);
        JsonObject request = call.json();
        Ad ad = ownAd(requiredInt(request, "ad_id"), user);
        Plan plan = requiredPlan(request);
        synchronized (accounts) {
            if (user.balance < plan.cost) {
                throw new Http.Failure(400, CODE_INSUFFICIENT_FUNDS, "insufficient funds");
            }
            user.balance -= plan.cost;
        }
        addCheckout(user.id, ad.id, plan.id, plan.cost, 1, 0, 0);
        applyPlan(ad, plan);
        return Http.done("message", "paid from balance");
    }

    private synchronized Http.Reply invoicePage(Http.Call call) {
        Invoice invoice = invoiceByExternalId(call.param(0));
        if (invoice == null) {
            return Http.Reply.html(404, "<!doctype html><html><body><h1>No such invoice</h1></body></html>");
        }
        String state = invoice.status == 1 ? "paid" : "pending";
        String what = invoice.adId == null ? "Balance top-up" : "Ad " + invoice.adId + ", plan " + invoice.planId;
        return Http.Reply.html(200, "<!doctype html><html><head><meta charset=\"utf-8\"><title>Invoice "
                + invoice.id + "</title></head><body><h1>Invoice " + invoice.id + " " + state + "</h1><p>"
                + what + ": " + invoice.amount + " Rp</p><p>Payments stand-in: invoices stay pending here;"
                + " only a test can mark one paid.</p></body></html>");
    }

    private Invoice invoiceByExternalId(String id) {
        if (id == null) {
            return null;
        }
        String number = id.startsWith("invoice-") ? id.substring("invoice-".length()) : id;
        try {
            return invoices.get(Integer.parseInt(number));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Invoice addInvoice(int userId, Integer adId, Integer planId, int amount) {
        Invoice invoice = new Invoice(nextInvoiceId++, userId, adId, planId, amount);
        invoices.put(invoice.id, invoice);
        return invoice;
    }

    private Checkout addCheckout(int userId, Integer adId, Integer planId, int total, int status, int type,
            int method) {
        Checkout checkout = new Checkout(nextCheckoutId++, userId, adId, planId, total, status, type, method,
                System.currentTimeMillis() / 1000);
        checkouts.put(checkout.id, checkout);
        return checkout;
    }

    private Http.Reply invoiceReply(Invoice invoice) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "invoice created");
        body.addProperty("invoice_url", baseUrl() + "pay/" + invoice.id);
        body.addProperty("external_id", invoice.externalId);
        return Http.Reply.ok(body);
    }

    private void applyPlan(Ad ad, Plan plan) {
        long now = System.currentTimeMillis();
        if (plan.type == 0) {
            long from = ad.expiresAt != null && ad.expiresAt > now ? ad.expiresAt : now;
            ad.expiresAt = from + plan.days * DAY_MS;
            ad.status = STATUS_PUBLISHED;
        } else {
            long from = ad.promotedUntil != null && ad.promotedUntil > now ? ad.promotedUntil : now;
            ad.promotionPlanId = plan.id;
            ad.promotedUntil = from + plan.days * DAY_MS;
        }
    }

    private Plan requiredPlan(JsonObject request) {
        Plan plan = plan(requiredInt(request, "plan_id"));
        if (plan == null) {
            throw new Http.Failure(404, 4, "no such plan");
        }
        return plan;
    }

    private Plan plan(Integer id) {
        if (id == null) {
            return null;
        }
        for (Plan plan : plans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    private static int requiredInt(JsonObject object, String key) {
        Integer value = Http.integer(object, key);
        if (value == null) {
            throw new Http.Failure(400, 1, key + " is missing");
        }
        return value;
    }

    // ---- ad helpers ------------------------------------------------------------------------

    private Ad existingAd(int id) {
        Ad ad = ads.get(id);
        if (ad == null) {
            throw new Http.Failure(404, 4, "no such ad");
        }
        return ad;
    }

    private Ad ownAd(int id, Accounts.User user) {
        Ad ad = existingAd(id);
        if (ad.authorId != user.id) {
            throw new Http.Failure(403, 5, "not your ad");
        }
        return ad;
    }

    /**
     * Sets the ad's fields from an AddAdvertisementRequest body, replacing what was there. The
     * category ("realty", ...), property type ("1" to "5") and rent type ("monthly", "daily") are
     * told apart by their values, whichever of adv_type, type and rent_type they come in.
     */
    private void fillAd(Ad ad, JsonObject body) {
        ad.advType = null;
        ad.type = null;
        ad.rentType = null;
        for (String key : List.of("adv_type", "type", "rent_type")) {
            String value = Http.string(body, key);
            if (value == null) {
                continue;
            }
            String lower = value.trim().toLowerCase(Locale.ROOT);
            if (CATEGORIES.contains(lower)) {
                ad.advType = lower;
            } else if (PROPERTY_TYPES.contains(lower)) {
                ad.type = lower;
            } else if (RENT_TYPES.contains(lower)) {
                ad.rentType = lower;
            }
        }
        if (ad.advType == null && ad.type != null) {
            ad.advType = ad.type.equals("4") || ad.type.equals("5") ? "transport" : "realty";
        }
        String deal = Http.string(body, "deal_type");
        ad.dealType = deal == null ? null : deal.trim().toLowerCase(Locale.ROOT);
        ad.locationId = Http.string(body, "location");
        if (ad.locationId != null) {
            Long number = Http.number(body, "location");
            if (number != null) {
                ad.locationId = String.valueOf(number);
            }
        }
        ad.title = Http.string(body, "title");
        ad.description = Http.string(body, "description");
        ad.price = Http.number(body, "price");
        ad.googleLocation = Http.string(body, "google_location");
        ad.whatsapp = Http.string(body, "whatsapp");
        ad.bedrooms = Http.integer(body, "bedrooms");
        ad.photos.clear();
        JsonElement media = body.get("media");
        if (media != null && media.isJsonArray()) {
            for (JsonElement item : media.getAsJsonArray()) {
                if (item.isJsonPrimitive() && !item.getAsString().isEmpty()) {
                    ad.photos.add(item.getAsString());
                }
            }
        }
    }

    private boolean matchesFilters(Ad ad, Http.Call call) {
        String advType = anyless(call.text("adv_type"));
        if (advType != null && !advType.equalsIgnoreCase(ad.advType == null ? "" : ad.advType)) {
            return false;
        }
        Integer location = call.integer("location");
        if (location != null && !String.valueOf(location).equals(ad.locationId)) {
            return false;
        }
        String rentType = anyless(call.text("rent_type"));
        if (rentType != null && !rentType.equalsIgnoreCase(ad.rentType == null ? "" : ad.rentType)) {
            return false;
        }
        Integer type = call.integer("type");
        if (type != null && !String.valueOf(type).equals(ad.type)) {
            return false;
        }
        Double minPrice = call.decimal("min_price");
        if (minPrice != null && minPrice > 0 && (ad.price == null || ad.price < minPrice)) {
            return false;
        }
        Double maxPrice = call.decimal("max_price");
        if (maxPrice != null && maxPrice > 0 && (ad.price == null || ad.price > maxPrice)) {
            return false;
        }
        Integer bedrooms = call.integer("bedrooms");
        if (bedrooms != null && bedrooms > 0) {
            // 4 is the app's "4+"
            if (ad.bedrooms == null || (bedrooms >= 4 ? ad.bedrooms < 4 : !ad.bedrooms.equals(bedrooms))) {
                return false;
            }
        }
        String dealType = anyless(call.text("deal_type"));
        return dealType == null || dealType.equalsIgnoreCase(ad.dealType == null ? "" : ad.dealType);
    }

    private static String anyless(String value) {
        return value == null || value.equalsIgnoreCase("any") ? null : value;
    }

    private boolean matchesText(Ad ad, String text) {
        if (text == null || text.isBlank()) {
            return false;
        }
        City city = city(ad.locationId);
        String haystack = ((ad.title == null ? "" : ad.title) + " " + (ad.description == null ? "" : ad.description)
                + " " + (city == null ? "" : city.title)).toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Orders by order_by ("price", else the creation time) and sort_order ("ASC", else descending). */
    private static void sort(List<Ad> list, Http.Call call) {
        String orderBy = call.text("order_by");
        Comparator<Ad> comparator = "price".equalsIgnoreCase(orderBy)
                ? Comparator.comparingLong((Ad ad) -> ad.price == null ? 0 : ad.price)
                : Comparator.comparingLong((Ad ad) -> ad.createdAt);
        comparator = comparator.thenComparingInt(ad -> ad.id);
        if (!"ASC".equalsIgnoreCase(call.text("sort_order"))) {
            comparator = comparator.reversed();
        }
        list.sort(comparator);
    }

    /** Published ads whose paid time has run out become expired. */
    private void refreshStatuses() {
        long now = System.currentTimeMillis();
        for (Ad ad : ads.values()) {
            if (ad.status == STATUS_PUBLISHED && ad.expiresAt != null && ad.expiresAt < now) {
                ad.status = STATUS_EXPIRED;
            }
        }
    }

    private double[] coordinates(Ad ad) {
        double[] where = parseMapLink(ad.googleLocation);
        if (where != null) {
            return where;
        }
        City city = city(ad.locationId);
        return city == null ? null : new double[] {city.latitude, city.longitude};
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return earthRadius * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private City city(String id) {
        if (id == null) {
            return null;
        }
        for (City city : cities) {
            if (city.id.equals(id)) {
                return city;
            }
        }
        return null;
    }

    // ---- JSON ------------------------------------------------------------------------------

    private Http.Reply adsReply(List<Ad> list, Accounts.User viewer) {
        JsonArray array = new JsonArray();
        for (Ad ad : list) {
            array.add(adJson(ad, viewer));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("ads", array);
        return Http.Reply.ok(body);
    }

    private Http.Reply adReply(Ad ad, Accounts.User viewer, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", message);
        body.add("ad", adJson(ad, viewer));
        return Http.Reply.ok(body);
    }

    /** An ad as the app's Advertisement DTO reads it. */
    private JsonObject adJson(Ad ad, Accounts.User viewer) {
        Accounts.User author = accounts.user(ad.authorId);
        City city = city(ad.locationId);
        JsonObject json = new JsonObject();
        json.addProperty("id", ad.id);
        json.addProperty("adv_type", ad.advType);
        json.addProperty("type", ad.type);
        json.addProperty("rent_type", ad.rentType);
        json.addProperty("deal_type", ad.dealType);
        json.addProperty("title", ad.title);
        json.addProperty("description", ad.description);
        json.addProperty("price", ad.price);
        json.addProperty("is_favourite", viewer != null && ad.favouritedBy.contains(viewer.id));
        json.addProperty("favourite_count", ad.favouritedBy.size());
        json.addProperty("location", city == null ? null : city.title);
        if (city != null) {
            json.add("location_data", locationJson(city));
        }
        JsonArray media = new JsonArray();
        String created = Instant.ofEpochMilli(ad.createdAt).toString();
        for (int i = 0; i < ad.photos.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", ad.id * 1000 + i + 1);
            item.addProperty("CreatedAt", created);
            item.addProperty("UpdatedAt", created);
            item.addProperty("filename", ad.photos.get(i));
            item.addProperty("index", i);
            item.addProperty("is_main", i == 0);
            item.addProperty("realty_id", ad.id);
            item.addProperty("status", 1);
            item.addProperty("type", "image");
            media.add(item);
        }
        json.add("media", media);
        json.addProperty("timestamp", ad.createdAt);
        json.addProperty("expiration_timestamp", ad.expiresAt);
        json.addProperty("user_id", ad.authorId);
        if (author != null) {
            JsonObject authorJson = new JsonObject();
            synchronized (accounts) {
                authorJson.addProperty("id", author.id);
                authorJson.addProperty("name", author.displayName());
                authorJson.addProperty("email", author.email);
                authorJson.addProperty("avatar", author.avatar);
                json.addProperty("phone", author.phone);
            }
            json.add("author", authorJson);
        }
        json.addProperty("status", ad.status);
        json.addProperty("views", ad.views);
        json.addProperty("google_location", ad.googleLocation);
        json.addProperty("bedrooms", ad.bedrooms);
        json.addProperty("whatsapp", ad.whatsapp);
        json.addProperty("auto_renewal", ad.autoRenewal);
        if (ad.promotionPlanId != null && ad.promotedUntil != null && ad.promotedUntil > System.currentTimeMillis()) {
            Plan plan = plan(ad.promotionPlanId);
            if (plan != null) {
                json.add("promotion_plan", planJson(plan));
            }
        }
        return json;
    }

    private JsonObject userJson(Accounts.User user) {
        JsonObject json = new JsonObject();
        synchronized (accounts) {
            json.addProperty("id", user.id);
            json.addProperty("email", user.email);
            json.addProperty("login_via", user.loginVia);
            json.addProperty("first_name", user.firstName);
            json.addProperty("last_name", user.lastName);
            json.addProperty("phone", user.phone);
            json.addProperty("birth_date_unix", user.birthDateUnix);
            json.addProperty("avatar", user.avatar);
            json.addProperty("balance", user.balance);
        }
        return json;
    }

    private static JsonObject locationJson(City city) {
        JsonObject json = new JsonObject();
        json.addProperty("location_id", city.id);
        json.addProperty("title", city.title);
        return json;
    }

    private static JsonObject planJson(Plan plan) {
        JsonObject json = new JsonObject();
        json.addProperty("id", plan.id);
        json.addProperty("cost", plan.cost);
        json.addProperty("label", plan.label);
        json.addProperty("label_color", plan.labelColor);
        json.addProperty("title", plan.title);
        json.addProperty("type", plan.type);
        return json;
    }

    private JsonObject subscriptionJson(Subscription subscription) {
        JsonObject json = new JsonObject();
        json.addProperty("id", subscription.id);
        json.addProperty("status", subscription.status);
        json.addProperty("adv_type", subscription.advType);
        json.addProperty("rent_type", subscription.rentType);
        json.addProperty("type", subscription.type);
        City city = subscription.location == null ? null : city(String.valueOf(subscription.location));
        if (city != null) {
            json.add("location", locationJson(city));
        }
        // an unset bound is stored as 0, as the app reads it ("no bound on that side")
        json.addProperty("max_price", subscription.maxPrice == null ? 0 : subscription.maxPrice);
        json.addProperty("min_price", subscription.minPrice == null ? 0 : subscription.minPrice);
        json.addProperty("bedrooms", subscription.bedrooms);
        json.addProperty("deal_type", subscription.dealType);
        return json;
    }

    private void fillSubscription(Subscription subscription, JsonObject body) {
        subscription.advType = Http.string(body, "adv_type");
        subscription.rentType = Http.string(body, "rent_type");
        subscription.type = Http.string(body, "type");
        subscription.location = Http.integer(body, "location");
        subscription.maxPrice = Http.number(body, "max_price");
        subscription.minPrice = Http.number(body, "min_price");
        subscription.bedrooms = Http.integer(body, "bedrooms");
        subscription.dealType = Http.string(body, "deal_type");
    }

    private Subscription ownSubscription(int id, Accounts.User user) {
        Subscription subscription = subscriptions.get(id);
        if (subscription == null || subscription.userId != user.id) {
            throw new Http.Failure(404, 4, "no such subscription");
        }
        return subscription;
    }

    // ---- data file -------------------------------------------------------------------------

    private JsonObject citiesFile;

    /** Reads stubs/cities.json from the class path, or from stubs/host/resources in the working folder. */
    private List<City> loadCities() {
        List<City> list = new ArrayList<>();
        try {
            InputStream in = ApiStandIn.class.getResourceAsStream("/stubs/cities.json");
            if (in == null) {
                Path file = Path.of("stubs", "host", "resources", "stubs", "cities.json");
                if (!Files.exists(file)) {
                    System.out.println("[api stand-in] stubs/cities.json not found; no cities");
                    return list;
                }
                in = Files.newInputStream(file);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                citiesFile = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonObject concepts = citiesFile.getAsJsonObject("concepts");
            for (JsonElement element : concepts.getAsJsonArray("locations")) {
                JsonObject location = element.getAsJsonObject();
                list.add(new City(Http.string(location, "location_id"), Http.string(location, "title"),
                        location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble()));
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[api stand-in] could not read stubs/cities.json: " + e);
        }
        return list;
    }

    /** The property types of the data file, or the app's five when the file has none. */
    private JsonArray types() {
        JsonArray types = new JsonArray();
        JsonObject concepts = citiesFile == null ? null : citiesFile.getAsJsonObject("concepts");
        if (concepts != null && concepts.has("types")) {
            for (JsonElement element : concepts.getAsJsonArray("types")) {
                JsonObject type = element.getAsJsonObject();
                JsonObject copy = new JsonObject();
                copy.addProperty("type_id", Http.string(type, "type_id"));
                copy.addProperty("title", Http.string(type, "title"));
                types.add(copy);
            }
            return types;
        }
        String[] titles = {"Villa", "Apartment", "Guest house", "Car", "Bike"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("type_id", String.valueOf(i + 1));
            type.addProperty("title", titles[i]);
            types.add(type);
        }
        return types;
    }

    /** Orders version texts by their numeric parts: "95" < "96", "1.9" < "1.10". */
    static int compareVersions(String a, String b) {
        String[] left = a.trim().split("[^0-9]+");
        String[] right = b.trim().split("[^0-9]+");
        int length = Math.max(left.length, right.length);
        for (int i = 0; i < length; i++) {
            long x = i < left.length && !left[i].isEmpty() ? Long.parseLong(left[i]) : 0;
            long y = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }

    private static String contentTypeFor(String filename) {
        String lower = filename.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }
}
