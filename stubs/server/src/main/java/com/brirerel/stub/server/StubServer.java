package com.brirerel.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the tiantian app's backend, which can't be had. A plain program on the JDK's HTTP
 * server, bound to 127.0.0.1, answering the endpoints the app calls in its envelope
 * {code, msg, data} (code 0 = success) and keeping its state in memory. Its start data (platforms,
 * users with their passwords, ...) is the plain data file stub-data.json beside it.
 * A request without a known token in its Authentication header gets HTTP 401.
 * The mooc app's server is a part of its own under /mooc/ (see Mooc).
 * Start: StubServer.start(port) (0 for a free port), or `main` with the port as its argument.
 */
public class StubServer {

    /** A business error: answered with HTTP 200 and this code and message in the envelope. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its JSON body, its token and the id of the user the token belongs to (null if none). */
    public static class Call {
        public final JsonObject body;
        public final String userId;
        final String token;

        Call(JsonObject body, String userId, String token) {
            this.body = body;
            this.userId = userId;
            this.token = token;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /**
     * A handler's answer whose fields stand in the envelope itself, beside code and msg (the app
     * reads some answers there, e.g. systemScore of a hand-in).
     */
    static class TopLevel {
        final JsonObject fields = new JsonObject();
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final String API = "/be/api/busi/";
    private static final String DES_KEY = "brirerel";

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Data data;
    final Mooc mooc;
    final HttpServer http;
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> secured = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = Data.load(url());
        new Accounts(this).register();
        new Exams(this).register();
        Courses courses = new Courses(this);
        courses.register();
        new Tasks(this, courses).register();
        new Uploads(this, courses).register();
        new Community(this).register();
        new Notices(this).register();
        new Lives(this).register();
        new UserCentre(this).register();
        new UserSettings(this).register();
        mooc = new Mooc(this);
        new MoocAccounts(mooc).register();
        new MoocCourses(mooc).register();
        new MoocCatalog(mooc).register();
        new MoocUpdates(mooc).register();
        new MoocSync(mooc).register();
        new MoocDownloads(mooc).register();
        new MoocStudy(mooc).register();
        new MoocUserCentre(mooc).register();
        new MoocMissions(mooc).register();
        new MoocBbs(mooc).register();
        new MoocAuthoring(mooc).register();
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last issued to this phone (the stand-in can't send an SMS: it logs and keeps it). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void route(String path, Handler handler) {
        open.put(API + path, handler);
    }

    void securedRoute(String path, Handler handler) {
        secured.put(API + path, handler);
    }

    String issueSmsCode(String phone) {
        return issueSmsCode(phone, 6);
    }

    /** A code of the given number of digits (mooc's are 4). */
    String issueSmsCode(String phone, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        smsCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return code;
    }

    /** Checks and uses up the code issued to the phone. */
    void checkSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new ApiError(500, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** Logs the token's session out. */
    void endSession(String token) {
        tokens.remove(token);
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(500, "参数错误");
        }
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = open.get(path);
            String userId = userId(ex);
            if (handler == null && (handler = secured.get(path)) != null && userId == null) {
                send(ex, 401, "{\"code\":401,\"msg\":\"token失效\"}");
                return;
            }
            if (handler == null) {
                send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
                return;
            }
            JsonObject body;
            try (InputStream in = ex.getRequestBody()) {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            JsonObject envelope = new JsonObject();
            try {
                Object result;
                synchronized (data) {
                    result = handler.handle(new Call(body, userId, ex.getRequestHeaders().getFirst("Authentication")));
                }
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", result instanceof String ? (String) result : "操作成功");
                if (result instanceof TopLevel) {
                    ((TopLevel) result).fields.entrySet().forEach(e -> envelope.add(e.getKey(), e.getValue()));
                } else if (!(result instanceof String)) {
                    envelope.add("data", gson.toJsonTree(result));
                }
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
            send(ex, 200, gson.toJson(envelope));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
    }

    /** The id of the user whose token the request carries in its Authentication header, or null. */
    String userId(HttpExchange ex) {
        return tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authentication")));
    }

    static void send(HttpExchange ex, int status, String json) {
        try {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }
}
