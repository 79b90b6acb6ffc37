/*
 * Push type codes compared against PushMessage.pushType to decide routing and event posting.
 */
package com.dallevex.meaningjokes.push;

public class PushTypes {
    public static final String PUSH_TYPE_COMMENT_JOKE = "1000";
    public static final String PUSH_TYPE_LIKE_JOKE = "2000";
    public static final String PUSH_TYPE_LIKE_COMMENT = "2001";
}
