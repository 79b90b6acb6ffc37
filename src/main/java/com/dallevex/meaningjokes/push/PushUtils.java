/*
 * Helpers for the XG push SDK: classifying pushes, and binding or unbinding the logged-in user's
 * ID as the push account.
 */
package com.dallevex.meaningjokes.push;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.tencent.android.tpush.XGPushManager;

import java.util.Arrays;
import java.util.List;

public class PushUtils {
    /**
     * The three codes that count as joke pushes; isJokePush is false for a null message or any
     * other type.
     */
    private static List<String> JOKE_PUSH_TYPES = Arrays.asList(PushTypes.PUSH_TYPE_COMMENT_JOKE, PushTypes.PUSH_TYPE_LIKE_JOKE, PushTypes.PUSH_TYPE_LIKE_COMMENT);

    public static boolean isJokePush(PushMessage m) {
        return m != null && JOKE_PUSH_TYPES.contains(m.pushType);
    }

    public static void bindPushAccount() {
        // Uses the application from BaseApp.app, so no activity is needed; the outcome is only
        // logged by PushRegisterCallback.
        XGPushManager.bindAccount(BaseApp.app, "" + LoginHelper.getUserId(), new PushRegisterCallback());
    }

    public static void unbindPushAccount() {
        XGPushManager.delAccount(BaseApp.app, "" + LoginHelper.getUserId(), new PushUnregisterCallback());
    }
}
