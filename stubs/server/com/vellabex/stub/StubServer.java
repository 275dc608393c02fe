/*
 * Stand-in for the app's backends (data/constant/ServerType), which cannot be reached here: one
 * small HTTP server (JDK com.sun.net.httpserver + Jackson) that serves every ServerType under a
 * path prefix named after the constant, e.g. http://127.0.0.1:8089/SERVING_WIKIBOL/match/{uuid}.
 * The app is pointed at it by the system property vellabex.server (read in ServerType.getUrl()).
 * It answers the paths, queries, methods and headers the interactors send, from the data set in
 * data.json beside this class (StubData), keeps tokens, follows, notification settings and
 * appreciations in memory, and serves one generated PNG for any BUCKET_S3 image path.
 */
package com.vellabex.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String TAG = "StubServer";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** Client credentials the app sends as Basic auth to /oauth/token. */
    private static final String CLIENT_ID = "admin";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final StubData data;
    private final byte[] png;
    private final List<Route> routes = new ArrayList<>();

    /** Issued token -> subject (the user name of a password grant, or the device guid). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** subject -> kind (competition, player, team) -> followed uuids. */
    private final Map<String, Map<String, Set<String>>> follows = new ConcurrentHashMap<>();
    /** Notification settings by their uuid; each holds _subject and _team. */
    private final Map<String, ObjectNode> settings = new ConcurrentHashMap<>();
    /** Devices registered on AZTECA /device/register, by device_token. */
    private final Map<String, JsonNode> devices = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        data = new StubData(System.currentTimeMillis());
        png = buildPng();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the port (0 picks any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL to set as the vellabex.server system property. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(TAG + " listening on " + server.getUrl()
                + " (run the app with -Dvellabex.server=" + server.getUrl() + ")");
    }

