/*
 * Profile editor. Each cell tap opens a dialog or picker whose result goes to UserInfoPresenter,
 * which answers through showToast, onUpdateSuccess or onUpdateFailed on this activity. The cells
 * are always filled from LoginHelper's stored user, so they change only after an update callback
 * has saved the new value. A new avatar goes through a gallery pick, a square crop into a cache
 * file, and a background upload whose URL reaches the presenter on the UI thread. The presenter is
 * built in initViews and released in onDestroy.
 */
package com.dallevex.meaningjokes.module.user.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.takephoto.crop.CropRequestBuilder;
import com.dallevex.keke.common.takephoto.model.CropOptions;
import com.dallevex.keke.common.takephoto.model.IntentRequest;
import com.dallevex.keke.common.takephoto.model.TException;
import com.dallevex.keke.common.takephoto.model.TakePhotoHost;
import com.dallevex.keke.common.takephoto.util.TakePhotoUtils;
import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.keke.common.utils.ThreadUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.ui.widget.UserInfoCell;
import com.dallevex.meaningjokes.util.UploadManager;

import java.io.File;
import java.util.Collections;

import module.dddz.web.UserInfo;

/**
 * 编辑资料: avatar, nickname, sex, birthday, area and signature of the logged-in user, each sent
 * through UserInfoPresenter. A new avatar is picked from the gallery, cropped square and uploaded
 * first.
 */
public class UserInfoActivity extends BaseActivity implements ContextProvider, View.OnClickListener {

    /**
     * The sex dialog sends which + 1, so index 0 is sent as 1 and index 1 as 2. Reordering this
     * array changes the value sent.
     */
    private static final String[] SEXES = {"男", "女"};
    /**
     * Request code for the gallery pick. onActivityResult uses it to tell the pick apart from the
     * two crop codes.
     */
    private static final int REQUEST_PICK_AVATAR = 1000;
    /** The request code TakePhotoUtils.startCrop gives another app's cropper. */
    private static final int REQUEST_CROP_EXTERNAL = 1001;

