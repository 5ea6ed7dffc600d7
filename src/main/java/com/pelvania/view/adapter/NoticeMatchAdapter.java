/*
 * Shows upcoming match notices as rows of names, teams, a start date and time, and a place, and
 * reports taps by adapter position to an optional KonItemClickListener. setItems replaces the list
 * and triggers a full redraw. onBindViewHolder reads the item at the given position and fills each
 * view. The inner Holder reads mListener when clicked, so setting the listener later still affects
 * existing rows.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.NoticeMatchInfo;
import com.pelvania.util.UtilDate;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeMatchAdapter extends RecyclerView.Adapter {
    List<NoticeMatchInfo> mList = new ArrayList<>();
    Context mContext;
    KonItemClickListener mListener;
    public NoticeMatchAdapter(Context context){
        mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_match_item_layout, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeMatchInfo info = mList.get(position);
        Holder viewHolder = (Holder)holder;
        viewHolder.matchNameTv.setText(info.gameName);
        viewHolder.matchStageNameTv.setText(info.matchName);
        viewHolder.homeTeamNameTv.setText(info.team1);
        viewHolder.visitingTeamNameTv.setText(info.team2);
        // playTime is taken as seconds; times 1000L gives long milliseconds, so 90 becomes 90000.
        // The pattern includes hours and minutes, unlike the date-only score rows.
        viewHolder.startTimeTv.setText(UtilDate.longToStr(info.playTime*1000L ,"yyyy年MM月dd日 HH:mm"));
        viewHolder.placeTv.setText(info.playPlace);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Clears then copies the given elements; later edits to the caller's list do not reach the
     * adapter, and null makes addAll throw.
     */
    public void setItems(List<NoticeMatchInfo> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(KonItemClickListener listener){
        mListener = listener;
    }

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.match_name_tv)
        TextView matchNameTv;
        @BindView(R.id.match_stage_name_tv)
        TextView  matchStageNameTv;
        @BindView(R.id.home_team_tv)
        TextView  homeTeamNameTv;
        @BindView(R.id.visiting_team_tv)
        TextView  visitingTeamNameTv;
        @BindView(R.id.start_time_tv)
        TextView  startTimeTv;
        @BindView(R.id.place_tv)
        TextView  placeTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read when the tap happens, not stored at bind time, so rows
                    // moved by later updates report their current index.
                    if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
