/*
 * Holds one user's profile. id and hyid are read-only, while nick, avatar, gender, city, country,
 * sign and birthday have setters. isMan and isWomen compare gender with 1 and 2, so 0 or any other
 * value makes both return false.
 */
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
    /**
     * The yyyyMMdd digits are packed into one int, so year = birthday / 10000 and month = birthday
     * / 100 % 100. An unset birthday stays 0.
     */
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

    public void setNick(String nick) {
        this.nick = nick;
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

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public boolean isMan() {
        return gender == 1;
    }

    public boolean isWomen() {
        return gender == 2;
    }

}
