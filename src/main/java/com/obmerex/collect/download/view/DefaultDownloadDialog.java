/*
 * Non-cancellable dialog that shows an elastic progress view while a FileDownloadUtils reports
 * through the DownloadView callbacks. Each callback first makes sure the dialog is visible. show()
 * is overridden to start the view's intro animation, so the first progress update both opens the
 * dialog and starts the animation. Success and failure play their end state and then dismiss. The
 * cancel button cancels the downloader and closes the dialog.
 */
package com.obmerex.collect.download.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.obmerex.collect.R;
import com.obmerex.collect.download.FileDownloadUtils;
import com.obmerex.collect.download.inter.DownloadView;

import java.io.File;

public class DefaultDownloadDialog extends Dialog implements DownloadView {
    protected Button downloadCancel;
    protected ElsDownloadView elsDownloadView;

    protected Context context;
    protected FileDownloadUtils downloadUtils;

    public DefaultDownloadDialog(@NonNull Context context, @NonNull FileDownloadUtils downloadUtils) {
        super(context, R.style.DownloadDialog);
        this.context = context;
        this.downloadUtils = downloadUtils;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_download);
        elsDownloadView = findViewById(R.id.elastic_download_view);
        downloadCancel = findViewById(R.id.download_cancel);
        elsDownloadView.setBackgroundColor(context.getResources().getColor(R.color.download_background));

        downloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DefaultDownloadDialog.class);

                // Clicks do nothing while the dialog is hidden or has no downloader.
                if (isShowing() && downloadUtils != null) {
                    downloadUtils.cancel();
                    dismiss();
                }
            }
        });
        // With back-key cancelling off, the dialog closes only through the cancel button or a
        // finished download.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Needs onCreate to have run, which Dialog.show() triggers on first display; before that
     * elsDownloadView is still null.
     */
    public void startDownload() {
        elsDownloadView.startIntro();
    }
    @Override
    public void setCurrentDown(float progress) {
        showDialog();
        elsDownloadView.setProgress(progress);
    }

    @Override
    public void downSuccess(File file) {
       showDialog();
        elsDownloadView.success();
       // Leaves the view at zero progress before the dialog closes.
       elsDownloadView.setProgress(0f);
       dismiss();
    }

    @Override
    public void downFail() {
        showDialog();
        Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        elsDownloadView.fail();
        dismiss();
    }

    /**
     * Shows only when hidden, because show() restarts the intro animation and progress callbacks
     * arrive repeatedly.
     */
    private void showDialog ()
    {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which finds
        // elsDownloadView that startDownload uses.
        super.show();
        startDownload();
    }
}
