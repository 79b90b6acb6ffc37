/*
 * A Dialog that acts as a popup panel. It docks at the bottom in portrait and at the right in
 * landscape, and an outside touch dismisses it. setupWindow, run from each constructor, records
 * the screen length along the docking edge and sets the gravity. toggle either dismisses the panel
 * or shows it stretched to that length with the show animation.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dallevex.keke.common.utils.ScreenUtils;
import com.dallevex.meaningjokes.R;

/**
 * PopupWindow 替代者
 */

public class PopupDialog extends Dialog {

    /**
     * Screen width in portrait or height in landscape, read once in setupWindow and applied by
     * toggle as the panel's full width or height.
     */
    private int screenSize;
    private Window dialogWindow;
    private int animationStyle;// 显示 and 关闭 动画
    private boolean autoDismiss;

    public PopupDialog(Context context) {
        super(context, R.style.PopMenu);
        setupWindow(context);
    }

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupWindow(context);
    }

    /**
     * Called from inside the constructor, so an override in a subclass runs before that subclass's
     * field initializers and constructor body.
     */
    protected void setupWindow(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setCanceledOnTouchOutside(true); // 触屏关闭
        initDefaults();
        dialogWindow = getWindow();
        if (ScreenUtils.isPortrait(getContext())) {
            screenSize = manager.getDefaultDisplay().getWidth();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        } else {
            screenSize = manager.getDefaultDisplay().getHeight();
            dialogWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void initDefaults() {
        autoDismiss = true;
        // 添加动画
        animationStyle = R.style.DialogShowStyle;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    /**
     * Only this path applies the size and animation; calling show() directly displays the dialog
     * with whatever window attributes it already has.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (ScreenUtils.isPortrait(getContext())) {
                lp.windowAnimations = animationStyle; //添加动画
                lp.width = screenSize;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
            } else {
                lp.windowAnimations = animationStyle; //添加动画
                lp.height = screenSize;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.RIGHT);
            }
            super.show();
        }
    }

    //复写父类的show方法，父类实现显示弹窗的操作
    @Override
    public void show() {
        super.show();
    }


    /**
     * Calls Dialog.dismiss directly, bypassing any dismiss override a subclass might add.
     */
    public void close() {
        super.dismiss();
    }


}
