/*
 * Drives the profile editing screen. Each update method sends one request through ApiRequests and
 * subscribes a callback object, which reports back through the view field and on success writes
 * the change to the login user info. Values a callback needs later are stored in pending fields
 * before the request goes out. Every subscription goes through addDisposable. parseAreaData fills
 * provinces and cityNames so that matching indexes belong together, and showAreaPicker reads both
 * lists by those indexes.
 */
package com.dallevex.meaningjokes.module.user.info;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.RxTransformers;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginUserManager;
import com.dallevex.meaningjokes.ui.wheelpicker.AreaPickerDialog;
import com.dallevex.meaningjokes.ui.wheelpicker.util.AssetReader;
import com.dallevex.meaningjokes.ui.wheelpicker.model.Province;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class UserInfoPresenter extends DisposableHolder<UserInfoView> {
    /**
     * Province index that is preselected when the saved province or city is empty.
     */
    private static final int DEFAULT_PROVINCE_INDEX = 4;
    private static final int DEFAULT_CITY_INDEX = 0;

    /**
     * Holds the ContextProvider given to the constructor, not the UserInfoView. The callbacks call
     * showToast and the update hooks on it, and showAreaPicker takes its context from it. release
     * sets it to null.
     */
    ContextProvider view;
    UserModel model;
    UserInfoRouter router;

    ArrayList<Province> provinces;
    ArrayList<ArrayList<String>> cityNames;
    /**
     * Each value is set just before its request is sent, and a second request of the same kind
     * overwrites it; NickNameUpdateCallback reads pendingNickname on success.
     */
    String pendingNickname, pendingAvatar, pendingSign, pendingProvince, pendingCity;
    boolean areaLoaded;

    public UserInfoPresenter(UserInfoView view, ContextProvider context, UserModel model, UserInfoRouter router) {
        super(view);
        this.view = context;
        this.model = model;
        this.router = router;
        // cityNames must exist before the first parse because parseAreaData only appends to it,
        // while provinces is replaced there.
        provinces = new ArrayList<>();
        cityNames = new ArrayList<>();
    }


    @Override
    public void release() {
        super.release();
        this.view = null;
    }

    public void updateAvatar(final String url) {
        // The URL is handed to the callback because its onSuccess writes that URL into the user
        // info.
        addDisposable(ApiRequests.updateAvatar(url).subscribeWith(new AvatarUpdateCallback(this, url)));
    }

    public void updateNickname(String nickName) {
        pendingNickname = nickName;
        addDisposable(ApiRequests.updateNick(nickName).subscribeWith(new NickNameUpdateCallback(this)));
    }

    /**
     * Copies LoginHelper's current user info into LoginUserManager. The update callbacks call
     * this after a success.
     */
    final void saveUserInfo() {
        LoginUserManager.getInstance().setUserInfo(LoginHelper.getUserInfo());
    }

    public void updateGender(final int gender, final String oldGender) {
        // updateSex sends the same request with SexUpdateCallback, while this one also passes the
        // previous gender text to GenderUpdateCallback.
        addDisposable(ApiRequests.updateGender(gender).subscribeWith(new GenderUpdateCallback(this, gender, oldGender)));
    }

    public void updateSignature(String signature) {
        pendingSign = signature;
        addDisposable(ApiRequests.updateSign(signature).subscribeWith(new SignatureUpdateCallback(this)));
    }

    public void updateSex(final int gender) {
        addDisposable(ApiRequests.updateGender(gender).subscribeWith(new SexUpdateCallback(this, gender)));
    }

    /**
     * @param birthday yyyyMMdd, e.g. 19900101
     */
    public void updateBirthday(final int birthday) {
        addDisposable(ApiRequests.updateBirthday(birthday).subscribeWith(new BirthdayUpdateCallback(this, birthday)));
    }

    public void updateLocation(final String province, final String city) {
        pendingProvince = province;
        pendingCity = city;
        // ApiRequests.updateLocation takes the city first and the province second, the reverse of
        // this method's parameter order.
        addDisposable(ApiRequests.updateLocation(city, province).subscribeWith(new LocationUpdateCallback(this)));
    }

    public void loadAreaData() {
        // Builds a Boolean Observable from AreaDataSource, applies RxTransformers.applySchedulers
        // and subscribes AreaDataObserver to it.
        addDisposable(Observable.create(new AreaDataSource(this)).compose(RxTransformers.<Boolean>applySchedulers()).subscribeWith(new AreaDataObserver(this)));
    }

    /**
     * Reads area.json through AssetReader and parses it with fastjson into Province objects. It
     * then builds one list of city names per province from each getC() entry's getN(), so
     * cityNames.get(i) belongs to provinces.get(i). It returns true only if at least one province
     * was parsed; an empty array leaves both lists unchanged. cityNames is appended to and never
     * cleared.
     */
    final boolean parseAreaData() {
        boolean result = false;
        String json = AssetReader.readAsset("area.json");
        ArrayList<Province> list = new ArrayList<Province>();
        list.addAll(JSON.parseArray(json, Province.class));
        if (list != null && list.size() > 0) {
            provinces = list;
            for (int i = 0; i < list.size(); i++) {
                ArrayList<String> cities = new ArrayList<>();
                for (int j = 0; j < list.get(i).getC().size(); j++) {
                    cities.add(list.get(i).getC().get(j).getN());
                }
                cityNames.add(cities);
            }
            result = true;
        }
        return result;
    }

    /**
     * Builds a two-column picker from provinces and cityNames and preselects the saved location;
     * the dialog is shown only when LoginHelper has user info.
     */
    final void showAreaPicker() {
        AreaPickerDialog mgr = new AreaPickerDialog.AreaPickerBuilder(view.getContext(), new AreaPickListener(this)).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).build();
        mgr.setPicker(provinces, cityNames);
        if (LoginHelper.getUserInfo() != null) {
            int provinceIndex = DEFAULT_PROVINCE_INDEX;
            int cityIndex = DEFAULT_CITY_INDEX;
            // The province is taken from the info's country field.
            String province = LoginHelper.getUserInfo().getCountry();
            String city = LoginHelper.getUserInfo().getCity();

            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                // a saved location that is not found falls back to the first entry
                provinceIndex = 0;
                for (int i = 0; i < provinces.size(); i++) {
                    // Matching uses contains, so an entry matches when its name includes the saved
                    // text, and the first such entry wins.
                    if (provinces.get(i).getP().contains(province)) {
                        provinceIndex = i;
                        break;
                    }
                }
                // The city is searched only within the chosen province; if no city matches,
                // cityIndex stays at 0.
                List<String> cities = cityNames.get(provinceIndex);
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).contains(city)) {
                        cityIndex = i;
                        break;
                    }
                }
            }
            mgr.setSelectOptions(provinceIndex, cityIndex);
            mgr.show();
        }
    }
}
