// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a text element.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
