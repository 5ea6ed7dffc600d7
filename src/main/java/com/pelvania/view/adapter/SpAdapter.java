package com.pelvania.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvania.R;

import java.util.List;

/**
 * Spinner adapter showing one string per row (a subclass may show a field of each entry). It keeps
 * the caller's list, so changes to that list show after notifyDataSetChanged.
 */
public class SpAdapter<T> extends BaseAdapter {
    Context mContext;
    List<T> mList;

    public SpAdapter(Context context, List<T> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_layout, parent, false);
        }
        ((TextView) convertView).setText(getText(mList.get(position)));
        return convertView;
    }

    /**
     * The text a row shows for this entry.
     */
    String getText(T item) {
        return String.valueOf(item);
    }
}
