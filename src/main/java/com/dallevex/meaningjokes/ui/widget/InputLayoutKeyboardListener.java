/*
 * Receives keyboard show and hide callbacks from the kpswitch KeyboardUtil on behalf of an
 * InputLayout, and takes no action on either.
 */
package com.dallevex.meaningjokes.ui.widget;

/**
 * 键盘监听
 */

class InputLayoutKeyboardListener implements cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener {

    final InputLayout inputLayout;

    InputLayoutKeyboardListener(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void onKeyboardShowing(boolean shown) {
        // 不做处理
    }

}
