/*
 * RecyclerView adapter that shows each FJ2LISTModel as a thumbnail with its mh_name caption.
 * onCreateViewHolder inflates re_item and looks up the image and text views once per holder.
 * onBindViewHolder loads thumburl through Glide and wires a click that opens DZBLWebActivity on
 * the item's rawurl.
 */
package zj.health.remote.emr.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zj.health.remote.R;
import zj.health.remote.emr.DZBLWebActivity;
import zj.health.remote.emr.Model.FJ2LISTModel;

public class  GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference as passed in. getItemCount reads its size, so it must not be null.
     */
    private ArrayList<FJ2LISTModel> mDatas;
    private Context context;
    public GalleryAdapter(Context context, ArrayList<FJ2LISTModel> mDatas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Its fields stay null until onCreateViewHolder assigns them right after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.re_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.tupian);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.wenzi);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // centerCrop scales the thumbnail to fill mImg and trims the overflow, so images of any
        // aspect ratio fill the same cell.
        Glide.with(context)
                .load(mDatas.get(position).thumburl)
                .centerCrop()
                .into(viewHolder.mImg);
        viewHolder.mTxt.setText(mDatas.get(position).mh_name);

        //点击事件
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GalleryAdapter.class);
                Intent intent = new Intent();
                intent.setClass(context, DZBLWebActivity.class);
                // rawurl, not the thumbnail URL, goes under pacs_url.
                intent.putExtra("pacs_url",mDatas.get(position).rawurl);
                context.startActivity(intent);
            }
        });
    }
}
