package com.dallevex.meaningjokes.module.user.info;

import android.content.Context;

/**
 * The profile editing screen as UserInfoPresenter holds it: its results and a context for the area
 * picker.
 */
public interface ContextProvider extends UserInfoView {

    Context getContext();
}
