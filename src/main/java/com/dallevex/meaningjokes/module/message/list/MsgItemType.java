/*
 * Local row kinds stored on MsgInfo and used to select an adapter delegate.
 */
package com.dallevex.meaningjokes.module.message.list;

public class MsgItemType {
    public static final int TYPE_MESSAGE = 0;

    public static final int TYPE_COUNT = 1;

    public static final int TYPE_DIVIDER = 2;

}
