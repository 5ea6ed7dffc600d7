package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.MatchStageInfo;
import com.pelvania.util.UtilDate;
import com.pelvania.view.dialog.SelectDateAndTimeDialog;

import java.util.ArrayList;
import java.util.List;

//填写比赛各阶段起止时间的adapter
public class InputGameCycleAdapter extends RecyclerView.Adapter {
    /**
     * Backing rows. getList returns this same list, and picked times are written into its
     * MatchStageInfo objects as seconds in decimal strings, the unit of the match's own times.
     */
    List<MatchStageInfo> mList = new ArrayList<>();

    /**
     * Built once and shared by every row. Each click re-registers the listener, so a result goes
     * to the time the user tapped last.
     */
    SelectDateAndTimeDialog mSelectDateAndTimeDialog;

    public InputGameCycleAdapter(Context context) {
        mSelectDateAndTimeDialog = new SelectDateAndTimeDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_game_cycle_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        MatchStageInfo info = mList.get(position);
        viewHolder.nameTv.setText(info.name);
        viewHolder.startTimeTv.setText(formatTime(info.startTime));
        viewHolder.endTimeTv.setText(formatTime(info.endTime));
    }

    /**
     * Shows a time stored in seconds as "yyyy年MM月dd日 HH:mm"; an empty time shows nothing, so
     * the view's hint is seen.
     */
    private String formatTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        return UtilDate.longToStr(Long.valueOf(seconds) * 1000L, UtilDate.DATE_PRECISION_MINUTES);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the rows. The stage objects are shared with the caller's list, not copied.
     */
    public void setItems(List<MatchStageInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<MatchStageInfo> getList() {
        return mList;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.end_time_tv)
        TextView endTimeTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            startTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime(true);
                }
            });
            endTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime(false);
                }
            });
        }

        /**
         * Opens the shared dialog for this row's start or end time. Cancelling leaves the stored
         * time and the shown text unchanged.
         */
        private void selectTime(final boolean isStart) {
            mSelectDateAndTimeDialog.setListener(new SelectDateAndTimeDialog.OnClickListener() {
                @Override
                public void onClick(boolean isConfirm, String date) {
                    int position = getAdapterPosition();
                    if (!isConfirm || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The dialog's text is like "2018年3月9日 9:5"; it is stored in seconds, as
                    // CreateInnerMatchActivity does for its times, and shown zero-padded.
                    String seconds = String.valueOf(UtilDate.strToLong(date, UtilDate.DATE_PRECISION_MINUTES));
                    if (isStart) {
                        mList.get(position).startTime = seconds;
                        startTimeTv.setText(formatTime(seconds));
                    } else {
                        mList.get(position).endTime = seconds;
                        endTimeTv.setText(formatTime(seconds));
                    }
                }
            });
            mSelectDateAndTimeDialog.show();
        }
    }
}
