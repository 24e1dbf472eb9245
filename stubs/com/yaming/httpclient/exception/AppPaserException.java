package com.yaming.httpclient.exception;

/* Stand-in for com.yaming.httpclient (in-house, not served): thrown by RequestCallback.parse. */
public class AppPaserException extends Exception {
    public AppPaserException(String message) {
        super(message);
    }
}
