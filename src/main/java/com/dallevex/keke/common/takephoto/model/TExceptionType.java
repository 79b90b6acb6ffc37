/*
 * Error kinds, each holding a fixed message string that TException uses as its exception message.
 */
package com.dallevex.keke.common.takephoto.model;

public enum TExceptionType {
    TYPE_NO_MATCH_PICK_INTENT("没有匹配到选择图片的Intent"),
    TYPE_NO_MATCH_CROP_INTENT("没有匹配到裁剪图片的Intent"),
    TYPE_NO_CAMERA("没有相机");

    private final String message;

    TExceptionType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
