// Stand-in for mylhyl CircleDialog's com.mylhyl.circledialog.callback.ConfigButton: adjusts a
// button's parameters before the dialog is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public abstract class ConfigButton {
    public abstract void onConfig(ButtonParams params);
}
