/*
 * Binds each case summary to a row of layout_model_image: the base adapter takes the layout id and
 * a ViewHolder from the two overrides, then calls init with each row's model and position. init
 * fills the row's text views, turns the status code into a label, and makes the row container open
 * the case details screen carrying that case's case_id and s_id.
 */
package zj.health.remote.image.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.image.Model.YXlistModel;
import zj.health.remote.image.YXCaseDetailsActivity;

public class RemoteImageAdapter extends FactoryAdapter<YXlistModel> {
	List<YXlistModel> datas;
	/**
	 * The click listener starts the details screen from this context without
	 * FLAG_ACTIVITY_NEW_TASK, so it should be an Activity context.
	 */
	Context context = null;

	public RemoteImageAdapter(Context context, List<YXlistModel> datas) {
		super(context, datas);
		this.context = context;
		this.datas = datas;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.layout_model_image;
	}

	@Override
	protected ViewHolderFactory<YXlistModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	class ViewHolder extends ViewHolderFactoryAdapter<YXlistModel> {

		YXlistModel item;
		int index;
		TextView case_type, case_status, hospital_name, doctor_name, apply_time;
		LinearLayout casecase5;

		public ViewHolder(View view) {
			case_type = (TextView) view.findViewById(R.id.case_type);
			case_status = (TextView) view.findViewById(R.id.case_status);
			hospital_name = (TextView) view.findViewById(R.id.hospital_name);
			doctor_name = (TextView) view.findViewById(R.id.doctor_name);
			apply_time = (TextView) view.findViewById(R.id.apply_time);
			casecase5 = (LinearLayout) view.findViewById(R.id.casecase5);
		}

		@Override
		public void init(final YXlistModel model, final int position, FactoryAdapter<YXlistModel> adapter) {
			this.item = model;
			this.index = position;
			this.case_type.setText(this.item.name);
			// Map the status code to its display text
			String status="";
			// Codes compare as strings: "3" gives the second label, and any other value, including
			// the empty string from a missing key, leaves the status text blank.
			if(this.item.case_status.equals("2"))
				status = "未审批";
			else if (this.item.case_status.equals("3"))
				status = "待诊断";
			else if (this.item.case_status.equals("4"))
				status = "被退回";
			else if (this.item.case_status.equals("5"))
				status = "已诊断";
			this.case_status.setText(status);
			this.hospital_name.setText(this.item.hospital_name);
			this.doctor_name.setText(this.item.doctor_name);
			this.apply_time.setText(this.item.time);

			// The listener reads the holder's item field when tapped, so it opens the model the
			// holder last bound rather than one fixed at this call.
			this.casecase5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CrashTrail.getInstance().onClickEventEnter(view, RemoteImageAdapter.class);
					Intent intent = new Intent();
					intent.setClass(context, YXCaseDetailsActivity.class);
					intent.putExtra("case_id", item.case_id);
					intent.putExtra("s_id", item.s_id);
					context.startActivity(intent);
				}
			});
		}
	}
}
