package com.dallevex.meaningjokes.module.user.info;

import android.view.View;

import com.dallevex.meaningjokes.ui.wheelpicker.AreaPickerDialog;

/**
 * Sends the picked province and city as the user's location.
 */
class AreaPickListener implements AreaPickerDialog.OnOptionsSelectListener {
    final UserInfoPresenter presenter;

    AreaPickListener(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String province = presenter.provinces.get(options1).getP();
        String city = presenter.cityNames.get(options1).get(options2);
        presenter.updateLocation(province, city);
    }
}
