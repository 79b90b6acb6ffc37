package com.dallevex.meaningjokes.socket;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.net.retrofit.RequestHeaders;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import module.dddz.websocket.push.CommentJokePush;
import module.dddz.websocket.push.LikeCommentPush;
import module.dddz.websocket.push.LikeJokePush;
import module.dddz.websocket.push.LoginTickOutPush;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one websocket to the push server (wss_url, test_wss_url for debuggable builds) for the
 * logged-in user and posts each push it receives to EventBus as CommentJokePush, LikeCommentPush,
 * LikeJokePush or LoginTickOutPush.
 * <p>
 * Connection: {wss_url}?sid={session id: LoginUserInfo.jkUid}&did={device id}. Messages from the
 * server are JSON text: {"type":"CommentJokePush"|"LikeCommentPush"|"LikeJokePush"|
 * "LoginTickOutPush","title":..,"content":..}. When the server closes the socket with
 * CODE_SESSION_RENEWED (this device logged in again), it connects again a second later with the
 * new session.
 */
public class SocketManager {
    private static final String TAG = "SocketManager";

    static final String TYPE_COMMENT_JOKE = "CommentJokePush";
    static final String TYPE_LIKE_COMMENT = "LikeCommentPush";
    static final String TYPE_LIKE_JOKE = "LikeJokePush";
    static final String TYPE_LOGIN_TICK_OUT = "LoginTickOutPush";

    static final int CODE_SESSION_RENEWED = 4002;

    private static volatile SocketManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * The open (or opening) socket and the login session it belongs to; null when none is open.
     */
    private WebSocket webSocket;
    private String session;

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the socket for the current login; does nothing while one is open for that login, and
     * replaces one opened for an earlier login.
     */
    public synchronized void connect() {
        String sid = LoginHelper.getJkUid();
        if (webSocket != null) {
            if (TextUtils.equals(sid, session)) {
                return;
            }
            webSocket.close(1000, "login changed");
        }
        session = sid;
        String base = AppConfig.isDebuggable() ? BaseApp.app.getString(R.string.test_wss_url)
                : BaseApp.app.getString(R.string.wss_url);
        String url = base + "?sid=" + Uri.encode(sid) + "&did=" + Uri.encode(RequestHeaders.getDeviceId());
        Logger.info(TAG, "connect " + url);
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new PushListener());
    }

    synchronized void onSocketClosed(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
        }
    }

    /**
     * Turns one server message into its push event; unknown types are only logged.
     */
    void dispatch(String text) {
        JsonObject frame = gson.fromJson(text, JsonObject.class);
        if (frame == null || !frame.has("type")) {
            return;
        }
        Object event = null;
        switch (frame.get("type").getAsString()) {
            case TYPE_COMMENT_JOKE:
                event = gson.fromJson(frame, CommentJokePush.class);
                break;
            case TYPE_LIKE_COMMENT:
                event = gson.fromJson(frame, LikeCommentPush.class);
                break;
            case TYPE_LIKE_JOKE:
                event = gson.fromJson(frame, LikeJokePush.class);
                break;
            case TYPE_LOGIN_TICK_OUT:
                event = new LoginTickOutPush();
                break;
            default:
                Logger.info(TAG, "unknown push " + text);
                break;
        }
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    final class PushListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Logger.info(TAG, "push " + text);
            try {
                dispatch(text);
            } catch (RuntimeException e) {
                Logger.info(TAG, "bad push " + e.getMessage());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            onSocketClosed(webSocket);
            if (code == CODE_SESSION_RENEWED) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 1000);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            onSocketClosed(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.info(TAG, "socket failure " + t.getMessage());
            onSocketClosed(webSocket);
        }
    }
}
