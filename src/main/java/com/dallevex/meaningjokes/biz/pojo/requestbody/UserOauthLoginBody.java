/*
 * Holds the four values of an OAuth login request. toMap reads the fields by reflection, not
 * through the getters.
 */
package com.dallevex.meaningjokes.biz.pojo.requestbody;

import java.io.Serializable;

/**
 * Form fields of /user/oauth/login, sent through ObjectMapUtils.toMap.
 */
public class UserOauthLoginBody implements Serializable {

    /**
     * Field names become the parameter keys, and fields left null are not sent, so renaming a
     * field changes the request.
     */
    private String hyid;
    private String token;
    private String tokenType;
    private String regOrigin;

    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRegOrigin() {
        return regOrigin;
    }

    public void setRegOrigin(String regOrigin) {
        this.regOrigin = regOrigin;
    }
}
