package com.dallevex.meaningjokes.module.home.popup;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;

import java.util.Arrays;
import java.util.List;

public class PopupOptions {
    public static String reportText = BaseApp.app.getString(R.string.report);
    public static String deleteText = BaseApp.app.getString(R.string.delete);

    public static List<String> reportOptions() {
        return Arrays.asList(reportText);
    }

    public static List<String> reportOnlyOptions() {
        return Arrays.asList(reportText);
    }

    public static List<String> deleteOptions() {
        return Arrays.asList(deleteText);
    }

    public static List<String> reportAndDeleteOptions() {
        return Arrays.asList(reportText, deleteText);
    }
}
