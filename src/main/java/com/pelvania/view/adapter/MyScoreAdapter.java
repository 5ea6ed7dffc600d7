/*
 * Lists score records, one row each, with match name, game name, a formatted date and the score
 * text. setItems swaps the full list and redraws. The Holder binds its four views in its
 * constructor. This adapter sets no click handling on its rows.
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
import com.pelvania.model.ScoreInfo;
import com.pelvania.util.UtilDate;

import java.util.ArrayList;
import java.util.List;

public class MyScoreAdapter extends RecyclerView.Adapter {
    List<ScoreInfo> mList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_score_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ScoreInfo info = mList.get(position);
        Holder viewHolder = ((Holder)holder);
        viewHolder.matchNameTv.setText(info.matchName);
        viewHolder.matchStageNameTv.setText(info.gameName);
        // time is treated as seconds, and multiplying by 1000L gives the milliseconds passed to
        // UtilDate, with the product in long: 60 becomes 60000. The pattern shows year, month and
        // day only.
        viewHolder.timeTv.setText(UtilDate.longToStr(info.time * 1000L,"yyyy年MM月dd日"));
        viewHolder.addScoreTv.setText(info.score);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Replaces, not appends: the list is cleared first, and a null argument makes addAll throw.
     */
    public void setItems(List<ScoreInfo> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.match_name_tv)
        TextView matchNameTv;
        @BindView(R.id.match_type_and_sequence_tv)
        TextView matchStageNameTv;
        @BindView(R.id.match_time_tv)
        TextView timeTv;
        @BindView(R.id.add_score_tv)
        TextView addScoreTv;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
