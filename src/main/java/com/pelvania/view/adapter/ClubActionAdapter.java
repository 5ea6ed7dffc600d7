/*
 * Lists club action entries in a RecyclerView, with one row per entry showing its play time and
 * place. The adapter keeps its own list, which setItems empties and refills from the caller's list
 * before asking for a full redraw.
 */
package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.ClubActionInfo;

import java.util.ArrayList;
import java.util.List;

public class ClubActionAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    List<ClubActionInfo> mList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.club_action_time_and_place_item_layout, viewGroup, false);
        return new ClubActionAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClubActionInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        viewHolder.timeTv.setText(info.playTime);
        viewHolder.placeTv.setText(info.playPlace);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.action_time_tv)
        TextView timeTv;
        @BindView(R.id.action_place_tv)
        TextView placeTv;

        public Holder(View view) {
            super(view);
            // Fills timeTv and placeTv through ClubActionAdapter$Holder_ViewBinding;
            // onBindViewHolder depends on both being set.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null list throws at addAll after the old rows have already been cleared.
     */
    public void setItems(List<ClubActionInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
