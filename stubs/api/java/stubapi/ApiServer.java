package stubapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * ApiServer: a stand-in for the app's API server, which cannot be had.
 *
 * It is a small working server, not a recorder of canned answers: {@link #start(int)} loads the
 * seed data (seed.json next to this class) into memory, every answer is computed from that
 * in-memory state and the request, and every write changes the state, so later answers show it.
 * One user is served, "me" (users id 1); the seed also holds other users' orders. {@link #data()}
 * is the live state (one JsonArray per collection), for tests that check what a write recorded.
 * Stored records may carry internal keys (owner ids, pickup coordinates, posted raw fields);
 * answers show only the keys of the app's models.
 *
 * Requests: paths relative to the base "http://host:port/" (runs of '/' count as one); unknown
 * query parameters (XDEBUG_SESSION_START) are ignored; POST/PUT parameters come form-encoded
 * (UTF-8) in the body or in the query. Errors are HTTP 404/422 with {"status_code":1,"message":..}.
 *
 * Rules this server computes:
 * - Route table ("routes"): price per car, period in hours, distance in km, for origin → destination.
 * - Line and express quotes (lineorders/price, POST lineorders, POST express): charge = the route
 *   table's price per car for the pair (looked up in either direction; 800 yuan when the pair is
 *   not in the table) x a car-type factor (轿车/id 0 x1.0, SUV/id 1 x1.2, MPV/id 2 x1.3, 客车/id 3 x1.5),
 *   rounded to whole yuan; insurance = car_price x 0.3% rounded when if_ins=1, else 0. Express posts
 *   need no car_price: without one the declared value is 100000 yuan (insurance 300). A car type is
 *   posted as an id or as a name of the car_types table (the app's car_type array); an unknown name is stored as -1.
 * - price/calPrice (and the bill of orders/storeAndPay): market_price = route price x
 *   car_num; insurance = totalCarPrice x 0.3%; srv_fee = 200 x car_num; invoice = 6% of market_price
 *   when if_invoice=1; deposit = 0; delivery_fee = 20; interest = loan x 0.0005 x days + 20 with days
 *   = period hours rounded up to whole days; total_bill = their sum; each rounded to whole yuan.
 *   An unknown pair is 404, as for price/route.
 * - Seats: a line route has seats 0..11; seatbit = OR of 1<<seat over its orders with status < 100.
 * - lineroutes/{id}/stops?start_id=: the route's stops after the stop start_id (the stops still ahead,
 *   which AddLineorderActivity offers as destinations); without start_id all stops.
 * - drayage/nearby: great-circle (haversine, R = 6371 km) distance to the pickup point, nearest first.
 * - Status moves: line order cancel 50 → 101 (refused once status >= 51); big-dray driver pay 20..22 → 50;
 *   drayage/express cancel (< 51) → 101, finish (51 only) → 102, verify (< 51) result 1 → 51, 0 → 101.
 *   Cancel/finish refusals answer 200 with status_code 1 (a ResponseEntry); other refusals 422.
 * - orders/storeAndPay keeps every posted field under its posted name (as sent, strings), plus the
 *   OrderItem keys: brand becomes the car-type id (the posted name stays as brand_name), car_num an int.
 * - orders/market also holds 60 generated orders (ids 1101..1160, status 20..22), made in start() from
 *   the route table so that paging with page_size 50 has a second page.
 */
public final class ApiServer {
    static final int ME = 1;
    static final String JSON = "application/json; charset=UTF-8";

    static final String[] LINEORDER = {"id", "lineroute_id", "carowner_id", "ldriver_id", "shipping_id", "order_no", "status",
            "finance_status", "source", "seat", "origin", "destination", "sendtime", "arrivaltime", "if_ins", "old_car", "car_type",
            "car_price", "vin_car_price", "charge_type", "refund", "charge", "insurance", "plate_number", "carowner_name",
            "carowner_phone", "driver_name", "driver_phone", "fetch_address", "cypher", "receiver_name", "receiver_phone",
            "receiver_cypher", "note"};
    static final String[] ROUTE = {"id", "sn", "route", "origin", "destination", "status", "counter", "seatbit", "sendtime",
            "arrivaltime", "start_id", "start", "starttime", "linedray_id", "ldriver_id"};
    static final String[] STOP = {"id", "lineroute_id", "stop", "arrivaltime", "leavetime"};
    static final String[] ORDER = {"id", "order_no", "origin", "destination", "brand", "car_num", "sendtime", "status",
            "driver_bill", "driver_deposit", "bill", "addtional_srv"};
    static final String[] EXPRESS = {"id", "order_no", "origin", "destination", "sendtime", "receiver_name", "receiver_phone",
            "to_address", "charge", "insurance", "distance", "status", "if_ins"};
    static final String[] STATION = {"id", "station", "city", "address", "master", "phone", "center", "lat", "lon", "services"};
    static final String[] GPS = {"latitude", "longitude", "gathertime", "position"};
    static final String[] TRACE = {"updated_at", "desc", "city", "street"};
    static final String[] DRIVER = {"id", "name", "license_photo_id", "license_photo", "dray"};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final byte[] png;
    private final byte[] pdf;
    private final HttpServer http;
    private final ExecutorService pool;

