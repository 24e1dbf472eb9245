/*
 * Static factories for the app's AlertDialog variants, a loading dialog and a date picker. Each
 * one returns a created but unshown dialog, so callers decide when to show it. closeTalk,
 * deleteNews and closeAndDeleteNews share the common title and put the caller's listener on the
 * positive button only, leaving the negative button as a plain dismiss. alert and myPatient send
 * both buttons to one listener, which must tell them apart by its which argument.
 */
package com.obmerex.collect.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obmerex.collect.R;
import com.obmerex.collect.widget.LoadingDialog;

import java.util.Calendar;

public final class DialogHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private DialogHelper() {
    }

    /**
     * 创建等待的Dialog
     */
    public static Dialog loadingDialog(Context context) {
        // Delegates with the default loading text resource.
        return loadingDialog(context, R.string.dialog_loading_text);
    }

    public static Dialog loadingDialog(Context context, int resId) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setResId(resId);
        return dialog;
    }

    /**
     * 结束诊断提示
     */
    public static Dialog closeTalk(Context context,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_title);
        b.setMessage(R.string.dialog_talk_close);
        // A null listener makes the cancel button just dismiss the dialog.
        b.setNegativeButton(R.string.dialog_cancle, null);
        b.setPositiveButton(R.string.dialog_ok, listener);
        return b.create();
    }

    /**
     * Same shape as closeTalk, differing only in the message resource.
     */
    public static Dialog deleteNews(Context context,
                                    DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_title);
        b.setMessage(R.string.dialog_news_delete);
        b.setNegativeButton(R.string.dialog_cancle, null);
        b.setPositiveButton(R.string.dialog_ok, listener);
        return b.create();
    }

    /**
     * Same shape as closeTalk, with the combined close-and-delete message.
     */
    public static Dialog closeAndDeleteNews(Context context,
                                            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_title);
        b.setMessage(R.string.dialog_news_close_and_delete);
        b.setNegativeButton(R.string.dialog_cancle, null);
        b.setPositiveButton(R.string.dialog_ok, listener);
        return b.create();
    }

    /**
     * 创建提示的Dialog
     */
    public static Dialog alert(Context context, String msg,
                               DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_title);
        b.setMessage(msg);
        // Both buttons call the same listener; which is DialogInterface.BUTTON_NEGATIVE or
        // BUTTON_POSITIVE.
        b.setNegativeButton(R.string.dialog_cancle, listener);
        b.setPositiveButton(R.string.dialog_ok, listener);
        return b.create();
    }

    /**
     * 创建提示的Dialog
     */
    public static Dialog confirm(Context context, String msg,
                                 DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_title);
        b.setMessage(msg);
        // Single positive button; the dialog keeps the default back-key cancelling, which calls no
        // listener.
        b.setPositiveButton(R.string.dialog_ok, listener);
        return b.create();
    }

    /**
     * 我的患者对话框
     */
    public static Dialog myPatient(Context context, String msg,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_title);
        b.setMessage(msg);
        b.setNegativeButton(R.string.dialog_cancle, listener);
        // The positive button carries the dialog_out label instead of dialog_ok.
        b.setPositiveButton(R.string.dialog_out, listener);
        return b.create();
    }

    public static Dialog datas(Context context, String title, String[] datas,
                               DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(title);
        // The listener gets the tapped item's index as which; for example, tapping the third entry
        // of datas gives 2. Tapping an item also dismisses the dialog.
        b.setItems(datas, listener);
        return b.create();
    }

    public static DatePickerDialog dateDialog(Context context, DatePickerDialog.OnDateSetListener listener) {

        // Opens on today's date. Calendar.MONTH is zero-based, as DatePickerDialog expects, so
        // March is passed as 2 unchanged.
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(context,listener,calendar.get(Calendar.YEAR)
        ,calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
    }
}
