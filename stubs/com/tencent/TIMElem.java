// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): one element (text, image, sound, custom) of a message.
package com.tencent;

public abstract class TIMElem {
}
