/*
 * Starts BlockCanary UI-block monitoring on the application context, with AppBlockCanaryContext
 * supplying its settings.
 */
package com.dallevex.meaningjokes.util.cache.blockcanary;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanary;

public class BlockCanaryInstaller {
    public static void install(Context context) {

        BlockCanary.install(context.getApplicationContext(), new AppBlockCanaryContext()).start();

    }
}
