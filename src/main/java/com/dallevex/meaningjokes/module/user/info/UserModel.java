package com.dallevex.meaningjokes.module.user.info;

import module.dddz.web.UserInfo;

/**
 * The user being edited: the logged-in user.
 */
public class UserModel {

    public UserInfo getUserInfo() {
        return com.dallevex.meaningjokes.module.login.LoginHelper.getUserInfo();
    }
}
