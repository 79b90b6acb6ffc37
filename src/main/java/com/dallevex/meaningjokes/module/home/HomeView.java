package com.dallevex.meaningjokes.module.home;

public interface HomeView {
    void showMsgCount(int unReadCount, int diggCount, int commentCount);
}
