// Stand-in for Tencent X5's console message (the X5 browser core cannot load here): carries the text
// of a message the page wrote to its console, handed on from android.webkit.ConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final String message;

    public ConsoleMessage(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
