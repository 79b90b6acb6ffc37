package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

/**
 * Positive button of the rationale dialog; forwards the click to callback.execute() whatever button
 * index arrives.
 */
class RationaleConfirmListener implements DialogInterface.OnClickListener {
	final PermissionRationale rationale;
	final RequestExecutor callback;

	RationaleConfirmListener(PermissionRationale rationale, RequestExecutor callback) {
		this.rationale = rationale;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		this.callback.execute();
	}
}
