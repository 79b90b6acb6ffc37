/*
 * A bar of four icon-with-count cells inflated from a layout. Its setters forward an icon, count,
 * text colour or click listener to one chosen cell. Each cell is an IconTextView found by id
 * during construction, so every setter acts directly on that stored child. A two-argument setter
 * changes the image and count together. The three-argument variants, offered for the third and
 * fourth cells, also set the text colour.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dallevex.meaningjokes.R;

public class BottomCommonView extends RelativeLayout {

    private IconTextView upView;
    private IconTextView downView;
    private IconTextView commView;
    private IconTextView shareView;

    public BottomCommonView(Context context) {
        this(context, null);
    }

    public BottomCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and the lookups happen exactly once per
     * instance.
     */
    public BottomCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's views as children, which lets
        // the findViewById calls below locate them.
        inflate(context, R.layout.view_comm_bottom, this);
        upView = (IconTextView) findViewById(R.id.icon_tv_up);
        downView = (IconTextView) findViewById(R.id.icon_tv_down);
        commView = (IconTextView) findViewById(R.id.icon_tv_comm);
        shareView = (IconTextView) findViewById(R.id.icon_tv_share);
        // Only the second cell gets this extra icon margin. It is 2dp, converted to pixels by the
        // density helper before being passed on.
        downView.setImageMargin(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2.0F));
    }

    /**
     * The count is not shown raw: IconTextView formats it through NumberFormatUtil first.
     */
    public void setIconUpImageAndNum(@DrawableRes int imageId, int num) {
        upView.setIconImg(imageId);
        upView.setIconNum(num);
    }

    public void setIconUpViewIcon(@DrawableRes int imageId) {
        upView.setIconImg(imageId);
    }

    public void setIconUpNum(int num) {
        upView.setIconNum(num);
    }

    /**
     * The colour argument is a colour resource id, not a colour value, because IconTextView
     * resolves it through ContextCompat.getColorStateList.
     */
    public void setIconUpColor(int color) {
        upView.setIconTextColor(color);
    }

    /**
     * Sets the whole cell as the click target, not just its icon or text.
     */
    public void setIconUpListener(OnClickListener clickListener) {
        upView.setOnClickListener(clickListener);
    }

    public void setIconDownImageAndNum(@DrawableRes int imageId, int num) {
        downView.setIconImg(imageId);
        downView.setIconNum(num);
    }

    public void setIconDownColor(int color) {
        downView.setIconTextColor(color);
    }

    public void setIconDownViewIcon(@DrawableRes int imageId) {
        downView.setIconImg(imageId);
    }


    public void setIconDownNum(int num) {
        downView.setIconNum(num);
    }


    public void setIconDownListener(OnClickListener clickListener) {
        downView.setOnClickListener(clickListener);
    }

    public void setIconCommImageAndNum(@DrawableRes int imageId, int num) {
        commView.setIconImg(imageId);
        commView.setIconNum(num);
    }

    /**
     * The combined form exists only for the third and fourth cells. The first two set their colour
     * through the separate colour setters.
     */
    public void setIconCommImageNumAndColor(@DrawableRes int imageId, int num, int color) {
        commView.setIconImg(imageId);
        commView.setIconNum(num);
        commView.setIconTextColor(color);
    }

    public void setIconCommViewIcon(@DrawableRes int imageId) {
        commView.setIconImg(imageId);
    }

    public void setIconCommNum(int num) {
        commView.setIconNum(num);
    }


    public void setIconCommListener(OnClickListener clickListener) {
        commView.setOnClickListener(clickListener);
    }

    public void setIconShareImageAndNum(@DrawableRes int imageId, int num) {
        shareView.setIconImg(imageId);
        shareView.setIconNum(num);
    }

    /**
     * Same combined image, count and colour-resource update as the comment cell, applied to the
     * share cell.
     */
    public void setIconShareImageNumAndColor(@DrawableRes int imageId, int num, int color) {
        shareView.setIconImg(imageId);
        shareView.setIconNum(num);
        shareView.setIconTextColor(color);
    }


    public void setIconShareViewIcon(@DrawableRes int imageId) {
        shareView.setIconImg(imageId);
    }

    public void setIconShareNum(int num) {
        shareView.setIconNum(num);
    }


    public void setIconShareListener(OnClickListener clickListener) {
        shareView.setOnClickListener(clickListener);
    }
}
