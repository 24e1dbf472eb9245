/*
 * Builds the app-update prompt from an AppUpdataModel. When the user accepts, it starts
 * downloading the package with an UpdataDownloadDilaog as the progress view. updata picks one of
 * two builders by appIsMust. Both use the same version-formatted title and message, and both hand
 * the caller's listener to the negative button. The mandatory variant also blocks back-key
 * cancelling. The returned dialog is created but not shown; the caller shows it.
 */
package com.obmerex.collect.updata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.obmerex.collect.R;
import com.obmerex.collect.download.FileDownloadUtils;
import com.obmerex.collect.updata.dialog.UpdataDownloadDilaog;
import com.obmerex.collect.updata.model.AppUpdataModel;

public class UpdataUtils {

    /**
     * Returns the mandatory prompt when appIsMust is true and the optional one otherwise;
     * negativeListener is the caller's hook for declining.
     */
    public static Dialog updata (final Activity activity, final AppUpdataModel appModel, DialogInterface.OnClickListener negativeListener) {
        return appModel.appIsMust ? mustUpdata(activity,appModel, negativeListener) : needUpdata(activity,appModel, negativeListener);
    }

    private static Dialog needUpdata (final Activity activity, final AppUpdataModel appModel, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.updata_title, appModel.appVersion));
        builder.setMessage(appModel.appMessage);
        builder.setPositiveButton(activity.getString(R.string.updata_advise), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload(activity,appModel);
            }
        }).setNegativeButton(activity.getString(R.string.updata_latter), negativeListener);
        AlertDialog d = builder.create();
        // Only outside touches are blocked here, so the back key can still dismiss an optional
        // prompt without calling either button listener.
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    private static Dialog mustUpdata (final Activity activity, final AppUpdataModel appModel, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.updata_title, appModel.appVersion));
        builder.setMessage(appModel.appMessage);
        builder.setPositiveButton(activity.getString(R.string.updata_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload(activity,appModel);
            }
        }).setNegativeButton(activity.getString(R.string.updata_cancel), negativeListener);
        AlertDialog d = builder.create();
        // Back-key cancelling is off too, so the mandatory prompt can only be left through one of
        // its two buttons.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    /**
     * Called from either prompt's positive button. The view and the download data are both set
     * before start() is called.
     */
    private static void startDownload (Activity activity, AppUpdataModel appModel) {
        FileDownloadUtils utils = FileDownloadUtils.getInstance(activity);
        UpdataDownloadDilaog downloadDialog = new UpdataDownloadDilaog(activity,utils);
        // Passes the mandatory flag on so that cancelling the download of a required update also
        // finishes the Activity.
        downloadDialog.setMust(appModel.appIsMust);
        utils.setData(activity,appModel.appDownloadUrl,appModel.appName,appModel.appStorePath);
        utils.setDownloadView(downloadDialog);

        utils.start();
    }

}
