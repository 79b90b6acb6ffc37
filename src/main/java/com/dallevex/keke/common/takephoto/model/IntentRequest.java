package com.dallevex.keke.common.takephoto.model;

import android.content.Intent;

/**
 * An intent together with the request code it is started with.
 */
public class IntentRequest {
    private final Intent intent;
    private final int requestCode;

    public IntentRequest(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
