/*
 * Backs a RecyclerView of per-innings score rows, each pairing a home score and a visiting score
 * for one innings. setItems either builds the given number of rows with empty scores or takes an
 * existing set of rows. Each row's two text watchers then write edits straight into the ScoreInfo
 * objects in mList, so getList returns the entered scores without a separate save step.
 */
package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.ScoreInfo;

import java.util.ArrayList;
import java.util.List;

public class InputScoreItemAdapter extends RecyclerView.Adapter {
    /**
     * Each inner list is one innings: index 0 is the home team's score and index 1 is the visiting
     * team's. Binding and the watchers rely on both being present.
     */
    List<List<ScoreInfo>> mList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_score_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InputScoreItemAdapter.Holder viewHolder = (InputScoreItemAdapter.Holder) holder;
        // The title depends only on the position, so a row at position 8 or beyond gets an empty
        // title.
        viewHolder.inningsTitleTv.setText(getInningsTitle(position));

        // setText fires the watchers below, which write the same text back into the ScoreInfo it
        // was read from.
        viewHolder.homeTeamScoreEt.setText(mList.get(position).get(0).score);
        viewHolder.visitingTeamScoreEt.setText(mList.get(position).get(1).score);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //按局数重置为空比分
    public void setItems(int size) {
        mList.clear();
        for (int i = 0; i < size; i++) {
            List<ScoreInfo> game = new ArrayList<>();
            //主队的比分
            ScoreInfo homeScore = new ScoreInfo();
            // Scores start as empty text, so each field shows blank until typed into.
            homeScore.score = "";
            game.add(homeScore);

            //客队的比分
            ScoreInfo visitingScore = new ScoreInfo();
            visitingScore.score = "";
            game.add(visitingScore);
            mList.add(game);
        }
        // For size 3, the list ends up with three rows, each holding two fresh ScoreInfo objects
        // with empty scores; size 0 leaves it empty.
        notifyDataSetChanged();
    }
    public void setItems(List<List<ScoreInfo>> list) {
        // Keeps the list reference that getList handed out. The inner lists are shared with the
        // caller, not copied; the outer list is copied first, so getList's own list may come back.
        List<List<ScoreInfo>> items = new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Maps positions 0 through 7 to the titles for the first through eighth innings; any other
     * position falls through the switch and returns the empty string.
     */
    private String getInningsTitle(int position) {
        String content = "";
        switch (position) {
            case 0:
                content = "第一局比赛";
                break;
            case 1:
                content = "第二局比赛";
                break;
            case 2:
                content = "第三局比赛";
                break;
            case 3:
                content = "第四局比赛";
                break;
            case 4:
                content = "第五局比赛";
                break;
            case 5:
                content = "第六局比赛";
                break;
            case 6:
                content = "第七局比赛";
                break;
            case 7:
                content = "第八局比赛";
                break;
        }
        return content;
    }

    /**
     * Returns the live list; the score strings in it are the ones the watchers update on each
     * edit.
     */
    public List<List<ScoreInfo>> getList() {
        return mList;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.innings_title_tv)
        TextView inningsTitleTv;

        @BindView(R.id.home_team_score_et)
        EditText homeTeamScoreEt;

        @BindView(R.id.visiting_team_score_et)
        EditText visitingTeamScoreEt;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            homeTeamScoreEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes into the home score of the row at this holder's current position on
                    // every text change, including the setText done while binding.
                    mList.get(getAdapterPosition()).get(0).score = s.toString();
                }
            });
            visitingTeamScoreEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(getAdapterPosition()).get(1).score = s.toString();
                }
            });
        }
    }
}
