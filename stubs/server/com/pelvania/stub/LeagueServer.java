// A stand-in for the league's server, for runs and tests here: the app's http/api endpoints on a
// local HttpServer, answered from an in-memory state seeded from /league.json.
package com.pelvania.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvania.constants.ConstantsHttpCode;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.UserAuthInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * The server: routes from a path (relative to /app/) to a handler; every answer is the envelope
 * {code, message, result}. GET files/&lt;name&gt; serves stored files as they are.
 */
public class LeagueServer {
    /** An ordinary refusal; ConstantsHttpCode names no code for it. */
    public static final int REFUSED = 11000;
    static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** sessionKey → session. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** type + ":" + mobile → the code sent; and mobile → the last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    /** Requests being answered now. */
    private final AtomicInteger active = new AtomicInteger();

    /** Answers one request with the result object, or throws a Failure. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refusal: the envelope gets this code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        public Failure(String message) {
            this(REFUSED, message);
        }
    }

    private static class Session {
        final int uid;
        final String key;

        Session(int uid, String key) {
            this.uid = uid;
            this.key = key;
        }
    }

    /** Starts a server on a free port of 127.0.0.1 with a fresh state from /league.json. */
    public static LeagueServer start() {
        try {
            return new LeagueServer(State.load());
        } catch (Exception e) {
            throw new IllegalStateException("league server did not start", e);
        }
    }

    private LeagueServer(State state) throws Exception {
        this.state = state;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
        byte[] apk = new byte[8 * 1024];
        new Random(1).nextBytes(apk);
        files.put("app.apk", apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", exchange -> {
            active.incrementAndGet();
            try {
                serve(exchange);
            } finally {
                active.decrementAndGet();
            }
        });
        AccountHandlers.register(this);
        HomeHandlers.register(this);
        ClubHandlers.register(this);
        MatchHandlers.register(this);
        RefereeHandlers.register(this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether a request is being answered now. */
    public boolean busy() {
        return active.get() > 0;
    }

    /** The last SMS code sent to mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/app/".length());
            if (path.startsWith("files/")) {
                byte[] bytes = files.get(path.substring("files/".length()));
                send(exchange, bytes == null ? 404 : 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes == null ? new byte[0] : bytes);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(exchange, path);
            ResponseInfo<Object> info = new ResponseInfo<>();
            try {
                info.result = handler.handle(request);
                info.code = ConstantsHttpCode.SUCCESS_OPERATION;
                info.message = "操作成功";
            } catch (Failure f) {
                info.code = f.code;
                info.message = f.getMessage();
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(info).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- sessions, codes, passwords, files ----

    /** A new session for user: the UserAuthInfo that login and register answer. */
    UserAuthInfo signIn(State.User user) {
        UserAuthInfo info = new UserAuthInfo();
        info.userId = user.id;
        info.avatar = user.avatar;
        info.userName = user.nickName;
        info.mobile = user.mobile;
        info.sessionKey = randomHex();
        info.key = randomHex();
        sessions.put(info.sessionKey, new Session(user.id, info.key));
        return info;
    }

    void signOut(Request request) {
        if (request.sessionKey != null) {
            sessions.remove(request.sessionKey);
        }
    }

    /** A new 6-digit code for mobile and type (1 register, 2 reset), printed since there is no SMS. */
    String sendCode(String mobile, int type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(type + ":" + mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[league] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Uses up the code sent to mobile for type, or fails with 验证码错误. */
    void useCode(String mobile, int type, String code) {
        if (code == null || !code.equals(codes.get(type + ":" + mobile))) {
            throw new Failure("验证码错误");
        }
        codes.remove(type + ":" + mobile);
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** The plain password from RSA/ECB/PKCS1Padding Base64 text made with key version "1". */
    String decryptPassword(String base64, String version) {
        if (!"1".equals(version)) {
            throw new Failure(ConstantsHttpCode.RAS_ERROR, "密钥已更新，请重试");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Failure(ConstantsHttpCode.RAS_ERROR, "密码解密失败");
        }
    }

    /** Stores bytes under a new name with the extension of originalName; answers the name. */
    String saveFile(String originalName, byte[] bytes) {
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        String name = "f" + files.size() + (dot < 0 ? ".png" : originalName.substring(dot));
        files.put(name, bytes);
        return name;
    }

    /** The stored file's address; "" stays "", and an absolute address stays as it is. */
    String fileUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null ? "" : name;
        }
        return baseUrl() + "files/" + name;
    }

    /** Stores an uploaded image part and answers its address, or null when the part is missing or empty. */
    String saveImage(Part part) {
        return part == null || part.bytes.length == 0 ? null : fileUrl(saveFile(part.filename, part.bytes));
    }

    /**
     * Now in seconds, from the real clock: under Robolectric System.currentTimeMillis() gives the
     * app's simulated clock.
     */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /** Page p (1-based) of PAGE_SIZE items. */
    static <T> List<T> page(List<T> all, int p) {
        int from = Math.max(p, 1) * PAGE_SIZE - PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** One multipart part. */
    public static class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /**
     * One request: the path, the query and form params (and multipart parts without a file name),
     * the JSON body, the multipart parts, and the signed-in user (null when none or a bad auth).
     */
    public class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Part> parts = new HashMap<>();
        public String json;
        public final State.User user;
        final String sessionKey;

        Request(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            putParams(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                putParams(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                json = new String(body, StandardCharsets.UTF_8);
            } else if (type.startsWith("multipart/")) {
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (boundary.find()) {
                    putParts(body, boundary.group(1));
                }
            }
            String auth = exchange.getRequestHeaders().getFirst("auth");
            Session session = null;
            String key = null;
            if (auth != null && auth.indexOf(':') > 0) {
                key = auth.substring(0, auth.indexOf(':'));
                session = sessions.get(key);
                if (session != null && !auth.equals(key + ":" + md5(key + session.key))) {
                    session = null;
                }
            }
            sessionKey = session == null ? null : key;
            user = session == null ? null : state.user(session.uid);
        }

        /** The signed-in user, or a NOT_LOGIN failure. */
        public State.User needUser() {
            if (user == null) {
                throw new Failure(ConstantsHttpCode.NOT_LOGIN, "请先登录");
            }
            return user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The param as an int; 0 when missing or not a number. */
        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public Part part(String name) {
            return parts.get(name);
        }

        /** The JSON body, or the multipart "data" part, as type. */
        public <T> T data(Class<T> type) {
            String text = json != null ? json : parts.containsKey("data") ? parts.get("data").text() : null;
            T value = text == null ? null : GSON.fromJson(text, type);
            if (value == null) {
                throw new Failure("数据不完整");
            }
            return value;
        }

        private void putParams(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void putParts(byte[] body, String boundary) {
            byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(all, delimiter, 0);
            while (at >= 0 && at + delimiter.length + 2 <= all.length && all[at + delimiter.length] != '-') {
                int start = at + delimiter.length + 2;
                int next = indexOf(all, delimiter, start);
                int headerEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(all, start, headerEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    byte[] content = new byte[next - headerEnd - 4];
                    System.arraycopy(all, headerEnd + 4, content, 0, content.length);
                    Part part = new Part(name.group(1), filename.find() ? filename.group(1) : null, content);
                    parts.put(part.name, part);
                    if (part.filename == null) {
                        params.put(part.name, part.text());
                    }
                }
                at = next;
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
