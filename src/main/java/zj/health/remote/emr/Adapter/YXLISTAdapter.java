/*
 * Shows TUXIANGSlideModel images in layout_fjzl_dzbl_yxl as a thumbnail with its apply_time.
 * FactoryAdapter receives the layout id and a ViewHolder factory. init loads the thumbnail through
 * Glide, sets the time and wires a click on casecase. The tap hands slide_url to
 * RPSlideWebActivity from the pathology package.
 */
package zj.health.remote.emr.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.Glide;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.base.FactoryAdapter;
import zj.health.remote.emr.Model.TUXIANGSlideModel;
import zj.health.remote.pathology.RPSlideWebActivity;

public class YXLISTAdapter extends FactoryAdapter<TUXIANGSlideModel> {
    /**
     * Serves both as Glide's context and as the source for starting RPSlideWebActivity.
     */
    Context context = null;
    List<TUXIANGSlideModel> datas=null;
    public  YXLISTAdapter(Context context, List<TUXIANGSlideModel> datas) {
        super(context, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.layout_fjzl_dzbl_yxl;
    }

    @Override
    protected ViewHolderFactory<TUXIANGSlideModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<TUXIANGSlideModel> {
        TUXIANGSlideModel item;
        int index=0;
        ImageView image;
        TextView data_update_time;
        LinearLayout casecase;

        public ViewHolder(View view) {
            super();
            image = (ImageView)view.findViewById(R.id.image);
            // The view with id time is stored in data_update_time, so the code and the layout
            // refer to the same view under different names.
            data_update_time = (TextView)view.findViewById(R.id.time);
            casecase = (LinearLayout)view.findViewById(R.id.casecase);
        }

        @Override
        public void init(final TUXIANGSlideModel model, int index, final FactoryAdapter<TUXIANGSlideModel> adapter) {
            this.item = model;
            this.index = index;
            // Glide loads asynchronously and drops any earlier request for the same ImageView. A
            // reused holder therefore does not end up showing the previous row's thumbnail.
            Glide.with(context)
                    .load(item.thumbnail_url)
                    .centerCrop()
                    .into(image);
            // apply_time is shown whole, with no two-line split.
            data_update_time.setText(item.apply_time);
            casecase.setOnClickListener(new View.OnClickListener() {//影像
                @Override
                public void onClick(View v) {
                    // CrashTrail logs the click with this adapter class before the Intent is
                    // built.
                    CrashTrail.getInstance().onClickEventEnter(v, YXLISTAdapter.class);
                    Intent intent = new Intent();
                    intent.setClass(context, RPSlideWebActivity.class);
                    // Only slide_url goes to the viewer. thumbnail_url serves just the list cell.
                    intent.putExtra("slide_url",ViewHolder.this.item.slide_url);
                    context.startActivity(intent);
                }
            });
        }
    }
}
