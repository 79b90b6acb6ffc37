/*
 * Vertical white panel that inflates the user detail layout, caches its child views once, and
 * fills them from a UserInfo. Each field switches between a value view and a placeholder. The sex
 * icon is hidden when the user is neither man nor woman. An empty signature shows the default
 * text. An empty city shows the no-location view, and a non-positive birthday shows the no-age
 * view. A null UserInfo leaves every view unchanged.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.meaningjokes.R;

import java.util.Calendar;

import module.dddz.web.UserInfo;

/**
 * 用户信息显示界面
 */
public class UserInfoLinearLayout extends LinearLayout {

    // 头像
    private ImageView avatarView;
    // 昵称
    private TextView nickView;
    // 性别
    private ImageView sexView;
    // 用户Id
    private TextView descView;
    // 位置
    private LinearLayout locationLayout;
    // 位置 TextView
    private TextView locationView;
    // 年龄 TextView
    private TextView ageView;
    // 个性签名 TextView
    private TextView signView;
    // 隐藏的年龄 TextView
    private TextView noAgeView;
    // 隐藏的位置 TextView
    private TextView noLocationView;
    // 位置信息布局
    private LinearLayout hasLocationLayout;

    public UserInfoLinearLayout(Context context) {
        this(context, null);
    }

    public UserInfoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UserInfoLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Inflates with this as the parent, so the layout's children become children of this view
        // and bindViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_uesr_detail, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        bindViews();
    }

    private void bindViews() {
        avatarView = findViewById(R.id.imgUserAvatar);
        nickView = findViewById(R.id.txtUserName);
        sexView = findViewById(R.id.imgUserSex);
        descView = findViewById(R.id.txtUserDes);
        locationLayout = findViewById(R.id.llLocationDetail);
        locationView = findViewById(R.id.txtLocation);
        ageView = findViewById(R.id.txtAge);
        signView = findViewById(R.id.txtSign);
        noAgeView = findViewById(R.id.txtNoAge);
        noLocationView = findViewById(R.id.txtNoHasLocation);
        hasLocationLayout = findViewById(R.id.llHasLocation);
    }

    public void setUserInfo(UserInfo info) {
        if (info != null) {
            GlideImageLoader.with(avatarView).load(info.getAvatar(), R.drawable.ic_user_default_avatar);
            nickView.setText(info.getNick());
            nickView.requestLayout();

            // isMan is checked first, so it wins if both flags are true.
            if (info.isMan()) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.drawable.ic_user_man);
            } else if (info.isWomen()) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.drawable.ic_user_women);
            } else {
                sexView.setVisibility(View.GONE);
            }

            descView.setText("ID:" + info.getId());
            locationView.setText(info.getCity());

            if (TextUtils.isEmpty(info.getSign())) {
                signView.setText(R.string.user_sign_default);
            }else {
                signView.setText(info.getSign());
            }

            // The arithmetic treats birthday as a yyyyMMdd number and counts age in whole years up
            // to the last day of this year. Because 9999 exceeds any month-day part, the birthday
            // always counts as already passed. For example, endOfYear 20309999 minus birthday
            // 20000101 gives 309898, which divides down to 30.
            int endOfYear = Calendar.getInstance().get(Calendar.YEAR) * 10000 + 9999;
            long birthday = info.getBirthday();
            long age = endOfYear - birthday;
            // A birthday after the current year's end clamps to age 0 instead of a negative value.
            // A birthday of 0 yields the current year as the age, but the age view is hidden below
            // in that case.
            if (age < 0) {
                age = 0;
            }
            age = age / 10000;
            ageView.setText(age + "岁");
            if (!TextUtils.isEmpty(info.getCity())) {
                hasLocationLayout.setVisibility(VISIBLE);
                noLocationView.setVisibility(GONE);
            } else {
                hasLocationLayout.setVisibility(GONE);
                noLocationView.setVisibility(VISIBLE);
            }
            // Visibility depends on birthday, not on the computed age, so a positive birthday in
            // the current year still shows an age of 0.
            if (birthday > 0) {
                ageView.setVisibility(VISIBLE);
                noAgeView.setVisibility(GONE);
            } else {
                ageView.setVisibility(GONE);
                noAgeView.setVisibility(VISIBLE);
            }
        }
    }

}
