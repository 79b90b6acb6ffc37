package com.dallevex.meaningjokes.util.permission;

import android.content.DialogInterface;

import com.yanzhenjie.permission.l;

/**
 * Negative button of the denied dialog; forwards the click to request.b() whatever button index
 * arrives.
 */
class DeniedCancelListener implements DialogInterface.OnClickListener {
	final AlwaysDeniedDialog dialog;
	final l request;

	DeniedCancelListener(AlwaysDeniedDialog dialog, l request) {
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int which) {
		this.request.b();
	}
}
