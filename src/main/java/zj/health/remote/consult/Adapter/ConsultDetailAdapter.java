/*
 * Shows a list of doctor entries as rows of three text fields: hospital, section and name.
 * onCreateViewHolder inflates one item_consult_detail row and looks up its three TextViews once,
 * storing them on the holder. onBindViewHolder later copies the matching doctor's fields into
 * those views, and the row count is the list's size.
 */
package zj.health.remote.consult.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zj.health.remote.R;
import zj.health.remote.consult.Model.YCHZDoctorModel;

/**
 * 会诊详情医生列表适配器
 */

public class ConsultDetailAdapter extends RecyclerView.Adapter<ConsultDetailAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so the caller's later edits show only after a notify call on
     * this adapter.
     */
    List<YCHZDoctorModel> mDatas;
    Context context = null;

    public ConsultDetailAdapter(Context context, List<YCHZDoctorModel> mData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor leaves these null; onCreateViewHolder fills them right after it builds
         * the holder, and onBindViewHolder relies on that.
         */
        TextView HosName, SectionName, Name;

        public ViewHolder(View view) {
            super(view);
        }
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_consult_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.HosName = (TextView) view.findViewById(R.id.HosName);
        viewHolder.SectionName = (TextView) view.findViewById(R.id.SectionName);
        viewHolder.Name = (TextView) view.findViewById(R.id.Name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position comes from the RecyclerView and stays below getItemCount, so it indexes a
        // valid doctor as long as the list hasn't shrunk without a notify.
        YCHZDoctorModel doctor = mDatas.get(position);
        holder.HosName.setText(doctor.HosName);
        holder.SectionName.setText(doctor.SectionName);
        holder.Name.setText(doctor.Name);
    }


}
