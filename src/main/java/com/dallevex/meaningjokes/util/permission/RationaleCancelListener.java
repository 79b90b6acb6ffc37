package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

/**
 * Negative button of the rationale dialog; forwards the click to callback.cancel() whatever button
 * index arrives.
 */
class RationaleCancelListener implements DialogInterface.OnClickListener {
	final PermissionRationale rationale;
	final RequestExecutor callback;

	RationaleCancelListener(PermissionRationale rationale, RequestExecutor callback) {
		this.rationale = rationale;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		this.callback.cancel();
	}
}
