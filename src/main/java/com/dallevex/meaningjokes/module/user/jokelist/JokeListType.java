/*
 * Int codes for the three user lists; the presenter sends the chosen code to the server as the
 * list type.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

public class JokeListType {
    public static final int TYPE_PUBLISH = 0;
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_COMMENT = 2;
}
