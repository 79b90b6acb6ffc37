package com.dallevex.meaningjokes.module.home;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

public class HomePresenter extends DisposableHolder<HomeView> {

    public HomePresenter(HomeView homeView) {
        super(homeView);
    }

    public void loadMsgCount() {
        addDisposable(ApiRequests.getMsgCount().subscribeWith(new MsgCountCallback(this)));
    }

}
