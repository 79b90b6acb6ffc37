package com.dallevex.meaningjokes.push;

/**
 * Push type codes, compared as strings. PushNotifier uses "-1" to mean no pending push, so no type
 * may take that value.
 */
public class PushTypes {
    public static final String PUSH_TYPE_JOKE = "1000";
    public static final String PUSH_TYPE_COMMENT = "2000";
    public static final String PUSH_TYPE_REPLY = "2001";
}
