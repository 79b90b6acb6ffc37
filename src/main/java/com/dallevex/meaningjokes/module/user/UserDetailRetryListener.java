/*
 * Handles the retry button on the state view's error screen by asking the delegate to request the
 * user info again.
 */
package com.dallevex.meaningjokes.module.user;

import android.view.View;

class UserDetailRetryListener implements android.view.View.OnClickListener{

    final UserDetailViewDelegate owner;

    UserDetailRetryListener(UserDetailViewDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.requestUserInfo();
    }
}
