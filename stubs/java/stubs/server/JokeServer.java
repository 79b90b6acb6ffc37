// Stand-in for the joke app's own API server (dz_url / test_dz_url, e.g. http://127.0.0.1:18080/):
// a small in-memory HTTP server with the endpoints of biz/net/JokeApi, plus feedback, upload,
// uploaded files and the joke share page. Plain JDK (com.sun.net.httpserver) and gson.
//
// Start:  JokeServer.start(18080) (returns the server; stop() ends it), or
//         java -cp <classes>:<gson.jar> stubs.server.JokeServer [port [data file]]
// Data:   loaded at start from stubs/data/jokes.json (relative to the working directory, which is
//         the project root for Maven and the README), or the path given as second argument or in
//         the system property "jokeserver.data". "{base}" in its URLs becomes http://<Host header>.
//
// Answers: HttpResult JSON {code, message, data}; code 0 = ok. Requests are POST, form fields
// (application/x-www-form-urlencoded) and/or query string.
//
// Login and session:
// - The login SDK stand-in (com.hysdkproxysingle.LoginProxy) gives the token "tok-<hyid>" where
//   hyid is its account uid. POST /user/oauth/login (hyid, token, tokenType, regOrigin) finds the
//   user by the hyid in the token (the hyid field may still be 0 on a first login; a hyid not in
//   the data registers a new user), answers LoginUserInfo {user, jkUid} and sets the cookie
//   "jk_uid=<jkUid>": jkUid is the session id. A bad token answers code 403.
// - Calls that need a user (comment/add, joke and comment addOpt/delOpt, msg count/list,
//   info/update, joke add/del) answer code 401 without a known session cookie, and 400 when the
//   session was replaced by a newer login of the same user on another device (kick-out). Other calls read the
//   session only to fill the caller's digg state.
//
// Other endpoints:
// - POST /addFeedBack (also /feedback): the feedback fields (fbType, fbDetails, uid, deviceType,
//   appId, device, appVersion) as query string or form; stored; answers the plain
//   AddFeedbackResponse {code: 0, message: "ok"} (no HttpResult wrapper, as FeedbackApi reads it).
// - POST /upload?name=<file name>[&type=<1 video | 0 image>]: the raw file bytes are the request
//   body (no multipart). Stored; answers HttpResult data {url} with the URL GET /files/<stored name>
//   serves the file at. GET /files/<name> also serves files in <data file dir>/files/.
// - GET /h5/joke/<jokeId>: the share page of a joke (JokeInfo.shareUrl).
// - /user/msg/list rows give content as "{<sender uid>}<text>", the form the app's rows read.
// - /user/joke/del: jokeId holds one id or several, comma-separated.
// Push: comment and like endpoints call the PushSink (setPushSink) with the target user id and a
// JSON {"type": "CommentJokePush" | "LikeJokePush" | "LikeCommentPush", "title", "content",
// "jokeId", "commentId"}; the websocket push stand-in plugs in there.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JokeServer {

    /** Receives the push messages of comment and like endpoints (the websocket server plugs in). */
    public interface PushSink {
        void push(long userId, String json);
    }

    public static final String DEFAULT_DATA = "stubs/data/jokes.json";
    public static final String SESSION_COOKIE = "jk_uid";
    static final int COMMENT_PAGE_SIZE = 10;
    static final int FEED_PAGE_SIZE = 10;
    static final int PUSH_COMMENT = 1000;
    static final int PUSH_LIKE_JOKE = 2000;
    static final int PUSH_LIKE_COMMENT = 2001;

    // ---- data file and state ----

    static class Data {
        List<String> shareContent = new ArrayList<>();
        Upgrade upgrade;
        int udbByPass = 2;
        List<User> users = new ArrayList<>();
        List<Joke> jokes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
    }

    static class Upgrade {
        int force;
        String tips;
        String downloadUrl;
    }

    static class User {
        long id;
        long hyid;
        String name;
        String password;
        String nick;
        String avatar;
        int gender;
        String city;
        String country;
        String sign;
        int birthday;
    }

    static class Joke {
        long jokeId;
        long userId;
        int type;
        String content;
        String coverUrl;
        String videoUrl;
        int videoWidth;
        int videoHeight;
        int duration;
        int playCount;
        int diggCount;
        int buryCount;
        int shareCount;
        int downloadCount;
        boolean unChecked;
        long createTime;
        /** user id → digg state (1 down, 2 up), in the order the users acted. */
        transient LinkedHashMap<Long, Integer> states;
    }

    static class Comment {
        long id;
        long jokeId;
        long userId;
        String text;
        int diggCount;
        long createTime;
        transient Set<Long> diggers;
    }

    static class Msg {
        long id;
        long toUid;
        long fromUid;
        int pushType;
        long jokeId;
        long commentId;
        String content;
        boolean read;
        long createTime;
    }

    private final Gson gson = new GsonBuilder().create();
    private final Data data;
    private final File dataDir;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Joke> jokes = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** session id → user id, and user id → the user's current session id. */
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<Long, String> currentSession = new HashMap<>();
    /** session id → the device (jk_did header) that logged in, for the push socket. */
    private final Map<String, String> sessionDevices = new HashMap<>();
    /** feed reader (session or device) → next feed position. */
    private final Map<String, Integer> feedCursors = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId;
    private long nextJokeId;
    private long nextCommentId;
    private long nextMsgId;
    private final File uploadDir;
    private volatile PushSink pushSink;

    private HttpServer server;
    private ExecutorService executor;

    public JokeServer(String dataPath) throws IOException {
        File file = new File(dataPath);
        dataDir = file.getAbsoluteFile().getParentFile();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        for (User u : data.users) {
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id);
        }
        for (Joke j : data.jokes) {
            j.states = new LinkedHashMap<>();
            jokes.put(j.jokeId, j);
            nextJokeId = Math.max(nextJokeId, j.jokeId);
        }
        for (Comment c : data.comments) {
            c.diggers = new LinkedHashSet<>();
            comments.put(c.id, c);
            nextCommentId = Math.max(nextCommentId, c.id);
        }
        for (Msg m : data.messages) {
            messages.add(m);
            nextMsgId = Math.max(nextMsgId, m.id);
        }
        uploadDir = Files.createTempDirectory("jokeserver-upload").toFile();
    }

    /** Starts a server on 127.0.0.1:port with the default data file. */
    public static JokeServer start(int port) throws IOException {
        JokeServer s = new JokeServer(System.getProperty("jokeserver.data", DEFAULT_DATA));
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        JokeServer s = new JokeServer(args.length > 1 ? args[1] : System.getProperty("jokeserver.data", DEFAULT_DATA));
        s.listen(port);
        System.out.println("[JokeServer] listening on http://127.0.0.1:" + port + "/");
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new Router());
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void setPushSink(PushSink sink) {
        this.pushSink = sink;
    }

    /** For the push socket: the user id of a session id, or 0 when the id is unknown. */
    public synchronized long sessionUser(String sid) {
        Long uid = sid == null ? null : sessions.get(sid);
        return uid == null ? 0 : uid;
    }

    /** For the push socket: the device (jk_did) of the user's current login, or null. */
    public synchronized String currentDevice(long uid) {
        String sid = currentSession.get(uid);
        return sid == null ? null : sessionDevices.get(sid);
    }

    /** For the push socket: false once a newer login of the same user replaced the session. */
    public synchronized boolean isCurrentSession(String sid) {
        Long uid = sid == null ? null : sessions.get(sid);
        return uid != null && sid.equals(currentSession.get(uid));
    }

    public synchronized List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- HTTP plumbing ----

    /** An answer with a failure code. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path, fields, cookies and the base URL. */
    static class Req {
        HttpExchange ex;
        String path;
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, String> cookies = new HashMap<>();
        String base;
        byte[] body;

        String get(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        long getLong(String name, long def) throws Fail {
            String v = get(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "bad " + name + ": " + v);
            }
        }

        long needLong(String name) throws Fail {
            if (get(name) == null) {
                throw new Fail(1, "missing " + name);
            }
            return getLong(name, 0);
        }
    }

    class Router implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            Req req = new Req();
            int code = 0;
            try {
                req.ex = ex;
                req.path = ex.getRequestURI().getPath();
                String host = ex.getRequestHeaders().getFirst("Host");
                req.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
                parseQuery(ex.getRequestURI().getRawQuery(), req.params);
                req.body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
                }
                String cookieHeader = ex.getRequestHeaders().getFirst("Cookie");
                if (cookieHeader != null) {
                    for (String part : cookieHeader.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0) {
                            req.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                        }
                    }
                }
                if (req.path.startsWith("/files/")) {
                    code = serveFile(req);
                } else if (req.path.startsWith("/h5/joke/")) {
                    code = serveSharePage(req);
                } else if (req.path.equals("/addFeedBack") || req.path.equals("/feedback")) {
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("code", 0);
                    answer.put("message", "ok");
                    synchronized (JokeServer.this) {
                        feedbacks.add(flat(req.params));
                    }
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                } else {
                    Object result;
                    try {
                        synchronized (JokeServer.this) {
                            result = dispatch(req);
                        }
                        if (result == NOT_FOUND) {
                            code = 404;
                            send(ex, 404, "text/plain", ("no endpoint " + req.path).getBytes(StandardCharsets.UTF_8));
                            return;
                        }
                        sendResult(req, 0, "ok", result);
                    } catch (Fail f) {
                        code = f.code;
                        sendResult(req, f.code, f.getMessage(), null);
                    }
                }
            } catch (RuntimeException | IOException e) {
                code = 500;
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                System.out.println("[JokeServer] " + ex.getRequestMethod() + " " + req.path + " " + flat(req.params) + " -> " + code);
                ex.close();
            }
        }
    }

    static final Object NOT_FOUND = new Object();

    private void sendResult(Req req, int code, String message, Object data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        String json = gson.toJson(result).replace("{base}", req.base);
        send(req.ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, List<String>> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> list = params.get(key);
            if (list == null) {
                list = new ArrayList<>();
                params.put(key, list);
            }
            list.add(value);
        }
    }

    private static Map<String, String> flat(Map<String, List<String>> params) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            map.put(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : String.valueOf(e.getValue()));
        }
        return map;
    }

    private int serveFile(Req req) throws IOException {
        String name = new File(req.path.substring("/files/".length())).getName();
        File file = new File(uploadDir, name);
        if (!file.isFile()) {
            file = new File(new File(dataDir, "files"), name);
        }
        if (!file.isFile()) {
            send(req.ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        String type = Files.probeContentType(file.toPath());
        send(req.ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
        return 0;
    }

    private int serveSharePage(Req req) throws IOException {
        Joke joke;
        synchronized (this) {
            try {
                joke = jokes.get(Long.parseLong(req.path.substring("/h5/joke/".length())));
            } catch (NumberFormatException e) {
                joke = null;
            }
        }
        if (joke == null) {
            send(req.ex, 404, "text/plain", "no joke".getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        String text = joke.content == null ? "" : joke.content.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<html><head><meta charset=\"utf-8\"><title>段子</title></head><body><p>" + text + "</p>"
                + (joke.videoUrl != null && !joke.videoUrl.isEmpty()
                ? "<video controls poster=\"" + joke.coverUrl + "\" src=\"" + joke.videoUrl + "\"></video>" : "")
                + "</body></html>";
        send(req.ex, 200, "text/html; charset=utf-8", html.replace("{base}", req.base).getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    // ---- endpoints ----

    private Object dispatch(Req req) throws Fail, IOException {
        switch (req.path) {
            case "/content/page/list":
                return feedList(req);
            case "/content/joke/info":
                return feedInfo(needJoke(req), optionalUser(req));
            case "/content/comment/list":
                return commentList(req);
            case "/content/comment/add":
                return addComment(req);
            case "/content/joke/addOpt":
                return jokeOpt(req, true);
            case "/content/joke/delOpt":
                return jokeOpt(req, false);
            case "/content/joke/opt":
                return jokeCountOpt(req);
            case "/content/comment/addOpt":
                return commentOpt(req, true);
            case "/content/comment/delOpt":
                return commentOpt(req, false);
            case "/user/global/list":
                return globalConfig();
            case "/user/msg/count":
                return msgCount(req);
            case "/user/msg/list":
                return msgList(req);
            case "/user/info/detail":
                return userInfoDetail(req);
            case "/user/info/update":
                return updateUser(req);
            case "/user/opt/detail":
                return userJokes(req);
            case "/user/global/expose":
                return report(req);
            case "/user/joke/add":
                return addJoke(req);
            case "/user/joke/del":
                return deleteJokes(req);
            case "/user/oauth/login":
                return login(req);
            case "/upload":
                return upload(req);
            default:
                return NOT_FOUND;
        }
    }

    /**
     * The session's user, or 401 (no / unknown session) or 400 (replaced by a newer login on
     * another device; an earlier session of the same device stays valid).
     */
    private User requireUser(Req req) throws Fail {
        String sid = req.cookies.get(SESSION_COOKIE);
        Long uid = sid == null ? null : sessions.get(sid);
        if (uid == null || users.get(uid) == null) {
            throw new Fail(401, "not logged in");
        }
        String current = currentSession.get(uid);
        if (!sid.equals(current) && !Objects.equals(sessionDevices.get(sid), sessionDevices.get(current))) {
            throw new Fail(400, "logged in elsewhere");
        }
        return users.get(uid);
    }

    private User optionalUser(Req req) {
        try {
            return requireUser(req);
        } catch (Fail f) {
            return null;
        }
    }

    private Joke needJoke(Req req) throws Fail {
        Joke joke = jokes.get(req.needLong("jokeId"));
        if (joke == null) {
            throw new Fail(404, "joke not found");
        }
        return joke;
    }

    private Object login(Req req) throws Fail {
        String token = req.get("token");
        long hyid;
        try {
            hyid = token != null && token.startsWith("tok-") ? Long.parseLong(token.substring(4)) : 0;
        } catch (NumberFormatException e) {
            hyid = 0;
        }
        if (hyid <= 0) {
            throw new Fail(403, "invalid token");
        }
        User user = null;
        for (User u : users.values()) {
            if (u.hyid == hyid) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = ++nextUserId;
            user.hyid = hyid;
            user.nick = "用户" + hyid;
            user.avatar = "";
            users.put(user.id, user);
        }
        String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "-" + user.id;
        sessions.put(sid, user.id);
        currentSession.put(user.id, sid);
        sessionDevices.put(sid, req.ex.getRequestHeaders().getFirst("jk_did"));
        req.ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/; HttpOnly");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user", userInfo(user));
        info.put("jkUid", sid);
        return info;
    }

    private Object feedList(Req req) {
        User me = optionalUser(req);
        List<Joke> visible = new ArrayList<>();
        for (Joke j : newestFirst(jokes.values())) {
            if (!j.unChecked) {
                visible.add(j);
            }
        }
        String reader = req.cookies.get(SESSION_COOKIE);
        if (reader == null) {
            reader = String.valueOf(req.ex.getRequestHeaders().getFirst("jk_did"));
        }
        Integer pos = feedCursors.get(reader);
        int start = pos == null || pos >= visible.size() ? 0 : pos;
        List<Object> page = new ArrayList<>();
        for (int i = start; i < visible.size() && page.size() < FEED_PAGE_SIZE; i++) {
            page.add(feedInfo(visible.get(i), me));
        }
        feedCursors.put(reader, start + page.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", page);
        return result;
    }

    private Map<String, Object> feedInfo(Joke joke, User me) {
        List<Comment> hot = new ArrayList<>(commentsOf(joke.jokeId));
        Collections.sort(hot, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Integer.compare(b.diggCount, a.diggCount);
            }
        });
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < hot.size() && i < 3; i++) {
            list.add(commentInfo(hot.get(i), me));
        }
        return feed(joke, me, list);
    }

    private Map<String, Object> feed(Joke joke, User me, List<Object> comments) {
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("joke", jokeInfo(joke, me));
        feed.put("comments", comments);
        feed.put("feedType", 0);
        return feed;
    }

    private Map<String, Object> jokeInfo(Joke j, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jokeId", j.jokeId);
        m.put("type", j.type);
        m.put("content", j.content);
        m.put("coverUrl", j.coverUrl);
        m.put("videoUrl", j.videoUrl);
        m.put("videoWidth", j.videoWidth);
        m.put("videoHeight", j.videoHeight);
        m.put("duration", j.duration);
        m.put("playCount", j.playCount);
        m.put("shareUrl", "{base}/h5/joke/" + j.jokeId);
        Integer state = me == null ? null : j.states.get(me.id);
        m.put("diggState", state == null ? 0 : state);
        m.put("diggCount", j.diggCount);
        m.put("buryCount", j.buryCount);
        m.put("shareCount", j.shareCount);
        m.put("downloadCount", j.downloadCount);
        m.put("commentCount", commentsOf(j.jokeId).size());
        m.put("unChecked", j.unChecked);
        User author = users.get(j.userId);
        if (author != null) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userId", author.id);
            u.put("nick", author.nick);
            u.put("avatar", author.avatar);
            m.put("user", u);
        }
        return m;
    }

    private Map<String, Object> commentInfo(Comment c, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        User author = users.get(c.userId);
        m.put("id", c.id);
        m.put("jokeId", c.jokeId);
        m.put("userId", c.userId);
        m.put("nick", author == null ? "" : author.nick);
        m.put("avatar", author == null ? "" : author.avatar);
        m.put("text", c.text);
        m.put("createTime", c.createTime);
        m.put("diggState", me != null && c.diggers.contains(me.id) ? 2 : 0);
        m.put("diggCount", c.diggCount);
        return m;
    }

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("hyid", u.hyid);
        m.put("nick", u.nick);
        m.put("avatar", u.avatar);
        m.put("gender", u.gender);
        m.put("city", u.city);
        m.put("country", u.country);
        m.put("sign", u.sign);
        m.put("birthday", u.birthday);
        return m;
    }

    /** Comments of a joke, newest first. */
    private List<Comment> commentsOf(long jokeId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.jokeId == jokeId) {
                list.add(0, c);
            }
        }
        return list;
    }

    private static List<Joke> newestFirst(Iterable<Joke> jokes) {
        List<Joke> list = new ArrayList<>();
        for (Joke j : jokes) {
            list.add(0, j);
        }
        return list;
    }

    private Object commentList(Req req) throws Fail {
        Joke joke = needJoke(req);
        User me = optionalUser(req);
        int page = (int) Math.max(1, req.getLong("page", 1));
        List<Comment> all = commentsOf(joke.jokeId);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * COMMENT_PAGE_SIZE; i < all.size() && i < page * COMMENT_PAGE_SIZE; i++) {
            list.add(commentInfo(all.get(i), me));
        }
        return list;
    }

    private Object addComment(Req req) throws Fail {
        User me = requireUser(req);
        Joke joke = needJoke(req);
        String text = req.get("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(1, "empty comment");
        }
        Comment c = new Comment();
        c.id = ++nextCommentId;
        c.jokeId = joke.jokeId;
        c.userId = me.id;
        c.text = text;
        c.createTime = System.currentTimeMillis();
        c.diggers = new LinkedHashSet<>();
        comments.put(c.id, c);
        notifyUser(joke.userId, me, PUSH_COMMENT, joke.jokeId, c.id, "评论了你的段子");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("createTime", c.createTime);
        m.put("text", c.text);
        return m;
    }

    /** addOpt / delOpt with action digg (add_digg, cancel_digg) or bury: the caller's state. */
    private Object jokeOpt(Req req, boolean add) throws Fail {
        User me = requireUser(req);
        Joke joke = needJoke(req);
        String action = req.get("action");
        int target;
        if ("digg".equals(action) || "add_digg".equals(action) || "cancel_digg".equals(action)) {
            target = 2;
        } else if ("bury".equals(action)) {
            target = 1;
        } else {
            throw new Fail(1, "unknown action " + action);
        }
        Integer old = joke.states.get(me.id);
        int state = old == null ? 0 : old;
        if (add && state != target) {
            setState(joke, me.id, state, target);
            if (target == 2) {
                notifyUser(joke.userId, me, PUSH_LIKE_JOKE, joke.jokeId, 0, "赞了你的段子");
            }
        } else if (!add && state == target) {
            setState(joke, me.id, state, 0);
        }
        return counts(joke, me);
    }

    private static void setState(Joke joke, long userId, int from, int to) {
        if (from == 2) {
            joke.diggCount--;
        } else if (from == 1) {
            joke.buryCount--;
        }
        if (to == 2) {
            joke.diggCount++;
        } else if (to == 1) {
            joke.buryCount++;
        }
        joke.states.remove(userId);
        if (to != 0) {
            joke.states.put(userId, to);
        }
    }

    private Map<String, Object> counts(Joke joke, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        Integer state = me == null ? null : joke.states.get(me.id);
        m.put("jokeId", joke.jokeId);
        m.put("diggState", state == null ? 0 : state);
        m.put("diggCount", joke.diggCount);
        m.put("buryCount", joke.buryCount);
        m.put("shareCount", joke.shareCount);
        m.put("downloadCount", joke.downloadCount);
        m.put("playCount", joke.playCount);
        return m;
    }

    /** share / download / play count up; other actions (dislike, repin) are accepted as they are. */
    private Object jokeCountOpt(Req req) throws Fail {
        Joke joke = needJoke(req);
        String action = req.get("action");
        if ("share".equals(action)) {
            joke.shareCount++;
        } else if ("download".equals(action)) {
            joke.downloadCount++;
        } else if ("play".equals(action)) {
            joke.playCount++;
        } else if (!"dislike".equals(action) && !"repin".equals(action)) {
            throw new Fail(1, "unknown action " + action);
        }
        return counts(joke, optionalUser(req));
    }

    private Object commentOpt(Req req, boolean add) throws Fail {
        User me = requireUser(req);
        Comment c = comments.get(req.needLong("commentId"));
        if (c == null) {
            throw new Fail(404, "comment not found");
        }
        if (add && c.diggers.add(me.id)) {
            c.diggCount++;
            notifyUser(c.userId, me, PUSH_LIKE_COMMENT, c.jokeId, c.id, "赞了你的评论");
        } else if (!add && c.diggers.remove(me.id)) {
            c.diggCount--;
        }
        return commentInfo(c, me);
    }

    /** Stores the message for the user and pushes it; nothing when users act on their own. */
    private void notifyUser(long toUid, User from, int pushType, long jokeId, long commentId, String content) {
        if (toUid == from.id || users.get(toUid) == null) {
            return;
        }
        Msg m = new Msg();
        m.id = ++nextMsgId;
        m.toUid = toUid;
        m.fromUid = from.id;
        m.pushType = pushType;
        m.jokeId = jokeId;
        m.commentId = commentId;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        PushSink sink = pushSink;
        if (sink != null) {
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("type", pushType == PUSH_COMMENT ? "CommentJokePush"
                    : pushType == PUSH_LIKE_JOKE ? "LikeJokePush" : "LikeCommentPush");
            push.put("title", from.nick);
            push.put("content", content);
            push.put("jokeId", jokeId);
            push.put("commentId", commentId);
            sink.push(toUid, gson.toJson(push));
        }
    }

    private Object globalConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shareContent", data.shareContent);
        if (data.upgrade != null) {
            m.put("upgrade", data.upgrade);
        }
        m.put("udbByPass", data.udbByPass);
        return m;
    }

    private static boolean ofType(Msg m, int type) {
        // type 1 (MessageFragment.TYPE_COMMENT): comments; type 2 (TYPE_LIKE): likes.
        return type == 1 ? m.pushType == PUSH_COMMENT : m.pushType != PUSH_COMMENT;
    }

    private Object msgCount(Req req) throws Fail {
        User me = requireUser(req);
        int digg = 0;
        int comment = 0;
        for (Msg m : messages) {
            if (m.toUid == me.id && !m.read) {
                if (m.pushType == PUSH_COMMENT) {
                    comment++;
                } else {
                    digg++;
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unReadCount", digg + comment);
        result.put("diggCount", digg);
        result.put("commentCount", comment);
        return result;
    }

    /**
     * Offset 0 answers every unread message of the type (then marked read) and the first size read
     * ones; a later offset counts into the list of all the type's messages, newest first.
     */
    private Object msgList(Req req) throws Fail {
        User me = requireUser(req);
        int offset = (int) Math.max(0, req.getLong("offset", 0));
        int size = (int) Math.max(1, req.getLong("size", 10));
        int type = (int) req.getLong("type", 1);
        List<Msg> unread = new ArrayList<>();
        List<Msg> read = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (m.toUid == me.id && ofType(m, type)) {
                (m.read ? read : unread).add(m);
            }
        }
        List<Object> unreadList = new ArrayList<>();
        List<Object> readList = new ArrayList<>();
        List<Msg> all = new ArrayList<>(unread);
        all.addAll(read);
        if (offset == 0) {
            for (Msg m : unread) {
                unreadList.add(msgInfo(m));
                m.read = true;
            }
            for (int i = 0; i < read.size() && i < size; i++) {
                readList.add(msgInfo(read.get(i)));
            }
        } else {
            for (int i = offset; i < all.size() && i < offset + size; i++) {
                readList.add(msgInfo(all.get(i)));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unReadList", unreadList);
        result.put("readList", readList);
        result.put("unReadCount", unread.size());
        result.put("count", all.size());
        return result;
    }

    private Map<String, Object> msgInfo(Msg msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        User from = users.get(msg.fromUid);
        Joke joke = jokes.get(msg.jokeId);
        Comment comment = comments.get(msg.commentId);
        m.put("fromUid", msg.fromUid);
        m.put("fromUserName", from == null ? "" : from.nick);
        m.put("fromUserAvatar", from == null ? "" : from.avatar);
        m.put("content", "{" + msg.fromUid + "}" + msg.content);
        m.put("commentText", comment == null ? "" : comment.text);
        m.put("jokeContent", joke == null ? "" : joke.content);
        m.put("jokeCoverUrl", joke == null ? "" : joke.coverUrl);
        m.put("pushType", msg.pushType);
        m.put("jokeId", msg.jokeId);
        m.put("unRead", msg.read ? 0 : 1);
        return m;
    }

    private Object userInfoDetail(Req req) throws Fail {
        User u = users.get(req.needLong("userId"));
        if (u == null) {
            throw new Fail(404, "user not found");
        }
        return userInfo(u);
    }

    private Object updateUser(Req req) throws Fail {
        User me = requireUser(req);
        if (req.get("nick") != null) {
            me.nick = req.get("nick");
        }
        if (req.get("avatar") != null) {
            me.avatar = req.get("avatar");
        }
        if (req.get("gender") != null) {
            me.gender = (int) req.getLong("gender", me.gender);
        }
        if (req.get("birthday") != null) {
            me.birthday = (int) req.getLong("birthday", me.birthday);
        }
        if (req.get("sign") != null) {
            me.sign = req.get("sign");
        }
        if (req.get("city") != null) {
            me.city = req.get("city");
        }
        if (req.get("country") != null) {
            me.country = req.get("country");
        }
        return userInfo(me);
    }

    /** type 0: the user's jokes, 1: jokes the user liked, 2: the user's comments with their jokes. */
    private Object userJokes(Req req) throws Fail {
        long userId = req.needLong("userId");
        User me = optionalUser(req);
        int page = (int) Math.max(1, req.getLong("page", 1));
        int pageSize = (int) Math.max(1, req.getLong("pageSize", 20));
        int type = (int) req.getLong("type", 0);
        List<Joke> published = new ArrayList<>();
        for (Joke j : newestFirst(jokes.values())) {
            if (j.userId == userId) {
                published.add(j);
            }
        }
        List<Joke> liked = new ArrayList<>();
        for (Joke j : jokes.values()) {
            if (Integer.valueOf(2).equals(j.states.get(userId))) {
                liked.add(j);
            }
        }
        List<Comment> commented = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.userId == userId && jokes.containsKey(c.jokeId)) {
                commented.add(0, c);
            }
        }
        List<Object> items = new ArrayList<>();
        int total = type == 0 ? published.size() : type == 1 ? liked.size() : commented.size();
        for (int i = (page - 1) * pageSize; i < total && i < page * pageSize; i++) {
            if (type == 0) {
                items.add(feedInfo(published.get(i), me));
            } else if (type == 1) {
                items.add(feedInfo(liked.get(i), me));
            } else {
                Comment c = commented.get(i);
                List<Object> own = new ArrayList<>();
                own.add(commentInfo(c, me));
                items.add(feed(jokes.get(c.jokeId), me, own));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pageSize", pageSize);
        result.put("publishCount", published.size());
        result.put("diggCount", liked.size());
        result.put("commentCount", commented.size());
        result.put("type", type);
        result.put("data", items);
        return result;
    }

    private Object report(Req req) {
        Map<String, String> report = flat(req.params);
        User me = optionalUser(req);
        if (me != null) {
            report.put("reporter", String.valueOf(me.id));
        }
        reports.add(report);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("reportId", reports.size());
        return result;
    }

    private Object addJoke(Req req) throws Fail {
        User me = requireUser(req);
        Joke j = new Joke();
        j.jokeId = ++nextJokeId;
        j.userId = me.id;
        j.content = req.get("content");
        j.coverUrl = req.get("coverUrl");
        j.videoUrl = req.get("videoUrl");
        j.type = j.videoUrl != null && !j.videoUrl.isEmpty() ? 1 : 0;
        j.videoWidth = (int) req.getLong("videoWidth", 0);
        j.videoHeight = (int) req.getLong("videoHeight", 0);
        j.duration = (int) req.getLong("duration", 0);
        j.createTime = System.currentTimeMillis();
        j.states = new LinkedHashMap<>();
        if ((j.content == null || j.content.trim().isEmpty()) && j.type == 0) {
            throw new Fail(1, "empty joke");
        }
        jokes.put(j.jokeId, j);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("jokeId", j.jokeId);
        return result;
    }

    private Object deleteJokes(Req req) throws Fail {
        User me = requireUser(req);
        List<String> ids = req.params.get("jokeId");
        if (ids == null || ids.isEmpty()) {
            throw new Fail(1, "missing jokeId");
        }
        int deleted = 0;
        for (String id : String.join(",", ids).split(",")) {
            Joke j;
            try {
                j = jokes.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(1, "bad jokeId: " + id);
            }
            if (j == null) {
                throw new Fail(404, "joke not found");
            }
            if (j.userId != me.id) {
                throw new Fail(403, "not your joke");
            }
            jokes.remove(j.jokeId);
            for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) {
                if (it.next().jokeId == j.jokeId) {
                    it.remove();
                }
            }
            deleted++;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("deleted", deleted);
        return result;
    }

    private Object upload(Req req) throws Fail, IOException {
        String name = req.get("name");
        if (req.body == null || req.body.length == 0) {
            throw new Fail(1, "empty upload");
        }
        String safe = name == null ? "file" : new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = System.currentTimeMillis() + "-" + random.nextInt(100000) + "-" + safe;
        Files.write(new File(uploadDir, stored).toPath(), req.body);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("url", "{base}/files/" + stored);
        result.put("type", req.getLong("type", 0));
        return result;
    }
}
