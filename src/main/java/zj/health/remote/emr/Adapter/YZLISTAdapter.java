/*
 * Binds YZLISTModel orders into layout_fjzl_dzbl_yzl for the FactoryAdapter base, showing each
 * order's content and start time. The rows are display-only: init sets the text and attaches no
 * click handler.
 */
package zj.health.remote.emr.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.emr.Model.YZLISTModel;

public class YZLISTAdapter extends FactoryAdapter<YZLISTModel> {
    Context context = null;
    List<YZLISTModel> datas=null;
    public  YZLISTAdapter(Context context, List<YZLISTModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_yzl;
    }

    @Override
    protected ViewHolderFactory<YZLISTModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<YZLISTModel> {
        YZLISTModel item;
        int index=0;
        TextView course_name,data_update_time;
        LinearLayout casecase1;

        public ViewHolder(View view) {
            super();
            course_name = (TextView)view.findViewById(R.id.course_name);
            data_update_time = (TextView)view.findViewById(R.id.data_update_time);
            casecase1 = (LinearLayout)view.findViewById(R.id.casecase1);
        }

        @Override
        public void init(final YZLISTModel model, int index, final FactoryAdapter<YZLISTModel> adapter) {
            this.item = model;
            this.index = index;
            // The model's content field goes into the view named course_name.
            course_name.setText(item.content);
            // start_time needs at least 10 characters, or substring throws. The first 10 go on one
            // line and the rest, from index 10, on the next, so a 19-character value gives lines
            // of 10 and 9.
            String time1=item.start_time.substring(0,10);
            String time2=item.start_time.substring(10);
            data_update_time.setText(time1+"\n"+time2);
        }
    }
}