    private ApiServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        try (InputStream a = resource("image.png"); InputStream b = resource("policy.pdf")) {
            png = a.readAllBytes();
            pdf = b.readAllBytes();
        }
        addMarketOrders();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubapi");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh state from the seed, bound to 127.0.0.1 (port 0: any free port). */
    public static ApiServer start(int port) throws IOException { return new ApiServer(port); }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live in-memory state: one JsonArray per collection (not a copy). */
    public JsonObject data() { return db; }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in API server: http://127.0.0.1:" + s.getPort() + "/");
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing resource stubapi/" + name);
        return in;
    }

    /** 60 market orders (ids 1101..1160) built from the route table: status 20..22, 1..8 cars. */
    private void addMarketOrders() {
        List<JsonObject> routes = all("routes").collect(Collectors.toList());
        for (int i = 0; i < 60; i++) {
            JsonObject rt = routes.get(i % routes.size());
            int id = 1101 + i, cars = 1 + i % 8, bill = num(rt, "price") * cars;
            col("orders").add(obj("id", id, "order_no", String.format("DB20250610%05d", id), "origin", str(rt, "origin"),
                    "destination", str(rt, "destination"), "brand", 1 + i % 2, "car_num", cars,
                    "sendtime", String.format("2025-06-%02d %02d:00:00", 10 + i % 20, 8 + i % 10), "status", 20 + i % 3,
                    "driver_bill", bill * 8 / 10, "driver_deposit", 100 * cars, "bill", bill, "addtional_srv", 1 + i % 2,
                    "owner_id", 2 + i % 2));
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError notFound(String m) { return new ApiError(404, m); }

    static ApiError invalid(String m) { return new ApiError(422, m); }

    record Reply(int code, String type, byte[] body) {
    }

    /** One request: method, decoded path segments, parameters (query, then form body), base URL. */
    static final class Req {
        final String method, base;
        final String[] seg;
        final Map<String, String> p = new HashMap<>();
        final List<Integer> ids = new ArrayList<>();

        Req(String method, String path, String base) {
            this.method = method;
            this.base = base;
            String clean = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
            seg = clean.isEmpty() ? new String[0] : clean.split("/");
        }

        /** Matches e.g. "PUT lineorders/#/cancel": '#' takes a number (kept in ids), '*' any segment. */
        boolean is(String pattern) {
            String[] mp = pattern.split(" ");
            String[] ps = mp[1].split("/");
            if (!mp[0].equals(method) || ps.length != seg.length) return false;
            ids.clear();
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].equals("#")) {
                    if (!seg[i].matches("\\d{1,9}")) return false;
                    ids.add(Integer.parseInt(seg[i]));
                } else if (!ps[i].equals("*") && !ps[i].equals(seg[i])) return false;
            }
            return true;
        }

        int id(int i) { return ids.get(i); }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) { return s(k).matches("-?\\d{1,9}") ? Integer.parseInt(s(k)) : def; }

        double d(String k, double def) { return s(k).matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(s(k)) : def; }

        String required(String k, String what) {
            if (s(k).isEmpty()) throw invalid(what + "不能为空");
            return s(k);
        }

        void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            URI u = ex.getRequestURI();     // "//stations/x" parses as authority "stations": put it back
            String path = (u.getScheme() == null && u.getAuthority() != null ? "/" + u.getAuthority() : "") + u.getPath();
            Req r = new Req(ex.getRequestMethod(), path,
                    "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/");
            r.form(ex.getRequestURI().getRawQuery());
            r.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (db) { reply = route(r); }
        } catch (ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "服务器内部错误: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    Reply json(JsonElement e) { return new Reply(200, JSON, GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }

    Reply error(int code, String message) {
        return new Reply(code, JSON, GSON.toJson(entry(1, message)).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject entry(int statusCode, String message) { return obj("status_code", statusCode, "message", message); }

    // ---------------------------------------------------------------- routing

    private Reply route(Req r) {
        // Stations
        if (r.is("GET stations")) return json(list(all("stations"), o -> pick(o, STATION)));
        if (r.is("GET stations/#/services")) return json(stationServices(r));
        if (r.is("GET stations/introduce")) return new Reply(200, "text/html; charset=UTF-8", introduce().getBytes(StandardCharsets.UTF_8));
        // Line (专线)
        if (r.is("GET lineroutes")) return json(list(all("lineroutes"), this::routeView));
        if (r.is("GET lineroutes/#/stops")) return json(stops(r));
        if (r.is("GET lineroutes/#/driver")) return json(driver(r));
        if (r.is("GET lineroutes/#/seatbit")) return json(seatbit(r.id(0)));
        if (r.is("GET lineroutes/#/order/#")) return json(orderAtSeat(r.id(0), r.id(1)));
        if (r.is("GET lineorders/price")) return json(linePrice(r));
        if (r.is("POST lineorders/#")) return json(addLineOrder(r));
        if (r.is("GET lineorders/carowner")) return json(page(r, myLineOrders(false), o -> pick(o, LINEORDER)));
        if (r.is("GET lineorders/carownerHistory")) return json(page(r, myLineOrders(true), o -> pick(o, LINEORDER)));
        if (r.is("PUT lineorders/#/cancel")) return json(cancelLineOrder(r.id(0)));
        if (r.is("GET lineorders/#/gpses")) return json(gpses("line", byId("lineorders", r.id(0))));
        if (r.is("GET lineorders/#/photos")) return json(photos(r));
        if (r.is("GET lineorders/#/insurance")) return json(insurance(r, "lineorders"));
        if (r.is("GET lineorders/#/insshow")) return policy(r, "lineorders");
        // Big-dray orders (大板)
        if (r.is("GET orders/market")) return json(market(r));
        if (r.is("PUT orders/adminDPay/#")) return json(driverPay(r));
        if (r.is("GET orders/#/traces")) return json(traces(r.id(0)));
        if (r.is("POST orders/storeAndPay")) return json(storeAndPay(r));
        if (r.is("GET price/route")) return json(routeInfo(r));
        if (r.is("GET price/calPrice")) return json(quote(r.s("origin"), r.s("destination"), r.i("car_num", 0),
                r.i("totalCarPrice", 0), r.i("loan", 0), r.i("if_invoice", 0)));
        if (r.is("GET cities")) return json(cities(r));
        if (r.is("GET carbrands")) return json(grouped(all("carbrands"), "catalog", "catalog", o -> pick(o, "id", "name")));
        if (r.is("GET carseries")) return json(series(r));
        if (r.is("GET carmodels")) return json(models(r));
        if (r.is("PUT users/certification")) return json(certify(r));
        // Drayage (市内提车/交车)
        if (r.is("GET drayage/sdriver")) return json(page(r, all("drayage").filter(o -> num(o, "driver_id") == ME)
                .sorted(newestFirst()).collect(Collectors.toList()), o -> pick(o, EXPRESS)));
        if (r.is("GET drayage/nearby")) return json(nearby(r));
        if (r.is("PUT drayage/#/cancel")) return json(cancelStage("drayage", r.id(0)));
        if (r.is("PUT drayage/#/finish")) return json(finishStage("drayage", r.id(0)));
        if (r.is("PUT drayage/#/verify")) return json(verifyStage("drayage", r));
        if (r.is("GET drayage/#/gpses")) return json(gpses("drayage", byId("drayage", r.id(0))));
        // Express (小板速运)
        if (r.is("POST express")) return json(addExpress(r));
        if (r.is("GET express/carowner")) return json(myExpress(false));
        if (r.is("GET express/carownerHistory")) return json(myExpress(true));
        if (r.is("PUT express/#/cancel")) return json(cancelStage("express", r.id(0)));
        if (r.is("PUT express/#/finish")) return json(finishStage("express", r.id(0)));
        if (r.is("PUT express/#/verify")) return json(verifyStage("express", r));
        if (r.is("GET express/#/gpses")) return json(expressGpses(r.id(0)));
        if (r.is("GET express/#/insurance")) return json(insurance(r, "express"));
        if (r.is("GET express/#/insshow")) return policy(r, "express");
        // Images: every name is the placeholder picture
        if (r.is("GET images/*")) return new Reply(200, "image/png", png);
        throw notFound("接口不存在: " + r.method + " /" + String.join("/", r.seg));
    }

    // ---------------------------------------------------------------- state helpers

    JsonArray col(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) db.add(name, a = new JsonArray());
        return a;
    }

    Stream<JsonObject> all(String name) {
        return StreamSupport.stream(col(name).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    JsonObject byId(String name, int id) { return find(name, id).orElseThrow(() -> notFound("订单不存在")); }

    Optional<JsonObject> find(String name, int id) { return all(name).filter(o -> num(o, "id") == id).findFirst(); }

    int nextId(String name) { return all(name).mapToInt(o -> num(o, "id")).max().orElse(0) + 1; }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** obj("k1", v1, "k2", v2, ...): values are JsonElements, Strings, Numbers or Booleans. */
    static JsonObject obj(Object... kv) { return set(new JsonObject(), kv); }

    /** Sets keys on o (as obj) and returns o. */
    static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) if (o.has(k)) v.add(k, o.get(k).deepCopy());
        return v;
    }

    static JsonArray list(Stream<JsonObject> items, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        items.map(view).forEach(a::add);
        return a;
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed();
    }

    /** "images/x.png" → absolute URL on this server; absolute URLs stay. */
    static String abs(Req r, String path) { return path.startsWith("http") ? path : r.base + path; }

    static JsonObject photo(Req r, String url, String thumbnail) {
        return obj("url", abs(r, url), "thumbnail", abs(r, thumbnail));
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    static String today() { return now().substring(0, 10).replace("-", ""); }

    static boolean isPhone(String s) { return s.matches("1\\d{10}"); }

    /** Laravel-style page: total, per_page, current_page, last_page, from, to, data (page_size, page). */
    static JsonObject page(Req r, List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, r.i("page_size", 15)), current = Math.max(1, r.i("page", 1));
        int total = items.size(), from = Math.min(total, (current - 1) * size), to = Math.min(total, from + size);
        return obj("total", total, "per_page", size, "current_page", current, "last_page", Math.max(1, (total + size - 1) / size),
                "from", to > from ? from + 1 : 0, "to", to > from ? to : 0, "data", list(items.subList(from, to).stream(), view));
    }

    // ---------------------------------------------------------------- stations

    JsonArray stationServices(Req r) {
        JsonObject st = find("stations", r.id(0)).orElseThrow(() -> notFound("站点不存在"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("services")) {
            String name = str(e.getAsJsonObject(), "name");
            all("services").filter(s -> str(s, "name").equals(name)).findFirst().ifPresent(s -> {
                String icon = "images/" + str(s, "icon");
                out.add(obj("name", name, "imgeurl", abs(r, icon), "icon", photo(r, icon, "images/thumb_" + str(s, "icon"))));
            });
        }
        return out;
    }

    String introduce() {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>站点介绍</title></head><body>"
                + "<h2>站点介绍</h2><p>本平台在各城市设有服务站点，提供大板托运、小板速运、专线运输与市内提车、交车服务。</p><ul>");
        all("stations").forEach(s -> b.append("<li><b>").append(str(s, "station")).append("</b>：").append(str(s, "address"))
                .append("，站长 ").append(str(s, "master")).append(" ").append(str(s, "phone")).append("</li>"));
        return b.append("</ul></body></html>").toString();
    }

    // ---------------------------------------------------------------- line (专线)

    JsonObject lineRoute(int id) { return find("lineroutes", id).orElseThrow(() -> notFound("线路不存在")); }

    Stream<JsonObject> liveOnRoute(int routeId) {
        return all("lineorders").filter(o -> num(o, "lineroute_id") == routeId && num(o, "status") < 100);
    }

    JsonObject routeView(JsonObject route) {
        int id = num(route, "id");
        return set(pick(route, ROUTE), "seatbit", seatbit(id).get("seatbit"), "counter", liveOnRoute(id).count());
    }

    JsonObject seatbit(int routeId) {
        lineRoute(routeId);
        int all = 0, mine = 0;
        for (JsonObject o : (Iterable<JsonObject>) liveOnRoute(routeId)::iterator) {
            all |= 1 << num(o, "seat");
            if (num(o, "carowner_id") == ME) mine |= 1 << num(o, "seat");
        }
        return obj("seatbit", all, "myseatbit", mine);
    }

    List<JsonObject> routeStops(int routeId) {
        return all("linestops").filter(s -> num(s, "lineroute_id") == routeId)
                .sorted(Comparator.comparingInt(s -> num(s, "id"))).collect(Collectors.toList());
    }

    JsonObject stops(Req r) {
        JsonObject route = lineRoute(r.id(0));
        List<JsonObject> stops = routeStops(num(route, "id"));
        int startId = r.i("start_id", 0), at = -1;
        for (int i = 0; i < stops.size(); i++) if (num(stops.get(i), "id") == startId) at = i;
        if (startId != 0 && at < 0) throw notFound("站点不在该线路上");
        return obj("linestops", list(stops.subList(at + 1, stops.size()).stream(), s -> pick(s, STOP)));
    }

    JsonObject lineDriver(JsonObject route) {
        return find("linedrivers", num(route, "ldriver_id")).orElseThrow(() -> notFound("该线路暂无司机"));
    }

    JsonObject driver(Req r) {
        JsonObject d = pick(lineDriver(lineRoute(r.id(0))), DRIVER);
        for (JsonObject o : new JsonObject[]{d, d.getAsJsonObject("dray")}) {
            JsonObject ph = o == null ? null : o.getAsJsonObject("license_photo");
            if (ph != null) o.add("license_photo", photo(r, str(ph, "url"), str(ph, "thumbnail")));
        }
        return d;
    }

    JsonObject orderAtSeat(int routeId, int seat) {
        lineRoute(routeId);
        return liveOnRoute(routeId).filter(o -> num(o, "seat") == seat).findFirst()
                .map(o -> pick(o, LINEORDER)).orElseThrow(() -> notFound("该车位暂无订单"));
    }

    /** Car-type id from a posted id or name (car_types table, the app's car_type array); -1 when unknown. */
    int carType(String v) {
        if (v.matches("\\d+")) return Integer.parseInt(v);
        return all("car_types").filter(t -> str(t, "name").equalsIgnoreCase(v)).mapToInt(t -> num(t, "id")).findFirst().orElse(-1);
    }

    Optional<JsonObject> routeRow(String origin, String destination) {
        return all("routes").filter(t -> str(t, "origin").equals(origin) && str(t, "destination").equals(destination)).findFirst();
    }

    /** The line/express rule (see the class comment): {charge, insurance}. */
    int[] charge(String origin, String destination, int carType, int carPrice, boolean insured) {
        if (origin.isEmpty() || destination.isEmpty()) throw invalid("始发地和目的地不能为空");
        if (origin.equals(destination)) throw invalid("目的地不能与始发地相同");
        int base = routeRow(origin, destination).or(() -> routeRow(destination, origin)).map(t -> num(t, "price")).orElse(800);
        double factor = carType == 1 ? 1.2 : carType == 2 ? 1.3 : carType == 3 ? 1.5 : 1.0;
        return new int[]{(int) Math.round(base * factor), insured ? (int) Math.round(carPrice * 0.003) : 0};
    }

    JsonObject linePrice(Req r) {
        boolean insured = r.i("if_ins", 0) == 1;
        int carPrice = r.i("car_price", 0);
        if (insured && (carPrice < 10000 || carPrice > 50000000)) throw invalid("轿车价格须在1万到5000万元之间");
        int[] c = charge(r.s("origin"), r.s("destination"), carType(r.s("car_type")), carPrice, insured);
        return obj("charge", (double) c[0], "insurance", c[1]);
    }

    JsonObject addLineOrder(Req r) {
        JsonObject route = lineRoute(r.id(0));
        int routeId = num(route, "id"), seat = r.i("seat", -1);
        if (seat < 0 || seat > 11) throw invalid("车位无效");
        if (liveOnRoute(routeId).anyMatch(o -> num(o, "seat") == seat)) throw invalid("该车位已配载，请选择其它车位");
        String destination = r.required("destination", "目的地");
        String fetch = r.required("fetch_address", "提车地址");
        boolean insured = r.i("if_ins", 0) == 1;
        int carType = carType(r.s("car_type")), carPrice = r.i("car_price", 0);
        if (insured && (carPrice < 10000 || carPrice > 50000000)) throw invalid("轿车价格须在1万到5000万元之间");
        String origin = r.s("origin").isEmpty() ? str(route, "start") : r.s("origin");
        int[] c = charge(origin, destination, carType, carPrice, insured);
        JsonObject me = byId("users", ME), drv = lineDriver(route);
        String arrival = routeStops(routeId).stream().filter(s -> str(s, "stop").equals(destination))
                .map(s -> str(s, "arrivaltime")).findFirst().orElse(str(route, "arrivaltime"));
        int id = nextId("lineorders");
        JsonObject o = obj("id", id, "lineroute_id", routeId, "carowner_id", ME, "ldriver_id", num(route, "ldriver_id"),
                "shipping_id", 0, "order_no", "ZX" + today() + String.format("%05d", id), "status", 50, "finance_status", 0,
                "source", 1, "seat", seat, "origin", origin, "destination", destination, "sendtime", str(route, "starttime"),
                "arrivaltime", arrival, "if_ins", insured ? 1 : 0, "old_car", r.i("old_car", 0), "car_type", carType,
                "car_type_name", r.s("car_type"), "car_price", carPrice, "vin_car_price", 0, "charge_type", r.i("charge_type", 0),
                "refund", r.i("refund", 0), "charge", c[0], "insurance", c[1],
                "plate_number", drv.has("dray") ? str(drv.getAsJsonObject("dray"), "plate_number") : "",
                "carowner_name", str(me, "name"), "carowner_phone", str(me, "phone"), "driver_name", str(drv, "name"),
                "driver_phone", str(drv, "phone"), "fetch_address", fetch, "cypher", String.format("%06d", id * 7919 % 1000000),
                "receiver_name", r.s("receiver_name"), "receiver_phone", r.s("receiver_phone"),
                "receiver_cypher", String.format("%06d", id * 104729 % 1000000), "note", "");
        col("lineorders").add(o);
        return pick(o, LINEORDER);
    }

    List<JsonObject> myLineOrders(boolean history) {
        return all("lineorders").filter(o -> num(o, "carowner_id") == ME && (num(o, "status") >= 100) == history)
                .sorted(newestFirst()).collect(Collectors.toList());
    }

    JsonObject cancelLineOrder(int id) {
        JsonObject o = byId("lineorders", id);
        if (num(o, "carowner_id") != ME) throw invalid("只能取消自己的订单");
        if (num(o, "status") >= 100) throw invalid("订单已结束，无法取消");
        if (num(o, "status") >= 51) throw invalid("订单已开始运输，无法取消");
        o.addProperty("status", 101);
        return pick(o, LINEORDER);
    }

    JsonArray gpses(String kind, JsonObject order) {
        return list(all("gpses").filter(g -> str(g, "kind").equals(kind) && num(g, "order_id") == num(order, "id")),
                g -> pick(g, GPS));
    }

    /** express/{id}/gpses also serves big-dray orders (CarLocationActivity's bigdray branch asks there). */
    JsonArray expressGpses(int id) {
        Optional<JsonObject> e = find("express", id);
        if (e.isPresent()) return gpses("express", e.get());
        return gpses("order", byId("orders", id));
    }

    JsonArray photos(Req r) {
        byId("lineorders", r.id(0));
        return list(all("photos").filter(p -> num(p, "lineorder_id") == r.id(0)),
                p -> photo(r, str(p, "url"), str(p, "thumbnail")));
    }

    JsonObject insured(Req r, String collection) {
        JsonObject o = byId(collection, r.id(0));
        if (num(o, "if_ins") != 1) throw notFound("该订单未购买保险");
        return o;
    }

    JsonObject insurance(Req r, String collection) {
        JsonObject o = insured(r, collection);
        return photo(r, collection + "/" + num(o, "id") + "/insshow", "images/policy_" + num(o, "id") + "_thumb.png");
    }

    Reply policy(Req r, String collection) {
        insured(r, collection);
        return new Reply(200, "application/pdf", pdf);
    }

    // ---------------------------------------------------------------- big-dray orders (大板)

    JsonObject market(Req r) {
        List<JsonObject> open = all("orders").filter(o -> num(o, "status") >= 20 && num(o, "status") <= 22)
                .sorted(Comparator.comparingInt(o -> num(o, "id"))).collect(Collectors.toList());
        return page(r, open, o -> pick(o, ORDER));
    }

    JsonObject driverPay(Req r) {
        JsonObject o = byId("orders", r.id(0));
        int status = num(o, "status");
        if (status < 20 || status > 22) throw invalid("只有待运输订单才能代司机接单");
        String plate = r.s("plateNumber"), phone = r.s("driverRealPhone");
        if (plate.length() < 7 || plate.length() > 15) throw invalid("车牌号错误");
        if (!isPhone(phone)) throw invalid("司机手机号码无效");
        return pick(set(o, "status", 50, "driver_phone", phone, "plate_number", plate, "payer_id", ME), ORDER);
    }

    JsonArray traces(int id) {
        byId("orders", id);
        return list(all("traces").filter(t -> num(t, "order_id") == id)
                .sorted(Comparator.comparing((JsonObject t) -> str(t, "updated_at")).reversed()), t -> pick(t, TRACE));
    }

    JsonObject routeRowOr404(String origin, String destination) {
        return routeRow(origin, destination).orElseThrow(() -> notFound("暂不支持该线路: " + origin + "→" + destination));
    }

    JsonObject routeInfo(Req r) {
        JsonObject row = routeRowOr404(r.s("origin"), r.s("destination"));
        return pick(row, "origin", "destination", "period", "distance", "price");
    }

    /** price/calPrice (see the class comment). */
    JsonObject quote(String origin, String destination, int carNum, int totalCarPrice, int loan, int ifInvoice) {
        JsonObject row = routeRowOr404(origin, destination);
        if (carNum < 1) throw invalid("轿车数量无效");
        int days = (num(row, "period") + 23) / 24;
        long market = (long) num(row, "price") * carNum;
        long insurance = Math.round(totalCarPrice * 0.003), srv = 200L * carNum;
        long invoice = ifInvoice == 1 ? Math.round(market * 0.06) : 0, deposit = 0, delivery = 20;
        long interest = Math.round(loan * 0.0005 * days + 20);
        return obj("charge", (double) market, "insurance", insurance,
                "total_bill", market + insurance + srv + invoice + deposit + delivery + interest, "interest", interest,
                "market_price", market, "deposit", deposit, "srv_fee", srv, "invoice", invoice, "delivery_fee", delivery);
    }

    JsonObject storeAndPay(Req r) {
        String origin = r.required("origin", "始发地"), destination = r.required("destination", "目的地");
        if (!isPhone(r.s("receiver_phone"))) throw invalid("收车人手机号码无效");
        r.required("receiver_name", "收车人");
        int carNum = r.i("car_num", 0);
        JsonObject q = quote(origin, destination, carNum, r.i("totalCarPrice", 0), r.i("credit_loan", 0), r.i("if_invoice", 0));
        int id = nextId("orders");
        JsonObject o = new JsonObject();
        r.p.forEach(o::addProperty);            // every posted field, under its posted name
        o.remove("XDEBUG_SESSION_START");
        set(o, "brand_name", r.s("brand"), "id", id, "order_no", "DB" + today() + String.format("%05d", id),
                "brand", carType(r.s("brand")), "car_num", carNum, "sendtime", now(), "status", 1,
                "driver_bill", q.get("market_price"), "driver_deposit", q.get("deposit"), "bill", q.get("total_bill"),
                "addtional_srv", r.i("addtionalSrv", 0), "owner_id", ME);
        col("orders").add(o);
        return pick(o, ORDER);
    }

    JsonArray cities(Req r) {
        Map<String, JsonObject> info = all("cities").collect(Collectors.toMap(c -> str(c, "name"), c -> c));
        Function<String, JsonObject> city = name -> {
            JsonObject c = info.getOrDefault(name, new JsonObject());
            return pick(c, "letter", "abb", "pinyin");
        };
        JsonArray out = new JsonArray();
        String origin = r.s("origin");
        if (origin.isEmpty()) {
            all("routes").map(t -> str(t, "origin")).distinct().forEach(o -> out.add(set(city.apply(o), "origin", o)));
        } else {
            all("routes").filter(t -> str(t, "origin").equals(origin)).forEach(t ->
                    out.add(set(city.apply(str(t, "destination")), "origin", origin, "destination", str(t, "destination"))));
        }
        return out;
    }

    /** [{titleKey: group, data: [view...]}] in order of first appearance of each group. */
    static JsonArray grouped(Stream<JsonObject> items, String groupKey, String titleKey, Function<JsonObject, JsonObject> view) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        items.forEach(o -> groups.computeIfAbsent(str(o, groupKey), k -> new JsonArray()).add(view.apply(o)));
        JsonArray out = new JsonArray();
        groups.forEach((title, data) -> out.add(obj(titleKey, title, "data", data)));
        return out;
    }

    JsonArray series(Req r) {
        int pid = r.i("pid", -1);
        find("carbrands", pid).orElseThrow(() -> notFound("品牌不存在"));
        return grouped(all("carseries").filter(s -> num(s, "brand_id") == pid), "catalog", "catalog", s -> pick(s, "id", "name"));
    }

    JsonArray models(Req r) {
        JsonObject s = find("carseries", r.i("pid", -1)).orElseThrow(() -> notFound("车系不存在"));
        return grouped(all("carmodels").filter(m -> num(m, "series_id") == num(s, "id")), "style", "style", m -> {
            JsonObject v = pick(m, "id", "name", "price");
            v.add("series", pick(s, "id", "name", "fullname", "type"));
            return v;
        });
    }

    JsonObject certify(Req r) {
        String name = r.required("name", "姓名"), idcard = r.s("idcard");
        if (idcard.length() != 18) throw invalid("身份证号码须为18位");
        JsonObject me = byId("users", ME);
        set(me, "real_name", name, "idcard", idcard, "verification", 2);
        return obj("status_code", 0, "message", "实名认证已提交，等待审核", "verification", 2);
    }

    // ---------------------------------------------------------------- drayage and express (ExpressItem shape)

    JsonArray nearby(Req r) {
        double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw invalid("缺少位置信息");
        String city = r.s("city");
        return list(all("drayage").filter(o -> num(o, "status") == 1 && (city.isEmpty() || str(o, "city").equals(city)))
                .map(o -> set(pick(o, EXPRESS), "distance", Math.round(haversine(lat, lng, dbl(o, "lat"), dbl(o, "lng")) * 100) / 100.0)).sorted(Comparator.comparingDouble(v -> dbl(v, "distance"))), v -> v);
    }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    JsonObject cancelStage(String collection, int id) {
        JsonObject o = byId(collection, id);
        int status = num(o, "status");
        if (status >= 100) return entry(1, "订单已结束，无法取消");
        if (status >= 51) return entry(1, "订单已开始运输，无法取消");
        o.addProperty("status", 101);
        return entry(0, "订单已取消");
    }

    JsonObject finishStage(String collection, int id) {
        JsonObject o = byId(collection, id);
        int status = num(o, "status");
        if (status >= 100) return entry(1, "订单已结束");
        if (status < 51) return entry(1, "车辆尚未提车，无法完成运输");
        o.addProperty("status", 102);
        return entry(0, "订单已完成");
    }

    JsonObject verifyStage(String collection, Req r) {
        JsonObject o = byId(collection, r.id(0));
        if (num(o, "status") >= 51) throw invalid("订单当前状态不能验车");
        String result = r.s("result");
        if (!result.equals("1") && !result.equals("0")) throw invalid("验车结果无效");
        if (result.equals("1") && collection.equals("express") && (r.s("vin").isEmpty() || r.s("brand").isEmpty()))
            throw invalid("车架号或轿车型号不能为空");
        if (r.p.containsKey("vin")) o.addProperty("vin", r.s("vin"));
        if (r.p.containsKey("brand")) o.addProperty("car_brand", r.s("brand"));
        return pick(set(o, "verify_result", Integer.parseInt(result), "status", result.equals("1") ? 51 : 101), EXPRESS);
    }

    JsonObject addExpress(Req r) {
        String origin = r.required("origin", "始发地"), destination = r.required("destination", "目的地");
        r.required("receiver_name", "收车人");
        if (!isPhone(r.s("receiver_phone"))) throw invalid("收车人手机号码无效");
        r.required("to_address", "交车地址");
        String sendtime = r.s("sendtime");
        if (sendtime.isEmpty()) sendtime = now();
        else if (sendtime.matches("\\d{4}-\\d{2}-\\d{2}")) sendtime += " 00:00:00";
        else if (sendtime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) sendtime += ":00";
        else if (!sendtime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw invalid("发车时间无效");
        boolean insured = r.i("if_ins", 0) == 1;
        int carPrice = r.i("car_price", 100000);
        int[] c = charge(origin, destination, carType(r.s("car_type")), carPrice, insured);
        int id = nextId("express");
        JsonObject o = obj("id", id, "order_no", "XB" + today() + String.format("%05d", id), "origin", origin,
                "destination", destination, "sendtime", sendtime, "receiver_name", r.s("receiver_name"),
                "receiver_phone", r.s("receiver_phone"), "to_address", r.s("to_address"), "charge", (double) c[0],
                "insurance", (double) c[1], "distance", routeRow(origin, destination).or(() -> routeRow(destination, origin))
                        .map(t -> dbl(t, "distance")).orElse(0.0), "status", 1, "if_ins", insured ? 1 : 0,
                "car_price", carPrice, "carowner_id", ME);
        col("express").add(o);
        return pick(o, EXPRESS);
    }

    JsonArray myExpress(boolean history) {
        return list(all("express").filter(o -> num(o, "carowner_id") == ME && (num(o, "status") >= 100) == history)
                .sorted(newestFirst()), o -> pick(o, EXPRESS));
    }
}
