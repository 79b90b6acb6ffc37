package com.dallevex.meaningjokes.util.video;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.m;

/**
 * Each override only adds a log line after the superclass behaviour; the tag matches
 * VideoCompressor's TAG.
 */
final class CompressLogger extends m {
    @Override
    public void a() {
        super.a();
        Log.i("TestCompressAct", "onStart: ");
    }

    @Override
    public void b() {
        super.b();
        Log.i("TestCompressAct", "onFinish: ");
    }

    @Override
    public void c() {
        super.c();
        Log.i("TestCompressAct", "onFailure: ");
    }

    @Override
    public void d() {
        super.d();
        Log.i("TestCompressAct", "onSuccess: ");
    }
}
