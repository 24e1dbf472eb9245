/*
 * Binds the refusal screen's reason field and button to the activity's fields, and routes button
 * clicks to refuse() through a debouncing listener. unbind reverses this: it clears both fields,
 * removes the click listener and drops the target, so a second call throws IllegalStateException.
 */
package zj.health.remote.trans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zj.health.remote.R;

public class TransRefuseActivity_ViewBinding<T extends TransRefuseActivity> implements Unbinder {
  protected T target;

  private View view2131624148;

  @UiThread
  public TransRefuseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRefuseReasonEdt = Utils.findRequiredViewAsType(source, R.id.mRefuseReasonEdt, "field 'mRefuseReasonEdt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mRefuseBtn, "field 'mRefuseBtn' and method 'refuse'");
    target.mRefuseBtn = Utils.castView(view, R.id.mRefuseBtn, "field 'mRefuseBtn'", Button.class);
    // The button view is kept so that unbind can detach its listener later.
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefuseReasonEdt = null;
    target.mRefuseBtn = null;

    view2131624148.setOnClickListener(null);
    view2131624148 = null;

    this.target = null;
  }
}
