// Stand-in for the monitoring agent's logger factory: one shared Logger.
package com.welvilio.logging;

public final class LoggerFactory {
    private static final Logger LOGGER = new Logger();

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
