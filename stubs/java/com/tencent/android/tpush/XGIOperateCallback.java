/*
 * Stand-in for Tencent XG push 3.x (com.tencent.android.tpush.XGIOperateCallback): result of a
 * register / bind / unbind call; data is the device token.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
