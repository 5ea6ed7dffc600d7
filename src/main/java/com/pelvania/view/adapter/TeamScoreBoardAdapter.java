/*
 * Shows a list of matches, one row per TeamScoreItemInfo. Each row has a match name, a place, a
 * home side from teamList1, a visiting side from teamList2 and a status area. onBindViewHolder
 * fills each side according to the size of its list, showing the second player's views only for a
 * two-player side. It then picks either a status icon or the score according to item.status.
 * setItems replaces the list and rebinds all rows, and taps are reported by adapter position to an
 * optional KonItemClickListener.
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
import com.pelvania.model.TeamScoreItemInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamScoreBoardAdapter extends RecyclerView.Adapter {

    //context
    Context mContext;
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    KonItemClickListener mListener;
    //数据源
    List<TeamScoreItemInfo> mList = new ArrayList<>();

    /**
     * Scratch drawable id reused for each avatar in a bind. It is assigned just before every Glide
     * call, so no value carries over between players or rows.
     */
    int genderBgId ;

    public TeamScoreBoardAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.team_score_board_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder=(Holder)holder;
        TeamScoreItemInfo item=mList.get(position);
        viewHolder.gameNameTv.setText(item.name);
        viewHolder.placeTv.setText(item.playPlace);
        // For a two-player home side, the second player's views are made visible again, because a
        // recycled row may have hidden them for a one-player side.
        if(item.teamList1.size()==2){
            viewHolder.homePlayer2HeadIv.setVisibility(View.VISIBLE);
            viewHolder.homePlayer2aNameTv.setVisibility(View.VISIBLE);
            // Sex 1 selects the boy background and any other value the girl background; every
            // avatar below follows the same rule.
            if(item.teamList1.get(0).sex == 1){
                genderBgId=R.drawable.icon_boy_bg;
            }else{
                genderBgId=R.drawable.icon_girl_bg;
            }
            // The gender background is both the placeholder and the error image, and the avatar is
            // cropped to a circle.
            Glide.with(viewHolder.itemView.getContext())
                    .load(item.teamList1.get(0).avatar)
                    .placeholder(genderBgId)
                    .error(genderBgId)
                    .bitmapTransform(new CropCircleTransformation(viewHolder.itemView.getContext()))
                    .into(viewHolder.homePlayer1HeadIv);
            viewHolder.homePlayer1NameTv.setText(item.teamList1.get(0).nickName);
            if(item.teamList1.get(1).sex == 1){
                genderBgId=R.drawable.icon_boy_bg;
            }else{
                genderBgId=R.drawable.icon_girl_bg;
            }
            Glide.with(viewHolder.itemView.getContext())
                    .load(item.teamList1.get(1).avatar)
                    .placeholder(genderBgId)
                    .error(genderBgId)
                    .bitmapTransform(new CropCircleTransformation(viewHolder.itemView.getContext()))
                    .into(viewHolder.homePlayer2HeadIv);
            viewHolder.homePlayer2aNameTv.setText(item.teamList1.get(1).nickName);

        }else if(item.teamList1.size()==1){
            if(item.teamList1.get(0).sex == 1){
                genderBgId=R.drawable.icon_boy_bg;
            }else{
                genderBgId=R.drawable.icon_girl_bg;
            }
            Glide.with(viewHolder.itemView.getContext())
                    .load(item.teamList1.get(0).avatar)
                    .placeholder(genderBgId)
                    .error(genderBgId)
                    .bitmapTransform(new CropCircleTransformation(viewHolder.itemView.getContext()))
                    .into(viewHolder.homePlayer1HeadIv);
            viewHolder.homePlayer1NameTv.setText(item.teamList1.get(0).nickName);
            // Both views are set to GONE, so the row collapses the second slot instead of leaving
            // blank space.
            viewHolder.homePlayer2HeadIv.setVisibility(View.GONE);
            viewHolder.homePlayer2aNameTv.setVisibility(View.GONE);
        }
        // The visiting side follows the same rules as the home side, using teamList2 and the
        // visiting views.
        if(item.teamList2.size()==2){
            viewHolder.visitingPlayer2HeadIv.setVisibility(View.VISIBLE);
            viewHolder.visitingPlayer2NameTv.setVisibility(View.VISIBLE);
            if(item.teamList2.get(0).sex == 1){
                genderBgId=R.drawable.icon_boy_bg;
            }else{
                genderBgId=R.drawable.icon_girl_bg;
            }
            Glide.with(viewHolder.itemView.getContext())
                    .load(item.teamList2.get(0).avatar)
                    .placeholder(genderBgId)
                    .error(genderBgId)
                    .bitmapTransform(new CropCircleTransformation(viewHolder.itemView.getContext()))
                    .into(viewHolder.visitingPlayer1HeadIv);
            viewHolder.visitingPlayer1NameTv.setText(item.teamList2.get(0).nickName);
            if(item.teamList2.get(1).sex == 1){
                genderBgId=R.drawable.icon_boy_bg;
            }else{
                genderBgId=R.drawable.icon_girl_bg;
            }
            Glide.with(viewHolder.itemView.getContext())
                    .load(item.teamList2.get(1).avatar)
                    .placeholder(genderBgId)
                    .error(genderBgId)
                    .bitmapTransform(new CropCircleTransformation(viewHolder.itemView.getContext()))
                    .into(viewHolder.visitingPlayer2HeadIv);
            viewHolder.visitingPlayer2NameTv.setText(item.teamList2.get(1).nickName);
        }else if(item.teamList2.size()==1){
            if(item.teamList2.get(0).sex == 1) {
                genderBgId = R.drawable.icon_boy_bg;
            }else{
                genderBgId= R.drawable.icon_girl_bg;
            }
            Glide.with(viewHolder.itemView.getContext())
                    .load(item.teamList2.get(0).avatar)
                    .placeholder(genderBgId)
                    .error(genderBgId)
                    .bitmapTransform(new CropCircleTransformation(viewHolder.itemView.getContext()))
                    .into(viewHolder.visitingPlayer1HeadIv);
            viewHolder.visitingPlayer1NameTv.setText(item.teamList2.get(0).nickName);
            viewHolder.visitingPlayer2HeadIv.setVisibility(View.GONE);
            viewHolder.visitingPlayer2NameTv.setVisibility(View.GONE);
        }
        // Status 1 hides the score, shows the preparation icon and sets the text "未开始".
        if (item.status == 1) {//未开始
            viewHolder.statusIv.setVisibility(View.VISIBLE);
            viewHolder.scoreTv.setVisibility(View.GONE);
            viewHolder.statusIv.setVisibility(View.VISIBLE);
            viewHolder.statusIv.setImageResource(R.drawable.icon_match_status_preparation);
            viewHolder.statusTv.setText("未开始");
        }else if (item.status == 2) {//进行中
            viewHolder.statusIv.setVisibility(View.VISIBLE);
            viewHolder.scoreTv.setVisibility(View.GONE);
            viewHolder.statusIv.setImageResource(R.drawable.icon_match_status_ongoing);
            viewHolder.statusTv.setText("进行中");
        }else {//已结束
            viewHolder.scoreTv.setVisibility(View.VISIBLE);
            viewHolder.statusIv.setVisibility(View.GONE);
            viewHolder.scoreTv.setText(item.score);
            viewHolder.statusTv.setText("已结束");
        }

    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(KonItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The caller's items are copied into mList, and every visible row is then rebound.
     */
    public void setItems(List<TeamScoreItemInfo> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The class is inner so its click listener can read the adapter's mListener.
     */
    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.place_tv)
        TextView placeTv;
        @BindView(R.id.home_player_1_head_iv)
        ImageView homePlayer1HeadIv;
        @BindView(R.id.home_player_1_name_tv)
        TextView homePlayer1NameTv;
        @BindView(R.id.home_player_2_head_iv)
        ImageView homePlayer2HeadIv;
        @BindView(R.id.home_player_2_name_tv)
        TextView homePlayer2aNameTv;
        @BindView(R.id.visiting_player_1_head_iv)
        ImageView visitingPlayer1HeadIv;
        @BindView(R.id.visiting_player_1_name_tv)
        TextView visitingPlayer1NameTv;
        @BindView(R.id.visiting_player_2_head_iv)
        ImageView visitingPlayer2HeadIv;
        @BindView(R.id.visiting_player_2_name_tv)
        TextView visitingPlayer2NameTv;
        @BindView(R.id.game_status_tv)
        TextView statusTv;
        @BindView(R.id.score_tv)
        TextView scoreTv;
        @BindView(R.id.status_iv)
        ImageView statusIv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a row without an adapter position, for example right after setItems,
                    // are dropped. The listener receives the index into mList, not the item
                    // itself.
                    if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

}
