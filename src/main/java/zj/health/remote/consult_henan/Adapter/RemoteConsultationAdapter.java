/*
 * Shows remote consultation list rows. The adapter gives FactoryAdapter the row layout
 * R.layout.layout_model_ychz and a ViewHolder built from each row view. ViewHolder.init copies
 * five text fields of a YCHZListModel into the row. Tapping the row's casecase6 container opens
 * YCHZDetailsActivity with the item's ac_id as the "case_id" extra, so the detail screen depends
 * on each list model carrying that key.
 */
package zj.health.remote.consult_henan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.consult_henan.Model.YCHZListModel;
import zj.health.remote.consult_henan.YCHZDetailsActivity;

public class RemoteConsultationAdapter extends FactoryAdapter<YCHZListModel> {
	/**
	 * Kept here so the click listener can build the Intent and start the activity.
	 */
	Context context = null;

	List<YCHZListModel> datas;
	public RemoteConsultationAdapter(Context context, List<YCHZListModel> datas){
		super(context, datas);
		this.context = context;
		this.datas = datas;
	}
	@Override
	protected ViewHolderFactory<YCHZListModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.layout_model_ychz;
	}

	class ViewHolder extends ViewHolderFactoryAdapter<YCHZListModel>{
		TextView case_type;//会诊类型
		TextView case_status;//会诊状态
		TextView hospital_name;//医院
		TextView doctor_name;//申请医生
		TextView apply_time;//申请时间
		LinearLayout casecase6;
		YCHZListModel item;
		int index;
		/**
		 * Each of these ids must exist in layout_model_ychz, because init calls setText on every
		 * view without a null check.
		 */
		public ViewHolder(View view){
			super();
			case_type = (TextView) view.findViewById(R.id.case_type);
			case_status = (TextView) view.findViewById(R.id.case_status);
			hospital_name = (TextView) view.findViewById(R.id.hospital_name);
			doctor_name = (TextView) view.findViewById(R.id.doctor_name);
			apply_time = (TextView) view.findViewById(R.id.apply_time);

			casecase6 = (LinearLayout) view.findViewById(R.id.casecase6);
		}
		@Override
		public void init(YCHZListModel data, int position,
						 FactoryAdapter<YCHZListModel> adapter) {
			this.item = data;
			this.index = position;
			case_type.setText(item.ac_purpose);
			case_status.setText(item.status_text);
			hospital_name.setText(item.a_ShortHosName);
			doctor_name.setText(item.a_Name);
			apply_time.setText(item.ai_time);

			// The listener reads this holder's item field at click time, not when the listener is
			// set. After the holder is rebound to another position, a tap opens the case that was
			// bound most recently.
			casecase6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, RemoteConsultationAdapter.class);
					Intent intent = new Intent();
					intent.setClass(context,
							YCHZDetailsActivity.class);
					intent.putExtra("case_id", item.ac_id);
					context.startActivity(intent);
				}
			});
		}
	}
}
