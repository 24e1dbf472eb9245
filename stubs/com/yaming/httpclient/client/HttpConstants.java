package com.yaming.httpclient.client;

/* Stand-in for com.yaming.httpclient (in-house, not served): the client's debug switch. */
public class HttpConstants {
    public static boolean DEBUG;

    public static void debug(boolean debug) {
        DEBUG = debug;
    }
}
