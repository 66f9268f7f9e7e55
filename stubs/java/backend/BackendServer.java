// Stands in for the app's backend server and its remote database (the Firebase Realtime Database's REST form): one
// small HTTP server, at the address of the seed config's url, keeping its state in memory from backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

/**
 * Database paths end in ".json" (GET reads a node, PUT sets it, POST pushes a child under a new
 * key); other GETs serve media; other POSTs are the API, each path being the value of a key in the
 * config node. The whole state is one tree of plain JDK maps, lists and values kept in a system
 * property, so every class loader that loads this class (Robolectric's sandboxes) shares the one
 * running server and its state.
 */
public final class BackendServer {

    private static final String STATE = "backend.state";
    private static final String CONFIG = "RendomVideoCall_Jordan";
    private static final String PURCHASE_COIN = "BuyCoin/PurchaseCoin";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Object> state;

    private BackendServer(Map<String, Object> state) {
        this.state = state;
    }

    /** Starts the server once per JVM; later calls, from any class loader, find it running. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(STATE) != null) {
                return;
            }
            Map<String, Object> state = seed();
            final BackendServer server = new BackendServer(state);
            URI url = URI.create((String) server.config().get("url"));
            try {
                new NanoHTTPD(url.getHost(), url.getPort()) {
                    @Override
                    public Response serve(IHTTPSession session) {
                        return server.serve(session);
                    }
                }.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                throw new IllegalStateException("cannot serve " + url, e);
            }
            System.getProperties().put(STATE, state);
        }
    }

    /** For tests: puts the seed state back. */
    public static void reset() {
        Map<String, Object> state = root();
        synchronized (state) {
            state.clear();
            state.putAll(seed());
        }
    }

    /** For tests: while offline every request is refused (503), as by a backend out of reach; reset() ends it. */
    public static void setOffline(boolean offline) {
        Map<String, Object> state = root();
        synchronized (state) {
            state.put("offline", offline);
        }
    }

    /** For tests: a part of the live state by its seed name (users, calls, messages, purchases, installs...). */
    public static Object state(String key) {
        return root().get(key);
    }

    /** For tests: the database node at a slash-separated path, null when there is none. */
    public static Object node(String path) {
        Map<String, Object> state = root();
        synchronized (state) {
            return find(map(state, "database"), keys(path));
        }
    }

    /** For tests: a user's balance. */
    public static int balance(String userId) {
        return Integer.parseInt((String) map(map(root(), "users"), userId).get("balance"));
    }

