/*
 * Presenter for the settings screen that adds nothing beyond DisposableHolder. It only passes the
 * view to its constructor.
 */
package com.dallevex.meaningjokes.module.settings;

import com.dallevex.keke.common.app.base.DisposableHolder;

public class SettingPresenter extends DisposableHolder<SettingsView> {

    public SettingPresenter(SettingsView baseView) {
        super(baseView);
    }
}
