package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.k;

/**
 * Positive button of the rationale dialog; forwards the click to callback.b() whatever button
 * index arrives.
 */
class RationaleConfirmListener implements DialogInterface.OnClickListener {
	final PermissionRationale rationale;
	final k callback;

	RationaleConfirmListener(PermissionRationale rationale, k callback) {
		this.rationale = rationale;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		this.callback.b();
	}
}
