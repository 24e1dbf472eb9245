/*
 * Connects TransBasicActivity's annotated fields and its next handler to views in a given view
 * tree, and later disconnects them. The constructor looks up each id as a required view of the
 * stated type and assigns it straight into the activity's package-visible fields. It then puts a
 * debounced click listener on the next button. unbind reverses each step and may be called only
 * once.
 */
package zj.health.remote.trans_apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zj.health.remote.R;
import zj.health.remote.trans_apply.widget.DataInputLayout;

public class TransBasicActivity_ViewBinding<T extends TransBasicActivity> implements Unbinder {
	/**
	 * Held until unbind so the fields can be cleared; null afterwards marks the binding as spent.
	 */
	protected T target;
	
	/**
	 * Kept only so that unbind can remove the listener installed on it.
	 */
	private View nextView;

	@UiThread
	public TransBasicActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type, and the
		// quoted text names the field in that error.
		target.mApplyBasicCaseIdDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicCaseIdDaL, "field 'mApplyBasicCaseIdDaL'", DataInputLayout.class);
		target.mApplyBasicNameDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicNameDaL, "field 'mApplyBasicNameDaL'", DataInputLayout.class);
		target.mApplyBasicUserIdDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicUserIdDaL, "field 'mApplyBasicUserIdDaL'", DataInputLayout.class);
		target.mApplyBasicAddressDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicAddressDaL, "field 'mApplyBasicAddressDaL'", DataInputLayout.class);
		target.mApplyBasicPhoneDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicPhoneDaL, "field 'mApplyBasicPhoneDaL'", DataInputLayout.class);
		target.mApplyBasicRelationPhoneDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicRelationPhoneDaL, "field 'mApplyBasicRelationPhoneDaL'", DataInputLayout.class);
		target.mApplyBasicYearEdt = Utils.findRequiredViewAsType(source, R.id.mApplyBasicYearEdt, "field 'mApplyBasicYearEdt'", EditText.class);
		target.mApplyBasicMonthEdt = Utils.findRequiredViewAsType(source, R.id.mApplyBasicMonthEdt, "field 'mApplyBasicMonthEdt'", EditText.class);
		target.mApplyBasicDayEdt = Utils.findRequiredViewAsType(source, R.id.mApplyBasicDayEdt, "field 'mApplyBasicDayEdt'", EditText.class);
		target.mApplyBasicAgeDaL = Utils.findRequiredViewAsType(source, R.id.mApplyBasicAgeDaL, "field 'mApplyBasicAgeDaL'", DataInputLayout.class);
		target.mApplyBasicSex1RaB = Utils.findRequiredViewAsType(source, R.id.mApplyBasicSex1RaB, "field 'mApplyBasicSex1RaB'", RadioButton.class);
		target.mApplyBasicSex2RaB = Utils.findRequiredViewAsType(source, R.id.mApplyBasicSex2RaB, "field 'mApplyBasicSex2RaB'", RadioButton.class);

		View view;
		view = Utils.findRequiredView(source, R.id.mApplyBasicBtn, "method 'next'");
		nextView = view;
		// DebouncingOnClickListener drops clicks that arrive while the previous one is still being
		// handled, so a quick double tap runs next once instead of opening the illness screen
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.next();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mApplyBasicCaseIdDaL = null;
		target.mApplyBasicNameDaL = null;
		target.mApplyBasicUserIdDaL = null;
		target.mApplyBasicAddressDaL = null;
		target.mApplyBasicPhoneDaL = null;
		target.mApplyBasicRelationPhoneDaL = null;
		target.mApplyBasicYearEdt = null;
		target.mApplyBasicMonthEdt = null;
		target.mApplyBasicDayEdt = null;
		target.mApplyBasicAgeDaL = null;
		target.mApplyBasicSex1RaB = null;
		target.mApplyBasicSex2RaB = null;

		// Removing the listener drops its reference to the activity, so the button no longer holds
		// the activity.
		nextView.setOnClickListener(null);
		nextView = null;
		this.target = null;
	}
}
