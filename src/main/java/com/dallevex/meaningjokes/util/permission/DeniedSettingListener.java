package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.l;

/**
 * Settings button of the denied dialog; forwards the click to request.a() whatever button index
 * arrives.
 */
class DeniedSettingListener implements DialogInterface.OnClickListener {
	final AlwaysDeniedDialog dialog;
	final l request;

	DeniedSettingListener(AlwaysDeniedDialog dialog,l request) {
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int which) {
		this.request.a();
	}
}
