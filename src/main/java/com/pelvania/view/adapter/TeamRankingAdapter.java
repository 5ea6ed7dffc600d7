/*
 * Shows a club ranking with one row per ClubInfo: rank, club name, points, a line of totals and a
 * round club logo. Ranks 1 to 3 show a medal image and higher ranks show a plain number. setItems
 * replaces the data and rebinds every row. Row taps go to an optional KonItemClickListener set
 * through setOnItemClickListener, which receives the adapter position.
 */
package com.pelvania.view.adapter;

import android.content.Context;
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
import com.pelvania.model.ClubInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamRankingAdapter extends RecyclerView.Adapter{
    //context
    Context mContext;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    KonItemClickListener mListener;
    //数据源
    List<ClubInfo> mList = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_ranking_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClubInfo item=mList.get(position);
        Holder viewHolder=(Holder)holder;
        // Both the medal view and the number view are set on every bind, because a recycled holder
        // can still show the other state from its previous row. For example, ranking 5 hides the
        // medal and shows the number "5".
        if (item.ranking <= 3) {
            viewHolder.rankingIconIv.setVisibility(View.VISIBLE);
            viewHolder.rankingNumberTv.setVisibility(View.GONE);
            setRankingIcon(item.ranking, viewHolder.rankingIconIv);
        }else {
            viewHolder.rankingIconIv.setVisibility(View.GONE);
            viewHolder.rankingNumberTv.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text. TextView.setText given a bare int
            // would treat it as a string resource id instead.
            viewHolder.rankingNumberTv.setText(item.ranking+"");
        }
        viewHolder.clubNameTv.setText(item.clubName);
        // A score of 12 becomes "积分:12".
        viewHolder.scoreTv.setText("积分:"+item.score);
        viewHolder.clubIconIv.setVisibility(View.VISIBLE);
        // A total of 30 and a winCount of 4 give "总得球分:30  总胜局数:4", with two spaces between the
        // parts.
        viewHolder.otherTv.setText("总得球分:"+item.total+"  总胜局数:"+item.winCount);
        // The default club icon is shown while the logo loads and when loading fails, and the logo
        // is cropped to a circle.
        Glide.with(holder.itemView.getContext())
                .load(item.image)
                .placeholder(R.drawable.icon_club_default)
                .error(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(viewHolder.clubIconIv);

    }

    /**
     * Called from onBindViewHolder only for ranks up to 3. It picks the medal drawable for rank 1,
     * 2 or 3.
     */
    private void setRankingIcon(int ranking, ImageView iconIv){
        switch (ranking){
            case 1:
                iconIv.setImageResource(R.drawable.icon_small_gold_medal);
                break;
            case 2:
                iconIv.setImageResource(R.drawable.icon_silver_medal);
                break;
            case 3:
                iconIv.setImageResource(R.drawable.icon_small_bronze_medal);
                break;
        }
    }

    public void setOnItemClickListener(KonItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list is copied, and a full rebind is requested so that every visible row reflects the
     * new order.
     */
    public void setItems(List<ClubInfo> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.ranking_icon_iv)
        ImageView rankingIconIv;
        @BindView(R.id.ranking_number_tv)
        TextView rankingNumberTv;
        @BindView(R.id.club_name_tv)
        TextView clubNameTv;
        @BindView(R.id.score_tv)
        TextView scoreTv;
        @BindView(R.id.club_icon_iv)
        ImageView clubIconIv;
        @BindView(R.id.other_tv)
        TextView otherTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position check skips taps on a row that has no adapter position yet, for
                    // example right after setItems. The listener receives an index into this
                    // adapter's list, not the ClubInfo, so it has to resolve the item from its own
                    // copy of the data.
                    if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
