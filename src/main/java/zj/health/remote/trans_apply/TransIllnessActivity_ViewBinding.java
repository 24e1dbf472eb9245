/*
 * Connects TransIllnessActivity to its layout. The constructor looks up each of the 24 annotated
 * views in source, checks its type and assigns it to the activity's package-private fields. It
 * also attaches a debouncing click listener to the submit button that calls next. unbind reverses
 * this by nulling the same fields, detaching the listener and dropping the target, and it can
 * succeed only once.
 */
package zj.health.remote.trans_apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zj.health.remote.R;
import zj.health.remote.trans_apply.widget.DataInputLayout;
import zj.health.remote.trans_apply.widget.StateButton;

/**
 * The type parameter lets the same binding serve subclasses of the activity. target is held until
 * unbind, so the binding keeps the activity reachable while it is bound.
 */
public class TransIllnessActivity_ViewBinding<T extends TransIllnessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener, because the button has no field in the activity.
   */
  private View mApplyIllnessBtnView;

  /**
   * Every lookup is required: findRequiredViewAsType throws an exception naming the field when an
   * id is missing from source or its view has a different type. The content view must therefore
   * already contain all these ids.
   */
  @UiThread
  public TransIllnessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mApplyIllnessComplaintTxt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessComplaintTxt, "field 'mApplyIllnessComplaintTxt'", EditText.class);
    target.mApplyIllnessDiagnosisTxt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessDiagnosisTxt, "field 'mApplyIllnessDiagnosisTxt'", EditText.class);
    // TDIL is bound as an EditText to match the field's declared type, while PDIL and RDIL are
    // bound as DataInputLayout.
    target.mApplyIllnessTDIL = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessTDIL, "field 'mApplyIllnessTDIL'", EditText.class);
    target.mApplyIllnessPDIL = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessPDIL, "field 'mApplyIllnessPDIL'", DataInputLayout.class);
    target.mApplyIllnessRDIL = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessRDIL, "field 'mApplyIllnessRDIL'", DataInputLayout.class);
    target.mApplyIllnessBEdt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessBEdt, "field 'mApplyIllnessBEdt'", EditText.class);
    target.mApplyIllnessSEdt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessSEdt, "field 'mApplyIllnessSEdt'", EditText.class);
    target.mApplyIllnessConditionEdt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessConditionEdt, "field 'mApplyIllnessConditionEdt'", EditText.class);
    target.mApplyIllnessTurnOutReasonEdt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessTurnOutReasonEdt, "field 'mApplyIllnessTurnOutReasonEdt'", EditText.class);
    target.mApplyIllnessDangerLevel1StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessDangerLevel1StB, "field 'mApplyIllnessDangerLevel1StB'", StateButton.class);
    target.mApplyIllnessDangerLevel2StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessDangerLevel2StB, "field 'mApplyIllnessDangerLevel2StB'", StateButton.class);
    target.mApplyIllnessDangerLevel3StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessDangerLevel3StB, "field 'mApplyIllnessDangerLevel3StB'", StateButton.class);
    target.mApplyIllnessAssessment1StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessAssessment1StB, "field 'mApplyIllnessAssessment1StB'", StateButton.class);
    target.mApplyIllnessAssessment2StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessAssessment2StB, "field 'mApplyIllnessAssessment2StB'", StateButton.class);
    target.mApplyIllnessIsolationRequirements1StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessIsolationRequirements1StB, "field 'mApplyIllnessIsolationRequirements1StB'", StateButton.class);
    target.mApplyIllnessIsolationRequirements2StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessIsolationRequirements2StB, "field 'mApplyIllnessIsolationRequirements2StB'", StateButton.class);
    target.mApplyIllnessIsolationRequirements3StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessIsolationRequirements3StB, "field 'mApplyIllnessIsolationRequirements3StB'", StateButton.class);
    target.mApplyIllnessIsolationRequirements4StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessIsolationRequirements4StB, "field 'mApplyIllnessIsolationRequirements4StB'", StateButton.class);
    target.mApplyIllnessIsolationRequirements5StB = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessIsolationRequirements5StB, "field 'mApplyIllnessIsolationRequirements5StB'", StateButton.class);
    target.mApplyIllnessRequireContentEdt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessRequireContentEdt, "field 'mApplyIllnessRequireContentEdt'", EditText.class);
    target.mApplyIllnessOtherRequirementsEdt = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessOtherRequirementsEdt, "field 'mApplyIllnessOtherRequirementsEdt'", EditText.class);
    target.mApplyIllnessRequireContentLiL = Utils.findRequiredViewAsType(source, R.id.mApplyIllnessRequireContentLiL, "field 'mApplyIllnessRequireContentLiL'", LinearLayout.class);
    target.mApplyTransportTool1StB = Utils.findRequiredViewAsType(source, R.id.mApplyTransportTool1StB, "field 'mApplyTransportTool1StB'", StateButton.class);
    target.mApplyTransportTool2StB = Utils.findRequiredViewAsType(source, R.id.mApplyTransportTool2StB, "field 'mApplyTransportTool2StB'", StateButton.class);
    // The text "method 'next'" is what appears in the failure message if the button id is absent.
    view = Utils.findRequiredView(source, R.id.mApplyIllnessBtn, "method 'next'");
    mApplyIllnessBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. A
    // quick double tap therefore runs next once rather than starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is null after the first. Overrides
   * must call super so the fields and the listener are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyIllnessComplaintTxt = null;
    target.mApplyIllnessDiagnosisTxt = null;
    target.mApplyIllnessTDIL = null;
    target.mApplyIllnessPDIL = null;
    target.mApplyIllnessRDIL = null;
    target.mApplyIllnessBEdt = null;
    target.mApplyIllnessSEdt = null;
    target.mApplyIllnessConditionEdt = null;
    target.mApplyIllnessTurnOutReasonEdt = null;
    target.mApplyIllnessDangerLevel1StB = null;
    target.mApplyIllnessDangerLevel2StB = null;
    target.mApplyIllnessDangerLevel3StB = null;
    target.mApplyIllnessAssessment1StB = null;
    target.mApplyIllnessAssessment2StB = null;
    target.mApplyIllnessIsolationRequirements1StB = null;
    target.mApplyIllnessIsolationRequirements2StB = null;
    target.mApplyIllnessIsolationRequirements3StB = null;
    target.mApplyIllnessIsolationRequirements4StB = null;
    target.mApplyIllnessIsolationRequirements5StB = null;
    target.mApplyIllnessRequireContentEdt = null;
    target.mApplyIllnessOtherRequirementsEdt = null;
    target.mApplyIllnessRequireContentLiL = null;
    target.mApplyTransportTool1StB = null;
    target.mApplyTransportTool2StB = null;

    // The anonymous listener captures target, so removing it breaks the button's reference to the
    // activity.
    mApplyIllnessBtnView.setOnClickListener(null);
    mApplyIllnessBtnView = null;

    // Clearing target last is what makes the null guard reject a repeated call.
    this.target = null;
  }
}
