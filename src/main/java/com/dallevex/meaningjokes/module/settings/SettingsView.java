/*
 * Empty view contract that ties SettingFragment to SettingPresenter.
 */
package com.dallevex.meaningjokes.module.settings;

public interface SettingsView {
}
