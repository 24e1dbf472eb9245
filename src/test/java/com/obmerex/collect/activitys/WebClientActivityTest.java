/*
 * Drives WebClientActivity against a local TestServer and plays the browser core's part by hand.
 * open() builds the screen from its intent, and systemView() and systemClient() reach the WebView
 * inside the webview container and its client. browse() fetches a URL over real HTTP and replays
 * the page events, reporting a failed fetch as a connect error. tap() lets the screen take a link
 * over before loading it. The tests cover the error view and reload, the finish URL, back
 * handling, PDF download and reading, QR scanning with its camera permission, and warnings before
 * a video plays.
 */
package com.obmerex.collect.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.obmerex.collect.R;
import com.obmerex.collect.TestServer;
import com.obmerex.collect.download.FileDownloadUtils;
import com.obmerex.collect.download.view.DefaultDownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class WebClientActivityTest {
    private TestServer server;
    /**
     * The flag is set on the test thread and read on the server's handler thread, hence atomic.
     */
    private final AtomicBoolean down = new AtomicBoolean();

    @Before
    public void startServer() throws IOException {
        server = new TestServer();
        server.handle("/course", exchange -> {
            // While down is set, the exchange is closed before any headers, so the client's read
            // fails with an IOException that browse reports as onReceivedError.
            if (down.get()) {
                exchange.close(); // the connection ends with no answer
                return;
            }
            byte[] page = "<html><body>course</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        // Three pages, which the reader later shows as 1/3 through 3/3.
        server.file("/files/book.pdf", TestServer.pdf(3));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadsTheUrlShowsTheErrorViewAndReloadsOnTap() {
        down.set(true);
        ActivityController<WebClientActivity> controller = open(server.url("/course"), "finish");
        WebClientActivity activity = controller.get();
        // setup alone must load the URL from the "url" extra.
        assertEquals(server.url("/course"), shadowOf(systemView(activity)).getLastLoadedUrl());
        // an https page runs no http script
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, systemView(activity).getSettings().getMixedContentMode());

        // With the server down, the page events must show the error view and hide the WebView.
        browse(activity, server.url("/course"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());

        down.set(false);
        // A tap on the error view must call reload exactly once; browse then replays the load,
        // which the server now answers.
        activity.findViewById(R.id.webview_error).performClick();
        assertEquals(1, shadowOf(systemView(activity)).getReloadInvocations());
        browse(activity, server.url("/course"));
        assertEquals(View.GONE, activity.findViewById(R.id.webview_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog

        // the extras still name the page when the screen is re-created
        controller.recreate();
        // The re-created screen's own WebView must load the same URL.
        assertEquals(server.url("/course"), shadowOf(systemView(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void closesWhenAPageUnderFinishUrlStarts() {
        // "finish" is the finish URL; browsing /course itself must not close the screen.
        WebClientActivity activity = open(server.url("/course"), "finish").get();
        browse(activity, server.url("/course"));
        assertFalse(activity.isFinishing());
        // Loading /course/finish?id=1, a page under the finish URL, must close the screen.
        tap(activity, server.url("/course/finish?id=1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTargetPagesAtOnceAndOtherPagesOnASecondPress() {
        // With no finish URL, open adds no "name" extra, and the header must stay hidden.
        WebClientActivity activity = open(server.url("/course/h5Course/index"), null).get();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_headerview).getVisibility()); // no name
        // On the h5Course/index page a single back press must finish the screen.
        back(activity);
        assertTrue(activity.isFinishing());

        activity = open(server.url("/course/h5Course/index"), null).get();
        tap(activity, server.url("/course/lesson1"));
        // On any other page the first press only toasts the exit prompt and keeps the screen open.
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出教学服务功能", ShadowToast.getTextOfLatestToast());
        // Once the WebView can go back, the header arrow steps back in the page's history instead
        // of closing.
        shadowOf(systemView(activity)).setCanGoBack(true);
        activity.findViewById(R.id.header_left_small).performClick(); // the arrow steps back in the page
        assertEquals(1, shadowOf(systemView(activity)).getGoBackInvocations());
        back(activity);
        assertTrue(activity.isFinishing());

        activity = open(server.url("/course/lesson1"), null).get();
        tap(activity, server.url("/course/h5Course/h5MainMenu"));
        // On the h5MainMenu page the arrow must be hidden but keep its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.header_left_small).getVisibility());
    }

    @Test
    public void pdfLinkDownloadsOpensTheReaderAndReportsTheReadStatus() throws Exception {
        WebClientActivity activity = open(server.url("/course"), null).get();
        // The PDF's own URL rides in the PDFurl query parameter of a /course/read link.
        String link = server.url("/course/read?PDFurl=") + server.url("/files/book.pdf");
        // The screen must take the link over rather than let the WebView load it.
        assertTrue(systemClient(activity).shouldOverrideUrlLoading(systemView(activity), link));

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The download runs off the main thread. waitFor idles the main looper every 20 ms, up to
        // 500 times (about 10 s), until an activity is started for result; the one-element array
        // lets the lambda keep that result.
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        File file = new File(FileDownloadUtils.getDefaultDownloadDir(activity), "book.pdf");
        assertEquals(file.getAbsolutePath(), started[0].intent.getStringExtra("pdf_file_path"));
        assertEquals(WebClientActivity.REQUEST_PDF_CODE, started[0].requestCode);
        // The length matches a fresh pdf(3), so the whole body was saved.
        assertEquals(TestServer.pdf(3).length, file.length());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefaultDownloadDialog); // the progress dialog

        PDFClientActivity reader = Robolectric.buildActivity(PDFClientActivity.class, started[0].intent).setup().get();
        TextView pageNum = reader.findViewById(R.id.pdf_page_num);
        // The reader fills in the page number after it has rendered, so the test waits for that
        // too.
        TestServer.waitFor(() -> pageNum.getText().length() > 0);
        assertEquals("1/3", pageNum.getText().toString());
        SeekBar bar = reader.findViewById(R.id.pdf_play_progress);
        // Progress 100, the end of the bar, maps to the last of the 3 pages.
        reader.onProgressChanged(bar, 100, true); // the reader drags the bar to the end
        assertEquals("3/3", pageNum.getText().toString());
        reader.findViewById(R.id.pdf_back).performClick();
        // The back button must close the reader with result code 200.
        assertEquals(200, shadowOf(reader).getResultCode());

        shadowOf(activity).receiveResult(started[0].intent, 200, shadowOf(reader).getResultIntent());
        // Feeding that result to the web screen must call the page's changPdfStatus with '1'.
        assertEquals("javascript:changPdfStatus('1')", shadowOf(systemView(activity)).getLastLoadedUrl());

        // the file is there now: the next tap opens it without a download
        assertTrue(systemClient(activity).shouldOverrideUrlLoading(systemView(activity), link.replace("read", "again")));
        // Only "read" changes, to "again", and the screen still takes the link over. The reader is
        // started at once with the same path, with no wait, because no download is needed.
        assertEquals(file.getAbsolutePath(), shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("pdf_file_path"));
    }

    @Test
    public void scanResultComesBackToThePageAsCourseId() throws Exception {
        WebClientActivity activity = open(server.url("/course"), null).get();
        // With the camera already granted, the JS hook's ScanningAction must start the scanner
        // without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((WebClientActivity.JSHook) shadowOf(systemView(activity)).getJavascriptInterface("ios")).ScanningAction();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the scan link, the camera granted: the scanner reads the QR code in scan.png
        Files.write(new File(activity.getExternalFilesDir(null), "scan.png").toPath(), TestServer.qrCode("course'42"));
        // The scan link must start the scanner for result with REQUEST_SCANNING_CODE.
        tap(activity, server.url("/course?action=scan"));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebClientActivity.REQUEST_SCANNING_CODE, scan.requestCode);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The scanner's own result code and intent are fed back as the system would feed them.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The scanned text course'42 reaches the page with its quote escaped as \', so the
        // JavaScript string literal stays closed.
        assertEquals("javascript:getCourseId('course\\'42')", shadowOf(systemView(activity)).getLastLoadedUrl());
    }

    @Test
    public void scanLinkAsksForTheCameraAndScansOnceGranted() {
        WebClientActivity activity = open(server.url("/course"), null).get();
        // Without the camera permission, the scan link must request it with request code 1 and
        // start no scanner yet.
        tap(activity, server.url("/course?action=scan"));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction()); // no scan yet

        // A grant for request 1 must start the scanner; a denial must toast the missing-permission
        // message.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获得摄像头权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoWarnsWithoutNetworkAndOnMobileData() {
        WebClientActivity activity = open(server.url("/course"), null).get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        WebChromeClient chrome = shadowOf(systemView(activity)).getWebChromeClient();
        // The page asks to play a video through a console message with this text at LOG level.
        ConsoleMessage play = new ConsoleMessage("consoleAction=playVideo", "", 1, ConsoleMessage.MessageLevel.LOG);

        // With no active network, the no-network alert must be shown.
        shadowOf(manager).setActiveNetworkInfo(null);
        chrome.onConsoleMessage(play);
        assertEquals(activity.getString(R.string.webview_no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // On mobile data, the play-video tip must be shown instead.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        chrome.onConsoleMessage(play);
        assertEquals(activity.getString(R.string.webview_play_video_tip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // After the reset, a null latest dialog proves that Wi-Fi shows no alert at all.
        ShadowAlertDialog.reset();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        chrome.onConsoleMessage(play);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private ActivityController<WebClientActivity> open(String url, String finishUrl) {
        // The finish URL is put even when it is null; "name" is added only with a finish URL.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("url", url).putExtra("finish_url", finishUrl);
        if (finishUrl != null) {
            intent.putExtra("name", "course");
        }
        return Robolectric.buildActivity(WebClientActivity.class, intent).setup();
    }

    private static WebView systemView(Activity activity) {
        // The WebView is the first child of the webview container, not that view itself.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
    }

    private static WebViewClient systemClient(Activity activity) {
        return shadowOf(systemView(activity)).getWebViewClient();
    }

    /** The browser core's part: fetches the page from the server and reports its events to the screen. */
    private static void browse(Activity activity, String url) {
        WebView view = systemView(activity);
        WebViewClient client = systemClient(activity);
        // The order follows a real load: started, fetch, progress 100, finished; the final idle
        // runs anything these callbacks posted.
        client.onPageStarted(view, url, null);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.getInputStream().readAllBytes();
            connection.disconnect();
        } catch (IOException e) {
            // A failed fetch is reported as a connect error with the exception's text as its
            // description.
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        client.onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a link in the page: the screen may take it over, else the page loads. */
    private static void tap(Activity activity, String url) {
        WebView view = systemView(activity);
        // When the screen does not take the link, loadUrl records the URL on the WebView and
        // browse replays the load events.
        if (!systemClient(activity).shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
            browse(activity, url);
        }
    }

    private static void back(Activity activity) {
        // Only the key-down event is sent, so the screen must act on it without a key-up.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
