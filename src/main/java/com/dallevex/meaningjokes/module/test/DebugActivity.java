/*
 * A debug screen of test buttons. initViews looks up the text views and a media player, then gives
 * the player a hand-built sample MediaItem. bindListeners attaches a separate listener, each built
 * with this activity, to every button and to the player. The package-private final methods are the
 * entry points those listeners have for opening screens, dialogs and player controls. Most screens
 * are started with a plain explicit Intent that carries no extras.
 */
package com.dallevex.meaningjokes.module.test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.improvedata.ImproveDataActivity;
import com.dallevex.meaningjokes.module.user.info.UserInfoActivity;
import com.dallevex.meaningjokes.ui.widget.ShareDialog;
import com.dallevex.meaningjokes.util.JokeNavigator;
import com.mylhyl.circledialog.CircleDialog;

import io.reactivex.Observable;

public class DebugActivity extends BaseActivity {

    private static final String TAG = "DebugActivity";
    /**
     * These fields are assigned in initViews and dereferenced in bindListeners, so initViews must
     * run first or the listener binding throws.
     */
    TextView animText;
    TextView listText;
    TextView shareText;
    CMediaPlayerView playerView;

    @Override
    protected void initRootFragment(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

        animText = findViewById(R.id.txtAnim);
        listText = findViewById(R.id.txtList);
        shareText = findViewById(R.id.txtShare);

        playerView = findViewById(R.id.view_palyer_test);

        // The sample item is built again on every initViews call, and the player gets it before
        // any listener is bound.
        MediaItem item = new MediaItem();
        item.setUrl("http://media.example/video/sample.mp4");
        item.setCoverUrl("https://travel.12306.cn/imgs/resources/uploadfiles/images/a9b9c76d-36ba-4e4a-8e02-9e6a1a991da0_news_W540_H300.jpg");
        item.setVideoDuration(81000);
        item.setPlayCount(11000);

        playerView.setMediaInfo(item);
    }

    @Override
    protected void bindListeners() {
        // Each listener holds this activity, so it can reach the final methods below.
        animText.setOnClickListener(new DebugHelloListener(this));
        listText.setOnClickListener(new PhotoChoiceClickListener(this));
        shareText.setOnClickListener(new ShareDialogClickListener(this));
        // Views without a field are looked up inline, and their listeners are attached straight to
        // the result.
        findViewById(R.id.txtLoading).setOnClickListener(new UserInfoClickListener(this));
        findViewById(R.id.txtDZDetail).setOnClickListener(new DzDetailClickListener(this));
        findViewById(R.id.txtTestInfo).setOnClickListener(new TestInfoClickListener(this));
        findViewById(R.id.txtImprove).setOnClickListener(new ImproveDataClickListener(this));

        playerView.setOnClickListener(new PlaybackClickListener(this));
        findViewById(R.id.txtBlock).setOnClickListener(new DebugPostClickListener(this));

        findViewById(R.id.tx_goLogin).setOnClickListener(new DebugLoginClickListener(this));

        findViewById(R.id.txtLeak).setOnClickListener(new DebugEmptyClickListener(this));

        findViewById(R.id.txtUserDetail).setOnClickListener(new UserPageClickListener(this));
    }

    /**
     * Logs a fixed message on every call and returns true only for null input.
     */
    public boolean checkNullString(String value) {
        Log.i(TAG, "testHaha: ");
        return value == null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    /**
     * One-item list dialog. Item clicks go to DebugItemClickListener, and the negative button has
     * no click listener, only the configuration from DebugRedButtonDialogConfig.
     */
    final void showPhotoChoiceDialog() {

        String[] itemStrings = new String[]{"拍照"};

        new CircleDialog.Builder(this)
                .setTitle("标题")
                .setTitleColor(Color.BLUE)
                .setItems(itemStrings, new DebugItemClickListener(this))
                .setNegative("取消", null)
                .configNegative(new DebugRedButtonDialogConfig(this))
                .show();
    }

    private void showAlertDialog() {
        new CircleDialog.Builder(this)
                .setTitle("标题")
                .setText("提示框")
                .setPositive("确定", (View.OnClickListener) null)
                .show();
    }

    /**
     * Opens the user page for LoginHelper.getUserId().
     */
    final void openUserPage() {
        JokeNavigator.openUserPage(this, LoginHelper.getUserId());
    }

    private void openCompressTest() {
        startActivity(new Intent(this, TestCompressAct.class));
    }

    @Override
    protected void onDestroy() {
        // super runs first, so this log line follows the base class teardown.
        super.onDestroy();
        Log.i(TAG, "onDestroy: debug activity");
    }

    private void placeholder() {

    }

    private void testRxSubscribe() {

        Observable<Integer> observable = Observable.just(22);
        observable.subscribe(new DebugObserver(this));
    }

    private void runLogTest() {
        Log.i(TAG, "testBlock: before");
        try {

            for (int i = 0; i < 1000; i++) {
                Log.i(TAG, "testBlock: log");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "testBlock: after");
    }

    final void noOp() {
    }

    private static double runMathBenchmark() {
        double sum = 0;
        for (int i = 0; i < 1000000; i++) {
            sum = sum + Math.acos(Math.cos(i)) - Math.asin(Math.sin(i));
        }
        return sum;
    }

    final void openImproveData() {
        startActivity(new Intent(this, ImproveDataActivity.class));
    }

    /**
     * intentFor wraps the class in a bare explicit Intent, so DZDetailActivity starts with no
     * extras.
     */
    final void openDzDetail() {
        startActivity(intentFor(DZDetailActivity.class));
    }

    /**
     * Takes a raw Class, so the caller has to pass an Activity subclass for startActivity to work.
     */
    private Intent intentFor(Class activityClass) {
        return new Intent(this, activityClass);
    }

    /**
     * A playing player is paused and a paused one resumes. In any other state nothing happens.
     */
    final void togglePlayback() {
        if (playerView.isPlaying()) {
            playerView.pause();
        } else if (playerView.isPaused()) {
            playerView.unpause();
        }
    }

    final void openUserInfo() {
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    /**
     * A new dialog is built on each call with fixed title, content and two identical link strings.
     */
    final void showShareDialog() {
        new ShareDialog(this, "title", "content", "www.baidu.com", "www.baidu.com").show();
    }
}
