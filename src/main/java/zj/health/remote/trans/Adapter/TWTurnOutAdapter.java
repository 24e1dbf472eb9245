/*
 * Binds each TWlistOutModel to one row of the outgoing referral list and opens its detail screen
 * on tap. The adapter supplies the row layout and creates one ViewHolder per row view; the holder
 * looks up the row's views once. On each init call it writes the patient name, a status label, the
 * target hospital and department, and the source department. A tap on the card starts
 * TransDetailActivity with the record id and a hint that is non-empty only for a refused
 * application.
 */
package zj.health.remote.trans.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.trans.Model.TWlistOutModel;
import zj.health.remote.trans_apply.TransDetailActivity;

public class TWTurnOutAdapter extends FactoryAdapter<TWlistOutModel> {

    /**
     * Kept so the row click handler can call startActivity on it to open the detail screen.
     */
    Context context = null;
    List<TWlistOutModel> datas;

    public TWTurnOutAdapter(Context context, List<TWlistOutModel> data) {
        super(context, data);
        this.context = context;
        this.datas = data;
    }

    /**
     * The row layout must contain every id the ViewHolder constructor looks up, including cardOut;
     * a missing id gives a null view and init then fails on it.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_model_referralout;
    }

    @Override
    protected ViewHolderFactory<TWlistOutModel> createFactory(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * The status constants are compile-time String literals, so they can be switch case labels and
     * be static inside this inner class. Codes 1 to 3 get labels phrased from the sender's side.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<TWlistOutModel> {
        /*---状态码---*/
        /*已发送*/
        public static final String OUT_WAIT = "1";
        /*已同意*/
        public static final String OUT_READY = "2";
        /*拒绝申请*/
        public static final String OUT_REFUSE = "3";
        /*预收住*/
        public static final String OUT_COMPLETE = "4";
        /*办理入院*/
        public static final String OUT_IN = "5";
        /*取消入院*/
        public static final String OUT_CANCEL = "6";
        /*已出院*/
        public static final String OUT_OUT = "7";
        /*门诊预约*/
        public static final String OUT_APPOINTMENT = "8";
        /*待安排*/
        public static final String OUT_ARRANGE = "10";
        /*转入集团办*/
        public static final String OUT_TRANS = "11";
        /*已安排*/
        public static final String OUT_SETTLE = "12";

        /**
         * hospital_in fills the view with id mTransHospitalTxt and department_out fills
         * mTransDepartmentTxt, so here the hospital view shows the destination.
         */
        TextView name, hospital_in, department_out, status;
        CardView card;

        TWlistOutModel item; //记录当前位置的Model
        int index;          //当前的item索引

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.mTransPatientNameTxt);
            hospital_in = (TextView) convertView.findViewById(R.id.mTransHospitalTxt);
            department_out = (TextView) convertView.findViewById(R.id.mTransDepartmentTxt);
            status = (TextView) convertView.findViewById(R.id.mTransStatusTxt);
            card = (CardView) convertView.findViewById(R.id.cardOut);
        }

        @Override
        public void init(TWlistOutModel item, int position, FactoryAdapter<TWlistOutModel> parentAdapter) {
            this.item = item;
            this.index = position;

            name.setText(item.name);
            // Starts empty, so an unlisted code shows a blank label. item.status must be non-null,
            // because a switch on a null String throws NullPointerException.
            String statusString = "";
            switch (item.status) {
                case OUT_WAIT:
                    statusString = "申请已发送";
                    break;
                case OUT_READY:
                    statusString = "申请获得同意";
                    break;
                case OUT_REFUSE:
                    statusString = "申请未获得同意";
                    break;
                case OUT_COMPLETE:
                    statusString = "预收住";
                    break;
                case OUT_IN:
                    statusString = "办理入院";
                    break;
                case OUT_CANCEL:
                    statusString = "取消入院";
                    break;
                case OUT_OUT:
                    statusString = "已出院";
                    break;
                case OUT_APPOINTMENT:
                    statusString = "预约门诊";
                    break;
                case OUT_ARRANGE:
                    statusString = "待安排";
                    break;
                case OUT_TRANS:
                    statusString = "转入集团办";
                    break;
                case OUT_SETTLE:
                    statusString = "已安排";
                    break;
            }
            status.setText(statusString);
            // Destination line joins hospital and department with one space, e.g. "转到：A B"; a null
            // field prints as "null".
            hospital_in.setText("转到：" + item.hospital_in + " " + item.department_in);
            department_out.setText("来自：" + item.department_out);

            /*查看详情*/
            card.setOnClickListener(new View.OnClickListener() {
                // The listener captures the init parameter item and is replaced on every bind, so
                // a tap acts on the record last bound to this row.
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,TWTurnOutAdapter.class);
                    // Only OUT_REFUSE yields a hint ("拒绝"). OUT_WAIT and every other code send an
                    // empty string.
                    String detailStatus="";
                    switch (item.status){
                        case OUT_REFUSE:
                            detailStatus="拒绝";
                            break;
                    }
                    Intent newIntent = new Intent();
                    newIntent.setClass(context, TransDetailActivity.class);
                    // The id is sent in string form, e.g. 42 becomes "42".
                    newIntent.putExtra("id", item.id+"");
                    newIntent.putExtra("status", detailStatus);
                    context.startActivity(newIntent);
                }
            });
        }
    }
}
