/*
 * Shares a web link through the share SDK to one of five platform types, numbered 0 to 4. share
 * checks the network, builds the matching ShareTarget, and stops with a hint if the needed WeChat
 * or QQ client is missing. Otherwise it builds a UMWeb from the ShareConfig and starts a
 * ShareAction whose callback is a ShareListenerAdapter. toPlatformIndex maps the SDK media back to
 * the same 0 to 4 numbering for listeners, and handleActivityResult forwards activity results to
 * the SDK.
 */
package com.dallevex.meaningjokes.share;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.NetworkUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;
import com.dallevex.meaningjokes.share.target.DefaultShareTarget;
import com.dallevex.meaningjokes.share.target.QqShareTarget;
import com.dallevex.meaningjokes.share.target.QzoneShareTarget;
import com.dallevex.meaningjokes.share.target.ShareTarget;
import com.dallevex.meaningjokes.share.target.WeiboShareTarget;
import com.dallevex.meaningjokes.share.target.WeixinCircleShareTarget;
import com.dallevex.meaningjokes.share.target.WeixinShareTarget;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

	private static boolean isNetworkAvailable() {
		return NetworkUtils.isNetworkAvailable(BaseApp.app);
	}

	/**
	 * Type 0 gives QqShareTarget, 1 QzoneShareTarget, 2 WeixinShareTarget, 3
	 * WeixinCircleShareTarget and 4 WeiboShareTarget. This numbering must match toPlatformIndex.
	 * Any other type returns null.
	 */
	private static ShareTarget createSharePlatform(int type) {
		DefaultShareTarget sharePlatform = null;
		if (type == 0) {
			sharePlatform = new QqShareTarget();
		} else if (type == 1) {
			sharePlatform = new QzoneShareTarget();
		} else if (type == 2) {
			sharePlatform = new WeixinShareTarget();
		} else if (type == 3) {
			sharePlatform = new WeixinCircleShareTarget();
		} else if (type == 4) {
			sharePlatform = new WeiboShareTarget();
		}
		return sharePlatform;
	}

	private static boolean isWeixinInstalled(int type, Activity activity) {
		return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
	}

	private static boolean isQqInstalled(int type, Activity activity) {
		return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
	}

	/**
	 * Types 2 and 3 both need the WEIXIN client. isQqPlatform likewise groups types 0 and 1 for
	 * the QQ client check.
	 */
	private static boolean isWechatPlatform(int type) {
		return type == 3 || type == 2;
	}

	private static boolean isQqPlatform(int type) {
		return type == 1 || type == 0;
	}

	// Shows the hint and returns true when the client app for the chosen platform is missing.
	private static boolean shouldBlockShare(Activity activity, ShareConfig shareConfig, String message) {
		// The flag starts true, so an exception while checking also blocks the share. For example,
		// if isInstall throws, the stack trace is printed, no toast appears, and share returns.
		// Type 4 never matches either branch, so it passes with false.
		boolean shouldBlockShare = true;
		try {
			if (isWechatPlatform(shareConfig.getType()) && !isWeixinInstalled(shareConfig.getType(), activity)) {
				ToastUtils.show(message);
			} else if (isQqPlatform(shareConfig.getType()) && !isQqInstalled(shareConfig.getType(), activity)) {
				ToastUtils.show(message);
			} else {
				shouldBlockShare = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shouldBlockShare;
	}

	public static void share(@NonNull Activity activity, @NonNull ShareConfig shareConfig) {
		// With no network, a toast is shown and the listener never receives any callback.
		if (!isNetworkAvailable()) {
			ToastUtils.show(R.string.no_network_state);
			return;
		}
		ShareTarget sharePlatform = createSharePlatform(shareConfig.getType());
		// An unknown type ends the share silently, with no toast and no callback.
		if (sharePlatform == null) {
			return;
		}
		String successMessage = sharePlatform.getSuccessMessage();
		// The target's hint text serves twice: here as the not-installed toast, and in the adapter
		// as the error toast.
		String errorMessage = sharePlatform.getHintMessage();

		if (shouldBlockShare(activity, shareConfig, errorMessage)) {

			return;
		}

		UMShareListener shareListener = createShareListener(shareConfig, shareConfig.getListener(), successMessage, errorMessage);

		if (sharePlatform != null) {
			UMWeb umWeb = new UMWeb(shareConfig.getUrl());
			umWeb.setTitle(shareConfig.getTitle());
			umWeb.setDescription(shareConfig.getText());
			umWeb.setThumb(new UMImage(activity, shareConfig.getImageUrl()));
			new ShareAction(activity).setPlatform(sharePlatform.getShareMedia())
					.withText(shareConfig.getText()).withMedia(umWeb).setCallback(shareListener).share();
		}
	}

	@NonNull
	private static UMShareListener createShareListener(ShareConfig shareConfig, ShareListener callback,
																										 String successMessage, String errorMessage) {
		return new ShareListenerAdapter(callback, shareConfig, successMessage, errorMessage);
	}

	static int toPlatformIndex(SHARE_MEDIA media) {
		// Any media other than these five returns -1, and listeners receive that as the platform
		// index. For example, SINA gives 4, the same number createSharePlatform uses for
		// WeiboShareTarget.
		int index = -1;
		if (media == SHARE_MEDIA.QQ) {
			index = 0;
		} else if (media == SHARE_MEDIA.QZONE) {
			index = 1;
		} else if (media == SHARE_MEDIA.WEIXIN) {
			index = 2;
		} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			index = 3;
		} else if (media == SHARE_MEDIA.SINA) {
			index = 4;
		}
		return index;
	}

	public static void handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
		// Hands the result to the SDK so it can finish handling replies from client apps. Any
		// exception is printed and swallowed.
		try {
			UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
