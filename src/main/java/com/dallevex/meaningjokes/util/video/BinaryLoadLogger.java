/*
 * Handles the FFmpeg binary-load callbacks by calling each superclass method and then logging
 * start, finish, failure or success under the TestCompressAct tag, without keeping any state.
 */
package com.dallevex.meaningjokes.util.video;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

final class BinaryLoadLogger extends LoadBinaryResponseHandler {
    @Override
    public void onStart() {
        super.onStart();
        Log.i("TestCompressAct", "onStart: ");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Log.i("TestCompressAct", "onFinish: ");
    }

    @Override
    public void onFailure() {
        super.onFailure();
        Log.i("TestCompressAct", "onFailure: ");
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        Log.i("TestCompressAct", "onSuccess: ");
    }
}
