/*
 * Checks that Constants writes a TRANS draft to shared preferences in encoded form and reads it
 * back unchanged. A null value, or a key never written, reads back as an empty string.
 */
package zj.health.remote.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    /** A referral draft goes into the "TRANS" preferences encoded and comes back as written. */
    @Test
    public void draftRoundTrip() {
        String draft = "{\"name\":\"张三\",\"illness\":\"胸痛 3天 & 发热\"}";
        Constants.putTransString("basic", draft);

        String stored = AppContext.getAppContext().getSharedPreferences("TRANS", Context.MODE_PRIVATE)
                .getString("basic", null);
        // The stored value does not contain the plain text, which shows it was encoded before it
        // was written.
        assertFalse(stored.contains("张三"));
        assertEquals(draft, Constants.getTransString("basic"));

        // Writing null and then reading gives an empty string rather than null.
        Constants.putTransString("basic", null);
        assertEquals("", Constants.getTransString("basic"));
        assertEquals("", Constants.getTransString("never_put"));
    }
}
