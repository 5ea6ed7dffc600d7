/*
 * Lists the matches of a schedule, one row each, showing both teams, the play time and place, the
 * score and a colored status. setItems replaces the list and redraws it, and onBindViewHolder
 * fills a row from the entry at its position. Tapping a row either opens TeamScoreBoardActivity
 * through the Context given to the constructor or shows a toast, depending on the entry's view
 * field.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.activity.TeamScoreBoardActivity;
import com.pelvania.base.App;
import com.pelvania.model.SingleMatchScheduleInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;

import java.util.ArrayList;
import java.util.List;

public class ScheduleItemAdapter extends RecyclerView.Adapter {

    List<SingleMatchScheduleInfo> mList = new ArrayList<>();
    /**
     * Kept for the adapter's lifetime and used both to start the activity and to show the toast
     * when a row is tapped.
     */
    Context mContext;

    public ScheduleItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_item_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;

        SingleMatchScheduleInfo info = mList.get(position);
        // An empty or null team name shows the placeholder label 待出线 in place of the name, and
        // team2 below follows the same rule.
        if (TextUtils.isEmpty(info.team1)) {
            viewHolder.homeTeamTv.setText("待出线");
        } else {
            viewHolder.homeTeamTv.setText(info.team1);
        }

        if (TextUtils.isEmpty(info.team2)) {
            viewHolder.visitingTeamTv.setText("待出线");
        } else {
            viewHolder.visitingTeamTv.setText(info.team2);
        }

        // playTime is scaled by 1000L as a long, so a value such as 3,000,000 becomes
        // 3,000,000,000 with no int overflow. It is then formatted with year, month, day, hour and
        // minute.
        viewHolder.startTimeTv.setText(UtilDate.longToStr(info.playTime * 1000L, "yyyy年MM月dd日 HH:mm"));
        viewHolder.placeTv.setText(info.playPlace);
        // score is set as given, with no placeholder when it is empty.
        viewHolder.ScoreTv.setText(info.score);
        setStatus(info.status, viewHolder.statusTv);
    }

    /**
     * Status 1, 2 and 3 each set a label and a color together; any other value leaves both the
     * text and the color the view already had.
     */
    private void setStatus(int status, TextView view) {
        switch (status) {
            case 1:
                view.setText("未开始");
                view.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.orange));
                break;
            case 2:
                view.setText("进行中");
                view.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.blue));
                break;
            case 3:
                view.setText("已结束");
                view.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.black));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the contents, so the adapter's list changes only through this call.
     */
    public void setItems(List<SingleMatchScheduleInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_team_tv)
        TextView homeTeamTv;
        @BindView(R.id.visiting_team_tv)
        TextView visitingTeamTv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.place_tv)
        TextView placeTv;
        @BindView(R.id.game_status_tv)
        TextView statusTv;
        @BindView(R.id.score_tv)
        TextView ScoreTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only entries with view equal to 1 open TeamScoreBoardActivity, passing the
                    // entry id as "StageMatchId". Every other value only shows a toast; a row with
                    // no position yet (before the list lays out again) does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read again for each lookup, but all three reads happen
                    // within the same click, so they name the same entry.
                    if (mList.get(getAdapterPosition()).view == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("StageMatchId", mList.get(getAdapterPosition()).id);
                        intent.setClass(mContext, TeamScoreBoardActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        UtilComm.showToast(mContext, "对战球队选定，暂时无法查看详情");
                    }
                }
            });
        }
    }
}
