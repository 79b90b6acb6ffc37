package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.k;

/**
 * Negative button of the rationale dialog; forwards the click to callback.c() whatever button
 * index arrives.
 */
class RationaleCancelListener implements DialogInterface.OnClickListener {
	final PermissionRationale rationale;
	final k callback;

	RationaleCancelListener(PermissionRationale rationale, k callback) {
		this.rationale = rationale;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		this.callback.c();
	}
}
