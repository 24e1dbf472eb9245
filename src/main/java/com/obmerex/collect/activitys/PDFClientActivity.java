/*
 * Shows a PDF file whose path comes from the launching intent, and reports back whether the user
 * reached its last page. The user can page through the file by swiping or by dragging a seek bar.
 * initUI registers this activity as the listener for the viewer and the seek bar, and shows a
 * loading dialog that loadComplete dismisses. Page changes from the viewer and drags on the seek
 * bar update each other through the shared isFromUser flag and pageCount. Leaving by the on-screen
 * back button or the back key sets result code 200 with the read flag, and the lifecycle methods
 * wrap their super calls in tracing calls.
 */
package com.obmerex.collect.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.obmerex.collect.R;
import com.obmerex.collect.utils.DialogHelper;

import java.io.File;

@Instrumented
public class PDFClientActivity extends Activity implements OnDrawListener, OnLoadCompleteListener, OnPageChangeListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = PDFClientActivity.class.getSimpleName();
    Dialog loadDialog;
    String pdf_file_path;
    PDFView pdfView;
    TextView pageNum;
    SeekBar pageSeekBar;
    int pageCount;
    int type;
    /**
     * Set when a seek bar drag causes a jump, so that the resulting page change does not write the
     * progress back. It is cleared after every page change.
     */
    boolean isFromUser = false;
    /**
     * Stays 0 until the last page has been shown, then becomes 1 and is never reset for this
     * activity.
     */
    int isReadComplete = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf);
        init();
        initUI();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(){
        type = getIntent().getIntExtra("type",0);
        pdf_file_path = getIntent().getStringExtra("pdf_file_path");
    }

    private void initUI() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pageNum = (TextView) findViewById(R.id.pdf_page_num);
        pageSeekBar = (SeekBar) findViewById(R.id.pdf_play_progress);
        findViewById(R.id.pdf_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PDFClientActivity.class);
                Intent intent = new Intent();
                intent.putExtra("pdf_read_result",isReadComplete); //阅读是否完毕
                setResult(200, intent);
                finish();
            }
        });

        // When the file does not exist, no document is loaded, no seek bar listener is attached
        // and no loading dialog is shown.
        File file = new File(pdf_file_path);
        if (file.exists()) {
            pdfView.fromFile(new File(pdf_file_path))
                    .defaultPage(1)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableSwipe(true)
                    .onDraw(this)
                    .onLoad(this)
                    .onPageChange(this)
                    .load();

            pageSeekBar.setOnSeekBarChangeListener(this);

            // The dialog is created only on this path, which is why onDestroy checks it for null.
            loadDialog = DialogHelper.loadingDialog(this);
            loadDialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void loadComplete(int nbPages) {
        // Stored so that onProgressChanged can scale seek bar progress into a page index.
        pageCount = nbPages;
        if(loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNum.setText(page + "/" + pageCount);
        if(!isFromUser) {
            // Maps the page to a percentage from 0 to 100. For example, page 3 of 12 gives 25.
            float pro = (page * 1.0f / pageCount) * 100;
            pageSeekBar.setProgress((int) pro);
        }
        isFromUser = false;
        if(page == pageCount){
            isReadComplete = 1; //完全阅读
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float pro;
        if(fromUser){
            isFromUser = true;
            // Scales the percentage back to a page. For example, progress 50 with 12 pages gives
            // 6.0, which is truncated to jumpTo(6). The flag is set first so that onPageChanged
            // leaves the bar where the user put it.
            pro = (progress * 1.0f / 100.0f) * pageCount;
            pdfView.jumpTo((int) pro);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Consumes only the back key and returns the same result as the on-screen back button. Any
        // other key returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("pdf_read_result",isReadComplete); //阅读是否完毕
            setResult(200, intent);
            finish();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // loadDialog is null when the file was missing, and it may still be showing if loading
        // never completed.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the tracing call covers both back paths.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
