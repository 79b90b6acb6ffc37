/*
 * Logs the result of binding the push account: success logs the data the SDK returns as the token,
 * and failure logs it along with the error code and message.
 */
package com.dallevex.meaningjokes.push;

import com.dallevex.keke.common.log.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {
        Logger.info("TPush", "register push sucess. token:" + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.info("TPush", "register push fail. token:" + data
                + ", errCode:" + errCode + ",msg:"
                + msg);
    }
}
