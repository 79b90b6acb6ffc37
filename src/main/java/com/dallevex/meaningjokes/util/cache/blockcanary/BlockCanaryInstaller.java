package com.dallevex.meaningjokes.util.cache.blockcanary;

import android.content.Context;

import com.github.a.a.a_2;

public class BlockCanaryInstaller {
    public static void install(Context context) {

        // Uses the application context so the monitor does not hold on to an activity.
        a_2 blockCanary = a_2.a(context.getApplicationContext(), new AppBlockCanaryContext());
        blockCanary.b();

    }
}
