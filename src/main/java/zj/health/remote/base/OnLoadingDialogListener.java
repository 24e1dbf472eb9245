/*
 * Lets a RequestCallBackAdapter target show and dismiss loading UI.
 */
package zj.health.remote.base;

import android.os.Message;

public interface OnLoadingDialogListener<E> {
    void show();
    void dismiss(Message msg);
    int getLoadingText();
    void onLoadFinish(E v);
}
