package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.model.MemberInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Shows one gender's player ranking: a medal for ranks 1 to 3 and the number for the rest, then
 * avatar, nickname and score. A row click passes the adapter position to the optional listener.
 */
public class PlayerRankingAdapter extends RecyclerView.Adapter {
    List<MemberInfo> mList = new ArrayList<>();
    KonItemClickListener mListener;
    /**
     * The ranking's gender, 1 men and 2 women. It picks the avatar fallback for every row.
     */
    int mGender;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_ranking_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        // Each branch sets the visibility of both views, because a recycled holder may still be
        // showing the other state.
        if (info.ranking >= 1 && info.ranking <= 3) {
            viewHolder.rankingIconIv.setVisibility(View.VISIBLE);
            viewHolder.rankingNumberTv.setVisibility(View.GONE);
            setRankingIcon(info.ranking, viewHolder.rankingIconIv);
        } else {
            viewHolder.rankingIconIv.setVisibility(View.GONE);
            viewHolder.rankingNumberTv.setVisibility(View.VISIBLE);
            viewHolder.rankingNumberTv.setText(info.ranking + "");
        }
        int genderBgId = mGender == 1 ? R.drawable.icon_boy_bg : R.drawable.icon_girl_bg;
        Glide.with(holder.itemView.getContext())
                .load(info.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(viewHolder.headIv);
        viewHolder.nameTv.setText(info.nickName);
        viewHolder.scoreTv.setText("积分:" + info.score);
    }

    private void setRankingIcon(int ranking, ImageView iconIv) {
        switch (ranking) {
            case 1:
                iconIv.setImageResource(R.drawable.icon_small_gold_medal);
                break;
            case 2:
                iconIv.setImageResource(R.drawable.icon_small_silver_medal);
                break;
            case 3:
                iconIv.setImageResource(R.drawable.icon_small_bronze_medal);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the entries in order, so a position still indexes the caller's list. Passing null
     * throws from addAll.
     */
    public void setItems(List<MemberInfo> list, int gender) {
        mGender = gender;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking_icon_iv)
        ImageView rankingIconIv;
        @BindView(R.id.ranking_number_tv)
        TextView rankingNumberTv;
        @BindView(R.id.head_iv)
        ImageView headIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.score_tv)
        TextView scoreTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller indexes its own list with this position, so a removed row
                    // (NO_POSITION) is not reported.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
