/*
 * Adapts the share SDK's callbacks to the app's ShareListener. Each SHARE_MEDIA is turned into a
 * ShareUtils.toPlatformIndex number and passed on together with the ShareConfig. For success and
 * error, the listener's boolean return decides the rest: false lets the adapter show its own
 * toast, and on success it also records a stat event. With a null callback, only onError does
 * anything, and that is just its log line.
 */
package com.dallevex.meaningjokes.share;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import module.dddz.report.event.StatTracker;

final class ShareListenerAdapter implements UMShareListener {
	final
	ShareListener callback;
	final ShareConfig config;
	final String successMessage;
	final String errorMessage;

	ShareListenerAdapter(ShareListener callback, ShareConfig config, String successMessage, String errorMessage) {
		this.callback = callback;
		this.config = config;
		this.successMessage = successMessage;
		this.errorMessage = errorMessage;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		if (callback != null) {
			callback.onStart(config, ShareUtils.toPlatformIndex(platform));
		}
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		if (callback != null) {
			if (!callback.onResult(config, ShareUtils.toPlatformIndex(platform))) {
				ToastUtils.show(successMessage);

				StatTracker.getInstance(BaseApp.app).onEvent("all_sharesucces");
			}
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Logger.e("dz_share", "onError--" + platform.toString());
		if (callback != null) {
			if (!callback.onError(config, ShareUtils.toPlatformIndex(platform))) {
				// The error toast needs two things: the listener must return false, and the
				// throwable's message must contain "2008". Any other error shows nothing.
				if (t.getMessage() != null && t.getMessage().contains("2008")) {
					ToastUtils.show(errorMessage);
				}
			}
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		if (callback != null) {
			callback.onCancel(config, ShareUtils.toPlatformIndex(platform));

			Logger.d("dz_share", "onCancel--" + platform.toString());
		}
	}

}
