// Stand-in for the joke app's websocket push server (wss_url / test_wss_url, e.g.
// ws://127.0.0.1:18081/), built on org.java-websocket:Java-WebSocket. It plugs into JokeServer as
// its PushSink: when someone comments on or likes a user's joke or comment through the API, the
// message goes to that user's open socket.
//
// Start:  PushSocketServer.start(jokeServer, 18081) (returns the server; stop() ends it), or
//         java -cp ... stubs.server.PushSocketServer [http port [push port]] to run both servers.
// Connect: ws://127.0.0.1:18081/?sid=<session id: LoginUserInfo.jkUid, the jk_uid cookie>[&did=..].
//   An unknown session is closed (code 4001). A session that a newer login of the same user on
//   another device (jk_did of the login / did of the socket) has replaced gets
//   {"type":"LoginTickOutPush"} and is closed (code 4000), also when that login happens while the
//   socket is open (checked every 500 ms); a session the same device has renewed by logging in
//   again is closed with code 4002 so the client reconnects with its new session.
// Messages (text, JSON): {"type":"CommentJokePush" | "LikeJokePush" | "LikeCommentPush", "title",
//   "content", "jokeId", "commentId"} as JokeServer builds them, and {"type":"LoginTickOutPush"}.
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushSocketServer extends WebSocketServer implements JokeServer.PushSink {
    public static final String TICK_OUT = "{\"type\":\"LoginTickOutPush\"}";

    private final JokeServer api;
    private final List<WebSocket> sockets = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private ScheduledExecutorService checker;

    /** One open socket: its session and user. */
    static final class Session {
        final String sid;
        final long uid;
        final String did;

        Session(String sid, long uid, String did) {
            this.sid = sid;
            this.uid = uid;
            this.did = did;
        }
    }

    public PushSocketServer(JokeServer api, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.api = api;
        setReuseAddr(true);
    }

    /** Starts the push server on 127.0.0.1:port and makes it the API server's PushSink. */
    public static PushSocketServer start(JokeServer api, int port) throws IOException {
        PushSocketServer server = new PushSocketServer(api, port);
        api.setPushSink(server);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("push server did not start on port " + port);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return server;
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
        JokeServer api = JokeServer.start(httpPort);
        start(api, pushPort);
        System.out.println("[PushSocketServer] listening on ws://127.0.0.1:" + pushPort + "/ (API on " + httpPort + ")");
    }

    /** Stops the push server and unplugs it from the API server. */
    public void shutdown() {
        api.setPushSink(null);
        if (checker != null) {
            checker.shutdownNow();
        }
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        checker = Executors.newSingleThreadScheduledExecutor();
        checker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                tickOutReplacedSessions();
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String sid = query(handshake.getResourceDescriptor(), "sid");
        long uid = api.sessionUser(sid);
        if (uid == 0) {
            conn.close(4001, "unknown session");
            return;
        }
        conn.setAttachment(new Session(sid, uid, query(handshake.getResourceDescriptor(), "did")));
        if (!api.isCurrentSession(sid)) {
            dropReplaced(conn);
            return;
        }
        List<WebSocket> others = new ArrayList<>();
        synchronized (sockets) {
            for (WebSocket s : sockets) {
                Session other = s.getAttachment();
                if (other.uid == uid) {
                    others.add(s);
                }
            }
            sockets.add(conn);
        }
        for (WebSocket s : others) {
            Session other = s.getAttachment();
            if (other.sid.equals(sid)) {
                // The same login connected again: the older socket is no longer needed.
                s.close(1000, "reconnected");
            } else {
                dropReplaced(s);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (sockets) {
            sockets.remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Clients only listen.
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            System.err.println("[PushSocketServer] " + ex);
        }
    }

    /** Sends the message to each open socket of the user whose login is still current. */
    @Override
    public void push(long userId, String json) {
        for (WebSocket s : socketsOf(userId)) {
            Session session = s.getAttachment();
            if (api.isCurrentSession(session.sid)) {
                if (s.isOpen()) {
                    s.send(json);
                }
            } else {
                dropReplaced(s);
            }
        }
    }

    /** The users with an open socket right now, for checks. */
    public List<Long> connectedUsers() {
        List<Long> result = new ArrayList<>();
        synchronized (sockets) {
            for (WebSocket s : sockets) {
                Session session = s.getAttachment();
                result.add(session.uid);
            }
        }
        return result;
    }

    private List<WebSocket> socketsOf(long uid) {
        List<WebSocket> result = new ArrayList<>();
        synchronized (sockets) {
            for (WebSocket s : sockets) {
                Session session = s.getAttachment();
                if (session.uid == uid) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    private void tickOutReplacedSessions() {
        List<WebSocket> all;
        synchronized (sockets) {
            all = new ArrayList<>(sockets);
        }
        for (WebSocket s : all) {
            Session session = s.getAttachment();
            if (!api.isCurrentSession(session.sid)) {
                dropReplaced(s);
            }
        }
    }

    /**
     * A socket whose session a newer login replaced: ticked out when that login came from another
     * device, else (the same device logged in again) closed so the client reconnects.
     */
    private void dropReplaced(WebSocket conn) {
        synchronized (sockets) {
            sockets.remove(conn);
        }
        Session session = conn.getAttachment();
        String device = api.currentDevice(session.uid);
        if (conn.isOpen()) {
            if (device != null && device.equals(session.did)) {
                conn.close(4002, "session renewed");
            } else {
                conn.send(TICK_OUT);
                conn.close(4000, "logged in elsewhere");
            }
        }
    }

    private static String query(String resource, String name) {
        int q = resource == null ? -1 : resource.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : resource.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
