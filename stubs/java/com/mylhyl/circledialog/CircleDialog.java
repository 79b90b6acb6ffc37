// Stand-in for mylhyl CircleDialog (com.mylhyl.circledialog.CircleDialog): the Builder the app
// calls, shown as a plain android.app.AlertDialog with the configured title, text, items and
// buttons.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.Arrays;
import java.util.List;

public class CircleDialog {

    public static class Builder {
        private final FragmentActivity activity;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private int titleColor;
        private final TextParams textParams = new TextParams();
        private Object items;
        private AdapterView.OnItemClickListener itemListener;
        private ButtonParams positiveParams;
        private View.OnClickListener positiveListener;
        private ButtonParams negativeParams;
        private View.OnClickListener negativeListener;
        private ConfigButton positiveConfig;
        private ConfigButton negativeConfig;
        private float width;
        private int gravity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setText(String text) {
            textParams.text = text;
            return this;
        }

        public Builder configText(ConfigText configText) {
            if (configText != null) {
                configText.onConfig(textParams);
            }
            return this;
        }

        /** Items: a String[] or a List of objects shown by toString(). */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveParams = new ButtonParams();
            positiveParams.text = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeParams = new ButtonParams();
            negativeParams.text = text;
            negativeListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            positiveConfig = config;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            negativeConfig = config;
            return this;
        }

        /** Fraction of the screen width (0..1); 0 keeps the default. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (title != null) {
                builder.setTitle(title);
            }
            if (textParams.text != null) {
                TextView textView = new TextView(activity);
                textView.setText(textParams.text);
                if (textParams.textColor != 0) {
                    textView.setTextColor(textParams.textColor);
                }
                if (textParams.textSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textParams.textSize);
                }
                int[] p = textParams.padding != null && textParams.padding.length == 4 ? textParams.padding : new int[]{40, 40, 40, 40};
                textView.setPadding(p[0], p[1], p[2], p[3]);
                if (textParams.gravity != 0) {
                    textView.setGravity(textParams.gravity);
                }
                builder.setView(textView);
            }
            final AlertDialog[] holder = new AlertDialog[1];
            if (items != null) {
                List<?> list = items instanceof Object[] ? Arrays.asList((Object[]) items) : (List<?>) items;
                ListView listView = new ListView(activity);
                listView.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, (List<Object>) list));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemListener != null) {
                            itemListener.onItemClick(parent, view, position, id);
                        }
                        holder[0].dismiss();
                    }
                });
                builder.setView(listView);
            }
            if (positiveParams != null) {
                if (positiveConfig != null) {
                    positiveConfig.onConfig(positiveParams);
                }
                builder.setPositiveButton(positiveParams.text, clickThrough(positiveListener));
            }
            if (negativeParams != null) {
                if (negativeConfig != null) {
                    negativeConfig.onConfig(negativeParams);
                }
                builder.setNegativeButton(negativeParams.text, clickThrough(negativeListener));
            }
            builder.setCancelable(cancelable);
            AlertDialog dialog = builder.create();
            holder[0] = dialog;
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public Dialog show() {
            final AlertDialog dialog = (AlertDialog) create();
            dialog.show();
            if (titleColor != 0) {
                TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
                if (titleView != null) {
                    titleView.setTextColor(titleColor);
                }
            }
            colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveParams);
            colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeParams);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (width > 0 && width <= 1) {
                    lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * width);
                }
                if (gravity != 0) {
                    lp.gravity = gravity;
                }
                window.setAttributes(lp);
            }
            return dialog;
        }

        private static void colorButton(Button button, ButtonParams params) {
            if (button != null && params != null && params.textColor != 0) {
                button.setTextColor(params.textColor);
            }
        }

        private static DialogInterface.OnClickListener clickThrough(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
            };
        }
    }
}
