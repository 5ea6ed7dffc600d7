package com.pelvania.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvania.R;
import com.pelvania.model.AreaInfo;

import java.util.List;

/**
 * Spinner adapter showing the chineseName of each AreaInfo. It keeps the caller's list, so changes
 * to that list show after notifyDataSetChanged.
 */
public class AreaSpAdapter extends BaseAdapter {
    Context mContext;
    List<AreaInfo> mList;

    public AreaSpAdapter(Context context, List<AreaInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(mList.get(position).regionId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_layout, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).chineseName);
        return convertView;
    }
}
