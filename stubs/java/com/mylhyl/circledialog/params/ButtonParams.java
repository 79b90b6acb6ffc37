// Stand-in for mylhyl CircleDialog's com.mylhyl.circledialog.params.ButtonParams: a button's look.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int topMargin;
    /** 0 keeps the default colour. */
    public int textColor;
    public int textSize;
    public int height;
    public int backgroundColor;
    public String text;
}