    private UserInfoPresenter presenter;
    private ImageView avatarView;
    private UserInfoCell nickCell;
    private UserInfoCell sexCell;
    private UserInfoCell birthdayCell;
    private UserInfoCell areaCell;
    private UserInfoCell signCell;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initRootFragment(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        presenter = new UserInfoPresenter(this, this, new UserModel(), new UserInfoRouter(this));
        findViewById(R.id.img_user_info_back).setOnClickListener(this);
        avatarView = findViewById(R.id.img_user_info_avatar);
        nickCell = findViewById(R.id.info_nick);
        sexCell = findViewById(R.id.info_sex);
        birthdayCell = findViewById(R.id.info_birthday);
        areaCell = findViewById(R.id.info_area);
        signCell = findViewById(R.id.info_sign);
        // Fills the cells from the stored user before any edit is made.
        showUserInfo();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.info_avatar).setOnClickListener(this);
        nickCell.setOnClickListener(this);
        sexCell.setOnClickListener(this);
        birthdayCell.setOnClickListener(this);
        areaCell.setOnClickListener(this);
        signCell.setOnClickListener(this);
    }

    private void showUserInfo() {
        UserInfo user = LoginHelper.getUserInfo();
        // With no logged-in user, every cell keeps its layout default.
        if (user == null) {
            return;
        }
        GlideImageLoader.with(avatarView).load(user.getAvatar(), R.drawable.ic_user_default_avatar);
        nickCell.setContent(user.getNick());
        // A sex that is neither man nor woman shows as empty.
        sexCell.setContent(user.isMan() ? SEXES[0] : user.isWomen() ? SEXES[1] : "");
        // The birthday is shown as the raw yyyymmdd number built in onDateSet, such as 19900305.
        // Zero or less shows as empty.
        birthdayCell.setContent(user.getBirthday() > 0 ? String.valueOf(user.getBirthday()) : "");
        // The city is shown only when the country is non-empty, joined to it by a space.
        areaCell.setContent(TextUtils.isEmpty(user.getCountry()) ? "" : user.getCountry() + " " + user.getCity());
        signCell.setContent(user.getSign());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_user_info_back) {
            finish();
        } else if (id == R.id.info_avatar) {
            // Asks the gallery for one image. The chosen Uri comes back in onActivityResult under
            // REQUEST_PICK_AVATAR.
            Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                TakePhotoUtils.startMatchingIntent(TakePhotoHost.of(this),
                        Collections.singletonList(new IntentRequest(pick, REQUEST_PICK_AVATAR)), 0, true);
            } catch (TException e) {
                // A failure to start the pick arrives as TException, and its message is shown as a
                // toast.
                ToastUtils.show(e.getMessage());
            }
        } else if (id == R.id.info_nick) {
            // The true flag marks the nickname, which askText rejects when empty.
            askText("修改昵称", LoginHelper.getNick(), true);
        } else if (id == R.id.info_sign) {
            UserInfo user = LoginHelper.getUserInfo();
            // Falls back to an empty prefill when no user is stored.
            askText("修改签名", user != null ? user.getSign() : "", false);
        } else if (id == R.id.info_sex) {
            new AlertDialog.Builder(this).setTitle("性别").setItems(SEXES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 1 man, 2 woman
                    presenter.updateSex(which + 1);
                }
            }).show();
        } else if (id == R.id.info_birthday) {
            // The picker opens on 1 January 1990 (month 0), not on the stored birthday.
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Encodes the date as yyyymmdd. DatePicker months start at 0, so 5 March 1990
                    // arrives as month 2 and gives 1990*10000 + 3*100 + 5 = 19900305.
                    presenter.updateBirthday(year * 10000 + (month + 1) * 100 + dayOfMonth);
                }
            }, 1990, 0, 1).show();
        } else if (id == R.id.info_area) {
            // Area data is parsed only until one load succeeds. After that the picker opens
            // directly; before that, loadAreaData parses the data and AreaDataObserver opens the
            // picker.
            if (presenter.areaLoaded) {
                presenter.showAreaPicker();
            } else {
                presenter.loadAreaData();
            }
        }
    }

    /**
     * One dialog serves both the nickname and the signature; the flag chooses which presenter
     * update runs on confirm.
     */
    private void askText(String title, String current, final boolean nick) {
        final EditText input = new EditText(this);
        input.setId(R.id.edit_text);
        input.setText(current);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed first, so a nickname of only spaces counts as empty.
                        String text = input.getText().toString().trim();
                        if (nick) {
                            if (TextUtils.isEmpty(text)) {
                                ToastUtils.show("昵称不能为空");
                                // The positive button still dismisses the dialog, so the rejected
                                // text is lost and the user must tap the cell again.
                                return;
                            }
                            presenter.updateNickname(text);
                        } else {
                            // A signature is sent as typed, even when empty.
                            presenter.updateSignature(text);
                        }
                    }
                }).show();
    }

    /**
     * The picked image is cropped square into the cache file; the crop is then uploaded and its
     * URL saved as the avatar. A cancelled picker or cropper changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // A pick result without a data Uri is ignored.
        if (requestCode == REQUEST_PICK_AVATAR && data != null && data.getData() != null) {
            // The crop target is a content Uri for the cache file from the FileProvider authority,
            // which is how another app's cropper can write to it.
            TakePhotoUtils.startCrop(TakePhotoHost.of(this), data.getData(),
                    FileProvider.getUriForFile(this, "com.dallevex.meaningjokes.fileprovider", avatarFile()),
                    new CropOptions(1, 1, 0, 0));
        } else if (requestCode == CropRequestBuilder.REQUEST_CROP || requestCode == REQUEST_CROP_EXTERNAL) {
            // Both crop routes, built-in and external, end here, and the upload reads the same
            // cache path.
            uploadAvatar();
        }
    }

    private File avatarFile() {
        // The fixed name means each new crop overwrites the last one.
        return new File(getCacheDir(), "avatar_crop.jpg");
    }

    private void uploadAvatar() {
        final String path = avatarFile().getPath();
        final UploadManager.UploadListener listener = new UploadManager.UploadListener() {
            @Override
            public void onUploadSuccess(final String url, int type) {
                // The upload runs on a worker thread, so both results are posted back before they
                // touch the presenter or show a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.updateAvatar(url);
                    }
                });
            }

            @Override
            public void onUploadFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("头像上传失败");
                    }
                });
            }

            // Progress is not shown.
            @Override
            public void onUploadProgress(long currentSize, long totalSize) {
            }
        };
        // uploadImage runs off the UI thread so it does not block the screen.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                UploadManager.getInstance().uploadImage(path, listener);
            }
        });
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context the presenter uses for the area picker.
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onUpdateSuccess() {
        // The callback saves the new value right after this call.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the callback's saveUserInfo, which lets showUserInfo
                // read the updated user.
                showUserInfo();
            }
        });
    }

    /**
     * Nothing to do here, because the callback has already shown the server message.
     */
    @Override
    public void onUpdateFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if the activity is destroyed before initViews ran.
        if (presenter != null) {
            presenter.release();
        }
    }
}
