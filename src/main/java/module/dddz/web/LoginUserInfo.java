package module.dddz.web;

import java.io.Serializable;

/**
 * Answer of the own-server login: the user and the session id jkUid.
 */
public class LoginUserInfo implements Serializable {

    private UserInfo user;
    private String jkUid;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getJkUid() {
        return jkUid;
    }
}
