/*
 * String constants used as cache and configuration keys. As interface fields they are implicitly
 * public, static and final.
 */
package com.dallevex.meaningjokes.biz.constant;

public interface CacheKeys {

    String APP_KEY = "YOUR_APP_KEY";
    String APP_SECRET = "YOUR_APP_SECRET";
    String KEY_LOGIN_ACCOUNT = "nameCacheLoginAccount";

    String KEY_ACCOUNT_INFO = "keyAccountInfoCurrent";

    String KEY_CONFIG = "Key_Cache_Config";

    String KEY_LEAK = "Key_Cache_LEAK";
    String KEY_BLOCK = "Key_Cache_BLOCK";
    String KEY_USER_NAME = "Key_Cache_USER_NAME";
}
