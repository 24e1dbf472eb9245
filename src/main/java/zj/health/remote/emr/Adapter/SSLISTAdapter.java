/*
 * Lists SSLISTModel operations in layout_fjzl_dzbl_ssl by operation_name. FactoryAdapter is given
 * the layout id and a ViewHolder factory, and init binds each row and attaches the click handler.
 * Tapping casecase starts SSXQActivity with the row's operation date and course as extras.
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
import zj.health.remote.emr.Model.SSLISTModel;
import zj.health.remote.emr.SSXQActivity;

public class SSLISTAdapter extends FactoryAdapter<SSLISTModel> {
    /**
     * Used by the click handler both as the Intent's source and to call startActivity.
     */
    Context context = null;
    List<SSLISTModel> datas=null;
    public  SSLISTAdapter(Context context, List<SSLISTModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_ssl;
    }

    @Override
    protected ViewHolderFactory<SSLISTModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<SSLISTModel> {
        SSLISTModel item;
        int index=0;
        TextView operation_name;
        LinearLayout casecase;

        public ViewHolder(View view) {
            super();
            operation_name = (TextView)view.findViewById(R.id.operation_name);
            casecase = (LinearLayout)view.findViewById(R.id.casecase);
        }

        @Override
        public void init(final SSLISTModel model, int index, final FactoryAdapter<SSLISTModel> adapter) {
            this.item = model;
            this.index = index;
            // Only the name is displayed. operation_date and operation_course are not shown in the
            // row and are only passed on when it is tapped.
            operation_name.setText(item.operation_name);
            // The listener reads ViewHolder.this.item when tapped, so after the holder is rebound
            // it opens the newly bound operation.
            casecase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged through CrashTrail, tagged with this adapter class.
                    CrashTrail.getInstance().onClickEventEnter(v, SSLISTAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, SSXQActivity.class);
                    // The key names match BCLISTAdapter: "time" carries the operation date and
                    // "url" the HTML operation course.
                    intent.putExtra("time",ViewHolder.this.item.operation_date);
                    intent.putExtra("url",ViewHolder.this.item.operation_course);
                    context.startActivity(intent);
                }
            });

        }
    }
}
