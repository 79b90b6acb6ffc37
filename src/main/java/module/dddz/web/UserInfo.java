package module.dddz.web;

import java.io.Serializable;

/**
 * A user's profile. gender 1 = man, 2 = woman; country holds the province; birthday is yyyyMMdd.
 */
public class UserInfo implements Serializable {

    private long id;
    private long hyid;
    private String nick;
    private String avatar;
    private int gender;
    private String city;
    private String country;
    private String sign;
    private int birthday;

    public long getId() {
        return id;
    }

    public long getHyid() {
        return hyid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getSign() {
        return sign;
    }

    public int getBirthday() {
        return birthday;
    }

    public boolean isMan() {
        return gender == 1;
    }

    public boolean isWomen() {
        return gender == 2;
    }

}
