package com.dallevex.meaningjokes.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the process, oldest first.
 */
public class ActivityStack {

    private final List<Activity> activities = new ArrayList<>();

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity still held, newest first, and forgets them.
     */
    public synchronized void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }
}
