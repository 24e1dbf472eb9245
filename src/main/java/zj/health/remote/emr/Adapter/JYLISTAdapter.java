/*
 * Lists JYLISTModel assays in layout_fjzl_dzbl_jyl, one assay_name per row. FactoryAdapter
 * receives the layout id and builds a ViewHolder for each inflated view. init binds the name and
 * sets a click handler on casecase. The tap opens JYXQActivity and passes the row's details,
 * number, name and sample name.
 */
package zj.health.remote.emr.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.emr.JYXQActivity;
import zj.health.remote.emr.Model.JYLISTModel;

public class JYLISTAdapter extends FactoryAdapter<JYLISTModel> {
    /**
     * Needed by the click handler to build the Intent and call startActivity.
     */
    Context context = null;
    List<JYLISTModel> datas=null;
    public  JYLISTAdapter(Context context, List<JYLISTModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_jyl;
    }

    @Override
    protected ViewHolderFactory<JYLISTModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<JYLISTModel> {
        JYLISTModel item;
        int index=0;
        TextView assay_name;
        LinearLayout casecase;

        public ViewHolder(View view) {
            super();
            assay_name = (TextView)view.findViewById(R.id.assay_name);
            casecase = (LinearLayout)view.findViewById(R.id.casecase);
        }

        @Override
        public void init(final JYLISTModel model, int index, final FactoryAdapter<JYLISTModel> adapter) {
            this.item = model;
            this.index = index;
            // Only the name is shown in the row. The other three fields are sent on without being
            // displayed.
            assay_name.setText(item.assay_name);
            // The handler reads the holder's current item at tap time. After the holder is reused
            // for another position, it sends that row's data, not the data bound when the listener
            // was created.
            casecase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged through CrashTrail with this adapter's class before
                    // navigation.
                    CrashTrail.getInstance().onClickEventEnter(v, JYLISTAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, JYXQActivity.class);
                    // details, assay_no, assay_name and sample_name each go under an extra of the
                    // same name. A key renamed here changes what the receiver sees.
                    intent.putExtra("details",ViewHolder.this.item.details);
                    intent.putExtra("assay_no",ViewHolder.this.item.assay_no);
                    intent.putExtra("assay_name",ViewHolder.this.item.assay_name);
                    intent.putExtra("sample_name",ViewHolder.this.item.sample_name);
                    context.startActivity(intent);
                }
            });
        }
    }
}
