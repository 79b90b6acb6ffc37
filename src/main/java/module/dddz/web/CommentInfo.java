/*
 * Holds one comment: its author's id, nick and avatar, its text, its creation time, and the
 * caller's like state and count. Setters let a comment be updated in place. addOneDigg and
 * delOneDigg shift the count by one without touching diggState, so callers change both together.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * A comment on a joke; diggState is 0 (none) or 2 (up) for the caller.
 */
public class CommentInfo implements Serializable {

    private long id;
    private long jokeId;
    private long userId;
    private String nick;
    private String avatar;
    private String text;
    private long createTime;
    /**
     * Kept apart from diggCount, and nothing in this class keeps the two in step.
     */
    private int diggState;
    private int diggCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getJokeId() {
        return jokeId;
    }

    public void setJokeId(long jokeId) {
        this.jokeId = jokeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDiggState() {
        return diggState;
    }

    public void setDiggState(int diggState) {
        this.diggState = diggState;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public void addOneDigg() {
        diggCount++;
    }

    /**
     * There is no lower bound: on a count of 0 this gives -1, which NumberFormatUtil.formatCount
     * shows as "0".
     */
    public void delOneDigg() {
        diggCount--;
    }

}
