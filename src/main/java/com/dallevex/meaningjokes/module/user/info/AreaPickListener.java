/*
 * Turns the wheel indices back into names: the province comes from presenter.provinces and the
 * city from cityNames at the same province index. The district index is ignored.
 */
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
    public void onOptionsSelect(int provinceIndex, int cityIndex, int districtIndex, View v) {
        String province = presenter.provinces.get(provinceIndex).getP();
        // cityNames is indexed by province first, so it must keep the same province order as
        // provinces and the picker.
        String city = presenter.cityNames.get(provinceIndex).get(cityIndex);
        presenter.updateLocation(province, city);
    }
}
