/*
 * Fields of a push's custom JSON content, parsed by DzPushReceiver; pushType selects the routing.
 */
package com.dallevex.meaningjokes.push;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String pushType;
    public String jokeId;
    public String commentId;

}
