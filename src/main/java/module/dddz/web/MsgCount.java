/*
 * Holds the unread total and the digg and comment counts. All three are read-only, with no
 * setters.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * Unread message counts.
 */
public class MsgCount implements Serializable {

    private int unReadCount;
    private int diggCount;
    private int commentCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
