/*
 * Binds consultation records to rows of layout_model_ychz through FactoryAdapter. createFactory
 * builds one ViewHolder per row view, and the base class calls its init with each record and its
 * position. Each row shows the purpose, status, hospital short name, applying doctor, apply time
 * and patient. A tap on the row's casecase6 area opens YCHZDetailsActivity for that record. The
 * adapter keeps the same list object it hands to the base class.
 */
package zj.health.remote.consult.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.consult.Model.YCHZListModel;
import zj.health.remote.consult.YCHZDetailsActivity;

public class RemoteConsultationAdapter extends FactoryAdapter<YCHZListModel> {

    Context context = null;
    List<YCHZListModel> datas;

    public RemoteConsultationAdapter(Context context, List<YCHZListModel> datas) {
        super(context, datas);

        // The context is kept for the click handler, which uses it both to build the intent and to
        // start the detail screen.
        this.context = context;
        this.datas = datas;

    }

    /**
     * Empties the list in place, which also empties the caller's list because the reference is
     * shared, then refreshes the view so no rows remain.
     */
    public void removeAll() {
        datas.clear();
        addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolderFactory<YCHZListModel> createFactory(View view) {
        // Called by FactoryAdapter for each new row view inflated from getLayoutResourceId.
        return new ViewHolder(view);

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_model_ychz;
    }

    class ViewHolder extends ViewHolderFactoryAdapter<YCHZListModel> {

        TextView case_type, case_status, hospital_name, doctor_name, apply_time, patient_name;
        LinearLayout casecase6;
        int index;
        YCHZListModel item;

        /**
         * Looks up each child view once; init only reuses them whenever the holder receives a new
         * record.
         */
        public ViewHolder(View v) {

            case_type = (TextView) v.findViewById(R.id.case_type);
            case_status = (TextView) v.findViewById(R.id.case_status);
            hospital_name = (TextView) v.findViewById(R.id.hospital_name);
            doctor_name = (TextView) v.findViewById(R.id.doctor_name);
            apply_time = (TextView) v.findViewById(R.id.apply_time);
            patient_name = (TextView) v.findViewById(R.id.patient_name);
            casecase6= (LinearLayout) v.findViewById(R.id.casecase6);
        }

        @Override
        public void init(YCHZListModel bean, int position,
                         FactoryAdapter<YCHZListModel> factory) {
            // Saved in fields so that the click listener reads the record most recently bound to
            // this holder.
            item = bean;
            index = position;

            case_type.setText(item.ac_purpose);
            case_status.setText(item.status_text);
            hospital_name.setText(item.a_ShortHosName);
            doctor_name.setText(item.a_Name);
            apply_time.setText(item.ai_time);
            patient_name.setText(item.s_name);
            // A new listener is set on every bind, replacing the one from the holder's previous
            // record.
            casecase6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, RemoteConsultationAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, YCHZDetailsActivity.class);
                    // The record's ac_id goes under the key "case_id" and its s_id under "s_id".
                    intent.putExtra("case_id", item.ac_id);
                    intent.putExtra("s_id", item.s_id);
                    context.startActivity(intent);
                }
            });


        }
    }

}
