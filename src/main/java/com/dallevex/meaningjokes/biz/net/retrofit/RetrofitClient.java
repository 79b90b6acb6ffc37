/*
 * Each create call builds a new Retrofit instance and JokeApi proxy for its base URL, but all of
 * them go through the single lazily built OkHttpClient, so headers and cookies behave alike for
 * every base URL. Requests pass HeaderInterceptor, and the cookie jar then supplies the stored
 * cookies plus the login-derived session cookie. Response cookies flow back into the shared static
 * store.
 */
package com.dallevex.meaningjokes.biz.net.retrofit;

import android.text.TextUtils;

import com.dallevex.meaningjokes.biz.net.JokeApi;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the JokeApi service for a base URL. All clients share one OkHttp client and its cookie
 * jar. The session cookie jk_uid is the jkUid of the saved login (the one the server set at
 * login), so the session survives a restart and ends with a logout.
 */
public class RetrofitClient {

    /**
     * Maps a host name to that host's cookies. It is static and shared by every client, and both
     * jar methods guard it by synchronizing on the map itself.
     */
    private static final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    private static OkHttpClient httpClient;

    private final JokeApi api;

    private RetrofitClient(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(JokeApi.class);
    }

    public static RetrofitClient create(String baseUrl) {
        return new RetrofitClient(baseUrl);
    }

    public JokeApi getApi() {
        return api;
    }

    /**
     * Synchronized so that concurrent first calls build only one client; later calls return the
     * same instance.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .cookieJar(new SessionCookieJar())
                    .build();
        }
        return httpClient;
    }

    /**
     * Adds the client headers RequestHeaders provides.
     */
    static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header replaces any value the request already carries under the same name rather
            // than adding a second one.
            Request request = chain.request().newBuilder()
                    .header("X-UA", RequestHeaders.getUserAgent())
                    .header("jk_did", RequestHeaders.getDeviceId())
                    .build();
            return chain.proceed(request);
        }
    }

    private static final String SESSION_COOKIE = "jk_uid";

    /**
     * Keeps the cookies per host in memory; a cookie replaces an older one of the same name. The
     * session cookie is sent from the saved login instead.
     */
    static final class SessionCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            synchronized (cookieStore) {
                List<Cookie> stored = cookieStore.get(url.host());
                if (stored == null) {
                    stored = new ArrayList<>();
                    cookieStore.put(url.host(), stored);
                }
                for (Cookie cookie : cookies) {
                    // Replacement is by name only, ignoring domain and path. If one response
                    // carries two cookies of the same name, the later one wins.
                    Iterator<Cookie> it = stored.iterator();
                    while (it.hasNext()) {
                        if (it.next().name().equals(cookie.name())) {
                            it.remove();
                        }
                    }
                    stored.add(cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            synchronized (cookieStore) {
                List<Cookie> stored = cookieStore.get(url.host());
                if (stored != null) {
                    for (Cookie cookie : stored) {
                        // Expired cookies stay in the list but are skipped here, and matches
                        // applies the domain, path and secure rules. A jk_uid set by the server is
                        // always left out, so it cannot compete with the one added below.
                        if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)
                                && !SESSION_COOKIE.equals(cookie.name())) {
                            result.add(cookie);
                        }
                    }
                }
            }
            // An empty or null jkUid sends no session cookie.
            String jkUid = LoginHelper.getJkUid();
            if (!TextUtils.isEmpty(jkUid)) {
                // Built fresh for each request as a host-only cookie with no expiry, so this jar
                // never stores it and it always carries the current saved value.
                result.add(new Cookie.Builder().name(SESSION_COOKIE).value(jkUid).hostOnlyDomain(url.host()).build());
            }
            return result;
        }
    }
}
