/*
 * Binds BCLISTModel rows into the layout_fjzl_dzbl_bcl list item, showing course_name and
 * write_time split over two lines. The FactoryAdapter base is given the layout id and a ViewHolder
 * for each inflated view, and init fills that holder for one row. Tapping the row's casecase
 * container opens BCXQActivity with the row's record passed as extras.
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
import zj.health.remote.emr.BCXQActivity;
import zj.health.remote.emr.Model.BCLISTModel;

public class BCLISTAdapter extends FactoryAdapter<BCLISTModel> {
    /**
     * Kept so the click handler can build its Intent and call startActivity. The same context also
     * goes to the base constructor.
     */
    Context context = null;
    List<BCLISTModel> datas=null;
    public  BCLISTAdapter(Context context, List<BCLISTModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_bcl;
    }

    @Override
    protected ViewHolderFactory<BCLISTModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<BCLISTModel> {
        BCLISTModel item;
        int index=0;
        TextView course_name,data_update_time;
        LinearLayout casecase;

        public ViewHolder(View view) {
            super();
            course_name = (TextView)view.findViewById(R.id.course_name);
            data_update_time = (TextView)view.findViewById(R.id.data_update_time);
            casecase = (LinearLayout)view.findViewById(R.id.casecase);
        }

        @Override
        public void init(final BCLISTModel model, int index, final FactoryAdapter<BCLISTModel> adapter) {
            this.item = model;
            this.index = index;
            course_name.setText(item.course_name);
            // write_time must hold at least 10 characters, or substring throws; a null value
            // throws before that. A 16-character value splits into its first 10 characters on the
            // first line and the remaining 6 on the second, so whatever sits at index 10 starts
            // the second line.
            String time1=item.write_time.substring(0,10);
            String time2=item.write_time.substring(10);
            data_update_time.setText(time1+"\n"+time2);
            // The listener reads ViewHolder.this.item when tapped rather than the model captured
            // here, so a holder rebound to another row opens that row's record.
            casecase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CrashTrail records the click, tagged with this adapter class, before the
                    // Intent is built.
                    CrashTrail.getInstance().onClickEventEnter(v, BCLISTAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, BCXQActivity.class);
                    // Under "time" it sends write_time, the date the row shows. The receiver gets
                    // course_content under "url".
                    intent.putExtra("time",ViewHolder.this.item.write_time);
                    intent.putExtra("url",ViewHolder.this.item.course_content);
                    context.startActivity(intent);
                }
            });
        }
    }
}
