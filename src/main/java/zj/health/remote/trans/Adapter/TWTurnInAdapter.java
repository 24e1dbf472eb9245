/*
 * Binds each TWlistInModel to one row of the incoming referral list and opens its detail screen on
 * tap. The adapter supplies the row layout and creates one ViewHolder per row view. The holder
 * looks up the row's views once. On each init call it writes the patient name, a label chosen from
 * the numeric status string, the source hospital and department, and the target department.
 * Tapping the card starts TransDetailActivity with the record id and an action hint derived from
 * the same status.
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
import zj.health.remote.trans.Model.TWlistInModel;
import zj.health.remote.trans_apply.TransDetailActivity;

public class TWTurnInAdapter extends FactoryAdapter<TWlistInModel> {

    /**
     * Kept so the row click handler can call startActivity on it to open the detail screen.
     */
    Context context = null;
    List<TWlistInModel> datas;

    public TWTurnInAdapter(Context context, List<TWlistInModel> data) {
        super(context, data);
        this.context = context;
        this.datas = data;
    }

    /**
     * The row layout must contain every id the ViewHolder constructor looks up, including cardIn;
     * a missing id gives a null view and init then fails on it.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_model_referralin;
    }

    @Override
    protected ViewHolderFactory<TWlistInModel> createFactory(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Holds one row's views. The status constants are compile-time String literals, so they can
     * serve as switch case labels and be declared static inside this inner class.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<TWlistInModel> {
        /*---状态码---*/
        /*待处理*/
        public static final String WAIT = "1";
        /*已待床*/
        public static final String READY = "2";
        /*拒绝申请*/
        public static final String REFUSE = "3";
        /*预收住*/
        public static final String PRE = "4";
        /*办理入院*/
        public static final String IN = "5";
        /*取消入院*/
        public static final String CANCEL = "6";
        /*已出院*/
        public static final String OUT = "7";
        /*门诊预约*/
        public static final String APPOINTMENT = "8";
        /*待安排*/
        public static final String ARRANGE = "10";
        /*转入集团办*/
        public static final String TRANS = "11";
        /*已安排*/
        public static final String SETTLE = "12";

        TextView name, hospital_out, department_in, status;
        CardView card;

        TWlistInModel item; //记录当前位置的Model
        int index;          //当前的item索引

        /**
         * Resolves the row views once per row view, so init only has to set text and the listener.
         */
        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.mTransPatientNameTxt);
            hospital_out = (TextView) convertView.findViewById(R.id.mTransHospitalTxt);
            department_in = (TextView) convertView.findViewById(R.id.mTransDepartmentTxt);
            status = (TextView) convertView.findViewById(R.id.mTransStatusTxt);
            card = (CardView) convertView.findViewById(R.id.cardIn);
        }

        @Override
        public void init(TWlistInModel item, int position, FactoryAdapter<TWlistInModel> parentAdapter) {
            this.item = item;
            this.index = position;

            name.setText(item.name);
            // Starts empty, so a status code outside the list (for example "9") shows a blank
            // label. item.status must be non-null, because a switch on a null String throws
            // NullPointerException.
            String statusString = "";
            switch (item.status) {
                case WAIT:
                    statusString = "待处理";
                    break;
                case READY:
                    statusString = "已待床";
                    break;
                case REFUSE:
                    statusString = "拒绝申请";
                    break;
                case PRE:
                    statusString = "预收住";
                    break;
                case IN:
                    statusString = "办理入院";
                    break;
                case CANCEL:
                    statusString = "取消入院";
                    break;
                case OUT:
                    statusString = "已出院";
                    break;
                case APPOINTMENT:
                    statusString = "预约门诊";
                    break;
                case ARRANGE:
                    statusString = "待安排";
                    break;
                case TRANS:
                    statusString = "转入集团办";
                    break;
                case SETTLE:
                    statusString = "已安排";
                    break;
            }
            status.setText(statusString);
            // Joins hospital and department with one space, e.g. "来自：A B"; a null field prints as
            // "null".
            hospital_out.setText("来自：" + item.hospital_out + " " + item.department_out);
            department_in.setText("转到：" + item.department_in);

            /*查看详情*/
            card.setOnClickListener(new View.OnClickListener() {
                // The listener captures the init parameter item, and init sets a new listener on
                // every bind, so a tap acts on the record last bound to this row.
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,TWTurnInAdapter.class);
                    // Action hint for the detail screen: WAIT gives "同意/拒绝", REFUSE gives "拒绝",
                    // and every other code gives an empty string.
                    String detailStatus="";
                    switch (item.status){
                        case WAIT:
                            detailStatus="同意/拒绝";
                            break;
                        case REFUSE:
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
