package zj.health.remote.trans_apply.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Input and click helpers shared by the referral, consultation and pathology forms.
 */
public class NormalUtils {

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /**
     * True when the text holds an emoji or other symbol outside the basic plane (surrogate pairs),
     * or a character from the dingbat / misc-symbol blocks.
     */
    public static boolean hasEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the view was clicked less than {@code interval} ms ago, i.e. this click should be
     * skipped. The time of the last accepted click is kept per view.
     */
    public static synchronized boolean avoidManyClicks(View view, int interval) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }
}
