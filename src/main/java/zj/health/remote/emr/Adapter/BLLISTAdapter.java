/*
 * Binds BLLISTModel rows into layout_fjzl_dzbl_bll, showing check_name and update_time as given.
 * FactoryAdapter receives the layout id and a ViewHolder factory, and init fills one holder per
 * row and sets its click handler. A tap on casecase starts BLXQActivity with four check fields of
 * that row copied into extras.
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
import zj.health.remote.emr.BLXQActivity;
import zj.health.remote.emr.Model.BLLISTModel;

public class BLLISTAdapter extends FactoryAdapter<BLLISTModel> {
    /**
     * Used only to build the Intent and start the detail activity from the click handler.
     */
    Context context = null;
    List<BLLISTModel> datas=null;
    public  BLLISTAdapter(Context context, List<BLLISTModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_bll;
    }

    @Override
    protected ViewHolderFactory<BLLISTModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<BLLISTModel> {
        BLLISTModel item;
        int index=0;
        TextView check_name,update_time;
        LinearLayout casecase;

        public ViewHolder(View view) {
            super();
            check_name = (TextView)view.findViewById(R.id.check_name);
            update_time = (TextView) view.findViewById(R.id.update_time);
            casecase = (LinearLayout)view.findViewById(R.id.casecase);
        }

        @Override
        public void init(final BLLISTModel model, int index, final FactoryAdapter<BLLISTModel> adapter) {
            this.item = model;
            this.index = index;
            check_name.setText(item.check_name);
            // update_time is shown whole, without BCLISTAdapter's two-line split. check_time, not
            // update_time, is what goes to the detail screen.
            update_time.setText(item.update_time);
            // The handler reads ViewHolder.this.item at tap time, so a holder reused for another
            // position sends that row's fields.
            casecase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged through CrashTrail first, tagged with this adapter
                    // class.
                    CrashTrail.getInstance().onClickEventEnter(v, BLLISTAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, BLXQActivity.class);
                    // Each extra key equals its field name. A rename here must be matched wherever
                    // BLXQActivity reads these keys.
                    intent.putExtra("check_name",ViewHolder.this.item.check_name);
                    intent.putExtra("check_time",ViewHolder.this.item.check_time);
                    intent.putExtra("check_result",ViewHolder.this.item.check_result);
                    intent.putExtra("check_conclusion",ViewHolder.this.item.check_conclusion);
                    context.startActivity(intent);
                }
            });
        }
    }
}
