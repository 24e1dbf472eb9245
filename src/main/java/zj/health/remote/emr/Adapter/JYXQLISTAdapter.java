/*
 * Shows one line per JYXQLISTModel result in layout_fjzl_dzbl_jyxqlist: index name, result, unit,
 * reference range and a status icon. The FactoryAdapter base gets the layout id and a ViewHolder
 * per view. init fills each holder and adds no click handling. The status string picks the icon
 * after all spaces are stripped from it.
 */
package zj.health.remote.emr.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.emr.Model.JYXQLISTModel;

public class JYXQLISTAdapter extends FactoryAdapter<JYXQLISTModel> {
    Context context = null;
    List<JYXQLISTModel> datas=null;
    public  JYXQLISTAdapter(Context context, List<JYXQLISTModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_jyxqlist;
    }

    @Override
    protected ViewHolderFactory<JYXQLISTModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<JYXQLISTModel> {
        JYXQLISTModel item;
        int index=0;
        TextView item_name, result_data, result_unit, ref_range;
        ImageView result_state;

        public ViewHolder(View view) {
            super();
            item_name = (TextView)view.findViewById(R.id.item_name);
            result_data = (TextView)view.findViewById(R.id.result_data);
            result_unit = (TextView)view.findViewById(R.id.result_unit);
            ref_range = (TextView)view.findViewById(R.id.ref_range);
            result_state = (ImageView)view.findViewById(R.id.result_state);
        }

        @Override
        public void init(final JYXQLISTModel model, int index, final FactoryAdapter<JYXQLISTModel> adapter) {
            this.item = model;
            this.index = index;
            // The model's index_name field fills the view named item_name.
            item_name.setText(item.index_name);
            result_data.setText(item.result);
            // String concatenation turns a null unit or note into the text null after the prefix
            // rather than throwing.
            result_unit.setText("单位:"+item.unit);
            ref_range.setText("参考范围:" + item.note);
            // status must be non-null, or replace throws. Removing spaces lets a value such as "偏
            // 低" still match "偏低". The four exact values map to ico_check_datas_low,
            // ico_check_datas_hight, ico_check_datas_clean and ico_check_datas_add in that order.
            if ("偏低".equals(item.status.replace(" ", ""))) {
                result_state.setImageResource(R.drawable.ico_check_datas_low);
            } else if ("偏高".equals(item.status.replace(" ", ""))) {
                result_state.setImageResource(R.drawable.ico_check_datas_hight);
            } else if ("-".equals(item.status.replace(" ", ""))) {
                result_state.setImageResource(R.drawable.ico_check_datas_clean);
            } else if ("+".equals(item.status.replace(" ", ""))) {
                result_state.setImageResource(R.drawable.ico_check_datas_add);
            } else {
                // Any other status clears the icon. A reused holder would otherwise keep the
                // previous row's icon.
                result_state.setImageDrawable(null);
            }
        }
    }
}
