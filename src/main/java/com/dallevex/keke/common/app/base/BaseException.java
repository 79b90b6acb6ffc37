/*
 * Error type that carries a numeric code next to its message. getMessage swaps in localized text
 * for the local negative codes and a relogin text for 400 and 401. buildException turns any
 * Throwable into one of these, and BaseObserver uses the code to pick session events.
 */
package com.dallevex.keke.common.app.base;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.dallevex.keke.common.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * The negative codes are local error categories; 400 and 401 come from the server and make
 * BaseObserver post session events.
 */
public class BaseException extends IOException {
    public static final int ERRCODE_HTTP = -1001;
    public static final int ERRCODE_PARSE = -1002;
    public static final int ERRCODE_NET = -1003;
    public static final int ERRCODE_NET_NO = -1004;
    public static final int ERRCODE_EMPTY = -1005;
    public static final int ERRCODE_UNKONW = -1006;

    public static final int ERRCODE_COOKIE_FAIL = 401;

    public static final int ERRCODE_TAKE_OUT = 400;

    /**
     * Stays 0 when no code is given; 0 matches no case in getMessage, so the detail message is
     * kept.
     */
    protected int mErrCode;

    public int getmErrCode() {
        return mErrCode;
    }

    public BaseException() {

    }

    public BaseException(int errCode) {
        this.mErrCode = errCode;
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(int errCode, String detailMessage) {
        super(detailMessage);
        this.mErrCode = errCode;
    }

    @Override
    public String getMessage() {
        // For codes outside the switch, such as server codes, the detail message is returned
        // unchanged and may be null.
        String message = super.getMessage();
        switch (mErrCode) {
            case ERRCODE_HTTP:
            case ERRCODE_PARSE:
            case ERRCODE_NET:
            case ERRCODE_EMPTY:
            case ERRCODE_UNKONW:
                // Local codes drop the detail message and format the code into the text, for
                // example -1005 in the common error string; BaseApp.app must already be set.
                message = BaseApp.app.getString(R.string.java_error_common, mErrCode);
                break;
            case ERRCODE_NET_NO:
                message = BaseApp.app.getString(R.string.java_error_no_net, mErrCode);
                break;
            case ERRCODE_TAKE_OUT:
                // 400 and 401 both yield the same relogin text.
                message = BaseApp.app.getString(R.string.should_relogin);
                break;
            case ERRCODE_COOKIE_FAIL:
                message = BaseApp.app.getString(R.string.should_relogin);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * 创建异常
     *
     * @param throwable 错误
     * @return 异常
     */
    public static BaseException buildException(Throwable throwable) {
        // Checks run in order and the first match wins. HTTP errors map to -1001; JSON and parse
        // errors to -1002; a refused connection to -1004; TLS, timeout and no-route errors to
        // -1003. An existing BaseException is passed through with its code.
        // Everything else becomes -1006.
        return throwable instanceof HttpException ? new BaseException(ERRCODE_HTTP)
                : (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException
                || throwable instanceof MalformedJsonException)
                ? new BaseException(ERRCODE_PARSE)
                : throwable instanceof ConnectException ? new BaseException(ERRCODE_NET_NO)
                : throwable instanceof SSLHandshakeException
                ? new BaseException(ERRCODE_NET)
                : throwable instanceof SocketTimeoutException
                ? new BaseException(ERRCODE_NET)
                : throwable instanceof NoRouteToHostException
                ? new BaseException(ERRCODE_NET)
                : throwable instanceof BaseException
                ? (BaseException) throwable : new BaseException(ERRCODE_UNKONW);
    }
}
