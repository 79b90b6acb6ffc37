// Stand-in for mylhyl CircleDialog's com.mylhyl.circledialog.params.TextParams: the body text's look.
package com.mylhyl.circledialog.params;

public class TextParams {
    /** left, top, right, bottom in pixels. */
    public int[] padding;
    public int height;
    public String text;
    public int backgroundColor;
    public int textColor;
    /** pixels; 0 keeps the default. */
    public int textSize;
    public int gravity;
}
