package healthserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had here: one small HTTP server (the JDK's) that
 * answers the ApiV3 paths ({code, msg, data} envelopes, header "token") and the Api2 paths
 * (resultList, header "Authorization: Bearer") that the app calls, Huawei ID's token service
 * (/oauth2/v3/token, played plainly) and stores what a PUT sends (uploaded pictures). Accounts, SMS codes, tokens and each user's records live in memory; the
 * reference data (devices, hospitals, doctors, drugs, illnesses, tags, texts, questionnaire,
 * warning ranges) comes from data.json beside this folder. SMS codes are not sent anywhere: they
 * are written to the log, one line each, as a text-message gateway would send them.
 *
 * Start: java -cp ... healthserver.HealthServer PORT [DATA_FILE]; tests call startForApp().
 */
public class HealthServer {

    private static final Pattern ADD = Pattern.compile("/(\\w+)/add\\w*Info");
    private static final Pattern LIST = Pattern.compile("/(\\w+)/get\\w*List");
    private static final Pattern INFO = Pattern.compile("/(\\w+)/get\\w*Info");
    private static final String[] PROFILE = {"mobile", "real_name", "sex", "street_address", "detail_address",
            "height", "weight", "spare_real_name", "spare_mobile", "id_number", "birthday", "user_pic"};

    /** The SMS gateway's log: every text message the server sent, in order. */
    public final List<String> smsLog = Collections.synchronizedList(new ArrayList<String>());

    /** The phone is off the network (the start runner's "net off"): no request gets an answer. */
    public volatile boolean offline;

    private final HttpServer http;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 1;

    public HealthServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // accounts registered before this run (data.json "accounts"): each with the profile it has filled in
        for (JsonElement account : data.has("accounts") ? data.getAsJsonArray("accounts") : new JsonArray()) {
            JsonObject u = newUser(account.getAsJsonObject().get("mobile").getAsString());
            for (Map.Entry<String, JsonElement> field : account.getAsJsonObject().entrySet()) {
                u.add(field.getKey(), field.getValue());
            }
            u.addProperty("is_first_login", false);
        }
        // messages the doctors sent to registered accounts before this run (data.json "messages")
        for (Map.Entry<String, JsonElement> m : data.has("messages") ? data.getAsJsonObject("messages").entrySet() : new JsonObject().entrySet()) {
            for (JsonElement msg : m.getValue().getAsJsonArray()) {
                add(m.getKey(), "Message", msg.getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static HealthServer shared;

    /**
     * Starts the server once, on a free port, and points the app's base-URL settings at it; later
     * calls return that server. The app reads the settings when it first builds its Retrofit objects,
     * so this must come first.
     */
    public static synchronized HealthServer startForApp() throws IOException {
        if (shared == null) {
            shared = new HealthServer(0, new File(System.getProperty("healthserver.data", "stubs/server/data.json")));
            String url = "http://127.0.0.1:" + shared.port();
            for (String key : new String[]{"healthuser.apiV3.url", "healthuser.api2.url", "healthuser.api.url", "healthuser.pic.url", "healthuser.huawei.url"}) {
                System.setProperty(key, url);
            }
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        HealthServer server = new HealthServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("HealthServer listening on http://127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            synchronized (this) {
                if ("PUT".equals(ex.getRequestMethod())) {
                    files.put(path, body);
                    send(ex, 200, "text/plain", new byte[0]);
                } else if ("GET".equals(ex.getRequestMethod())) {
                    get(ex, path);
                } else if (path.equals("/oauth/token")) {
                    refresh(ex, new String(body, StandardCharsets.UTF_8));
                } else if (path.equals("/oauth2/v3/token")) {
                    huaweiToken(ex, new String(body, StandardCharsets.UTF_8));
                } else if (path.startsWith("/v1/")) {
                    api2(ex, path, body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                } else {
                    JsonObject in = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    json(ex, 200, apiV3(path, in, ex.getRequestHeaders().getFirst("token"), ex));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 400, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void json(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "success", data);
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    private String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String user = bearer(ex);
        if (path.startsWith("/v1/headUrl/") && user != null) {
            // an upload address for the user's avatar, valid for an hour, as a storage service signs one
            String url = base(ex) + "/avatar/" + users.get(user).get("user_id").getAsInt() + "_" + System.currentTimeMillis() + ".jpg"
                    + "?Expires=" + (now() + 3600) + "&Signature=" + token();
            send(ex, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
        } else if (files.containsKey(path)) {
            send(ex, 200, "application/octet-stream", files.get(path));
        } else {
            json(ex, user == null && path.startsWith("/v1/") ? 401 : 404, error("not found"));
        }
    }

    // ---------------------------------------------------------------- accounts and tokens

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String issueToken(String mobile) {
        String t = token();
        tokens.put(t, mobile);
        return t;
    }

    private String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7)) : null;
    }

    /** Checks the SMS code last sent to mobile; a code serves once and for ten minutes. */
    private boolean useCode(String mobile, JsonObject in) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !in.has("code") || !sent[0].equals(in.get("code").getAsString()) || Long.parseLong(sent[1]) < now()) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", nextId++);
        u.addProperty("user_name", mobile);
        u.addProperty("mobile", mobile);
        for (String k : new String[]{"real_name", "street_address", "detail_address", "spare_real_name", "spare_mobile", "id_number", "user_pic", "birthday"}) {
            u.addProperty(k, "");
        }
        for (String k : new String[]{"sex", "age", "height", "weight"}) {
            u.addProperty(k, 0);
        }
        u.add("illness_info", new JsonArray());
        u.addProperty("is_first_login", true);
        JsonObject ext = data.getAsJsonObject("extend_info").deepCopy();
        ext.add("user_id", u.get("user_id"));
        u.add("extend_info", ext);
        users.put(mobile, u);
        return u;
    }

    /** The profile as the app reads it: no password, age from the birthday. */
    private JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("user_passwd");
        String b = p.get("birthday").getAsString();
        if (b.matches("\\d{8}")) {
            Calendar c = Calendar.getInstance();
            int age = c.get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4));
            if ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b.substring(4))) {
                age--;
            }
            p.addProperty("age", age);
        }
        return p;
    }

    private JsonObject login(JsonObject in) {
        String mobile = in.get("mobile").getAsString();
        JsonObject u = users.get(mobile);
        if (in.get("state").getAsInt() == 1) {
            if (!useCode(mobile, in)) {
                return reply(400, "验证码错误", new JsonObject());
            }
            if (u == null) {
                u = newUser(mobile);
            }
        } else if (u == null) {
            return reply(400, "用户不存在", new JsonObject());
        } else if (!u.has("user_passwd") || !u.get("user_passwd").equals(in.get("user_passwd"))) {
            return reply(400, "密码错误", new JsonObject());
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", issueToken(mobile));
        out.add("user_info", profile(u));
        u.addProperty("is_first_login", false);
        return ok(out);
    }

    private JsonObject refreshToken(String form) {
        Map<String, String> f = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                f.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String mobile = tokens.remove(String.valueOf(f.get("refresh_token")));
        if (!"refresh_token".equals(f.get("grant_type")) || mobile == null) {
            return null;
        }
        String t = issueToken(mobile);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("refresh_token", t);
        o.addProperty("token_type", "bearer");
        return o;
    }

    private void refresh(HttpExchange ex, String form) throws IOException {
        JsonObject o = refreshToken(form);
        json(ex, o == null ? 400 : 200, o == null ? error("invalid_grant: the refresh token is not known") : o);
    }

    /**
     * Huawei ID's token service (ApiHuawei), a sign-in service played plainly: an access token for the
     * authorization code the HMS stand-in gave (healthuser.stub.huawei "account"), an error for any other.
     */
    private void huaweiToken(HttpExchange ex, String form) throws IOException {
        JsonObject given = standin.StubInput.read("huawei", JsonObject.class);
        JsonElement code = given == null || !given.has("account") ? null : given.getAsJsonObject("account").get("authorizationCode");
        List<String> fields = new ArrayList<>();
        for (String pair : form.split("&")) {
            fields.add(URLDecoder.decode(pair, "UTF-8"));
        }
        // The only fields checked are grant_type and code; client_id, client_secret and
        // redirect_uri in the form are ignored. Huawei's token service, by contrast, rejects a
        // request whose client credentials don't match.
        if (code == null || !fields.contains("grant_type=authorization_code") || !fields.contains("code=" + code.getAsString())) {
            JsonObject o = error("the authorization code is not known");
            o.addProperty("error", "invalid_grant");
            json(ex, 400, o);
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token());
        o.addProperty("expires_in", 3600);
        o.addProperty("token_type", "Bearer");
        json(ex, 200, o);
    }

    // ---------------------------------------------------------------- ApiV3

    private JsonObject apiV3(String path, JsonObject in, String token, HttpExchange ex) {
        JsonObject lists = data.getAsJsonObject("lists");
        switch (path) {
            case "/user/userLogin":
                return login(in);
            case "/Api/sendMsg": {
                String mobile = in.get("mobile").getAsString();
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, new String[]{code, String.valueOf(now() + 600)});
                String sms = "SMS to " + mobile + ": 您的验证码是" + code + "，10分钟内有效。";
                smsLog.add(sms);
                System.out.println(sms);
                return ok(new JsonObject());
            }
            case "/user/userRegister":
            case "/User/changePasswdByMobile": {
                String mobile = in.get("mobile").getAsString();
                boolean register = path.equals("/user/userRegister");
                if (register == users.containsKey(mobile)) {
                    return reply(400, register ? "该手机号已注册" : "用户不存在", new JsonObject());
                }
                if (!useCode(mobile, in)) {
                    return reply(400, "验证码错误", new JsonObject());
                }
                (register ? newUser(mobile) : users.get(mobile)).add("user_passwd", in.get("user_passwd"));
                return ok(new JsonObject());
            }
            case "/Search/searchDrug": {
                List<JsonObject> found = new ArrayList<>();
                String field = in.get("keyitems").getAsString(), key = in.has("keywords") ? in.get("keywords").getAsString() : "";
                for (JsonElement d : lists.getAsJsonArray("/Drug/getDrugList")) {
                    if (d.getAsJsonObject().get(field).getAsString().contains(key)) {
                        found.add(d.getAsJsonObject());
                    }
                }
                return ok(list(page(found, in)));
            }
            case "/hospital/getHospitalDoctorList": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement d : data.getAsJsonArray("doctors")) {
                    if (d.getAsJsonObject().get("hospital_id").getAsString().equals(in.get("hospital_id").getAsString())) {
                        found.add(d.getAsJsonObject());
                    }
                }
                return ok(list(page(found, in)));
            }
            case "/Config/get6MWTIntro": {
                JsonObject o = new JsonObject();
                o.add("Introduction", data.get("6mwt_intro"));
                return ok(o);
            }
            case "/Config/getAliyunToken": {
                // short-lived credentials for the picture store, which is this server (PUT and GET)
                JsonObject sts = new JsonObject();
                sts.addProperty("AccessKeyId", "STS." + token());
                sts.addProperty("AccessKeySecret", token());
                sts.addProperty("SecurityToken", token());
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                sts.addProperty("Expiration", iso.format(new Date((now() + 3600) * 1000)));
                JsonObject o = data.getAsJsonObject("picture_store").deepCopy();
                o.add("sts_info", sts);
                o.addProperty("endpoint", base(ex));
                return ok(o);
            }
            default:
        }
        if (lists.has(path) && !path.equals("/illness/getIllnessList")) {
            return ok(list(page(rows(lists.getAsJsonArray(path)), in)));
        }
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null || !users.containsKey(mobile)) {
            return reply(501, "token 失效", new JsonObject());
        }
        JsonObject u = users.get(mobile);
        switch (path) {
            case "/illness/getIllnessList":
                return ok(list(page(rows(lists.getAsJsonArray(path)), in)));
            case "/user/getUserInfo":
                return ok(profile(u));
            case "/user/updateUserInfo":
                for (String k : PROFILE) {
                    if (in.has(k)) {
                        u.add(k, in.get(k));
                    }
                }
                if (in.has("illness_info")) {
                    JsonArray ids = new JsonArray();
                    for (String id : in.get("illness_info").getAsString().split(",")) {
                        if (!id.trim().isEmpty()) {
                            ids.add(Integer.parseInt(id.trim()));
                        }
                    }
                    u.add("illness_info", ids);
                }
                return ok(new JsonObject());
            case "/user/checkUserExtendInfo":
                return ok(u.get("extend_info"));
            case "/user/updateUserExtendInfo":
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getKey().equals("user_id")) {
                        u.getAsJsonObject("extend_info").add(e.getKey(), e.getValue());
                    }
                }
                return ok(new JsonObject());
            case "/user/checkUserCopdInfo": {
                // at risk of COPD: the extended profile names one of its risk factors
                int risk = 0;
                for (String k : new String[]{"is_smoke", "is_second_smoke", "is_pollute_region", "is_harm_job"}) {
                    risk |= u.getAsJsonObject("extend_info").get(k).getAsInt() == 1 ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("is_COPD", risk);
                return ok(o);
            }
            case "/user/userCancel":
                users.remove(mobile);
                tokens.values().removeIf(mobile::equals);
                records.keySet().removeIf(k -> k.startsWith(mobile + "/"));
                return ok(new JsonObject());
            case "/Userdevice/bindUserDevice":
                add(mobile, "Userdevice", in);
                return ok(new JsonObject());
            case "/Userdoctor/bindUserDoctor":
            case "/Userdoctor/unbindUserDoctor":
                table(mobile, "Userdoctor").removeIf(r -> r.get("doctor_id").getAsInt() == in.get("doctor_id").getAsInt());
                if (path.endsWith("/bindUserDoctor")) {
                    add(mobile, "Userdoctor", in);
                }
                return ok(new JsonObject());
            case "/Userdoctor/getDoctorInfo": {
                JsonObject d = doctor(in.get("doctor_id").getAsInt());
                if (d == null) {
                    return reply(400, "医生不存在", new JsonObject());
                }
                d.addProperty("is_bind", bound(mobile, d) ? 1 : 0);
                for (JsonElement h : lists.getAsJsonArray("/hospital/getHospitalList")) {
                    if (h.getAsJsonObject().get("hospital_id").equals(d.get("hospital_id"))) {
                        d.add("hospital_name", h.getAsJsonObject().get("hospital_name"));
                    }
                }
                return ok(d);
            }
            case "/Userdoctor/getUserDoctorList": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject r : sorted(table(mobile, "Userdoctor"))) {
                    JsonObject d = doctor(r.get("doctor_id").getAsInt());
                    JsonObject row = new JsonObject();
                    row.add("doctor_id", d.get("doctor_id"));
                    row.add("hospital_id", d.get("hospital_id"));
                    row.add("doctor_info", d);
                    mine.add(row);
                }
                return ok(list(page(mine, in)));
            }
            default:
        }
        Matcher m;
        if ((m = ADD.matcher(path)).matches()) {
            JsonObject row = add(mobile, m.group(1), in);
            warn(mobile, m.group(1), row);
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            return ok(o);
        }
        if ((m = LIST.matcher(path)).matches()) {
            return ok(list(page(filter(sorted(table(mobile, m.group(1))), in), in)));
        }
        if ((m = INFO.matcher(path)).matches()) {
            for (JsonObject r : table(mobile, m.group(1))) {
                if (r.get("id").getAsInt() == in.get("id").getAsInt()) {
                    return ok(r);
                }
            }
            return reply(400, "记录不存在", new JsonObject());
        }
        throw new IllegalArgumentException("unknown path " + path);
    }

    private JsonObject doctor(int id) {
        for (JsonElement d : data.getAsJsonArray("doctors")) {
            if (d.getAsJsonObject().get("doctor_id").getAsInt() == id) {
                return d.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private boolean bound(String mobile, JsonObject doctor) {
        for (JsonObject r : table(mobile, "Userdoctor")) {
            if (r.get("doctor_id").getAsInt() == doctor.get("doctor_id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- each user's records

    private List<JsonObject> table(String mobile, String name) {
        return records.computeIfAbsent(mobile + "/" + name, k -> new ArrayList<>());
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        array.forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    /** Stores a record: the table's defaults, then what the app sent (flags as 1/0), an id and a creation time. */
    private JsonObject add(String mobile, String name, JsonObject in) {
        JsonObject defaults = data.getAsJsonObject("defaults");
        JsonObject row = defaults.has(name) ? defaults.getAsJsonObject(name).deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                v = new JsonPrimitive(v.getAsBoolean() ? 1 : 0);
            } else if ((name.equals("Userlung") || e.getKey().equals("take_content")) && v.isJsonPrimitive() && v.getAsString().matches("(?s)\\s*[\\[{].*")) {
                v = JsonParser.parseString(v.getAsString()); // the lung form and a drug's times are sent as JSON text
            }
            row.add(e.getKey(), v);
        }
        row.addProperty("id", nextId++);
        if (!row.has("create_time")) {
            row.addProperty("create_time", now());
        }
        table(mobile, name).add(row);
        return row;
    }

    private static long time(JsonObject row) {
        for (String k : new String[]{"census_time", "msg_time", "create_time"}) {
            if (row.has(k)) {
                return row.get(k).getAsLong();
            }
        }
        return 0;
    }

    /** Newest first. */
    private static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> a.equals(b) ? 0 : time(a) != time(b) ? Long.compare(time(b), time(a))
                : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return out;
    }

    /** The rows within start_time..end_time (seconds) and, for medicines, is_eat: 2 those still taken, 1 those ended. */
    private static List<JsonObject> filter(List<JsonObject> rows, JsonObject in) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            boolean keep = (!in.has("start_time") || time(r) >= in.get("start_time").getAsLong())
                    && (!in.has("end_time") || time(r) <= in.get("end_time").getAsLong());
            if (in.has("is_eat") && r.has("end_time")) {
                keep &= (r.get("end_time").getAsLong() + 24 * 3600 >= now()) == (in.get("is_eat").getAsInt() == 2);
            }
            if (keep) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> rows, JsonObject in) {
        int offset = in.has("offset") ? in.get("offset").getAsInt() : 0;
        int size = in.has("size") ? in.get("size").getAsInt() : 20;
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()));
    }

    /**
     * A value outside its normal range (data.json "warnings") becomes a warning message and a push
     * message to the user, dated like the record.
     */
    private void warn(String mobile, String name, JsonObject row) {
        JsonObject warnings = data.getAsJsonObject("warnings");
        if (!warnings.has(name)) {
            return;
        }
        for (JsonElement e : warnings.getAsJsonArray(name)) {
            JsonObject w = e.getAsJsonObject();
            String field = w.get("field").getAsString();
            if (!row.has(field)) {
                continue;
            }
            double v = row.get(field).getAsDouble();
            if (v >= w.get("low").getAsDouble() && v <= w.get("high").getAsDouble()) {
                continue;
            }
            String text = w.get("name").getAsString() + (v < w.get("low").getAsDouble() ? "偏低" : "偏高") + "："
                    + row.get(field).getAsString() + w.get("unit").getAsString();
            JsonObject msg = new JsonObject();
            msg.addProperty("msg_time", time(row));
            msg.addProperty("description", text);
            add(mobile, "Userwarn", msg);
            JsonObject push = new JsonObject();
            push.addProperty("title", "健康预警");
            push.addProperty("content", text);
            push.addProperty("push_time", time(row));
            JsonObject pushRow = new JsonObject();
            pushRow.add("push_info", push);
            pushRow.addProperty("msg_time", time(row));
            add(mobile, "Userjpush", pushRow);
            message(mobile, 2, text, time(row));
        }
    }

    /** A row of the message centre: type 1 feedback, 2 data error, 3 dialogue; unread (data.json "defaults"). */
    private void message(String mobile, int type, String content, long time) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("msg_time", time);
        add(mobile, "Message", msg);
    }

    // ---------------------------------------------------------------- Api2

    private void api2(HttpExchange ex, String path, JsonElement in) throws IOException {
        String mobile = bearer(ex);
        if (mobile == null || !users.containsKey(mobile)) {
            json(ex, 401, error("invalid token"));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/v1/restcrawl/")) {
            for (JsonElement e : in.isJsonArray() ? in.getAsJsonArray() : single(in)) {
                if (name.equals("message")) {
                    // [{"id", "read"}]: the read state of the user's message
                    for (JsonObject r : table(mobile, "Message")) {
                        if (r.get("id").getAsInt() == e.getAsJsonObject().get("id").getAsInt()) {
                            r.add("read", e.getAsJsonObject().get("read"));
                        }
                    }
                } else {
                    add(mobile, "crawl", e.getAsJsonObject()).addProperty("_crawl_code", name);
                }
            }
            if (name.equals("smart_feedback")) {
                // the answers to the questionnaire make one report
                JsonObject report = new JsonObject();
                report.addProperty("report_name", data.get("report_name").getAsString());
                report.addProperty("report_id", nextId);
                add(mobile, "Report", report);
                message(mobile, 1, "您的" + report.get("report_name").getAsString() + "已生成", now());
            }
            json(ex, 200, new JsonObject());
            return;
        }
        Map<String, String> q = new HashMap<>();
        for (JsonElement p : in.getAsJsonObject().has("parameters") ? in.getAsJsonObject().getAsJsonArray("parameters") : new JsonArray()) {
            q.put(p.getAsJsonObject().get("paramCode").getAsString(), p.getAsJsonObject().get("value").getAsString());
        }
        JsonArray result = new JsonArray();
        if (name.equals("smart_question")) {
            Map<String, JsonElement> answers = new HashMap<>();
            for (JsonObject r : table(mobile, "crawl")) {
                if (r.get("_crawl_code").getAsString().equals("smart_feedback")) {
                    answers.put(r.get("question_code").getAsString(), r.get("answer"));
                }
            }
            for (JsonElement e : data.getAsJsonArray("questionnaire")) {
                JsonObject question = e.getAsJsonObject().deepCopy();
                question.add("answer", answers.get(question.get("code").getAsString()));
                for (JsonElement c : question.getAsJsonArray("childList")) {
                    c.getAsJsonObject().add("answer", answers.get(c.getAsJsonObject().get("code").getAsString()));
                }
                result.add(question);
            }
        } else if (name.equals("sleep_question")) {
            result = data.getAsJsonArray("sleep_question");
        } else if (name.equals("metric_query") || name.equals("blood_pressure") || name.equals("heart_rate")) {
            // the measurements uploaded through restcrawl and those sent to ApiV3 (data.json "reading_tables",
            // census_time as test_time), under the keys the queries read
            List<JsonObject> readings = new ArrayList<>(table(mobile, "crawl"));
            for (JsonElement t : data.getAsJsonArray("reading_tables")) {
                for (JsonObject r : table(mobile, t.getAsString())) {
                    JsonObject reading = r.deepCopy();
                    reading.addProperty("test_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(r) * 1000)));
                    readings.add(reading);
                }
            }
            String metric = name.equals("metric_query") ? q.get("metric") : name;
            String key = metric.equals("blood_pressure") ? "high_pressure" : metric;
            String start = q.get("start_time") + (q.get("start_time").length() == 10 ? " 00:00:00" : "");
            String end = q.get("end_time") + (q.get("end_time").length() == 10 ? " 23:59:59" : "");
            for (JsonObject r : readings) {
                JsonObject row = r.deepCopy();
                for (Map.Entry<String, JsonElement> k : data.getAsJsonObject("metric_keys").entrySet()) {
                    if (r.has(k.getKey())) {
                        row.add(k.getValue().getAsString(), r.get(k.getKey()));
                    }
                }
                for (JsonElement k : data.getAsJsonArray("whole_numbers")) {
                    if (row.has(k.getAsString())) {
                        row.addProperty(k.getAsString(), Math.round(row.get(k.getAsString()).getAsDouble()));
                    }
                }
                String t = row.has("test_time") ? row.get("test_time").getAsString() : "";
                if (row.has(key) && row.get(key).getAsDouble() != 0 && t.compareTo(start) >= 0 && t.compareTo(end) <= 0) {
                    row.addProperty("user_code", mobile);
                    result.add(row);
                }
            }
        } else if (name.equals("message")) {
            // newest first, ten a page, the next page after the row whose id is the marker; the centre asks
            // for type 3 and titles all three kinds, so 3 selects every row, 1 or 2 its own kind
            int type = Integer.parseInt(q.get("type"));
            String marker = q.get("marker");
            boolean after = marker == null;
            for (JsonObject r : sorted(table(mobile, "Message"))) {
                if (after && result.size() < 10 && (type == 3 || r.get("type").getAsInt() == type)) {
                    JsonObject row = r.deepCopy();
                    row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time(r) * 1000)));
                    result.add(row);
                }
                after |= r.get("id").getAsString().equals(marker);
            }
        } else if (name.equals("detectionResult")) {
            // the velnovel check records the user uploaded (ApiRepository.uploadVelnovel's crawl code) for the
            // userId asked, newest first; the record list filters them by date and device itself
            List<JsonObject> checks = new ArrayList<>();
            for (JsonObject r : table(mobile, "crawl")) {
                if (r.get("_crawl_code").getAsString().equals("hx1565168833926_1565175110") && new JsonPrimitive(q.get("userId")).equals(r.get("user_id"))) {
                    checks.add(r);
                }
            }
            checks.sort((a, b) -> Long.compare(b.get("start_time").getAsLong(), a.get("start_time").getAsLong()));
            checks.forEach(result::add);
        } else {
            json(ex, 404, error("unknown query " + name));
            return;
        }
        JsonObject o = new JsonObject();
        o.add("resultList", result);
        json(ex, 200, o);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
