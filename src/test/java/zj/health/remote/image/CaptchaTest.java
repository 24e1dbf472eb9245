/*
 * Checks under Robolectric that YXXBGActivity asks for an SMS code only after the code drawn by
 * its VerificationCodeView has been typed. The server's IMAGE_GET_CODE handler records the case_id
 * of each request, and REMOTEIMAGE points at that server. The test first tries an empty entry,
 * then an old code after a tap on the picture has drawn a new one. Last, it types the current code
 * padded with spaces and in upper case, and expects exactly one request, for case 7.
 */
package zj.health.remote.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.widget.VerificationCodeView;

/** The image captcha on the write-report screen guards the SMS code request. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {

    @Test
    public void onlyTheCodeShownLetsTheSmsCodeBeRequested() throws Exception {
        StandInServer server = StandInServer.start(0);
        // Written by the server handler and read by the test, so a thread-safe list is used.
        List<String> asked = new CopyOnWriteArrayList<>();
        server.api(Constants.IMAGE_GET_CODE, r -> {
            asked.add(r.param("case_id"));
            return null;
        });
        Constants.saveUrl(Constants.REMOTEIMAGE, server.url());
        YXXBGActivity screen = Robolectric.buildActivity(YXXBGActivity.class,
                new Intent().putExtra("case_id", "7")).setup().get();
        VerificationCodeView captcha = (VerificationCodeView) screen.findViewById(R.id.txyzm);
        EditText typed = (EditText) screen.findViewById(R.id.txyzm_txt);
        String shown = captcha.getvCode();
        // The captcha draws four characters.
        assertEquals(4, shown.length());

        typed.setText("");
        // The toast is checked right after the click with no waiting, so the captcha is checked
        // before any request is sent.
        screen.findViewById(R.id.btn_hqyzm).performClick();
        assertEquals("请填写正确的图片验证码", ShadowToast.getTextOfLatestToast());

        // a tap on the picture draws a new code and clears what was typed for the old one
        typed.setText(shown);
        captcha.performClick();
        assertEquals("", typed.getText().toString());
        assertNotEquals(shown, captcha.getvCode());
        typed.setText(shown);
        screen.findViewById(R.id.btn_hqyzm).performClick();
        assertEquals("请填写正确的图片验证码", ShadowToast.getTextOfLatestToast());

        // the code shown, typed in another case, is accepted and the SMS code is asked for
        typed.setText(" " + captcha.getvCode().toUpperCase() + " ");
        screen.findViewById(R.id.btn_hqyzm).performClick();
        CaseTestSupport.waitFor("the SMS code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // Only this last click reached the server; the two refused taps sent nothing.
        assertEquals(1, asked.size());
        assertEquals("7", asked.get(0));
        server.stop();
    }
}
