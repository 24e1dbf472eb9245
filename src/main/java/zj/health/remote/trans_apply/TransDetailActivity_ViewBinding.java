/*
 * Binds the views of the transfer-detail screen's layout to fields on a TransDetailActivity and
 * later releases them. The constructor looks up every view by id under a given root, casts it to
 * the field's type and assigns it to the target, then wires two buttons to the activity's
 * firstClick and secondClick handlers. unbind reverses this by nulling every field, detaching both
 * click listeners and dropping the target. Calls must go constructor first, then at most one
 * unbind; a second unbind throws.
 */
package zj.health.remote.trans_apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zj.health.remote.R;
import zj.health.remote.trans_apply.widget.DataLayout;

/**
 * Holds the target and the two clickable views between binding and unbinding; the type parameter
 * lets subclasses of TransDetailActivity reuse the same binding.
 */
public class TransDetailActivity_ViewBinding<T extends TransDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null here to detect a repeated
     * call.
     */
    protected T target;

    /**
     * The two button views are kept only so unbind can remove the click listeners it set.
     */
    private View view2131624181;
    private View view2131624182;
    /**
     * Must run on the UI thread, after the layout containing all these ids has been inflated under
     * source; if any id is missing or its view has the wrong class, the lookup throws and binding
     * stops partway.
     */
    @UiThread
    public TransDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts to the given class; the quoted text
        // only labels the field in the exception message if the view is absent or of another type.
        target.mTransDetailLiL = Utils.findRequiredViewAsType(source, R.id.mTransDetailLiL, "field 'mTransDetailLiL'", LinearLayout.class);
        target.mTransDetailTransTitleLiL = Utils.findRequiredViewAsType(source, R.id.mTransDetailTransTitleLiL, "field 'mTransDetailTransTitleLiL'", LinearLayout.class);
        target.mTransDetailTransBodyLiL = Utils.findRequiredViewAsType(source, R.id.mTransDetailTransBodyLiL, "field 'mTransDetailTransBodyLiL'", LinearLayout.class);
        // DataLayout is this package's own widget, so these fields require that exact type in the
        // layout rather than a plain TextView.
        target.mTransDetailHospitalizationIdDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailHospitalizationIdDaL, "field 'mTransDetailHospitalizationIdDaL'", DataLayout.class);
        target.mTransDetailPatientNameDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientNameDaL, "field 'mTransDetailPatientNameDaL'", DataLayout.class);
        target.mTransDetailPatientSexDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientSexDaL, "field 'mTransDetailPatientSexDaL'", DataLayout.class);
        target.mTransDetailPatientAgeDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientAgeDaL, "field 'mTransDetailPatientAgeDaL'", DataLayout.class);
        target.mTransDetailPatientBirthdayDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientBirthdayDaL, "field 'mTransDetailPatientBirthdayDaL'", DataLayout.class);
        target.mTransDetailPatientIdDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientIdDaL, "field 'mTransDetailPatientIdDaL'", DataLayout.class);
        target.mTransDetailPatientAddressDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientAddressDaL, "field 'mTransDetailPatientAddressDaL'", DataLayout.class);
        target.mTransDetailPatientPhoneDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientPhoneDaL, "field 'mTransDetailPatientPhoneDaL'", DataLayout.class);
        target.mTransDetailPatientOtherPhoneDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPatientOtherPhoneDaL, "field 'mTransDetailPatientOtherPhoneDaL'", DataLayout.class);
        target.mTransDetailMainDiagnosisTxt = Utils.findRequiredViewAsType(source, R.id.mTransDetailMainDiagnosisTxt, "field 'mTransDetailMainDiagnosisTxt'", TextView.class);
        target.mTransDetailTDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailTDaL, "field 'mTransDetailTDaL'", DataLayout.class);
        target.mTransDetailPDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailPDaL, "field 'mTransDetailPDaL'", DataLayout.class);
        target.mTransDetailRDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailRDaL, "field 'mTransDetailRDaL'", DataLayout.class);
        target.mTransDetailBPDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailBPDaL, "field 'mTransDetailBPDaL'", DataLayout.class);
        target.mTransDetailIllnessReasonTxt = Utils.findRequiredViewAsType(source, R.id.mTransDetailIllnessReasonTxt, "field 'mTransDetailIllnessReasonTxt'", TextView.class);
        target.mTransDetailReasonTxt = Utils.findRequiredViewAsType(source, R.id.mTransDetailReasonTxt, "field 'mTransDetailReasonTxt'", TextView.class);
        target.mTransDetailDegreeDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailDegreeDaL, "field 'mTransDetailDegreeDaL'", DataLayout.class);
        target.mTransDetailInsulateDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailInsulateDaL, "field 'mTransDetailInsulateDaL'", DataLayout.class);
        target.mTransDetailToolDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailToolDaL, "field 'mTransDetailToolDaL'", DataLayout.class);
        target.mTransDetailAssessmentDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailAssessmentDaL, "field 'mTransDetailAssessmentDaL'", DataLayout.class);
        target.mTransDetailOtherReasonTxt = Utils.findRequiredViewAsType(source, R.id.mTransDetailOtherReasonTxt, "field 'mTransDetailOtherReasonTxt'", TextView.class);
        target.mTransDetailOutDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailOutDaL, "field 'mTransDetailOutDaL'", DataLayout.class);
        target.mTransDetailDoctorDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailDoctorDaL, "field 'mTransDetailDoctorDaL'", DataLayout.class);
        target.mTransDetailInDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailInDaL, "field 'mTransDetailInDaL'", DataLayout.class);
        target.mTransDetailApplyTimeDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailApplyTimeDaL, "field 'mTransDetailApplyTimeDaL'", DataLayout.class);
        target.mTransDetailRefuseReasonTxt = Utils.findRequiredViewAsType(source, R.id.mTransDetailRefuseReasonTxt, "field 'mTransDetailRefuseReasonTxt'", TextView.class);
        // The button is fetched as a plain View first so that the same reference can be cast into
        // the field, stored for unbind and given a listener; the message names both the field and
        // the handler that depend on it.
        View view = Utils.findRequiredView(source, R.id.mTransDetailFirBtn, "field 'mTransDetailFirBtn' and method 'firstClick'");
        target.mTransDetailFirBtn = Utils.castView(view, R.id.mTransDetailFirBtn, "field 'mTransDetailFirBtn'", Button.class);
        // Without this reference unbind could not detach the listener, leaving the activity
        // reachable from the view.
        view2131624181 = view;
        // The debouncing listener drops a further click that arrives before the pending one has
        // been handled, so a quick double tap calls firstClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor's final parameter captured by this anonymous
                // class, not through this.target, so it keeps working even though the field is the
                // one unbind clears.
                target.firstClick();
            }
        });
        // Reuses the local view variable for the second button; the first button is already saved
        // in its own field, so overwriting it here is harmless.
        view = Utils.findRequiredView(source, R.id.mTransDetailSecBtn, "field 'mTransDetailSecBtn' and method 'secondClick'");
        target.mTransDetailSecBtn = Utils.castView(view, R.id.mTransDetailSecBtn, "field 'mTransDetailSecBtn'", Button.class);
        view2131624182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.secondClick();
            }
        });
        // Looked up after the buttons, but each lookup is independent, so the order of these
        // assignments has no effect on the result.
        target.mTransDetailMainComplaintTxt = Utils.findRequiredViewAsType(source, R.id.mTransDetailMainComplaintTxt, "field 'mTransDetailMainComplaintTxt'", TextView.class);
        target.mTransDetailTimeDaL = Utils.findRequiredViewAsType(source, R.id.mTransDetailTimeDaL, "field 'mTransDetailTimeDaL'", DataLayout.class);
    }

    /**
     * Subclasses overriding this must call super, as the annotation demands, or the base fields
     * and listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds the target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // After this block every bound field on the activity is null, so activity code touching
        // these views after unbind will get a NullPointerException.
        target.mTransDetailLiL = null;
        target.mTransDetailTransTitleLiL = null;
        target.mTransDetailTransBodyLiL = null;
        target.mTransDetailHospitalizationIdDaL = null;
        target.mTransDetailPatientNameDaL = null;
        target.mTransDetailPatientSexDaL = null;
        target.mTransDetailPatientAgeDaL = null;
        target.mTransDetailPatientBirthdayDaL = null;
        target.mTransDetailPatientIdDaL = null;
        target.mTransDetailPatientAddressDaL = null;
        target.mTransDetailPatientPhoneDaL = null;
        target.mTransDetailPatientOtherPhoneDaL = null;
        target.mTransDetailMainDiagnosisTxt = null;
        target.mTransDetailTDaL = null;
        target.mTransDetailPDaL = null;
        target.mTransDetailRDaL = null;
        target.mTransDetailBPDaL = null;
        target.mTransDetailIllnessReasonTxt = null;
        target.mTransDetailReasonTxt = null;
        target.mTransDetailDegreeDaL = null;
        target.mTransDetailInsulateDaL = null;
        target.mTransDetailToolDaL = null;
        target.mTransDetailAssessmentDaL = null;
        target.mTransDetailOtherReasonTxt = null;
        target.mTransDetailOutDaL = null;
        target.mTransDetailDoctorDaL = null;
        target.mTransDetailInDaL = null;
        target.mTransDetailApplyTimeDaL = null;
        target.mTransDetailRefuseReasonTxt = null;
        target.mTransDetailFirBtn = null;
        target.mTransDetailSecBtn = null;
        target.mTransDetailMainComplaintTxt = null;
        target.mTransDetailTimeDaL = null;

        // The anonymous listeners hold the activity through the captured parameter, so removing
        // them is what actually releases the activity from the view tree.
        view2131624181.setOnClickListener(null);
        view2131624181 = null;
        view2131624182.setOnClickListener(null);
        view2131624182 = null;

        // Cleared last, so that if an earlier step throws, the binding still looks bound.
        this.target = null;
    }
}
