/*
 * Exercises FileDownloadUtils under Robolectric against a local TestServer that serves a whole
 * file, a file held back by a latch, and a response that breaks partway through. The test class is
 * its own DownloadListener: each terminal callback appends "end", "cancel" or "fail" to ends, and
 * each progress callback appends to progress. Each test starts a download through start, polls
 * with TestServer.waitFor until ends grows, then checks that list, the file under the default
 * download directory and the dialog.
 */
package com.obmerex.collect.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.obmerex.collect.R;
import com.obmerex.collect.TestServer;
import com.obmerex.collect.download.inter.DownloadListener;
import com.obmerex.collect.download.view.DefaultDownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadUtilsTest implements DownloadListener {
    /**
     * Size of the served bodies and the file length expected after a complete download.
     */
    private static final int SIZE = 100 * 1024;
    private TestServer server;
    private Activity activity;
    /**
     * Holds the /slow.bin transfer until counted down; with a count of one, later countDown calls
     * in tests and tearDown have no effect.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Tests that expect one outcome compare the whole list, so a duplicate or extra terminal
     * callback fails them.
     */
    private final List<String> ends = new ArrayList<String>();
    private final List<Float> progress = new ArrayList<Float>();

    @Before
    public void setUp() throws IOException {
        server = new TestServer();
        server.file("/big.bin", new byte[SIZE]);
        server.slow("/slow.bin", SIZE, release);
        // Sends a success status and 30 KB, then throws, so the client gets a partial body and a
        // broken stream instead of an error status.
        server.handle("/broken.bin", exchange -> { // the connection breaks after 30 KB
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[30 * 1024]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Frees a held slow transfer before the server stops, so its handler is not left blocked.
        release.countDown();
        server.stop();
    }

    @Test
    public void reportsProgressUntilTheFileIsComplete() throws Exception {
        FileDownloadUtils utils = start("/big.bin", "big.bin");
        TestServer.waitFor(() -> !ends.isEmpty());
        assertEquals(Arrays.asList("end"), ends);
        assertEquals(SIZE, file("big.bin").length());
        assertFalse(progress.isEmpty());
        // Each value must exceed the previous one (the first must exceed 0) and stay at or below
        // 100; for example 12.5, 40, 100 passes, but 40, 40 fails.
        for (int i = 0; i < progress.size(); i++) {
            assertTrue(progress.get(i) > (i == 0 ? 0 : progress.get(i - 1)) && progress.get(i) <= 100);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(utils.isRunning());
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePartFile() throws Exception {
        start("/slow.bin", "slow.bin");
        // The slow body is held mid-transfer, so the bar must show a value strictly between 0 and
        // 100.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DefaultDownloadDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int shown = ((ProgressBar) dialog.findViewById(R.id.elastic_download_view)).getProgress();
        assertTrue(shown > 0 && shown < 100);

        // The click must close the dialog at once; only then is the transfer released, and the
        // listener must report "cancel" alone with the partial file removed.
        dialog.findViewById(R.id.download_cancel).performClick();
        assertFalse(dialog.isShowing());
        release.countDown();
        TestServer.waitFor(() -> !ends.isEmpty());
        assertEquals(Arrays.asList("cancel"), ends);
        assertFalse(file("slow.bin").exists());
    }

    @Test
    public void failureToastsAndLeavesNoFileBehind() throws Exception {
        // This path is not registered on the server, so the download fails and the failure toast
        // is shown.
        start("/missing.bin", "missing.bin");
        TestServer.waitFor(() -> !ends.isEmpty());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        start("/broken.bin", "broken.bin");
        TestServer.waitFor(() -> ends.size() == 2);
        assertEquals(Arrays.asList("fail", "fail"), ends);
        // Even after 30 KB was written, the failed download must leave no file.
        assertFalse(file("broken.bin").exists());
    }

    /**
     * The listener is registered before start so no callback is missed.
     */
    private FileDownloadUtils start(String path, String name) {
        FileDownloadUtils utils = FileDownloadUtils.getInstance(activity).setData(server.url(path), name);
        utils.setDownloadListener(this);
        utils.start();
        return utils;
    }

    /**
     * Where a download named name is expected to land.
     */
    private File file(String name) {
        return new File(FileDownloadUtils.getDefaultDownloadDir(activity), name);
    }

    @Override
    public void cancelDownload() {
        ends.add("cancel");
    }

    @Override
    public void endDownload(String path) {
        ends.add("end");
    }

    @Override
    public void updataDownload(float present) {
        progress.add(present);
    }

    @Override
    public void failDownload() {
        ends.add("fail");
    }
}
