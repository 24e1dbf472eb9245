/*
 * Connects TransInOutMsgActivity's annotated fields and click methods to the views in its layout,
 * and disconnects them again. The constructor looks up each required view by ID. It assigns the
 * seven layout fields and attaches debouncing click listeners that call showHospitalList,
 * showDepartmentList, applyTime and next. The four clicked views are kept in fields so unbind()
 * can remove their listeners. unbind() can be called once per binding.
 */
package zj.health.remote.trans_apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zj.health.remote.trans_apply.widget.DataInputLayout;
import zj.health.remote.trans_apply.widget.DataLayout;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class TransInOutMsgActivity_ViewBinding<T extends TransInOutMsgActivity> implements Unbinder {
    /**
     * Cleared by unbind(), which is how a second unbind() call is detected.
     */
    protected T target;

    /**
     * These four views have click listeners attached; holding them lets unbind() detach those
     * listeners later.
     */
    private View view2131624125;
    private View view2131624126;
    private View view2131624129;
    private View view2131624122;

    @UiThread
    public TransInOutMsgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type raises an error here, naming the field in the
        // message.
        target.mTransInOutGoOutHospitalDaL = Utils.findRequiredViewAsType(source, zj.health.remote.R.id.mTransInOutGoOutHospitalDaL, "field 'mTransInOutGoOutHospitalDaL'", DataLayout.class);
        target.mTransInOutGoOutDepartmentsDaL = Utils.findRequiredViewAsType(source, zj.health.remote.R.id.mTransInOutGoOutDepartmentsDaL, "field 'mTransInOutGoOutDepartmentsDaL'", DataLayout.class);
        view = Utils.findRequiredView(source, zj.health.remote.R.id.mTransInOutGoInHospitalDaL, "field 'mTransInOutGoInHospitalDaL' and method 'showHospitalList'");
        target.mTransInOutGoInHospitalDaL = Utils.castView(view, zj.health.remote.R.id.mTransInOutGoInHospitalDaL, "field 'mTransInOutGoInHospitalDaL'", DataLayout.class);
        view2131624125 = view;
        // DebouncingOnClickListener ignores a click that comes in quick succession after another,
        // so a double tap does not open two choosers or start two detail screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHospitalList();
            }
        });
        view = Utils.findRequiredView(source, zj.health.remote.R.id.mTransInOutGoInDepartmentDaL, "field 'mTransInOutGoInDepartmentDaL' and method 'showDepartmentList'");
        target.mTransInOutGoInDepartmentDaL = Utils.castView(view, zj.health.remote.R.id.mTransInOutGoInDepartmentDaL, "field 'mTransInOutGoInDepartmentDaL'", DataLayout.class);
        view2131624126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDepartmentList();
            }
        });
        target.mTransInOutDoctorNameDIL = Utils.findRequiredViewAsType(source, zj.health.remote.R.id.mTransInOutDoctorNameDIL, "field 'mTransInOutDoctorNameDIL'", DataInputLayout.class);
        target.mTransInOutDoctorPhoneDIL = Utils.findRequiredViewAsType(source, zj.health.remote.R.id.mTransInOutDoctorPhoneDIL, "field 'mTransInOutDoctorPhoneDIL'", DataInputLayout.class);
        view = Utils.findRequiredView(source, zj.health.remote.R.id.mTransInOutApplyInTimeDaL, "field 'mTransInOutApplyInTimeDaL' and method 'applyTime'");
        target.mTransInOutApplyInTimeDaL = Utils.castView(view, zj.health.remote.R.id.mTransInOutApplyInTimeDaL, "field 'mTransInOutApplyInTimeDaL'", DataLayout.class);
        view2131624129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyTime();
            }
        });
        // The next button has no field on the activity; it is bound only for its click method.
        view = Utils.findRequiredView(source, zj.health.remote.R.id.mApplyIllnessBtn, "method 'next'");
        view2131624122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTransInOutGoOutHospitalDaL = null;
        target.mTransInOutGoOutDepartmentsDaL = null;
        target.mTransInOutGoInHospitalDaL = null;
        target.mTransInOutGoInDepartmentDaL = null;
        target.mTransInOutDoctorNameDIL = null;
        target.mTransInOutDoctorPhoneDIL = null;
        target.mTransInOutApplyInTimeDaL = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // view no longer holds the activity.
        view2131624125.setOnClickListener(null);
        view2131624125 = null;
        view2131624126.setOnClickListener(null);
        view2131624126 = null;
        view2131624129.setOnClickListener(null);
        view2131624129 = null;
        view2131624122.setOnClickListener(null);
        view2131624122 = null;

        this.target = null;
    }
}
