package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.SingleMatchScheduleInfo;
import com.pelvania.model.StageScheduleListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the schedule stage by stage. Each stage row has its name, time note and a nested list of
 * its games; tapping the stage title folds or unfolds that list. When the last load brought
 * nothing new, a closing line follows the stages.
 */
public class ScheduleAdapter extends RecyclerView.Adapter {
    private static final int TYPE_STAGE = 1;
    private static final int TYPE_FOOTER = 2;

    List<StageScheduleListInfo> mList = new ArrayList<>();
    /**
     * Passed to every stage's ScheduleItemAdapter, which opens the score board with it.
     */
    Context mContext;
    /**
     * True when the page just loaded was empty, so there is nothing more to load.
     */
    boolean mIsEnd;

    public ScheduleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_STAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_footer_layout, parent, false);
            return new FooterHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).promptTv.setText(mList.isEmpty() ? "暂无赛程" : "没有更多赛程了");
            return;
        }
        StageScheduleListInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        viewHolder.stageTv.setText(info.stage);
        if (TextUtils.isEmpty(info.timeSet)) {
            viewHolder.timeTv.setVisibility(View.GONE);
        } else {
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            viewHolder.timeTv.setText(info.timeSet);
        }
        // end 0 is folded; 1 (the default) and 2 show the games.
        if (info.end == 0) {
            viewHolder.foldTv.setText("展开");
            viewHolder.gameRv.setVisibility(View.GONE);
        } else {
            viewHolder.foldTv.setText("收起");
            viewHolder.gameRv.setVisibility(View.VISIBLE);
        }
        List<SingleMatchScheduleInfo> games = info.subGameList;
        viewHolder.itemAdapter.setItems(games != null ? games : new ArrayList<SingleMatchScheduleInfo>());
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mIsEnd ? 1 : 0);
    }

    /**
     * Copies the stages. isEnd true adds the closing line after them ("暂无赛程" when there are
     * none). Passing a null list throws from addAll.
     */
    public void setItems(List<StageScheduleListInfo> list, boolean isEnd) {
        mIsEnd = isEnd;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.match_stage_tv)
        TextView stageTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.fold_tv)
        TextView foldTv;
        @BindView(R.id.game_rv)
        RecyclerView gameRv;
        ScheduleItemAdapter itemAdapter;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemAdapter = new ScheduleItemAdapter(mContext);
            gameRv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            gameRv.setNestedScrollingEnabled(false);
            gameRv.setAdapter(itemAdapter);
            View.OnClickListener foldListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The state is kept on the stage itself, so it survives recycling. A page 1
                    // reload brings fresh stages and their server state.
                    StageScheduleListInfo info = mList.get(position);
                    info.end = info.end == 0 ? 1 : 0;
                    notifyItemChanged(position);
                }
            };
            stageTv.setOnClickListener(foldListener);
            foldTv.setOnClickListener(foldListener);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.prompt_tv)
        TextView promptTv;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
