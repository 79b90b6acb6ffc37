package com.dallevex.keke.common.ui.bottomtab.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * An image-only action item (e.g. an upload button): tapping it runs its listener and does not
 * change the selected tab. Its image's state follows the pressed state.
 */
public class ImageItemView extends BaseTabItem {
    private final ImageView image;

    public ImageItemView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setDuplicateParentStateEnabled(true);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImage(int drawable) {
        image.setImageResource(drawable);
    }

    public void setListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
    }
}
