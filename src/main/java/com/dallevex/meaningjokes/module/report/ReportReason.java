/*
 * Holds one selectable report reason, its text and a checked flag, and builds the two fixed reason
 * lists the report screen shows.
 */
package com.dallevex.meaningjokes.module.report;

import java.util.ArrayList;
import java.util.List;

public class ReportReason {

    private String text;
    /**
     * False on creation; ReasonClickListener flips it, and ReportFragment reads it for the button
     * state and the report content.
     */
    private boolean checked;

    public ReportReason(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Each call builds fresh objects, so checked flags from one report screen never carry over to
     * another; the four reasons are in display order.
     */
    public static List<ReportReason> commonReasons() {
        List<ReportReason> reasons = new ArrayList<>();

        ReportReason r1 = new ReportReason("色情信息");
        reasons.add(r1);

        ReportReason r2 = new ReportReason("反动信息");
        reasons.add(r2);

        ReportReason r3 = new ReportReason("低俗信息");
        reasons.add(r3);

        ReportReason r4 = new ReportReason("广告信息与垃圾信息");
        reasons.add(r4);

        return reasons;
    }

    /**
     * Same four reasons as commonReasons, worded for spreading; ReportFragment uses this list for
     * comment reports.
     */
    public static List<ReportReason> spreadReasons() {
        List<ReportReason> reasons = new ArrayList<>();

        ReportReason r1 = new ReportReason("传播色情信息");
        reasons.add(r1);

        ReportReason r2 = new ReportReason("传播反动信息");
        reasons.add(r2);

        ReportReason r3 = new ReportReason("传播低俗信息");
        reasons.add(r3);

        ReportReason r4 = new ReportReason("传播广告信息与垃圾信息");
        reasons.add(r4);

        return reasons;
    }
}
