/*
 * Passes taps on the profile header to the delegate's openProfile, which only acts on the
 * logged-in user's own profile.
 */
package com.dallevex.meaningjokes.module.user;

import android.view.View;

class UserDetailHeaderClickListener implements android.view.View.OnClickListener {

    final UserDetailViewDelegate owner;

    UserDetailHeaderClickListener(UserDetailViewDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openProfile();
    }
}
