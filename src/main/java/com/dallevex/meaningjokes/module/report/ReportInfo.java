package com.dallevex.meaningjokes.module.report;

import java.io.Serializable;

/**
 * One report. Its fields are sent as the /user/global/expose params (field name → value); the
 * ids a report does not have stay null and are not sent.
 */
public class ReportInfo implements Serializable {

    private Long uid;
    private Integer type;
    private Long targetUid;
    private Long jokeId;
    private Long commentId;
    private String content;

    public ReportInfo(long uid, int type, long targetUid) {
        this.uid = uid;
        this.type = type;
        this.targetUid = targetUid;
    }

    public ReportInfo(long uid, int type, long targetUid, long jokeId) {
        this(uid, type, targetUid);
        this.jokeId = jokeId;
    }

    public ReportInfo(long uid, int type, long targetUid, long jokeId, long commentId) {
        this(uid, type, targetUid, jokeId);
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
