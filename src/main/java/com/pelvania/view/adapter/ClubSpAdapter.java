package com.pelvania.view.adapter;

import android.content.Context;

import com.pelvania.model.ClubInfo;

import java.util.List;

/**
 * Spinner adapter showing the clubName of each ClubInfo. It keeps the caller's list, so changes
 * to that list show after notifyDataSetChanged.
 */
public class ClubSpAdapter extends SpAdapter<ClubInfo> {

    public ClubSpAdapter(Context context, List<ClubInfo> list) {
        super(context, list);
    }

    @Override
    String getText(ClubInfo item) {
        return item.clubName;
    }
}
