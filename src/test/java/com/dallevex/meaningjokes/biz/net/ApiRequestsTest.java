/*
 * Calls ApiRequests against the local joke server that AppRule runs, and checks how each call
 * ends. await subscribes a BaseObserver and polls until the observer delivers either the success
 * item or a BaseException. Session failures are also checked on EventBus: the test registers
 * itself, and its two @Subscribe methods record events in the order they arrive. Error-code
 * mapping is tested end to end with the server stopped, and directly through
 * BaseException.buildException on exceptions built by hand.
 */
package com.dallevex.meaningjokes.biz.net;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.app.event.SessionEvents;
import com.dallevex.meaningjokes.testing.AppRule;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import module.dddz.web.FeedListInfo;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ApiRequests against the joke server stand-in, and how failures map to codes and events. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Events are kept in arrival order; sessionFailuresPostTheirEvents reads index 0 as the cookie
     * failure and index 1 as the kick-out.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onKickOut(SessionEvents.KickOutEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCookieFail(SessionEvents.CookieFailEvent event) {
        events.add(event);
    }

    /** The item or the BaseException the call ends with. */
    private static <T> Object await(Observable<T> call) {
        // Only the first delivered outcome is returned. The list exists so the anonymous observer
        // has somewhere to write.
        final List<Object> out = new ArrayList<>();
        call.subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                out.add(t);
            }

            @Override
            protected void onFailure(BaseException exception) {
                out.add(exception);
            }
        });
        // Without this wait, await would return before the asynchronous call completes, and
        // out.get(0) would throw on the empty list.
        AppRule.waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    private static int code(Object result) {
        // The cast throws ClassCastException on a success item, so use this only where a failure
        // is expected.
        return ((BaseException) result).getmErrCode();
    }

    @Test
    public void feedListReturnsTheServersNewestJokes() {
        // The server returns its newest jokes first: one page of 10, starting with joke id 12.
        FeedListInfo feed = (FeedListInfo) await(ApiRequests.getFeedList());
        assertEquals(10, feed.getData().size());
        assertEquals(12, feed.getData().get(0).getJoke().getJokeId());
        assertEquals("今天的段子就到这里，明天继续。", feed.getData().get(0).getJoke().getContent());
    }

    @Test
    public void sessionFailuresPostTheirEvents() throws Exception {
        EventBus.getDefault().register(this);
        // Before any login, getMsgCount fails with ERRCODE_COOKIE_FAIL and posts a
        // CookieFailEvent.
        assertEquals(BaseException.ERRCODE_COOKIE_FAIL, code(await(ApiRequests.getMsgCount())));
        assertTrue(events.get(0) instanceof SessionEvents.CookieFailEvent);

        AppRule.loginAs("joker", "123456");
        // Logging the same account in elsewhere (id 1001) invalidates this session on the server,
        // so the next call is rejected as a kick-out.
        AppRule.loginOnAnotherDevice(1001);
        Object kicked = await(ApiRequests.getMsgCount());
        assertEquals(BaseException.ERRCODE_TAKE_OUT, code(kicked));
        assertEquals("登录已失效，请重新登录", ((BaseException) kicked).getMessage());
        assertTrue(events.get(1) instanceof SessionEvents.KickOutEvent);
        // Exactly two events: each of the two failures posted one, and nothing else was posted.
        assertEquals(2, events.size());
    }

    @Test
    public void deletingSeveralOwnJokesRemovesEach() {
        AppRule.loginAs("joker", "123456");
        // Both ids go in one call. A non-exception result means success, and each joke is then no
        // longer found.
        assertFalse(await(ApiRequests.deleteUserJoke(2, 9)) instanceof BaseException);
        assertTrue(await(ApiRequests.getJokeInfo(2)) instanceof BaseException);
        assertTrue(await(ApiRequests.getJokeInfo(9)) instanceof BaseException);
    }

    @Test
    public void networkAndParseFailuresMapToLocalCodes() {
        // With the server stopped the connection fails; that maps to ERRCODE_NET_NO, whose message
        // carries the -1004 code.
        rule.server().stop();
        Object down = await(ApiRequests.getFeedList());
        assertEquals(BaseException.ERRCODE_NET_NO, code(down));
        assertEquals("网络不可用(-1004)，请检查网络", ((BaseException) down).getMessage());
        // A timeout maps to ERRCODE_NET, which is kept distinct from the no-network code above.
        assertEquals(BaseException.ERRCODE_NET,
                BaseException.buildException(new SocketTimeoutException()).getmErrCode());
        // A body that cannot be parsed as JSON maps to ERRCODE_PARSE.
        assertEquals(BaseException.ERRCODE_PARSE,
                BaseException.buildException(new JsonSyntaxException("<html>")).getmErrCode());
        // An HTTP 500 with an empty body maps to ERRCODE_HTTP.
        assertEquals(BaseException.ERRCODE_HTTP, BaseException.buildException(new HttpException(
                Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")))).getmErrCode());
        // Any exception not matched above falls through to ERRCODE_UNKONW.
        assertEquals(BaseException.ERRCODE_UNKONW,
                BaseException.buildException(new IllegalStateException()).getmErrCode());
    }
}
