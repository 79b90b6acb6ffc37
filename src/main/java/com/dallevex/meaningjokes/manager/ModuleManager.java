package com.dallevex.meaningjokes.manager;

/**
 * Started once with the login modules at application start.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private boolean initialized;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
