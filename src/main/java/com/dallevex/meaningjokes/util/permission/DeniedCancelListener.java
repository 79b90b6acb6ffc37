package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * Negative button of the denied dialog; forwards the click to request.cancel() whatever button index
 * arrives.
 */
class DeniedCancelListener implements DialogInterface.OnClickListener {
	final AlwaysDeniedDialog dialog;
	final SettingService request;

	DeniedCancelListener(AlwaysDeniedDialog dialog, SettingService request) {
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int which) {
		this.request.cancel();
	}
}
