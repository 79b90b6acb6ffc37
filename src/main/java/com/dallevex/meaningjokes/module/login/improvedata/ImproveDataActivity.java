package com.dallevex.meaningjokes.module.login.improvedata;

import com.dallevex.meaningjokes.module.user.info.UserInfoActivity;

/**
 * 完善资料: the profile editing screen, opened to fill in a new user's data.
 */
public class ImproveDataActivity extends UserInfoActivity {
}
