package com.dallevex.meaningjokes.ui.widget;

/**
 * 键盘监听
 */

class InputLayoutKeyboardListener implements cn.dreamtobe.kpswitch.b.g.b {

    final InputLayout inputLayout;

    InputLayoutKeyboardListener(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    /**
     * Keyboard shown or hidden events are ignored; nothing in the layout changes.
     */
    @Override
    public void a(boolean shown) {
        // 不做处理
    }

}