    /** The Play store's price of each SKU (the coin packages and the demo video), for the billing stand-in. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> storePrices() {
        return new LinkedHashMap<>((Map<String, String>) state("store_prices"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> root() {
        start();
        return (Map<String, Object>) System.getProperties().get(STATE);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seed() {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("backend/seed.json is not on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return (Map<String, Object>) plain(new JsonParser().parse(reader));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response serve(IHTTPSession session) {
        String path = session.getUri().substring(1);
        synchronized (state) {
            if (Boolean.TRUE.equals(state.get("offline"))) {
                Response refused = reply(Status.SERVICE_UNAVAILABLE, "message", "Offline");
                refused.closeConnection(true); // the request's body stays unread
                return refused;
            }
        }
        try {
            if (path.endsWith(".json")) {
                String body = session.getMethod() == Method.GET ? "" : body(session);
                synchronized (state) {
                    return database(session.getMethod(), keys(path.substring(0, path.length() - 5)), body);
                }
            }
            if (session.getMethod() == Method.GET) {
                return media(path);
            }
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            Form form = new Form(session.getParameters(), files);
            synchronized (state) {
                return api(path, form);
            }
        } catch (IOException | NanoHTTPD.ResponseException | RuntimeException e) {
            return reply(Status.BAD_REQUEST, "message", String.valueOf(e.getMessage()));
        }
    }

    // The remote database: the node as JSON (or null), a set that echoes the value, a push that answers the new key.
    private Response database(Method method, List<String> keys, String body) {
        Map<String, Object> db = map(state, "database");
        if (method == Method.GET) {
            return json(Status.OK, find(db, keys));
        }
        Object value = plain(new JsonParser().parse(body));
        if (method == Method.PUT) {
            set(db, keys, value);
            return json(Status.OK, value);
        }
        if (method == Method.POST) {
            // Push keys here are "-N" plus an eight-digit counter shared with user ids and call
            // uids, unlike the Firebase Realtime Database, whose push keys are twenty characters
            // generated from the time and random bits.
            String key = String.format("-N%08d", nextId());
            List<String> child = new ArrayList<>(keys);
            child.add(key);
            set(db, child, value);
            return ok("name", key);
        }
        // PATCH and DELETE get 405 here, though the Firebase Realtime Database's REST API accepts
        // both.
        return reply(Status.METHOD_NOT_ALLOWED, "message", "Method not allowed");
    }

    // An uploaded photo, else a file of backend/media on the classpath.
    private Response media(String path) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = (byte[]) map(state, "media").get(path);
        }
        InputStream in = bytes != null || path.contains("..") ? null : BackendServer.class.getClassLoader().getResourceAsStream("backend/" + path);
        if (in != null) {
            try (InputStream stream = in) {
                bytes = stream.readAllBytes();
            }
        }
        if (bytes == null) {
            return reply(Status.NOT_FOUND, "message", "Not found");
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".html") ? "text/html" : "application/octet-stream";
        return NanoHTTPD.newFixedLengthResponse(Status.OK, type, new ByteArrayInputStream(bytes), bytes.length);
    }

    @SuppressWarnings("unchecked")
    private Response api(String path, Form form) throws IOException {
        String endpoint = PURCHASE_COIN.equals(path) ? "PurchaseCoin" : null;
        for (Map.Entry<String, Object> entry : config().entrySet()) {
            if (path.equals(entry.getValue())) {
                endpoint = entry.getKey();
            }
        }
        if (endpoint == null) {
            return reply(Status.NOT_FOUND, "message", "No endpoint " + path);
        }
        Map<String, Object> prices = map(state, "prices");
        switch (endpoint) {
            case "Install": {
                Map<String, Object> installs = map(state, "installs");
                String appId = form.get("app_id");
                installs.put(appId, installs.get(appId) == null ? 1L : (Long) installs.get(appId) + 1);
                return ok("flag", "true");
            }
            case "authentication": {
                Map<String, Object> user = userByCode(form.get("g_code"), form.get("f_code"));
                return user == null ? ok("status", "false", "message", "No account yet")
                        : ok("status", "true", "data", profile(user));
            }
            case "register": {
                String name = form.get("name").trim();
                LocalDate bod = birthDate(form.get("bod"));
                String refusal = name.isEmpty() ? "Please enter your name" : bod == null ? "Please choose your birth date"
                        : userByCode(form.get("g_code"), form.get("f_code")) != null ? "This account is already registered" : null;
                if (refusal != null) {
                    return ok("status", "false", "message", refusal);
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("u_id", String.valueOf(nextId()));
                user.put("g_code", form.get("g_code"));
                user.put("f_code", form.get("f_code"));
                user.put("name", name);
                user.put("bod", bod.toString());
                user.put("gender", form.get("gender"));
                user.put("gcm_id", form.get("gcm_id"));
                user.put("p_image", form.photo() == null ? "" : save(form.photo(), form.photoName()));
                user.put("balance", state.get("start_balance"));
                map(state, "users").put((String) user.get("u_id"), user);
                return ok("status", "true", "message", "Registered", "data", profile(user));
            }
            case "GetRendomCall":
                return ok("status", "true", "data", state.get("live_users"));
            case "GetBuyCoin":
                return ok("items", state.get("coin_packages"));
            default:
                break;
        }
        Map<String, Object> user = (Map<String, Object>) map(state, "users").get(form.get("u_id"));
        if (user == null) {
            return reply(Status.NOT_FOUND, "message", "Unknown user");
        }
        int balance = Integer.parseInt((String) user.get("balance"));
        switch (endpoint) {
            case "GetData":
                user.put("long", form.get("long"));
                user.put("lat", form.get("lat"));
                return ok("balance", user.get("balance"), "all_call", prices.get("all_call"),
                        "male_call", prices.get("male_call"), "female_call", prices.get("female_call"),
                        "rendom_girl_call", prices.get("rendom_girl_call"));
            case "JoinCall": {
                String gender = form.get("g_status");
                List<Map<String, Object>> pool = new ArrayList<>();
                for (Object partner : (List<Object>) state.get("partners")) {
                    if (gender.equals("0") || gender.equals(((Map<String, Object>) partner).get("gender"))) {
                        pool.add((Map<String, Object>) partner);
                    }
                }
                if (pool.isEmpty()) {
                    return ok("status", "false", "message", "No users online");
                }
                long turn = (Long) state.get("matches");
                state.put("matches", turn + 1);
                return call(user, pool.get((int) (turn % pool.size())), "1");
            }
            case "JoinRendomCall":
                for (Object live : (List<Object>) state.get("live_users")) {
                    if (form.get("id").equals(((Map<String, Object>) live).get("id"))) {
                        return call(user, (Map<String, Object>) live, "2");
                    }
                }
                return ok("status", "false", "message", "This user is not available");
            case "StartVideoCall": {
                String status = form.get("g_status");
                Object price = form.get("call_status").equals("2") ? prices.get("rendom_girl_call")
                        : status.equals("1") ? prices.get("male_call") : status.equals("2") ? prices.get("female_call") : prices.get("all_call");
                user.put("balance", String.valueOf(Math.max(0, balance - Integer.parseInt((String) price))));
                return ok("balance", user.get("balance"));
            }
            case "DisconnectCall":
                for (Object item : (List<Object>) state.get("calls")) {
                    Map<String, Object> call = (Map<String, Object>) item;
                    if (String.valueOf(call.get("uid")).equals(form.get("id_u")) && user.get("u_id").equals(call.get("u_id"))
                            && "true".equals(call.get("open"))) {
                        call.put("open", "false");
                        return ok("status", "true", "message", "Call ended");
                    }
                }
                return ok("status", "false", "message", "No such call");
            case "ProfileUpdate": {
                String name = form.get("name").trim();
                LocalDate bod = birthDate(form.get("bod"));
                if (name.isEmpty() || bod == null) {
                    return ok("flag", "false", "message",
                            name.isEmpty() ? "Please enter your name" : "Please choose your birth date");
                }
                user.put("name", name);
                user.put("bod", bod.toString());
                if (form.photo() != null) {
                    user.put("p_image", save(form.photo(), form.photoName()));
                }
                return ok("flag", "true", "message", "Profile updated", "detail", profile(user));
            }
            case "PurchaseCoin": {
                Map<String, Object> bought = null;
                for (Object item : (List<Object>) state.get("coin_packages")) {
                    if (form.get("sku").equals(((Map<String, Object>) item).get("sku"))) {
                        bought = (Map<String, Object>) item;
                    }
                }
                if (bought == null) {
                    return reply(Status.BAD_REQUEST, "message", "Unknown sku");
                }
                Map<String, Object> purchases = map(state, "purchases");
                if (!purchases.containsKey(form.get("token"))) {
                    Map<String, Object> purchase = new LinkedHashMap<>();
                    purchase.put("u_id", user.get("u_id"));
                    purchase.put("sku", bought.get("sku"));
                    purchase.put("coin", bought.get("coin"));
                    purchases.put(form.get("token"), purchase);
                    user.put("balance", String.valueOf(balance + Integer.parseInt((String) bought.get("coin"))));
                }
                return ok("balance", user.get("balance"));
            }
            case "AddFeedback": {
                String msg = form.get("msg").trim();
                if (msg.isEmpty()) {
                    return ok("flag", "false", "message", "Please type your question");
                }
                List<Object> messages = (List<Object>) state.get("messages");
                messages.add(message(user, msg, "0"));
                messages.add(message(user, String.format((String) state.get("support_reply"), user.get("name")), "1"));
                return ok("flag", "true", "message", "Message sent");
            }
            case "ChatList": {
                List<Object> chats = new ArrayList<>();
                for (Object item : (List<Object>) state.get("messages")) {
                    if (user.get("u_id").equals(((Map<String, Object>) item).get("u_id"))) {
                        chats.add(item);
                    }
                }
                return ok("flag", "true", "chats", chats);
            }
            default:
                return reply(Status.NOT_FOUND, "message", "No endpoint " + path);
        }
    }

    // A new call on a new channel with the given partner (a pool partner or a live user).
    @SuppressWarnings("unchecked")
    private Response call(Map<String, Object> user, Map<String, Object> partner, String callStatus) {
        long uid = nextId();
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("uid", uid);
        call.put("u_id", user.get("u_id"));
        call.put("partner", partner.get("name"));
        call.put("channel_name", "channel_" + uid);
        call.put("call_status", callStatus);
        call.put("open", "true");
        ((List<Object>) state.get("calls")).add(call);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", partner.get("name"));
        data.put("image", partner.get("p_image"));
        data.put("token", "");
        data.put("uid", uid);
        data.put("channel_name", call.get("channel_name"));
        return ok("status", "true", "message", "Connected", "data", data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> userByCode(String gCode, String fCode) {
        for (Object item : map(state, "users").values()) {
            Map<String, Object> user = (Map<String, Object>) item;
            if (!gCode.isEmpty() && gCode.equals(user.get("g_code")) || !fCode.isEmpty() && fCode.equals(user.get("f_code"))) {
                return user;
            }
        }
        return null;
    }

    // The user as the app reads it: its age from the birth date, the birth date as "/Date(millis)/".
    private static Map<String, Object> profile(Map<String, Object> user) {
        LocalDate bod = LocalDate.parse((String) user.get("bod"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("u_id", user.get("u_id"));
        data.put("name", user.get("name"));
        data.put("p_image", user.get("p_image"));
        data.put("age", String.valueOf(Period.between(bod, LocalDate.now()).getYears()));
        data.put("bod", "/Date(" + bod.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/");
        data.put("gender", user.get("gender"));
        return data;
    }

    /**
     * A birth date sent as year-month-day, or null.
     */
    private static LocalDate birthDate(String text) {
        try {
            String[] parts = text.trim().split("-");
            int year = Integer.parseInt(parts[0]);
            int day = Integer.parseInt(parts[2]);
            return LocalDate.of(year, Integer.parseInt(parts[1]), day);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> message(Map<String, Object> user, String msg, String status) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("u_id", user.get("u_id"));
        message.put("msg", msg);
        message.put("status", status);
        return message;
    }

    // Keeps an uploaded photo and answers its path, served under the url and data_url.
    private String save(byte[] photo, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String path = "media/upload_" + nextId() + (dot < 0 ? ".png" : fileName.substring(dot).toLowerCase());
        map(state, "media").put(path, photo);
        return path;
    }

    private long nextId() {
        long id = (Long) state.get("next_id");
        state.put("next_id", id + 1);
        return id;
    }

    private Map<String, Object> config() {
        return map(map(state, "database"), CONFIG);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> parent, String key) {
        return (Map<String, Object>) parent.get(key);
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    private static Object find(Object node, List<String> keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    // Sets the value at the path, making the nodes above it; a null value removes the node.
    @SuppressWarnings("unchecked")
    private static void set(Map<String, Object> db, List<String> keys, Object value) {
        if (keys.isEmpty()) {
            db.clear();
            if (value instanceof Map) {
                db.putAll((Map<String, Object>) value);
            }
            return;
        }
        Map<String, Object> node = db;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        if (value == null) {
            node.remove(keys.get(keys.size() - 1));
        } else {
            node.put(keys.get(keys.size() - 1), value);
        }
    }

    // JSON as plain JDK values: maps, lists, strings, booleans, longs or doubles, null.
    private static Object plain(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : number.doubleValue();
        }
        return primitive.getAsString();
    }

    private static String body(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        byte[] bytes = new byte[length == null ? 0 : Integer.parseInt(length)];
        new DataInputStream(session.getInputStream()).readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Response ok(Object... keysAndValues) {
        return reply(Status.OK, keysAndValues);
    }

    private static Response reply(Status status, Object... keysAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json(status, body);
    }

    private static Response json(Status status, Object body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    /**
     * A request's fields as NanoHTTPD parsed them. A multipart text part that carries a content
     * type (as Retrofit's RequestBody parts do) lands in a temporary file; a part with a file name
     * is the uploaded photo.
     */
    private static final class Form {
        private final Map<String, List<String>> parameters;
        private final Map<String, String> files;

        Form(Map<String, List<String>> parameters, Map<String, String> files) {
            this.parameters = parameters;
            this.files = files;
        }

        String get(String name) throws IOException {
            if (files.containsKey(name) && fileName(name) == null) {
                // an empty part has no file
                return files.get(name).isEmpty() ? "" : new String(Files.readAllBytes(Paths.get(files.get(name))), StandardCharsets.UTF_8);
            }
            List<String> values = parameters.get(name);
            return values == null || values.get(0) == null ? "" : values.get(0);
        }

        byte[] photo() throws IOException {
            String name = photoField();
            return name == null ? null : Files.readAllBytes(Paths.get(files.get(name)));
        }

        String photoName() {
            return fileName(photoField());
        }

        private String photoField() {
            for (String name : files.keySet()) {
                if (fileName(name) != null) {
                    return name;
                }
            }
            return null;
        }

        private String fileName(String name) {
            List<String> values = parameters.get(name);
            return values == null || values.get(0) == null || values.get(0).isEmpty() ? null : values.get(0);
        }
    }
}
