/*
 * Holds two empty event types that BaseObserver posts on EventBus for codes 401 and 400.
 */
package com.dallevex.keke.common.app.event;

public class SessionEvents {

    /**
     * Cookie 过期
     */
    public static class CookieFailEvent {
    }

    /**
     * 被踢出登录
     */
    public static class KickOutEvent {
    }
}
