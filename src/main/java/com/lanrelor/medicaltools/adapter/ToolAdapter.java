/*
 * Feeds a list of ToolItemModel entries to a list widget, drawing items whose type is 0 as section
 * headers and all others as single text rows. The list is held by reference, so the count and
 * items follow whatever the caller's list holds.
 */
package com.lanrelor.medicaltools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrelor.medicaltools.R;
import com.lanrelor.medicaltools.model.ToolItemModel;

import java.util.List;

/**
 * 工具列表用到的Adapter
 */
public class ToolAdapter extends BaseAdapter {

    private Context context = null;
    private List<ToolItemModel> list = null;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param list    列表数据
     */
    public ToolAdapter(Context context, List<ToolItemModel> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // type为0时显示分组标题，否则显示普通文本项
        if (list.get(position).type == 0) {
            // A fresh view is inflated on every call and convertView is ignored, so header and
            // text layouts are never mixed up when rows are recycled.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_sticky_header, null);
            TextView text = (TextView) view.findViewById(R.id.list_title);
            text.setText(list.get(position).name);
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_single_text, null);
            TextView text = (TextView) view.findViewById(R.id.list_text);
            text.setText(list.get(position).name);
        }
        return view;
    }

}
