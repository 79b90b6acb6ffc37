/*
 * Holds one row of the message list: who sent it, the text, the joke it refers to and its unread
 * state. Only localMsgType, unReadCount and unRead have setters, so the app can turn an instance
 * into a count header or divider row and change its unread values. The other fields are read-only.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * A message (comment or like on the user's content). localMsgType is set by the app: 0 message, 1 count header, 2 divider.
 */
public class MsgInfo implements Serializable {

    /**
     * An int defaults to 0, so every instance is a message row until setLocalMsgType sets it to 1
     * or 2.
     */
    private int localMsgType;
    private int unReadCount;
    private int unRead;
    private long fromUid;
    private String fromUserName;
    private String fromUserAvatar;
    private String content;
    private String commentText;
    private String jokeContent;
    private String jokeCoverUrl;
    private int pushType;
    private long jokeId;

    public int getLocalMsgType() {
        return localMsgType;
    }

    public void setLocalMsgType(int localMsgType) {
        this.localMsgType = localMsgType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public long getFromUid() {
        return fromUid;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getJokeContent() {
        return jokeContent;
    }

    public String getJokeCoverUrl() {
        return jokeCoverUrl;
    }

    public int getPushType() {
        return pushType;
    }

    public long getJokeId() {
        return jokeId;
    }
}
