package com.dallevex.meaningjokes.module.report;

// 举报类型
public class ReportType {
    /**
     * Compared against ReportInfo.getType() in ReportFragment; any other value is handled like a user
     * report.
     */
    public static final int TYPE_USER = 0; //用户
    public static final int TYPE_VIDEO = 1; //视频
    public static final int TYPE_COMMENT = 2; //评论
}
