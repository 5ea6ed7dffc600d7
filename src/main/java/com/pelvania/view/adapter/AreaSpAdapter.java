package com.pelvania.view.adapter;

import android.content.Context;

import com.pelvania.model.AreaInfo;

import java.util.List;

/**
 * Spinner adapter showing the chineseName of each AreaInfo. It keeps the caller's list, so changes
 * to that list show after notifyDataSetChanged.
 */
public class AreaSpAdapter extends SpAdapter<AreaInfo> {

    public AreaSpAdapter(Context context, List<AreaInfo> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return Long.parseLong(mList.get(position).regionId);
    }

    @Override
    String getText(AreaInfo item) {
        return item.chineseName;
    }
}
