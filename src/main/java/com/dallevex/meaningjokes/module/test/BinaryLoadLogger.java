/*
 * Receives the callbacks of an FFmpeg binary load and writes each stage to the log under the
 * TestCompressAct tag.
 */
package com.dallevex.meaningjokes.module.test;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

class BinaryLoadLogger extends LoadBinaryResponseHandler {
    final TestCompressAct activity;

    BinaryLoadLogger(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onStart() {
        // Each callback calls the base handler first, so whatever the base does is kept before the
        // log line is written; the activity reference is only stored.
        super.onStart();
        Log.i("TestCompressAct", "onStart: ");
    }

    @Override
    public void onFailure() {
        super.onFailure();
        Log.i("TestCompressAct", "onFailure: ");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Log.i("TestCompressAct", "onFinish: ");
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        Log.i("TestCompressAct", "onSuccess: ");
    }
}
