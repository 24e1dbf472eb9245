/*
 * Update-specific download dialog built on the base progress dialog. If the update is mandatory,
 * cancelling it also finishes the hosting Activity. A successful download opens the package
 * installer on the file and then finishes the Activity. setMust has to be called before the user
 * can press cancel for the flag to take effect; UpdataUtils calls it before starting the download.
 */
package com.obmerex.collect.updata.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.obmerex.collect.R;
import com.obmerex.collect.download.FileDownloadUtils;
import com.obmerex.collect.download.view.DefaultDownloadDialog;

import java.io.File;

public class UpdataDownloadDilaog extends DefaultDownloadDialog {
    /**
     * Hides the inherited field of the same name; after onCreate both refer to the same button.
     */
    Button downloadCancel;
    boolean isMust;
    public UpdataDownloadDilaog(@NonNull Context context, @NonNull FileDownloadUtils downloadUtils) {
        super(context, downloadUtils);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadCancel = findViewById(R.id.download_cancel);

        // Replaces the listener that super.onCreate set, since a view keeps only one click
        // listener.
        downloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CrashTrail.getInstance().onClickEventEnter(v, UpdataDownloadDilaog.class);

                if (isShowing() && downloadUtils != null) {
                    downloadUtils.cancel();
                    dismiss();
                    // For an optional update, cancelling only closes the dialog; for a mandatory
                    // one, the Activity closes too.
                    if (isMust && context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            }
        });
    }

    @Override
    public void downSuccess(File file) {
        // The base class has already shown, updated and dismissed the dialog before the installer
        // is considered.
        super.downSuccess(file);
        // If the file is null, missing, or the context is null, no installer is launched and only
        // the dialog closes.
        if (file != null && file.exists() && context != null) {
            Uri uri = Uri.fromFile(file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type routes the intent to the system's APK installer.
            installIntent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            context.startActivity(installIntent);
            if (context instanceof Activity) {
                ((Activity)context).finish();
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public UpdataDownloadDilaog setMust (boolean flag)
    {
        isMust = flag;
        return this;
    }
}
