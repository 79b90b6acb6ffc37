/*
 * Checked exception whose message is the text of its TExceptionType, which getType also exposes.
 */
package com.dallevex.keke.common.takephoto.model;

public class TException extends Exception {
    private final TExceptionType type;

    public TException(TExceptionType type) {
        super(type.getMessage());
        this.type = type;
    }

    public TExceptionType getType() {
        return type;
    }
}
