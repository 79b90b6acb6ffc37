/*
 * Logs the result of unbinding the push account; unlike the register callback, a failure logs only
 * the error code and not the data or message.
 */
package com.dallevex.meaningjokes.push;

import com.dallevex.keke.common.log.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushUnregisterCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {
        Logger.info("TPush", "unregister push sucess. token:" + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.info("TPush", "unregister push fail. code:" + errCode);
    }
}
