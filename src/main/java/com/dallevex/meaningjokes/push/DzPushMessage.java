/*
 * Serializable push payload that pairs the displayed title and content with a PushMessage.
 * getDzPush builds one whose PushMessage carries only the type, leaving jokeId and commentId null.
 */
package com.dallevex.meaningjokes.push;

import java.io.Serializable;

public class DzPushMessage implements Serializable {
    public String title;
    public String content;
    public PushMessage pushMessage;

	public static DzPushMessage getDzPush(String title, String content, String type){
		DzPushMessage dzPushMessage = new DzPushMessage();
		dzPushMessage.title = title;
		dzPushMessage.content = content;
		PushMessage pushMessage = new PushMessage();
		pushMessage.pushType = type;
		dzPushMessage.pushMessage = pushMessage;
		return dzPushMessage;
	}
}
