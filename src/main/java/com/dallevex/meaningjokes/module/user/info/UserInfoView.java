package com.dallevex.meaningjokes.module.user.info;

/**
 * What UserInfoPresenter tells the profile editing screen.
 */
public interface UserInfoView {

    void showToast(String message);

    void onUpdateSuccess();

    void onUpdateFailed();
}
