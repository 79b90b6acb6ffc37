// Stand-in for mylhyl CircleDialog's com.mylhyl.circledialog.callback.ConfigText: adjusts the
// dialog's text parameters before it is shown.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public abstract class ConfigText {
    public abstract void onConfig(TextParams params);
}
