/*
 * Drives UpdataUtils.updata under Robolectric: it returns an AlertDialog built from an
 * AppUpdataModel, which each test shows, clicks and then checks. An optional update is cancelable
 * and its negative button runs the caller's listener. A forced update is not cancelable; its
 * positive button downloads the APK from a local TestServer, starts an install intent and finishes
 * the activity. The latch-held slow endpoint keeps a download running long enough to cancel it,
 * and tearDown releases it before stopping the server.
 */
package com.obmerex.collect.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obmerex.collect.R;
import com.obmerex.collect.TestServer;
import com.obmerex.collect.updata.dialog.UpdataDownloadDilaog;
import com.obmerex.collect.updata.model.AppUpdataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class UpdataUtilsTest {
    private static final int APK_SIZE = 64 * 1024;
    private TestServer server;
    private Activity activity;
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws IOException {
        server = new TestServer();
        server.file("/app.apk", new byte[APK_SIZE]);
        // Serves APK_SIZE bytes but holds them until release is counted down.
        server.slow("/slow.apk", APK_SIZE, release);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop();
    }

    @Test
    public void optionalUpdateCanBeLeftForLater() {
        // A one-element array lets the lambda record the click, since a captured local must be
        // effectively final.
        boolean[] later = new boolean[1];
        AlertDialog dialog = (AlertDialog) UpdataUtils.updata(activity, model("/app.apk", false), (d, which) -> later[0] = true);
        dialog.show();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.updata_advise), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main looper so the listener has fired before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later[0]);
        // Leaving an optional update for later keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndSendsTheInstallIntent() throws Exception {
        AlertDialog dialog = (AlertDialog) UpdataUtils.updata(activity, model("/app.apk", true), null);
        dialog.show();
        assertFalse(shadowOf(dialog).isCancelable());
        // The forced dialog's negative button is labelled with updata_cancel.
        assertEquals(activity.getString(R.string.updata_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes only after the download ends and the install intent is sent.
        TestServer.waitFor(() -> activity.isFinishing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path must hold the whole served body, stored under appStorePath with
        // appName from model.
        assertEquals(APK_SIZE, new File(install.getData().getPath()).length());
        assertTrue(install.getData().getPath().endsWith("/apk/teslaui.apk"));
    }

    @Test
    public void cancellingAForcedUpdateDownloadClosesTheScreen() throws Exception {
        AlertDialog dialog = (AlertDialog) UpdataUtils.updata(activity, model("/slow.apk", true), null);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDownloadDilaog);

        ShadowDialog.getLatestDialog().findViewById(R.id.download_cancel).performClick();
        // Cancelling a forced update finishes the activity at once, even before the held transfer
        // is released.
        assertTrue(activity.isFinishing());
        release.countDown();
        // Both the external "pdf" files directory and the internal files directory are checked, so
        // the partial APK must be gone from both, and no install intent may be sent.
        TestServer.waitFor(() -> !new File(activity.getExternalFilesDir("pdf"), "apk/teslaui.apk").exists()
                && !new File(activity.getFilesDir(), "apk/teslaui.apk").exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Version "2.0" yields the title checked above; appStorePath "apk" and appName give the
     * expected path apk/teslaui.apk.
     */
    private AppUpdataModel model(String path, boolean must) {
        AppUpdataModel model = new AppUpdataModel();
        model.appVersion = "2.0";
        model.appMessage = "修复问题";
        model.appDownloadUrl = server.url(path);
        model.appName = "teslaui.apk";
        model.appStorePath = "apk";
        model.appIsMust = must;
        return model;
    }
}
