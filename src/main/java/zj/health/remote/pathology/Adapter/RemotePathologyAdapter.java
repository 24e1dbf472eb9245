/*
 * Binds pathology case rows to list items and opens a case's detail screen when a row is tapped.
 * The base adapter gets the row layout id and a holder factory from this class. Each ViewHolder
 * looks up its views once from the inflated row. Its init method then fills those views from one
 * RPlistModel and installs a fresh click handler. On a tap, the handler passes case_id and s_id as
 * string extras to BLCaseDetailsActivity.
 */
package zj.health.remote.pathology.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.pathology.BLCaseDetailsActivity;
import zj.health.remote.pathology.Model.RPlistModel;

public class RemotePathologyAdapter extends FactoryAdapter<RPlistModel> {
    /**
     * Used to build and start the detail Intent, so it must be able to start activities; the
     * activity that creates this adapter passes itself.
     */
    Context context = null;
    List<RPlistModel> datas;
    public RemotePathologyAdapter(Context context, List<RPlistModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected ViewHolderFactory<RPlistModel> createFactory(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutResourceId() {
        // This layout must contain every id the ViewHolder looks up; findViewById returns null for
        // a missing id, and init would then throw on the first setText.
        return R.layout.layout_model_case;
    }
    class ViewHolder extends ViewHolderFactoryAdapter<RPlistModel>{
        TextView case_type;
        TextView case_status;
        TextView hospital_name;
        TextView doctor_name;
        TextView apply_time;
        LinearLayout casecase1;
        /**
         * Holds the model bound last; the click listener reads this field when the tap happens, so
         * a reused row opens the case it currently shows.
         */
        RPlistModel item;
        int index;
        public ViewHolder(View convertView) {
            case_type = (TextView) convertView.findViewById(R.id.case_type);
            case_status = (TextView) convertView.findViewById(R.id.case_status);
            hospital_name = (TextView) convertView.findViewById(R.id.hospital_name);
            doctor_name = (TextView) convertView.findViewById(R.id.doctor_name);
            apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            casecase1 = (LinearLayout)convertView.findViewById(R.id.casecase1);
        }
        @Override
        public void init(RPlistModel model, int index, FactoryAdapter<RPlistModel> listFactory) {
            this.item = model;
            this.index = index;
            case_type.setText(item.name);
            String sts = "";
            // Codes "2" to "5" get the same labels as the activity's status spinner, in the same
            // order; any other code, including an empty one from a missing key, shows empty text.
            if(item.case_status.equals("2")){
                sts = "未审批";
            }else if(item.case_status.equals("3")){
                sts = "待诊断";
            }else if(item.case_status.equals("4")){
                sts = "被退回";
            }else if (item.case_status.equals("5")){
                sts = "已诊断";
            }
            case_status.setText(sts);
            hospital_name.setText(item.hospital_name);
            doctor_name.setText(item.doctor_name);
            apply_time.setText(item.time);
            // The listener is replaced on every bind, so a recycled row never keeps a handler from
            // an earlier position.
            casecase1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, RemotePathologyAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, BLCaseDetailsActivity.class);
                    // Both ids are put as Strings, so the detail screen has to read them as string
                    // extras.
                    intent.putExtra("case_id",item.case_id);
                    intent.putExtra("s_id",item.s_id);
                    context.startActivity(intent);

                }
            });
        }
    }
}
