/*
 * Hosts the app's main screen: MainFragment is created as the root fragment, and the activity
 * handles joke links, double-press exit, push connection and session events. Both launch and
 * onNewIntent pass their intent to handleJokeIntent, so a joke id opens its detail page whether
 * the activity is new or reused. Event-bus subscribers turn socket pushes into notifications plus
 * a NewMessageEvent and react to login expiry or kick-out through LoginHelper, which also receives
 * saved state and activity results.
 */
package com.dallevex.meaningjokes.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.keke.common.app.base.BaseFragmentActivity;
import com.dallevex.keke.common.app.event.SessionEvents.CookieFailEvent;
import com.dallevex.keke.common.app.event.SessionEvents.KickOutEvent;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.application.DzApplication;
import com.dallevex.meaningjokes.event.Events.NewMessageEvent;
import com.dallevex.meaningjokes.event.Events.UpgradeEvent;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.upgrade.UpgradeDialog;
import com.dallevex.meaningjokes.push.DzPushMessage;
import com.dallevex.meaningjokes.push.DzPushReceiver;
import com.dallevex.meaningjokes.push.PushNotifier;
import com.dallevex.meaningjokes.push.PushTypes;
import com.dallevex.meaningjokes.socket.SocketManager;
import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.web.JokeInfo;
import module.dddz.websocket.push.CommentJokePush;
import module.dddz.websocket.push.LikeCommentPush;
import module.dddz.websocket.push.LikeJokePush;
import module.dddz.websocket.push.LoginTickOutPush;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("main")
public class MainActivity extends BaseFragmentActivity {

    private static final String TAG = "MainActivity";

    /**
     * Maximum gap in milliseconds between two back presses at the root for the second one to exit.
     */
    private final long BACK_PRESS_INTERVAL = 2 * 1000;

    /**
     * Zero at start; since elapsedRealtime counts from boot, the first root back press practically
     * always falls outside the window and only shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected BaseFragment createRootFragment() {
        return MainFragment.newInstance();
    }

    @Override
    public void onBackPressedSupport() {
        // A count of one means only the root fragment is on the stack, so leaving would close the
        // screen. Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
        // (gap 1500) exits, while one at 12500 (gap 2500) shows the toast again and stores the new
        // time.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // elapsedRealtime is monotonic, so wall-clock changes cannot skew the gap.
            long time = SystemClock.elapsedRealtime();
            if (time - lastBackPressTime < BACK_PRESS_INTERVAL) {
                super.onBackPressedSupport();
            } else {
                ToastUtils.showText(BaseApp.app.getString(R.string.press_again_to_exit));
                lastBackPressTime = time;
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registration here is paired with unregisterEventBus in onDestroy.
        registerEventBus();

        handleJokeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the launch
        // one.
        setIntent(intent);
        handleJokeIntent(intent);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected boolean isSlideAnimEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Closing the main screen also releases LoginHelper's share state for this activity before
        // calling DzApplication.exitApp.
        LoginHelper.releaseShare(this);
        DzApplication.exitApp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, handing any pending push intent to the MainFragment found in this
        // activity.
        PushNotifier.getInstance(this).dispatchPushIntent(this, findFragment(MainFragment.class));

        // A connect is attempted on every resume, but only while LoginHelper reports a logged-in,
        // authed session.
        connectPushIfLoggedIn();
    }

    private void handleJokeIntent(Intent intent) {
        String jokeIdStr = intent.getStringExtra("jokeId");
        // Blank or non-numeric extras are ignored, and ids of zero or less are skipped below.
        if (!TextUtils.isEmpty(jokeIdStr) && StringUtils.isNumeric(jokeIdStr)) {
            long jokeId = Long.valueOf(jokeIdStr);
            if (jokeId > 0) {
                JokeNavigator.openJokeDetail(this, new JokeInfo(jokeId));
            }
        }
    }

    private void connectPushIfLoggedIn() {
        if (LoginHelper.isLoggedInAndAuthed()) {
            SocketManager.getInstance().connect();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LoginHelper.saveShareState(this, outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so LoginHelper's share handling receives callbacks aimed at this
        // activity.
        LoginHelper.forwardActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Each of the three push handlers builds a message with its own push type, shows it under the
     * same DzPushReceiver.NOTIFICATION_ID and posts a NewMessageEvent for other listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentJoke(CommentJokePush push) {
        if (push != null) {
            DzPushMessage message = DzPushMessage.getDzPush(push.getTitle(), push.getContent(), PushTypes.PUSH_TYPE_COMMENT_JOKE);
            PushNotifier.getInstance(this).showNotification(DzPushReceiver.NOTIFICATION_ID, message);
            EventBus.getDefault().post(new NewMessageEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeComment(LikeCommentPush push) {
        if (push != null) {
            DzPushMessage message = DzPushMessage.getDzPush(push.getTitle(), push.getContent(), PushTypes.PUSH_TYPE_LIKE_COMMENT);
            PushNotifier.getInstance(this).showNotification(DzPushReceiver.NOTIFICATION_ID, message);
            EventBus.getDefault().post(new NewMessageEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeJoke(LikeJokePush push) {
        if (push != null) {
            DzPushMessage message = DzPushMessage.getDzPush(push.getTitle(), push.getContent(), PushTypes.PUSH_TYPE_LIKE_JOKE);
            PushNotifier.getInstance(this).showNotification(DzPushReceiver.NOTIFICATION_ID, message);
            EventBus.getDefault().post(new NewMessageEvent());
        }
    }

    /**
     * Sticky, so an UpgradeEvent posted as sticky before this activity registered is still
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showUpgradeDialog(UpgradeEvent event) {
        if (event != null) {
            UpgradeDialog.showUpgradeDialog(this, event.info);
        }
    }

    /**
     * BACKGROUND mode delivers this off the main thread, so loginOwnServer does not run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventLoginPastDue(CookieFailEvent event) {
        LoginHelper.loginOwnServer();
    }

    /**
     * A socket kick-out push shows a tip and sends the user to login; the KickOutEvent handler
     * below instead clears stored login state and then runs the login check with its prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginTickOutPush(LoginTickOutPush event) {
        ToastUtils.showRes(R.string.tip_login_tick_out);
        LoginHelper.goToLogin(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginTickOut(KickOutEvent event) {
        LoginHelper.clearLoginState();
        LoginHelper.checkLoginAndPrompt(this);
    }
}
