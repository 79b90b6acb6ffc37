/*
 * Builds its whole view tree in code: a button row above two equally weighted number wheels.
 * setPicker loads the provinces and the city lists, which share indexes, and showCities refills
 * the city wheel whenever the province changes. setSelectOptions should follow setPicker, because
 * before it the province wheel's maximum is still 0. Clicking either button dismisses the dialog,
 * and only submit reports the indexes.
 */
package com.dallevex.meaningjokes.ui.wheelpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Two linked wheels (province, then its cities) with cancel and submit buttons; submit reports
 * the chosen indexes to the listener.
 */
public class AreaPickerDialog implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        /**
         * options3 always arrives as 0 from this dialog, since it has only two wheels.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final Button submitButton;
    private final Button cancelButton;
    private final OnOptionsSelectListener listener;
    /**
     * Starts empty so showCities can run before setPicker and just show an empty city wheel.
     */
    private List<? extends List<String>> cities = new ArrayList<>();

    private AreaPickerDialog(AreaPickerBuilder builder) {
        Context context = builder.context;
        listener = builder.listener;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setTextColor(builder.cancelColor);
        submitButton = new Button(context);
        submitButton.setText("确定");
        submitButton.setTextColor(builder.submitColor);
        // Width 0 with weight 1 makes the two buttons split the row evenly; the wheels below use
        // the same layout.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        dialog.setContentView(root);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Any province change resets the city wheel to the first city of the new province.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal, 0);
            }
        });
    }

    public void setPicker(List<?> provinces, List<? extends List<String>> cities) {
        this.cities = cities;
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            // Uses each element's toString; Province returns its name.
            names[i] = String.valueOf(provinces.get(i));
        }
        // Clears the old names before changing the range, so the previous array is never checked
        // against a range it doesn't fit.
        provincePicker.setDisplayedValues(null);
        provincePicker.setMinValue(0);
        // Three provinces give a range 0..2; an empty list gives 0..0, and no names are set, so
        // the wheel shows 0.
        provincePicker.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) {
            provincePicker.setDisplayedValues(names);
        }
        showCities(0, 0);
    }

    private void showCities(int province, int city) {
        // A province index with no matching city list shows an empty city wheel instead of
        // throwing.
        List<String> names = province < cities.size() ? cities.get(province) : new ArrayList<String>();
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(Math.max(0, names.size() - 1));
        if (names.size() > 0) {
            cityPicker.setDisplayedValues(names.toArray(new String[0]));
        }
        // Clamps the wanted city to the list: city 5 with three cities selects index 2.
        cityPicker.setValue(Math.min(city, cityPicker.getMaxValue()));
    }

    public void setSelectOptions(int province, int city) {
        // Clamps the province the same way, and then refills the cities from the value the wheel
        // actually accepted.
        provincePicker.setValue(Math.min(province, provincePicker.getMaxValue()));
        showCities(provincePicker.getValue(), city);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Cancel reaches the same dismiss as submit but reports nothing; a null listener also
        // reports nothing.
        if (v == submitButton && listener != null) {
            listener.onOptionsSelect(provincePicker.getValue(), cityPicker.getValue(), 0, v);
        }
        dialog.dismiss();
    }

    public static class AreaPickerBuilder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Both button colours default to opaque black until the builder's setters change them.
         */
        private int submitColor = 0xff000000;
        private int cancelColor = 0xff000000;

        public AreaPickerBuilder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public AreaPickerBuilder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public AreaPickerBuilder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public AreaPickerDialog build() {
            return new AreaPickerDialog(this);
        }
    }
}
