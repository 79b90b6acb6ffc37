/*
 * Holds the author's id, nick and avatar. There are no setters, so the fields are only read once
 * filled.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * Author of a joke.
 */
public class JokeUserInfo implements Serializable {

    private long userId;
    private String nick;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
