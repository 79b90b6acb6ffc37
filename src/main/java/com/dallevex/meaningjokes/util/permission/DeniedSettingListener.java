package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * Settings button of the denied dialog; forwards the click to request.execute() whatever button index
 * arrives.
 */
class DeniedSettingListener implements DialogInterface.OnClickListener {
	final AlwaysDeniedDialog dialog;
	final SettingService request;

	DeniedSettingListener(AlwaysDeniedDialog dialog,SettingService request) {
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int which) {
		this.request.execute();
	}
}
