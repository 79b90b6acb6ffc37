/*
 * bindJoke and bindJokeWithShare install a PlayerShareDelegate on the player, and each of the
 * three share callbacks then funnels into share() with a fixed type value. share() builds a
 * ShareConfig from the joke's content, share URL and cover, plus a text picked by GlobalConfigUtil
 * at the moment of sharing, and hands it to ShareUtils.
 */
package com.dallevex.meaningjokes.util;

import android.app.Activity;

import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.model.MediaPlayerDelegate;
import com.dallevex.meaningjokes.module.config.GlobalConfigUtil;
import com.dallevex.meaningjokes.share.ShareUtils;
import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;

import module.dddz.web.JokeInfo;

/**
 * Wires a joke to its player: the share buttons shown when a video ends (WeChat, QQ, Weibo) share
 * the joke, and the share result goes to the given listener.
 */
public class JokeVideoHelper {

    public static void bindJoke(JokeInfo joke, Activity activity, CMediaPlayerView playerView) {
        // Same as bindJokeWithShare but passes no listener, so no one hears the share result.
        bindJokeWithShare(joke, activity, playerView, null);
    }

    public static void bindJokeWithShare(JokeInfo joke, Activity activity, CMediaPlayerView playerView,
                                         ShareListener shareListener) {
        // Replaces whatever delegate the player held before, so binding the player to a new joke
        // redirects its share buttons.
        playerView.setMediaPlayerDelegate(new PlayerShareDelegate(joke, activity, shareListener));
    }

    static final class PlayerShareDelegate implements MediaPlayerDelegate {
        final JokeInfo joke;
        final Activity activity;
        final ShareListener shareListener;

        PlayerShareDelegate(JokeInfo joke, Activity activity, ShareListener shareListener) {
            this.joke = joke;
            this.activity = activity;
            this.shareListener = shareListener;
        }

        @Override
        public void onShareWechat() {
            // Each platform callback passes one fixed type number straight into ShareConfig; this
            // code does no other mapping.
            share(2);
        }

        @Override
        public void onShareQQ() {
            share(0);
        }

        @Override
        public void onShareWeibo() {
            share(4);
        }

        private void share(int type) {
            // Without a joke or an activity, the tap is silently ignored and the listener hears
            // nothing.
            if (joke == null || activity == null) {
                return;
            }
            // The share text is picked again on every share rather than once at bind time.
            ShareUtils.share(activity, new ShareConfig.Builder()
                    .setTitle(joke.getContent())
                    .setText(GlobalConfigUtil.pickShareText())
                    .setUrl(joke.getShareUrl())
                    .setType(type)
                    .setImageUrl(joke.getCoverUrl())
                    .setListener(shareListener)
                    .build());
        }
    }
}
