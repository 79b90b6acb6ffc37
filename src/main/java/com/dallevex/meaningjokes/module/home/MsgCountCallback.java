package com.dallevex.meaningjokes.module.home;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

import module.dddz.web.MsgCount;

class MsgCountCallback extends BaseObserver<MsgCount> {
    final HomePresenter presenter;

    MsgCountCallback(HomePresenter homePresenter) {
        presenter = homePresenter;
    }

    @Override
    protected void onFailure(BaseException e) {
        Logger.error(e.getMessage());
    }

    @Override
    protected void onSuccess(MsgCount result) {
        presenter.view.showMsgCount(result.getUnReadCount(), result.getDiggCount(), result.getCommentCount());
    }
}
