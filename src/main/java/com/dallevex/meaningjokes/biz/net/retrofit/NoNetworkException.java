package com.dallevex.meaningjokes.biz.net.retrofit;

import java.io.IOException;

/**
 * A request failed because the device has no network.
 */
public class NoNetworkException extends IOException {

    public NoNetworkException(String message) {
        super(message);
    }
}