//===================================== routes ======================================

    private void registerRoutes() {
        // AUTH_WIKIBOL
        route("POST", "AUTH_WIKIBOL", "/oauth/token", Auth.NONE, this::accessToken);
        // Device tokens need guid (or identifier) and tokenFcm in the JSON body, but tokenFcm is
        // only checked for presence and is not stored; the guid becomes the token's subject.
        route("POST", "AUTH_WIKIBOL", "/app/token/device", Auth.NONE, this::deviceToken);
        route("GET", "AUTH_WIKIBOL", "/user", Auth.BEARER, this::user);
        // SERVING_WIKIBOL
        route("GET", "SERVING_WIKIBOL", "/calendar", Auth.BEARER, r -> list(data.calendar(
                r.date("dateStart"), r.date("dateEnd")), 0, Integer.MAX_VALUE));
        route("GET", "SERVING_WIKIBOL", "/(competition|player|team)/list", Auth.BEARER,
                r -> list(sorted(data.all(r.group(1)), r.q("order")), r.page(), r.size()));
        route("GET", "SERVING_WIKIBOL", "/(competition|player|team)/list/search", Auth.BEARER,
                r -> list(sorted(data.search(data.all(r.group(1)), r.q("q")), r.q("order")),
                        r.page(), r.size()));
        route("GET", "SERVING_WIKIBOL", "/season/competition/([^/]+)", Auth.BEARER,
                r -> entity(data.lastActiveSeason(r.group(1))));
        route("GET", "SERVING_WIKIBOL", "/matchday/list/competition/([^/]+)", Auth.BEARER,
                r -> list(sorted(data.matchdays(r.group(1)), r.q("order")), r.page(), r.size()));
        route("GET", "SERVING_WIKIBOL", "/(?:cache/)?match/([^/]+)", Auth.BEARER,
                r -> entity(data.match(r.group(1))));
        route("GET", "SERVING_WIKIBOL", "/match/list/matchday/([^/]+)", Auth.BEARER,
                r -> list(sorted(data.matchesByMatchday(r.group(1)), r.q("order")), r.page(), r.size()));
        route("GET", "SERVING_WIKIBOL", "/match/list/team/([^/]+)", Auth.BEARER,
                r -> list(data.matchesByTeam(r.group(1)), 0, Integer.MAX_VALUE));
        route("GET", "SERVING_WIKIBOL", "/match-event/list/match/([^/]+)", Auth.BEARER,
                r -> list(data.events(r.group(1), !"ASC".equalsIgnoreCase(r.q("order"))), 0,
                        Integer.MAX_VALUE));
        route("GET", "SERVING_WIKIBOL", "/lineup/match/([^/]+)", Auth.BEARER,
                r -> entity(data.lineup(r.group(1))));
        route("GET", "SERVING_WIKIBOL", "/stats/(offensive|defensive)/([^/]+)", Auth.BEARER,
                r -> list(data.teamStats(r.group(2), r.group(1)), 0, Integer.MAX_VALUE));
        route("GET", "SERVING_WIKIBOL", "/temp/stats/general/([^/]+)", Auth.BEARER,
                r -> list(data.generalStats(r.group(1)), 0, Integer.MAX_VALUE));
        route("GET", "SERVING_WIKIBOL", "/stats/scorers/([^/]+)", Auth.BEARER,
                r -> list(data.scorers(r.group(1)), 0, Integer.MAX_VALUE));
        // ADMIN_WIKIBOL
        route("GET", "ADMIN_WIKIBOL", "/(competition|player|team)/list/user/all", Auth.BEARER,
                r -> list(data.byUuids(r.group(1), followed(r.subject, r.group(1))), 0,
                        Integer.MAX_VALUE));
        route("GET", "ADMIN_WIKIBOL", "/(competition|player|team)/list/suggestion", Auth.BEARER,
                r -> list(data.suggestions(r.group(1), followed(r.subject, r.group(1))), r.page(),
                        r.size()));
        route("POST", "ADMIN_WIKIBOL", "/user-has-(competition|player|team)", Auth.BEARER, this::follow);
        route("DELETE", "ADMIN_WIKIBOL", "/user-has-(competition|player|team)/([^/]+)", Auth.BEARER,
                this::unfollow);
        route("GET", "ADMIN_WIKIBOL", "/notification-settings/team/([^/]+)", Auth.BEARER,
                this::settingsByTeam);
        route("PUT", "ADMIN_WIKIBOL", "/notification-settings/([^/]+)", Auth.BEARER, this::updateSettings);
        // WIKIBOL_V1
        route("GET", "WIKIBOL_V1", "/search", Auth.API_KEY,
                r -> json(200, data.searchCores(r.q("cores"), r.q("q"))));
        // AZTECA
        route("GET", "AZTECA", "/home/([^/]+)", Auth.API_KEY, r -> orNotFound(data.home(r.group(1))));
        route("GET", "AZTECA", "/article/([^/]+)", Auth.API_KEY, r -> orNotFound(data.articleWrapper(r.group(1))));
        route("GET", "AZTECA", "/articles/most/([^/]+)", Auth.API_KEY,
                r -> orNotFound(data.recentArticles(r.group(1), r.q("before"), r.intQ("limit", 24),
                        r.intQ("page", 0))));
        route("GET", "AZTECA", "/articles/tag/([^/]+)/([^/]+)", Auth.API_KEY,
                r -> orNotFound(data.taggedArticles(r.group(1), r.group(2), r.intQ("limit", 20),
                        r.intQ("page", 0))));
        route("GET", "AZTECA", "/search", Auth.API_KEY,
                r -> {
                    ObjectNode found = data.searchArticles(r.q("q"), r.q("orderBy"), r.intQ("limit", 20),
                            r.intQ("page", 0));
                    return found == null ? error(400, "bad_request", "query syntax error") : json(200, found);
                });
        route("POST", "AZTECA", "/device/register", Auth.API_KEY, this::registerDevice);
        // VELLABEX
        route("POST", "VELLABEX", "/misc/appreciate", Auth.NONE, r -> appreciate(r, 1));
        route("POST", "VELLABEX", "/misc/unappreciate", Auth.NONE, r -> appreciate(r, -1));
        route("GET", "VELLABEX", "/(indepth|articulo)/([^/]+)", Auth.NONE,
                r -> html(data.articlePage(r.group(2))));
        // BUCKET_S3 and QUINIELA
        route("GET", "BUCKET_S3", "/.+", Auth.NONE, r -> new Res(200, "image/png", png));
        route("GET", "QUINIELA", "/.*", Auth.NONE, r -> html(data.quinielaPage()));
    }

    private Res accessToken(Req r) {
        String basic = r.header("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(basic)) {
            return error(401, "unauthorized", "Full authentication is required");
        }
        Map<String, String> form = parseQuery(r.body);
        if (!"password".equals(form.get("grant_type"))) {
            return error(400, "unsupported_grant_type", "Unsupported grant type");
        }
        if (isEmpty(form.get("username")) || isEmpty(form.get("password"))) {
            return error(400, "invalid_grant", "Bad credentials");
        }
        // Any non-empty user name and password get a token; the password is not compared with
        // anything, and the user name becomes the subject that follows and notification settings
        // are kept under.
        return json(200, issueToken(form.get("username")));
    }

    private Res deviceToken(Req r) throws IOException {
        JsonNode body = MAPPER.readTree(r.body.isEmpty() ? "{}" : r.body);
        String guid = body.path("guid").asText(body.path("identifier").asText(""));
        if (guid.isEmpty() || body.path("tokenFcm").asText("").isEmpty()) {
            ObjectNode entity = MAPPER.createObjectNode().put("status", 400)
                    .put("message", "guid and tokenFcm are required");
            return json(400, MAPPER.createObjectNode().set("entity", entity));
        }
        ObjectNode entity = MAPPER.createObjectNode().put("status", 200).put("message", "OK");
        entity.set("data", issueToken(guid));
        return json(200, MAPPER.createObjectNode().set("entity", entity));
    }

    private ObjectNode issueToken(String subject) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, subject);
        // Tokens stay valid in memory for as long as this server runs, whatever expires_in
        // announces, and a restart forgets all tokens, follows, settings and devices, so the app
        // must log in again.
        return MAPPER.createObjectNode().put("access_token", token).put("token_type", "bearer")
                .put("expires_in", 43199).put("scope", "read write");
    }

    private Res user(Req r) {
        ObjectNode user = MAPPER.createObjectNode();
        user.put("name", r.subject).put("principal", r.subject).put("authenticated", true);
        return json(200, user);
    }

    private Res follow(Req r) throws IOException {
        String kind = r.group(1);
        String uuid = MAPPER.readTree(r.body.isEmpty() ? "{}" : r.body).path(kind + "Uuid").asText("");
        if (data.find(kind, uuid) == null) return error(404, "not_found", kind + " " + uuid);
        followed(r.subject, kind).add(uuid);
        ObjectNode relation = MAPPER.createObjectNode().put(kind + "Uuid", uuid).put("status", 1);
        return entity(relation);
    }

    private Res unfollow(Req r) {
        if (!followed(r.subject, r.group(1)).remove(r.group(2))) {
            return error(404, "not_found", r.group(1) + " " + r.group(2) + " is not followed");
        }
        return entity(MAPPER.createObjectNode().put(r.group(1) + "Uuid", r.group(2)).put("status", -1));
    }

    private Res settingsByTeam(Req r) {
        String team = r.group(1);
        if (data.find("team", team) == null) return error(404, "not_found", "team " + team);
        ObjectNode found = settings.values().stream()
                .filter(s -> s.get("_subject").asText().equals(r.subject)
                        && s.get("_team").asText().equals(team))
                .findFirst().orElse(null);
        if (found == null) {
            found = MAPPER.createObjectNode().put("uuid", UUID.randomUUID().toString()).put("status", 1)
                    .put("goal", true).put("periods", true).put("finalScore", true).put("cards", true)
                    .put("_subject", r.subject).put("_team", team);
            settings.put(found.get("uuid").asText(), found);
        }
        return entity(StubData.pub(found));
    }

    private Res updateSettings(Req r) throws IOException {
        ObjectNode found = settings.get(r.group(1));
        if (found == null || !found.get("_subject").asText().equals(r.subject)) {
            return error(404, "not_found", "notification settings " + r.group(1));
        }
        JsonNode body = MAPPER.readTree(r.body.isEmpty() ? "{}" : r.body);
        for (String key : new String[]{"goal", "periods", "finalScore", "cards"}) {
            if (body.has(key)) found.put(key, body.get(key).asBoolean());
        }
        return entity(StubData.pub(found));
    }

    private Res registerDevice(Req r) throws IOException {
        JsonNode device = MAPPER.readTree(r.body.isEmpty() ? "{}" : r.body).path("device");
        String token = device.path("device_token").asText("");
        if (token.isEmpty()) return error(400, "bad_request", "device.device_token is required");
        devices.put(token, device);
        return json(200, MAPPER.createObjectNode().put("status", 200).put("message", "device registered"));
    }

    private Res appreciate(Req r, int delta) {
        Map<String, String> form = parseQuery(r.body);
        Integer count = data.appreciate(form.get("articleUUID"), delta);
        if (count == null) return error(404, "not_found", "article " + form.get("articleUUID"));
        return json(200, MAPPER.createObjectNode().put("status", 200).put("appreciations", count));
    }

    private Set<String> followed(String subject, String kind) {
        return follows.computeIfAbsent(subject, s -> new ConcurrentHashMap<>())
                .computeIfAbsent(kind, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

//===================================== responses ======================================

    /** An EntityWrapper: {"status":200,"data":{...}}, or 404 when the entity is unknown. */
    private static Res entity(JsonNode entity) {
        if (entity == null) return error(404, "not_found", "no such entity");
        ObjectNode body = MAPPER.createObjectNode().put("status", 200);
        body.set("data", entity);
        return json(200, body);
    }

    /** An EntityListWrapper page: {"status":200,"data":[...],"meta":{...}}, or 404 for null. */
    private static Res list(List<? extends JsonNode> all, int page, int size) {
        if (all == null) return error(404, "not_found", "no such entity");
        int from = (int) Math.min((long) page * size, all.size());
        int to = (int) Math.min((long) from + size, all.size());
        ObjectNode body = MAPPER.createObjectNode().put("status", 200);
        body.putArray("data").addAll(all.subList(from, to));
        body.putObject("meta").put("total", all.size()).put("page", page)
                .put("size", size == Integer.MAX_VALUE ? all.size() : size);
        return json(200, body);
    }

    /** Sorts by an order such as "name_en ASC" or "date_scheduled+ASC" (snake case field). */
    private static List<ObjectNode> sorted(List<ObjectNode> items, String order) {
        if (items == null || isEmpty(order)) return items;
        String[] parts = order.trim().split("[ +]+");
        StringBuilder field = new StringBuilder();
        for (String word : parts[0].split("_")) {
            field.append(field.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        Comparator<ObjectNode> byField = Comparator.comparing(
                n -> n.path(field.toString()).asText(""), String.CASE_INSENSITIVE_ORDER);
        List<ObjectNode> result = new ArrayList<>(items);
        result.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? byField.reversed() : byField);
        return result;
    }

    private static Res orNotFound(JsonNode body) {
        return body == null ? error(404, "not_found", "no such entity") : json(200, body);
    }

    private static Res json(int code, JsonNode body) {
        try {
            return new Res(code, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Res error(int code, String error, String message) {
        return json(code, MAPPER.createObjectNode().put("status", code).put("error", error)
                .put("message", message));
    }

    private static Res html(String page) {
        if (page == null) return new Res(404, "text/html; charset=utf-8",
                "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        return new Res(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] buildPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x2E7D32);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

//===================================== plumbing ======================================

    private enum Auth { NONE, BEARER, API_KEY }

    private interface Handler {
        Res handle(Req request) throws IOException;
    }

    private static final class Route {
        final String method;
        final String server;
        final Pattern pattern;
        final Auth auth;
        final Handler handler;

        Route(String method, String server, String regex, Auth auth, Handler handler) {
            this.method = method;
            this.server = server;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private void route(String method, String server, String regex, Auth auth, Handler handler) {
        routes.add(new Route(method, server, regex, auth, handler));
    }

    private static final class Res {
        final int code;
        final String type;
        final byte[] body;

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Req {
        HttpExchange exchange;
        Matcher matcher;
        Map<String, String> query;
        String body;
        String subject;

        String group(int i) {
            return matcher.group(i);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int intQ(String name, int fallback) {
            String value = query.get(name);
            return isEmpty(value) ? fallback : Integer.parseInt(value.trim());
        }

        int page() {
            return intQ("page", 0);
        }

        int size() {
            return intQ("size", 20);
        }

        /** UTC "yyyy-MM-dd HH:mm:ss" as sent by the ticker, in epoch millis. */
        long date(String name) {
            return StubData.parseDateTime(query.get(name));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Res res;
        try {
            res = dispatch(exchange);
        } catch (NumberFormatException | java.time.DateTimeException e) {
            res = error(400, "bad_request", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            res = error(500, "server_error", String.valueOf(e.getMessage()));
        }
        byte[] body = res.body;
        // The {S3} and {SERVER} placeholders in JSON and HTML bodies become URLs built from the
        // request's Host header, so links point back at this server whichever address the app
        // used.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (res.type.startsWith("application/json") || res.type.startsWith("text/html")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{S3}", base + "/BUCKET_S3")
                    .replace("{SERVER}", base).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", res.type);
        exchange.sendResponseHeaders(res.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Res dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        int slash = path.indexOf('/', 1);
        String server = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String rest = slash < 0 ? "/" : URLDecoder.decode(path.substring(slash).replace("+", "%2B"),
                StandardCharsets.UTF_8);
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(rest);
            if (!route.server.equals(server) || !matcher.matches()) continue;
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Req req = new Req();
            req.exchange = exchange;
            req.matcher = matcher;
            req.query = parseQuery(exchange.getRequestURI().getRawQuery());
            req.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (route.auth == Auth.BEARER) {
                String auth = req.header("Authorization");
                req.subject = auth != null && auth.startsWith("Bearer ")
                        ? tokens.get(auth.substring(7).trim()) : null;
                if (req.subject == null) return error(401, "invalid_token", "Invalid access token");
            } else if (route.auth == Auth.API_KEY && isEmpty(req.header("apiKey"))) {
                return error(401, "unauthorized", "apiKey header is required");
            }
            return route.handler.handle(req);
        }
        return error(404, "not_found", "No route for " + exchange.getRequestMethod() + " " + path);
    }

    /** Decodes "a=1&b=x+y" (query strings and form bodies); '+' is a space. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
