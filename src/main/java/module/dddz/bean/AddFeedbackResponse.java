/*
 * Carries the code and message of a feedback answer. The fields have no setters, so they are only
 * read.
 */
package module.dddz.bean;

import java.io.Serializable;

/**
 * Answer of the feedback endpoint.
 */
public class AddFeedbackResponse implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
