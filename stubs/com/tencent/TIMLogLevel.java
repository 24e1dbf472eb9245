// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): log levels.
package com.tencent;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
